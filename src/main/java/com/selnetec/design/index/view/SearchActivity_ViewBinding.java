/*
 * Binds SearchActivity's views to the activity's fields and sends clicks on five of them to its
 * onViewClicked method, then undoes both in unbind. The constructor looks up each view by resource
 * id in a root view, which is the window's decor view unless one is passed in. ButterKnife's
 * lookups throw if a required view is missing or has the wrong type. The binder keeps its own
 * reference to each clickable view so that unbind can remove that view's listener after nulling
 * the activity's fields. unbind works once and throws on any later call.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.selnetec.design.index.weight.SearchTipsGroupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is how a
   * second unbind is detected.
   */
  private SearchActivity target;

  /**
   * This field and the four *ClickView fields after it are held only so unbind can detach the
   * listeners set below. The activity's own fields are cleared separately.
   */
  private View clearTxtClickView;

  private View searchCancelClickView;

  private View deleteHistoryBtnClickView;

  private View picBtnClickView;

  private View videoBtnClickView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the whole window, so the activity's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field, stored for unbind and then given a listener. The description string names both the
    // field and the method, so a lookup failure reports what needed the view.
    view = Utils.findRequiredView(source, R.id.clearTxt, "field 'clearTxt' and method 'onViewClicked'");
    target.clearTxt = Utils.castView(view, R.id.clearTxt, "field 'clearTxt'", ImageView.class);
    clearTxtClickView = view;
    // A DebouncingOnClickListener drops a click that comes right after another handled debounced
    // click, so a fast double tap calls onViewClicked only once. All five buttons share
    // onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.searchCancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.searchCancel, "field 'searchCancel'", TextView.class);
    searchCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeLayoutSearch = Utils.findRequiredViewAsType(source, R.id.relativeLayout_search, "field 'relativeLayoutSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_history_btn, "field 'deleteHistoryBtn' and method 'onViewClicked'");
    target.deleteHistoryBtn = Utils.castView(view, R.id.delete_history_btn, "field 'deleteHistoryBtn'", ImageView.class);
    deleteHistoryBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchTipsHistory = Utils.findRequiredViewAsType(source, R.id.searchTips_history, "field 'searchTipsHistory'", SearchTipsGroupView.class);
    target.relativeLayoutCaixiang = Utils.findRequiredViewAsType(source, R.id.relativeLayout_caixiang, "field 'relativeLayoutCaixiang'", LinearLayout.class);
    // The RecyclerView field searchList is bound to the view with id mViewPager. The field name
    // and the id differ, so renaming either one must keep this pairing.
    target.searchList = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'searchList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
    target.picBg = Utils.findRequiredViewAsType(source, R.id.pic_bg, "field 'picBg'", ImageView.class);
    target.picText = Utils.findRequiredViewAsType(source, R.id.pic_text, "field 'picText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pic_btn, "field 'picBtn' and method 'onViewClicked'");
    target.picBtn = Utils.castView(view, R.id.pic_btn, "field 'picBtn'", RelativeLayout.class);
    picBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoBg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'videoBg'", ImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'videoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_btn, "field 'videoBtn' and method 'onViewClicked'");
    target.videoBtn = Utils.castView(view, R.id.video_btn, "field 'videoBtn'", RelativeLayout.class);
    videoBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picAndVideoLayout = Utils.findRequiredViewAsType(source, R.id.pic_and_video_layout, "field 'picAndVideoLayout'", LinearLayout.class);
    target.searchSmartLayout = Utils.findRequiredViewAsType(source, R.id.search_smart_layout, "field 'searchSmartLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Because target is cleared just below, this check throws on every call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchText = null;
    target.clearTxt = null;
    target.searchLayout = null;
    target.searchCancel = null;
    target.relativeLayoutSearch = null;
    target.deleteHistoryBtn = null;
    target.searchTipsHistory = null;
    target.relativeLayoutCaixiang = null;
    target.searchList = null;
    target.smartRefreshLayout = null;
    target.listNoData = null;
    target.picBg = null;
    target.picText = null;
    target.picBtn = null;
    target.videoBg = null;
    target.videoText = null;
    target.videoBtn = null;
    target.picAndVideoLayout = null;
    target.searchSmartLayout = null;

    // Each listener holds the target captured in the constructor. Removing it stops the views from
    // keeping the activity reachable and from sending it clicks.
    clearTxtClickView.setOnClickListener(null);
    clearTxtClickView = null;
    searchCancelClickView.setOnClickListener(null);
    searchCancelClickView = null;
    deleteHistoryBtnClickView.setOnClickListener(null);
    deleteHistoryBtnClickView = null;
    picBtnClickView.setOnClickListener(null);
    picBtnClickView = null;
    videoBtnClickView.setOnClickListener(null);
    videoBtnClickView = null;
  }
}

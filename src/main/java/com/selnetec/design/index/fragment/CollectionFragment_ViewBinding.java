/*
 * Connects CollectionFragment to its inflated layout. Each field is filled by looking up its id in
 * source, and a missing view, or one of the wrong class, throws an error that names the field. The
 * two tab containers also get click listeners that forward to onViewClicked, and their views are
 * kept so that unbind can detach those listeners. unbind clears every field and can succeed only
 * once.
 */
package com.selnetec.design.index.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CollectionFragment target;

  private View picBtnView;

  private View videoBtnView;

  public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
    this.target = target;

    View view;
    target.picBg = Utils.findRequiredViewAsType(source, R.id.pic_bg, "field 'picBg'", ImageView.class);
    target.picText = Utils.findRequiredViewAsType(source, R.id.pic_text, "field 'picText'", TextView.class);
    // The same view both fills picBtn and receives the click listener, so it is looked up once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.pic_btn, "field 'picBtn' and method 'onViewClicked'");
    target.picBtn = Utils.castView(view, R.id.pic_btn, "field 'picBtn'", RelativeLayout.class);
    picBtnView = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one is handled, so
    // quick repeated taps on a tab do not each call onViewClicked.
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
    videoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picAndVideoLayout = Utils.findRequiredViewAsType(source, R.id.pic_and_video_layout, "field 'picAndVideoLayout'", LinearLayout.class);
    target.collectionList = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collectionList'", RecyclerView.class);
    target.collectionListRefresh = Utils.findRequiredViewAsType(source, R.id.collection_list_refresh, "field 'collectionListRefresh'", SmartRefreshLayout.class);
    target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionFragment target = this.target;
    // Throws on a second call instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picBg = null;
    target.picText = null;
    target.picBtn = null;
    target.videoBg = null;
    target.videoText = null;
    target.videoBtn = null;
    target.picAndVideoLayout = null;
    target.collectionList = null;
    target.collectionListRefresh = null;
    target.listNoData = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    picBtnView.setOnClickListener(null);
    picBtnView = null;
    videoBtnView.setOnClickListener(null);
    videoBtnView = null;
  }
}

/*
 * Connects IndexPosterFragment's list, refresh layout, no-data label, three text buttons, icon
 * button and anchor layout to views found by id in the given root. The four buttons each get a
 * debouncing click listener that calls the fragment's onViewClicked, which switches on the view
 * id. unbind nulls every field, detaches those four listeners and may run only once.
 */
package com.selnetec.design.index.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexPosterFragment_ViewBinding implements Unbinder {
  private IndexPosterFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * own fields are cleared.
   */
  private View nameBtnView;
  private View screentypeBtnView;
  private View chargetypeBtnView;
  private View selectBtnView;

  @UiThread
  public IndexPosterFragment_ViewBinding(final IndexPosterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted name if the id is missing or the view has the wrong type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
    // A clickable view is first found as a plain view, so its listener can be set before and apart
    // from the typed cast.
    view = Utils.findRequiredView(source, R.id.name_btn, "field 'nameBtn' and method 'onViewClicked'");
    target.nameBtn = Utils.castView(view, R.id.name_btn, "field 'nameBtn'", TextView.class);
    nameBtnView = view;
    // Clicks go through a debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screentype_btn, "field 'screentypeBtn' and method 'onViewClicked'");
    target.screentypeBtn = Utils.castView(view, R.id.screentype_btn, "field 'screentypeBtn'", TextView.class);
    screentypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargetype_btn, "field 'chargetypeBtn' and method 'onViewClicked'");
    target.chargetypeBtn = Utils.castView(view, R.id.chargetype_btn, "field 'chargetypeBtn'", TextView.class);
    chargetypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onViewClicked'");
    target.selectBtn = Utils.castView(view, R.id.select_btn, "field 'selectBtn'", ImageView.class);
    selectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The anchor layout is the view the bottom popup is shown against.
    target.relativeLayoutId = Utils.findRequiredViewAsType(source, R.id.relativeLayout_id, "field 'relativeLayoutId'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexPosterFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.smartRefresh = null;
    target.listNoData = null;
    target.nameBtn = null;
    target.screentypeBtn = null;
    target.chargetypeBtn = null;
    target.selectBtn = null;
    target.relativeLayoutId = null;

    // The listeners are removed so the views no longer call into the fragment, and each reference
    // is then dropped.
    nameBtnView.setOnClickListener(null);
    nameBtnView = null;
    screentypeBtnView.setOnClickListener(null);
    screentypeBtnView = null;
    chargetypeBtnView.setOnClickListener(null);
    chargetypeBtnView = null;
    selectBtnView.setOnClickListener(null);
    selectBtnView = null;
  }
}

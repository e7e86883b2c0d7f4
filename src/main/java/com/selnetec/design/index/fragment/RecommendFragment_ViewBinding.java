/*
 * Connects RecommendFragment to its layout. The constructor finds each view by id and stores it in
 * the fragment's fields, and it routes clicks on the name, screen-type, template-type and select
 * buttons to onViewClicked. unbind undoes all of it. The four button views are also kept here so
 * unbind can detach their listeners after the fragment's fields are cleared.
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

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is caught.
   */
  private RecommendFragment target;

  private View nameBtnView;

  private View screentypeBtnView;

  private View chargetypeBtnView;

  private View selectBtnView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent from the
    // layout or the view has another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
    // Buttons are first looked up as plain views so the same view can be kept here and given a
    // listener; they are then cast for the fragment's field.
    view = Utils.findRequiredView(source, R.id.name_btn, "field 'nameBtn' and method 'onViewClicked'");
    target.nameBtn = Utils.castView(view, R.id.name_btn, "field 'nameBtn'", TextView.class);
    nameBtnView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screentype_btn, "field 'screentypeBtn' and method 'onViewClicked'");
    target.screentypeBtn = Utils.castView(view, R.id.screentype_btn, "field 'screentypeBtn'", TextView.class);
    screentypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargetype_btn, "field 'chargetypeBtn' and method 'onViewClicked'");
    target.chargetypeBtn = Utils.castView(view, R.id.chargetype_btn, "field 'chargetypeBtn'", TextView.class);
    chargetypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onViewClicked'");
    target.selectBtn = Utils.castView(view, R.id.select_btn, "field 'selectBtn'", ImageView.class);
    selectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeLayoutId = Utils.findRequiredViewAsType(source, R.id.relativeLayout_id, "field 'relativeLayoutId'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second call hits the
    // exception instead of clearing again.
    RecommendFragment target = this.target;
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

    // Removing the listeners stops the views from holding the fragment through them.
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

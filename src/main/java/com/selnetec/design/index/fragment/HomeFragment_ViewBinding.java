/*
 * Fills HomeFragment's three view fields from the inflated layout by id, throwing an error that
 * names the field if a view is missing or of another class. unbind clears them and throws if it is
 * called again. No click listeners are set here, because HomeFragment attaches its own in
 * initEvent.
 */
package com.selnetec.design.index.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.homePicEditorBtn = Utils.findRequiredViewAsType(source, R.id.home_pic_editor_btn, "field 'homePicEditorBtn'", RelativeLayout.class);
    target.homeTemplateList = Utils.findRequiredViewAsType(source, R.id.home_template_list, "field 'homeTemplateList'", RecyclerView.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homePicEditorBtn = null;
    target.homeTemplateList = null;
    target.homeRefresh = null;
  }
}

/*
 * Connects IndexContentFragment's grid and refresh layout fields to views found by id in the given
 * root view. unbind clears those fields again and may run only once.
 */
package com.selnetec.design.index.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexContentFragment_ViewBinding implements Unbinder {
  private IndexContentFragment target;

  @UiThread
  public IndexContentFragment_ViewBinding(IndexContentFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view has another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexContentFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target before clearing fields, so nothing here keeps the fragment
    // reachable afterwards.
    this.target = null;

    target.recyclerview = null;
    target.smartRefreshLayout = null;
  }
}

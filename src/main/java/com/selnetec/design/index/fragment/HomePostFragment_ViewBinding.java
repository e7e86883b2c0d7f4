/*
 * Binds HomePostFragment's two RecyclerViews from the inflated layout by id, and throws if either
 * id is missing. unbind clears both fields; a second unbind throws because the first one nulls
 * target.
 */
package com.selnetec.design.index.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class HomePostFragment_ViewBinding implements Unbinder {
  private HomePostFragment target;

  @UiThread
  public HomePostFragment_ViewBinding(HomePostFragment target, View source) {
    this.target = target;

    target.shortTagList = Utils.findRequiredViewAsType(source, R.id.short_tag_list, "field 'shortTagList'", RecyclerView.class);
    target.postList = Utils.findRequiredViewAsType(source, R.id.post_list, "field 'postList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shortTagList = null;
    target.postList = null;
  }
}

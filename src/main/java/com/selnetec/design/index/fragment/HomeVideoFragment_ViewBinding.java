/*
 * Binds HomeVideoFragment's two RecyclerViews from the inflated layout by id, and throws if either
 * id is missing. unbind clears both fields; a second call throws because the first one nulls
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

public class HomeVideoFragment_ViewBinding implements Unbinder {
  private HomeVideoFragment target;

  @UiThread
  public HomeVideoFragment_ViewBinding(HomeVideoFragment target, View source) {
    this.target = target;

    target.shortTagList = Utils.findRequiredViewAsType(source, R.id.short_tag_list, "field 'shortTagList'", RecyclerView.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shortTagList = null;
    target.videoList = null;
  }
}

/*
 * Binds PosterPreviewActivity's recycleList field to the ViewPagerRecycleView with id
 * recycle_list, found under the given root or the window's decor view. unbind clears the field and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.selnetec.design.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.selnetec.design.index.weight.ViewPagerRecycleView;

/**
 * Description : View绑定
 */
public class PosterPreviewActivity_ViewBinding implements Unbinder {

  private PosterPreviewActivity target;

  @UiThread
  public PosterPreviewActivity_ViewBinding(PosterPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterPreviewActivity_ViewBinding(PosterPreviewActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has a different type.
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", ViewPagerRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleList = null;
  }
}

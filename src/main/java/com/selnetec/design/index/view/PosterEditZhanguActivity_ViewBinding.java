/*
 * Binds PosterEditZhanguActivity's webView_poster field to the WebView with id webview_h5, found
 * under the given root view or under the window's decor view. unbind clears the field and can be
 * called only once; a second call throws IllegalStateException.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

/**
 * Description : View绑定
 */
public class PosterEditZhanguActivity_ViewBinding implements Unbinder {

  private PosterEditZhanguActivity target;

  @UiThread
  public PosterEditZhanguActivity_ViewBinding(PosterEditZhanguActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterEditZhanguActivity_ViewBinding(PosterEditZhanguActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a WebView.
    target.webView_poster = Utils.findRequiredViewAsType(source, R.id.webview_h5, "field 'webView_poster'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterEditZhanguActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView_poster = null;
  }
}

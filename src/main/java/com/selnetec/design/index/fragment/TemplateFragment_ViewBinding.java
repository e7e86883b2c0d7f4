/*
 * Connects TemplateFragment to its layout. The constructor finds each view by id, assigns the
 * fragment's fields and sends clicks on the search button, VIP icon, post tab and video tab to
 * onViewClicked. unbind clears the fields and removes those four listeners. Views that only
 * display, such as the tab labels, underlines and frame, are assigned without listeners.
 */
package com.selnetec.design.index.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class TemplateFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private TemplateFragment target;

  private View searchBtnView;

  private View vipTagView;

  private View postBtnView;

  private View videoBtnView;

  @UiThread
  public TemplateFragment_ViewBinding(final TemplateFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with an exception naming the field.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", RelativeLayout.class);
    searchBtnView = view;
    // The debouncing listener lets one tap through and drops rapid repeats before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_tag, "field 'vipTag' and method 'onViewClicked'");
    target.vipTag = Utils.castView(view, R.id.vip_tag, "field 'vipTag'", ImageView.class);
    vipTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.postText = Utils.findRequiredViewAsType(source, R.id.post_text, "field 'postText'", TextView.class);
    target.postStatusLine = Utils.findRequiredViewAsType(source, R.id.post_status_line, "field 'postStatusLine'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.post_btn, "field 'postBtn' and method 'onViewClicked'");
    target.postBtn = Utils.castView(view, R.id.post_btn, "field 'postBtn'", RelativeLayout.class);
    postBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoText = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'videoText'", TextView.class);
    target.videoStatusLine = Utils.findRequiredViewAsType(source, R.id.video_status_line, "field 'videoStatusLine'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.video_btn, "field 'videoBtn' and method 'onViewClicked'");
    target.videoBtn = Utils.castView(view, R.id.video_btn, "field 'videoBtn'", RelativeLayout.class);
    videoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_template, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any work, so calling unbind twice fails on
    // the null check.
    TemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBtn = null;
    target.vipTag = null;
    target.postText = null;
    target.postStatusLine = null;
    target.postBtn = null;
    target.videoText = null;
    target.videoStatusLine = null;
    target.videoBtn = null;
    target.frameLayout = null;

    // Each clickable view keeps its listener until here, and the listener holds the fragment, so
    // removing it releases that reference.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    vipTagView.setOnClickListener(null);
    vipTagView = null;
    postBtnView.setOnClickListener(null);
    postBtnView = null;
    videoBtnView.setOnClickListener(null);
    videoBtnView = null;
  }
}

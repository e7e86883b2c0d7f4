/*
 * Connects WorkFragment's eight view fields to the views in its layout and routes clicks on the
 * two buttons to onViewClicked. The button views are also kept in fields of this binding so unbind
 * can detach their listeners after clearing the fragment's fields. A second unbind throws because
 * target is already null.
 */
package com.selnetec.design.index.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  private View picBtnView;
  private View videoBtnView;

  @UiThread
  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    View view;
    target.picBg = Utils.findRequiredViewAsType(source, R.id.pic_bg, "field 'picBg'", ImageView.class);
    target.picText = Utils.findRequiredViewAsType(source, R.id.pic_text, "field 'picText'", TextView.class);
    // Each button is looked up once and used both as the field and as the click source. The
    // debouncing listener drops clicks that follow too closely, so a quick double tap runs
    // onViewClicked once.
    view = Utils.findRequiredView(source, R.id.pic_btn, "field 'picBtn' and method 'onViewClicked'");
    target.picBtn = Utils.castView(view, R.id.pic_btn, "field 'picBtn'", RelativeLayout.class);
    picBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.videoBg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'videoBg'", ImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'videoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_btn, "field 'videoBtn' and method 'onViewClicked'");
    target.videoBtn = Utils.castView(view, R.id.video_btn, "field 'videoBtn'", RelativeLayout.class);
    videoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.picAndVideoLayout = Utils.findRequiredViewAsType(source, R.id.pic_and_video_layout, "field 'picAndVideoLayout'", LinearLayout.class);
    target.workFrame = Utils.findRequiredViewAsType(source, R.id.work_frame, "field 'workFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picBg = null;
    target.picText = null;
    target.picBtn = null;
    target.videoBg = null;
    target.videoText = null;
    target.videoBtn = null;
    target.picAndVideoLayout = null;
    target.workFrame = null;

    // Listeners are removed so the released views no longer call into the fragment.
    picBtnView.setOnClickListener(null);
    picBtnView = null;
    videoBtnView.setOnClickListener(null);
    videoBtnView = null;
  }
}

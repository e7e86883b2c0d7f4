/*
 * Connects CollectionActivity's view fields to views in its layout by id and attaches click
 * handlers to the return, picture and video buttons; unbind later releases all of them. The
 * constructor must run before the activity reads any of these fields, and unbind may be called
 * only once.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CollectionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CollectionActivity target;

  /**
   * These three button views are kept so unbind can remove each listener from the same view it was
   * set on.
   */
  private View returnBtnView;

  private View picBtnView;

  private View videoBtnView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from the
    // layout or the view has a different type.
    target.collectionList = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collectionList'", RecyclerView.class);
    target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
    target.collectionListRefresh = Utils.findRequiredViewAsType(source, R.id.collection_list_refresh, "field 'collectionListRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The return button uses the no-argument handler, which finishes the activity.
        target.onViewClicked();
      }
    });
    target.picBg = Utils.findRequiredViewAsType(source, R.id.pic_bg, "field 'picBg'", ImageView.class);
    target.picText = Utils.findRequiredViewAsType(source, R.id.pic_text, "field 'picText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pic_btn, "field 'picBtn' and method 'onViewClicked'");
    target.picBtn = Utils.castView(view, R.id.pic_btn, "field 'picBtn'", RelativeLayout.class);
    picBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both tab buttons share the handler that takes the view, and it tells them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.videoBg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'videoBg'", ImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'videoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_btn, "field 'videoBtn' and method 'onViewClicked'");
    target.videoBtn = Utils.castView(view, R.id.video_btn, "field 'videoBtn'", RelativeLayout.class);
    videoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picAndVideoLayout = Utils.findRequiredViewAsType(source, R.id.pic_and_video_layout, "field 'picAndVideoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind is treated as an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionList = null;
    target.listNoData = null;
    target.collectionListRefresh = null;
    target.returnBtn = null;
    target.picBg = null;
    target.picText = null;
    target.picBtn = null;
    target.videoBg = null;
    target.videoText = null;
    target.videoBtn = null;
    target.picAndVideoLayout = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // handlers after unbinding.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    picBtnView.setOnClickListener(null);
    picBtnView = null;
    videoBtnView.setOnClickListener(null);
    videoBtnView = null;
  }
}

package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.selnetec.design.index.weight.video.CustomFrameLayout;

/**
 * Binds CropVideoActivity's view fields (ids listed at the top of activity_cropvideo.xml); its
 * clicks are set in initEvent.
 */
public class CropVideoActivity_ViewBinding implements Unbinder {
  private CropVideoActivity target;

  public CropVideoActivity_ViewBinding(CropVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CropVideoActivity_ViewBinding(CropVideoActivity target, View source) {
    this.target = target;

    target.customFrameLayout = Utils.findRequiredViewAsType(source, R.id.customFrameLayout, "field 'customFrameLayout'", CustomFrameLayout.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mLlTrimContainer = Utils.findRequiredViewAsType(source, R.id.ll_trim_container, "field 'mLlTrimContainer'", LinearLayout.class);
    target.mTvShootTip = Utils.findRequiredViewAsType(source, R.id.tv_shoot_tip, "field 'mTvShootTip'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_thumb, "field 'mRecyclerView'", RecyclerView.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'seekBarLayout'", LinearLayout.class);
    target.mIvPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'mIvPosition'", ImageView.class);
    target.imageView_crop = Utils.findRequiredViewAsType(source, R.id.imageView_crop, "field 'imageView_crop'", ImageView.class);
    target.textView_back = Utils.findRequiredViewAsType(source, R.id.textView_back, "field 'textView_back'", TextView.class);
    target.textView_complete = Utils.findRequiredViewAsType(source, R.id.textView_complete, "field 'textView_complete'", TextView.class);
    target.textView_customCrop = Utils.findRequiredViewAsType(source, R.id.textView_customCrop, "field 'textView_customCrop'", TextView.class);
    target.imageView_voice = Utils.findRequiredViewAsType(source, R.id.imageView_voice, "field 'imageView_voice'", ImageView.class);
  }

  @Override
  public void unbind() {
    CropVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customFrameLayout = null;
    target.mRlVideo = null;
    target.mLlTrimContainer = null;
    target.mTvShootTip = null;
    target.mRecyclerView = null;
    target.seekBarLayout = null;
    target.mIvPosition = null;
    target.imageView_crop = null;
    target.textView_back = null;
    target.textView_complete = null;
    target.textView_customCrop = null;
    target.imageView_voice = null;
  }
}

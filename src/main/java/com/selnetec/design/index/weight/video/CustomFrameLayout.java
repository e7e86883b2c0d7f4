/*
 * Container that creates its own two centered children: a VideoView, and a CustomImageView overlay
 * added after it. Both are exposed through getters. After the normal FrameLayout measure, it
 * measures the overlay again to exactly the VideoView's measured size, so the crop frame lies over
 * the video picture. setData passes the crop ratio on to the overlay.
 */
package com.selnetec.design.index.weight.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 视频裁剪区域：居中的 VideoView，上面盖一个和视频画面同样大小的裁剪框（CustomImageView）。
 * 两个子 View 由本类自己创建，布局里只需放这个 FrameLayout。
 */
public class CustomFrameLayout extends FrameLayout {
    private final VideoView videoView;
    private final CustomImageView customImageView;

    public CustomFrameLayout(Context context) {
        // Delegates so both constructors build the two children the same way.
        this(context, null);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added second, the overlay draws above the video and receives touches first.
        customImageView = new CustomImageView(context);
        addView(customImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 目标宽高（决定裁剪框比例），0 和 0 表示自由裁剪
     */
    public void setData(float cropWidth, float cropHeight) {
        customImageView.setCropRatio(cropWidth, cropHeight);
    }

    public CustomImageView getCustomImageView() {
        return customImageView;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so the VideoView has a measured size for the overlay to copy.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 裁剪框与 VideoView 按视频比例量出的画面一样大
        customImageView.measure(
                MeasureSpec.makeMeasureSpec(videoView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(videoView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
}

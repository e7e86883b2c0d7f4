/*
 * Video player that overrides the base visibility update so the top bar, bottom bar and bottom
 * progress bar are always INVISIBLE. The start button, loading, thumbnail and retry visibilities
 * pass through as requested.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 模板预览页的视频：不显示顶部/底部控制栏和底部进度条，只留开始按钮和加载圈。
 * 循环播放由 setUp(url, 0, title, true) 的第二个参数打开。
 */
public class CustomJiaoZiView extends JZVideoPlayerStandard {

    public CustomJiaoZiView(Context context) {
        super(context);
    }

    public CustomJiaoZiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        // INVISIBLE rather than GONE keeps the layout space of the hidden bars.
        super.setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, startBtn, loadingPro,
                thumbImg, View.INVISIBLE, retryLayout);
    }
}

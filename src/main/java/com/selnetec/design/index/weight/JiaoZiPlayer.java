/*
 * Video player that hides the fullscreen button as soon as the base init has built it, and lets
 * callers toggle it. releaseMusicPlay pauses playback only when this instance is the library's
 * current player and is playing, then gives up audio focus through the base class's own listener.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 作品/本地视频预览用的播放器：全屏按钮默认隐藏，离开页面时可暂停播放并交还音频焦点。
 */
public class JiaoZiPlayer extends JZVideoPlayerStandard {

    public JiaoZiPlayer(Context context) {
        super(context);
    }

    public JiaoZiPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        fullscreenButton.setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏全屏按钮
     */
    public void setFullScreenVisible(boolean visible) {
        fullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 本播放器正在播放时暂停，并放弃音频焦点
     */
    public void releaseMusicPlay() {
        if (isCurrentJZVD() && currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.pause();
            onStatePause();
        }
        // Focus is abandoned even when nothing was paused.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }
}

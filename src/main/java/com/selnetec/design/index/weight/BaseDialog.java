/*
 * Shows the dialog and, when a subclass has set dialogMain and the duration is positive, slides
 * that content up into place over duration milliseconds, starting one content height below it.
 * Otherwise the dialog simply appears.
 */
package com.selnetec.design.index.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 自定义弹窗基类：子类在 onCreate 中给 dialogMain 赋值，showAnim 显示弹窗并让内容从底部滑入。
 */
public class BaseDialog extends Dialog {

    /**
     * 弹窗内容的根布局，由子类在 onCreate 里找到
     */
    protected FrameLayout dialogMain;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 显示弹窗；duration 大于 0 时内容用 duration 毫秒从底部滑入，0 为直接显示
     */
    public void showAnim(int duration) {
        // show() comes first because it runs onCreate on first display, which is where subclasses
        // assign dialogMain. A check made before it would find the field still null.
        show();
        if (dialogMain != null && duration > 0) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(duration);
            dialogMain.startAnimation(animation);
        }
    }
}

/*
 * Resizes the view's existing layout params from the screen width in pixels, according to a screen
 * type code.
 */
package com.selnetec.design.index.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class LayoutPragramUtils {

    /**
     * 按屏幕类型设置 view 的宽高：1 竖屏 9:16（屏宽 65%），2 横屏 16:9（屏宽），其它正方形（屏宽 50%）
     */
    public static void setScreenSize(Activity activity, int screenType, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int screenWidth = PhoneInfoUtils.getDisplayMetrics(activity);
        if (screenType == 1) {
            layoutParams.width = (int) (screenWidth * 0.65f);
            // On a 1080 px wide screen, type 1 gives 702 x 1248, type 2 gives 1080 x 607, and any
            // other type gives 540 x 540. Integer division truncates the heights.
            layoutParams.height = layoutParams.width * 16 / 9;
        } else if (screenType == 2) {
            layoutParams.width = screenWidth;
            layoutParams.height = layoutParams.width * 9 / 16;
        } else {
            layoutParams.width = (int) (screenWidth * 0.5f);
            layoutParams.height = layoutParams.width;
        }
        view.setLayoutParams(layoutParams);
    }
}

/*
 * Converts between dp, px and sp using the display density of the given Context or of the global
 * Application.
 */
package com.cykjlibrary.util;

import android.content.Context;

import com.cykjlibrary.ChuangYingApplication;

public class DensityUtil {

    /**
     * dp 转 px，使用应用的屏幕密度
     */
    public static int dip2px(float dpValue) {
        return dp2px(ChuangYingApplication.getInstance(), dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 sp（已加 0.5，取整即四舍五入）
     */
    public static float px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale + 0.5f;
    }
}

/*
 * Reads screen and system bar sizes in pixels from the display metrics and the framework's own
 * dimension resources.
 */
package com.selnetec.design.index.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class PhoneInfoUtils {

    /** 屏幕宽度 px */
    public static int getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕可用高度 px（不含导航栏） */
    public static int getDisplayMetricsHeight(Context context) {
        // This is the app's usable height, so it is smaller than the physical height while a
        // navigation bar takes space.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度 px */
    public static int getStatusHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /** 导航栏高度 px */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    /**
     * 导航栏是否显示：屏幕真实高度大于可用高度时认为显示
     */
    public static boolean isNavigationBarShow(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize excludes system decorations while getRealSize is the full display. A taller real
        // size is taken to mean a navigation bar is shown.
        return realSize.y > size.y;
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // Looks the name up among the framework's dimen resources. An id of 0 means no such
        // resource and yields 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

package com.selnetec.design.index.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 不需要 Context 的尺寸工具（用系统 DisplayMetrics）
 */
public class UIUtils {

    public static int dp2Px(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}

// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (pull-down header with arrow, spinner and text).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics {

    public ClassicsHeader(Context context) {
        super(context, new String[]{"下拉可以刷新", "释放立即刷新", "正在刷新...", ""});
    }

    /** This header never shows a last-refresh time, so there is nothing to switch. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        return this;
    }
}

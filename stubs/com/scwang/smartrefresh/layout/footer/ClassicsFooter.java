// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (pull-up footer with arrow, spinner and text).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics {

    public ClassicsFooter(Context context) {
        super(context, new String[]{"上拉加载更多", "释放立即加载", "正在加载...", "没有更多数据了"});
    }
}

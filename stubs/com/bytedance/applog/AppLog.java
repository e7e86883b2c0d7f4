// Stand-in for ByteDance AppLog: initialisation does nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
    }
}

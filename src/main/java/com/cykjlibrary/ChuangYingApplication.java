/*
 * Keeps the running Application in a static field so helpers without a Context can reach it;
 * getInstance returns null until onCreate has run.
 */
package com.cykjlibrary;

import android.app.Application;

/**
 * 库的基础 Application：保存全局实例，供不带 Context 的工具类（ToastUtil、FileUtil 等）使用。
 */
public class ChuangYingApplication extends Application {
    private static ChuangYingApplication instance;

    public static ChuangYingApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

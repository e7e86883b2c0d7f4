/*
 * Shows toasts through the global Application context. Each public method wraps its work in a
 * Runnable, and onMain either runs it at once on the main thread or posts it there from any other
 * thread.
 */
package com.cykjlibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.cykjlibrary.ChuangYingApplication;

/**
 * 全局提示，可在任意线程调用：不在主线程时转到主线程显示。
 */
public class ToastUtil {

    public static void show(String msg) {
        onMain(() -> Toast.makeText(ChuangYingApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        onMain(() -> Toast.makeText(ChuangYingApplication.getInstance(), resId, Toast.LENGTH_SHORT).show());
    }

    public static void showLong(String msg) {
        onMain(() -> Toast.makeText(ChuangYingApplication.getInstance(), msg, Toast.LENGTH_LONG).show());
    }

    /**
     * 屏幕中间显示
     */
    public static void showCenter(String msg) {
        onMain(() -> {
            Toast toast = Toast.makeText(ChuangYingApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    private static void onMain(Runnable show) {
        // Comparing Loopers detects the main thread; a background thread has no Looper or a
        // different one, and Toast needs a Looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}

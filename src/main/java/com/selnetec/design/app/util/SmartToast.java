/*
 * Shows a short toast using the application instance as context, so callers need no Activity.
 */
package com.selnetec.design.app.util;

import android.widget.Toast;

import com.cykjlibrary.ChuangYingApplication;

public class SmartToast {

    public static void showText(String text) {
        Toast.makeText(ChuangYingApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}

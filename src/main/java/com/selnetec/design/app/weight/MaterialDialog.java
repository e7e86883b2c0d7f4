/*
 * Holds one platform Dialog per instance and forwards every call straight to it, so content,
 * background, cancel rules, show and dismiss all follow the Dialog's own behaviour. The same
 * Dialog is reused on each show, so settings made once stay in force until changed.
 */
package com.selnetec.design.app.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

/**
 * 无标题对话框，内容为 setView 给的视图。
 */
public class MaterialDialog {
    private final Dialog mDialog;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        // The platform requires this request before any content view is set. It sits in the
        // constructor so it always runs ahead of setView; requesting it later would throw.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setView(View view) {
        mDialog.setContentView(view);
    }

    /** 对话框窗口的背景 */
    public void setBackground(Drawable drawable) {
        // getWindow is read on every call, so the drawable replaces whatever background the window
        // had.
        mDialog.getWindow().setBackgroundDrawable(drawable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}

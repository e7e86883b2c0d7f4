/*
 * Builds a title-less Dialog with a transparent window from the loading_dialog layout. The Builder
 * collects three flags, and create applies them in one pass: first text visibility on the inflated
 * view, then the back-key and outside-touch cancel rules on the dialog.
 */
package com.cykjlibrary.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.selnetec.design.R;

/**
 * 加载中对话框：布局 loading_dialog 里的 progressBar1 背景是帧动画，由调用方启动。
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * By default the message is shown, and neither the back key nor an outside tap dismisses
         * the dialog.
         */
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /** 是否显示“加载中”文字 */
        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        /** 返回键能否取消 */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /** 点外部能否取消 */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDailog create() {
            // Inflated with a null root because the dialog window becomes its parent only through
            // setContentView.
            View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
            view.findViewById(R.id.tipTextView).setVisibility(isShowMessage ? View.VISIBLE : View.GONE);
            LoadingDailog dialog = new LoadingDailog(context);
            // Must come before setContentView, since window features cannot be requested after
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // Clears the default window background so only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }
}

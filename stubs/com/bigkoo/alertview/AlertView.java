// Stand-in for bigkoo AlertView: a dialog with a title, a message and its buttons, reporting the chosen position.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style { Alert }

    private final AlertDialog dialog;
    private OnDismissListener onDismissListener;

    /**
     * Buttons: the destructive ones (red), then the others, then cancel. Positions count from 0
     * over destructive then others; cancel reports -1.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(msg)) {
            TextView message = new TextView(context);
            message.setText(msg);
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, 0, 0, pad);
            body.addView(message);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? null : title)
                .setView(body)
                .create();
        List<String> labels = new ArrayList<>();
        if (destructive != null) labels.addAll(Arrays.asList(destructive));
        if (others != null) labels.addAll(Arrays.asList(others));
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            Button button = new Button(context);
            button.setText(labels.get(i));
            if (destructive != null && i < destructive.length) button.setTextColor(Color.RED);
            button.setOnClickListener(v -> choose(onItemClickListener, position));
            body.addView(button);
        }
        if (cancel != null) {
            Button button = new Button(context);
            button.setText(cancel);
            button.setOnClickListener(v -> choose(onItemClickListener, -1));
            body.addView(button);
        }
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) onDismissListener.onDismiss(this);
        });
    }

    private void choose(OnItemClickListener listener, int position) {
        dialog.dismiss();
        if (listener != null) listener.onItemClick(this, position);
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}

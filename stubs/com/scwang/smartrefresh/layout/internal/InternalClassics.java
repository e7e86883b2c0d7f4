// Stand-in for the shared part of SmartRefreshLayout 1.x's classic header/footer: arrow, spinner, state text.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class InternalClassics extends LinearLayout {
    public static final int PULL = 0, RELEASE = 1, LOADING = 2, NO_MORE = 3;

    private final ImageView arrowView;
    private final ImageView progressView;
    private final TextView titleView;
    private final String[] texts;

    protected InternalClassics(Context context, String[] texts) {
        super(context);
        this.texts = texts;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int dp = (int) getResources().getDisplayMetrics().density;
        setMinimumHeight(60 * dp);
        arrowView = new ImageView(context);
        progressView = new ImageView(context);
        progressView.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setTextSize(14);
        titleView.setPadding(10 * dp, 0, 0, 0);
        addView(arrowView, new LayoutParams(20 * dp, 20 * dp));
        addView(progressView, new LayoutParams(20 * dp, 20 * dp));
        addView(titleView);
        setState(PULL);
    }

    public void setArrowDrawable(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressView.setImageDrawable(drawable);
    }

    /** Shows one of PULL, RELEASE, LOADING, NO_MORE. */
    public void setState(int state) {
        titleView.setText(texts[state]);
        boolean loading = state == LOADING;
        arrowView.setVisibility(loading || state == NO_MORE ? GONE : VISIBLE);
        arrowView.setRotation(state == RELEASE ? 180 : 0);
        progressView.setVisibility(loading ? VISIBLE : GONE);
        Drawable d = progressView.getDrawable();
        if (d instanceof Animatable) {
            if (loading) ((Animatable) d).start(); else ((Animatable) d).stop();
        }
    }
}

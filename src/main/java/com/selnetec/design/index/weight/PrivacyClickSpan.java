/*
 * Clickable text span drawn in a chosen color, with an optional underline, that forwards clicks to
 * a View.OnClickListener.
 */
package com.selnetec.design.index.weight;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacyClickSpan extends ClickableSpan {

    private int mHighLightColor = Color.BLACK;

    private boolean mUnderLine = false;

    private View.OnClickListener mClickListener;

    private String tag;

    /**
     * 点击事件
     * @param mHighLightColor  高亮颜色
     * @param mUnderLine      是否带下划线
     * @param mClickListener  点击事件
     * @param tag             标签
     */
    public PrivacyClickSpan(int mHighLightColor, boolean mUnderLine, View.OnClickListener mClickListener, String tag) {
        this.mHighLightColor = mHighLightColor;
        this.mUnderLine = mUnderLine;
        this.mClickListener = mClickListener;
        this.tag = tag;
    }

    /**
     * Keeps the defaults: black text, no underline and a null tag.
     */
    public PrivacyClickSpan(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public void onClick(View widget) {
        if (mClickListener != null) {
            // Setting the tag first lets one listener shared by several spans tell them apart
            // through getTag().
            widget.setTag(tag);
            mClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // These run after super, so they replace the link color and underline that ClickableSpan
        // sets.
        ds.setColor(mHighLightColor);
        ds.setUnderlineText(mUnderLine);
    }
}

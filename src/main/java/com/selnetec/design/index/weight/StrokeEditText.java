/*
 * Draws outlined text by stacking two editors: a private inner EditText whose paint strokes glyph
 * outlines in the stroke color is drawn first onto this view's canvas, and this view's own filled
 * text is drawn over it. Every overridden setter forwards the same value to the inner editor so
 * that the two lay out their glyphs alike. onMeasure, onLayout and onDraw drive the inner editor
 * through the same passes as this view. The inner editor has no parent and only paints through
 * this view's onDraw.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class StrokeEditText extends EditText {
    /**
     * Assigned in each constructor after super returns, so it is still null while the superclass
     * constructor calls the overridden setters; that is why those setters check it.
     */
    private EditText mOutTextView;
    private int mStrokeColor = Color.BLUE;
    private float mStrokeWidth = 5;
    /**
     * Its initializer runs only after the superclass constructor returns, so during that
     * constructor it reads false and only afterwards true; the first setText after construction
     * therefore always reaches super.setText.
     */
    boolean isFirst = true;
    public StrokeEditText(Context context) {
        super(context);
        mOutTextView = new EditText(context);
        init(context, null);
    }

    public StrokeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutTextView = new EditText(context, attrs);
        init(context, attrs);
    }

    public StrokeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOutTextView = new EditText(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Makes the inner editor's paint stroke glyph outlines at mStrokeWidth in mStrokeColor; attrs
     * is not read here. Gravity is copied so the outline is aligned like this view's text.
     */
    private void init(Context context, AttributeSet attrs) {
        TextPaint tp = mOutTextView.getPaint();
        tp.setStrokeWidth(mStrokeWidth);
        tp.setStyle(Paint.Style.STROKE);
        mOutTextView.setTextColor(mStrokeColor);
        mOutTextView.setGravity(getGravity());
    }

    /**
     * Changes only the inner editor's stroke width; mStrokeWidth keeps its initial value.
     */
    public void setmStrokeWidth(float width){
        TextPaint tp = mOutTextView.getPaint();
        tp.setStrokeWidth(width);
    }

    public void setStrokeColor(int color) {
        if (null != mOutTextView) {
            mOutTextView.setTextColor(color);
            postInvalidate();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Typing edits this view's text buffer without calling setText, so the inner copy is
        // refreshed here whenever the two texts differ, before both are measured with the same
        // specs.
        CharSequence outText = mOutTextView.getText();
        if (null == outText || !outText.equals(this.getText())) {
            mOutTextView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != mOutTextView) {
            mOutTextView.measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Given the same bounds as this view so the outline glyphs land where the fill glyphs do.
        mOutTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outline first, then fill on top: the fill covers the inner half of each centered stroke,
        // so with width 5 about 2.5 pixels of border show around each glyph.
        mOutTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if (null != mOutTextView) {
            mOutTextView.setGravity(gravity);
        }

    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (null != mOutTextView) {
            mOutTextView.setBackground(background);
        }

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if(mOutTextView!=null){
            mOutTextView.setLayoutParams(params);
        }
    }

    @Override
    public void setSelection(int index) {
        super.setSelection(index);
        if(mOutTextView!=null){
            mOutTextView.setSelection(index);
        }
    }

    @Override
    public void setMinimumWidth(int minpixels) {
        super.setMinimumWidth(minpixels);
        if(mOutTextView!=null){
            // The inner editor gets setMinWidth, the TextView text-width minimum, rather than the
            // View minimum width set on this view.
            mOutTextView.setMinWidth(minpixels);
        }
    }

    /**
     * A text equal to the current one (as the caller's text watcher hands back while typing) is
     * only copied to the outline, so the watcher does not call itself again.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // TextUtils.equals compares characters, so a String and an Editable with the same text
        // count as equal.
        if(isFirst || !TextUtils.equals(text, getText())) {
            super.setText(text, type);
            isFirst = false;
        }
        // Updated on every call, even when the check above skips this view, so the outline copy
        // keeps the latest text.
        if(mOutTextView!=null){
            mOutTextView.setText(text);
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        if(mOutTextView!=null){
            mOutTextView.setTextSize(size);
        }
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        super.setLetterSpacing(letterSpacing);
        if(mOutTextView!=null){
            mOutTextView.setLetterSpacing(letterSpacing);
        }
    }

    @Override
    public void invalidate() {
        // Forwarded so a redraw of this view also marks the inner editor dirty.
        super.invalidate();
        if(mOutTextView!=null){
            mOutTextView.invalidate();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(mOutTextView!=null){
            mOutTextView.setVisibility(visibility);
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        if(mOutTextView!=null){
            mOutTextView.setLineSpacing(add,mult);
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        if(mOutTextView!=null){
            mOutTextView.setTypeface(tf);
        }
    }
}

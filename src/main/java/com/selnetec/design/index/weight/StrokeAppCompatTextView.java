/*
 * TextView that outlines its text. onDraw first draws the current layout with the shared paint
 * switched to stroke style, in the outline color and width, at the same offset TextView uses. It
 * then restores the paint and lets the base draw the fill on top. A width of 0 or less, or no
 * layout yet, skips the outline.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带描边的 TextView（支持自动缩放字号）：先用描边色按描边宽度画一遍文字，再正常画填充色
 */
public class StrokeAppCompatTextView extends AppCompatTextView {
    private int mStrokeColor = Color.BLUE;
    private float mStrokeWidth = 5;

    public StrokeAppCompatTextView(Context context) {
        super(context);
    }

    public StrokeAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmStrokeWidth(float width) {
        mStrokeWidth = width;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null && mStrokeWidth > 0) {
            // getPaint returns the paint the base draws with, so its color, style and stroke width
            // are saved and restored. Without that, the fill pass would also be drawn as a stroke.
            TextPaint paint = getPaint();
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setColor(mStrokeColor);
            canvas.save();
            // Offsetting by the compound left padding and the extended top padding plus the
            // gravity offset puts the outline exactly under the filled glyphs.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + verticalOffset(layout));
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }

    /**
     * 与 TextView 相同的竖直对齐偏移
     */
    private int verticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        // Example: a box of 100 and text of 40 give 0 for TOP, 60 for BOTTOM and 30 otherwise.
        // Text as tall as the box or taller gives 0.
        if (gravity == Gravity.TOP || textHeight >= box) {
            return 0;
        }
        return gravity == Gravity.BOTTOM ? box - textHeight : (box - textHeight) / 2;
    }
}

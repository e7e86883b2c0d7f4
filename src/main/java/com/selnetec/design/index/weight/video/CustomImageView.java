/*
 * Crop overlay that keeps a crop rectangle in view pixels, shades everything outside it and
 * outlines it. The rectangle is reset to the largest centered one of the setCropRatio ratio when
 * the ratio or view size changes, or when free crop is switched off. A touch starting inside drags
 * the rectangle within the view. In free-crop mode, a touch near an edge or corner resizes that
 * side instead, down to a minimum size.
 */
package com.selnetec.design.index.weight.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 盖在视频上的裁剪框，大小与视频显示区域相同。
 * 默认裁剪框保持给定宽高比、只能拖动位置；自由裁剪（setCustomCrop 切换）时还可以拖动边和角改变大小。
 * 裁剪框的位置和大小都以本 View 的像素为单位。
 */
public class CustomImageView extends View {
    /**
     * LEFT through BOTTOM are separate bits, so a corner is two of them ORed, e.g. LEFT | TOP = 6.
     * NONE and MOVE are used only as whole values.
     */
    private static final int NONE = 0, MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;

    private final RectF cropRect = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRange;
    private final float minSize;
    private float ratioWidth, ratioHeight;
    private boolean customCrop;
    private int originalWidth, originalHeight;
    private int dragMode = NONE;
    private float lastX, lastY;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch band and minimum size are 24 dp and 48 dp converted to pixels; at density 2
        // they are 48 px and 96 px.
        float density = context.getResources().getDisplayMetrics().density;
        touchRange = 24 * density;
        minSize = 48 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    /**
     * 裁剪框的宽高比；0:0 表示不限比例
     */
    public void setCropRatio(float width, float height) {
        ratioWidth = width;
        ratioHeight = height;
        // Before layout, resetCropRect does nothing; onSizeChanged applies the ratio once the view
        // has a size.
        resetCropRect();
    }

    /**
     * 在固定比例和自由裁剪之间切换；回到固定比例时裁剪框重新居中
     */
    public void setCustomCrop() {
        customCrop = !customCrop;
        if (!customCrop) {
            // Switching free crop off discards any resizing, while switching it on keeps the
            // current rectangle.
            resetCropRect();
        }
        invalidate();
    }

    public boolean isCustomCrop() {
        return customCrop;
    }

    /**
     * 视频本身的像素尺寸；还没布局时用它作为显示区域的大小
     */
    public void setOriginalScreen(int width, int height) {
        originalWidth = width;
        originalHeight = height;
    }

    /** 视频显示区域的宽 */
    public int getScreenWidth() {
        // Before layout the width is 0, so the width given to setOriginalScreen is returned
        // instead.
        return getWidth() > 0 ? getWidth() : originalWidth;
    }

    /** 视频显示区域的高 */
    public int getScreenHeight() {
        return getHeight() > 0 ? getHeight() : originalHeight;
    }

    public int getLeftMargin() {
        return Math.round(cropRect.left);
    }

    public int getTopMargin() {
        return Math.round(cropRect.top);
    }

    public int getCropWidth() {
        return Math.round(cropRect.width());
    }

    public int getCropHeight() {
        return Math.round(cropRect.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change recenters the rectangle and discards any drag or resize.
        resetCropRect();
    }

    /**
     * 按比例取最大的居中裁剪框；不限比例时取整个区域
     */
    private void resetCropRect() {
        float w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cw = w, ch = h;
        if (ratioWidth > 0 && ratioHeight > 0) {
            // Example: a 1000 x 400 view with ratio 16:9 has 2.5 > 1.78, so cw = 400 * 16 / 9 ≈
            // 711 and x runs from 144.4 to 855.6 at full height. A 1:1 ratio in a 1080 x 1920 view
            // gives ch = 1080 and y from 420 to 1500.
            if (w / h > ratioWidth / ratioHeight) {
                cw = h * ratioWidth / ratioHeight;
            } else {
                ch = w * ratioHeight / ratioWidth;
            }
        }
        cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // The top and bottom bands span the full width, while the side bands cover only the
        // rectangle's height, so the four shades never overlap.
        canvas.drawRect(0, 0, w, cropRect.top, shadePaint);
        canvas.drawRect(0, cropRect.bottom, w, h, shadePaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, framePaint);
        if (customCrop) {
            // 自由裁剪时在四个角画出可拖动的把手
            float r = touchRange / 4;
            canvas.drawCircle(cropRect.left, cropRect.top, r, framePaint);
            canvas.drawCircle(cropRect.right, cropRect.top, r, framePaint);
            canvas.drawCircle(cropRect.left, cropRect.bottom, r, framePaint);
            canvas.drawCircle(cropRect.right, cropRect.bottom, r, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                if (dragMode == NONE) {
                    // Returning false on a down that misses the rectangle means this view gets no
                    // further events of that gesture.
                    return false;
                }
                lastX = x;
                lastY = y;
                // Keeps parent views from taking over the gesture in the middle of a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    // Deltas are measured from the previous event, so each move applies only the
                    // new offset.
                    moveBy(x - lastX, y - lastY);
                } else if (dragMode != NONE) {
                    resizeBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int hitTest(float x, float y) {
        int mode = NONE;
        // Edges are tested only in free-crop mode and only within touchRange of the rectangle. A
        // touch near two sides, such as left and top, gives a corner.
        if (customCrop && y > cropRect.top - touchRange && y < cropRect.bottom + touchRange
                && x > cropRect.left - touchRange && x < cropRect.right + touchRange) {
            if (Math.abs(x - cropRect.left) < touchRange) mode |= LEFT;
            if (Math.abs(x - cropRect.right) < touchRange) mode |= RIGHT;
            if (Math.abs(y - cropRect.top) < touchRange) mode |= TOP;
            if (Math.abs(y - cropRect.bottom) < touchRange) mode |= BOTTOM;
        }
        // Resizing takes priority over moving. In fixed-ratio mode only MOVE is possible, which
        // keeps the ratio.
        if (mode == NONE && cropRect.contains(x, y)) {
            mode = MOVE;
        }
        return mode;
    }

    private void moveBy(float dx, float dy) {
        // Example: with left at 10, a dx of -30 clamps to -10, so the rectangle stops at the view
        // edge.
        dx = Math.max(-cropRect.left, Math.min(dx, getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    private void resizeBy(float dx, float dy) {
        // The minimum side is minSize, or the view's smaller dimension if that is smaller.
        float min = Math.min(minSize, Math.min(getWidth(), getHeight()));
        if ((dragMode & LEFT) != 0) {
            // Example: with right at 500 and min at 96, dragging left to 450 stops it at 404; left
            // also never goes below 0.
            cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - min));
        }
        if ((dragMode & RIGHT) != 0) {
            cropRect.right = Math.min(getWidth(), Math.max(cropRect.right + dx, cropRect.left + min));
        }
        if ((dragMode & TOP) != 0) {
            cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - min));
        }
        if ((dragMode & BOTTOM) != 0) {
            cropRect.bottom = Math.min(getHeight(), Math.max(cropRect.bottom + dy, cropRect.top + min));
        }
    }
}

/*
 * Two-thumb range selector over a value range fixed in the constructor. The selection is held as
 * two fractions from 0 to 1, mapped linearly to values and to x positions across the width minus
 * padding on each side. A touch that starts on a thumb drags it, keeping MIN_GAP_MS between the
 * thumbs. The listener is told on down and on up or cancel, and on each move only when
 * notifyWhileDragging is set; the value setters clamp but never notify.
 */
package com.selnetec.design.index.weight.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * 视频裁剪的区间选择条：两端各一个滑块，选中区间外的部分变暗，滑块上方显示起止时间。
 * 数值范围映射到去掉左右 PADDING_DP 的宽度上（与缩略图条两边的留白一致），值的单位是毫秒。
 */
public class RangeSeekBar extends View {
    private static final int PADDING_DP = 56;
    /**
     * Minimum distance in value units; trackTouchEvent converts it into a fraction of the range.
     */
    private static final long MIN_GAP_MS = 1000;

    public enum Thumb {MIN, MAX}

    public interface OnRangeSeekBarChangeListener {
        /**
         * @param action MotionEvent 的 ACTION_DOWN / ACTION_MOVE / ACTION_UP
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMinValue, absoluteMaxValue;
    /**
     * Fractions of the whole range. The setters and dragging keep min at or below max, with both
     * within 0 to 1.
     */
    private double normalizedMinValue = 0d, normalizedMaxValue = 1d;
    private Thumb pressedThumb;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    private String startText = "", endText = "";

    private final float padding, thumbWidth, textArea, lineWidth;
    private final Paint shadePaint = new Paint();
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        float density = context.getResources().getDisplayMetrics().density;
        padding = PADDING_DP * density;
        thumbWidth = 10 * density;
        textArea = 20 * density;
        lineWidth = 2 * density;
        shadePaint.setColor(0x99000000);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
    }

    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public long getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public long getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(long value) {
        // Example: with max at 0.4, a value mapping to 0.7 leaves min at 0.4. Values outside the
        // range first clamp to 0 or 1.
        normalizedMinValue = Math.min(valueToNormalized(value), normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMaxValue = Math.max(valueToNormalized(value), normalizedMinValue);
        invalidate();
    }

    /**
     * 滑块上方显示的起止时间（毫秒）
     */
    public void setStartEndTime(long start, long end) {
        // Example: 12340 ms shows as "12.3s".
        startText = formatSeconds(start);
        endText = formatSeconds(end);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, the screen width is used. The height asks for the 20 dp text strip
        // plus 62 dp of bar, within the parent's limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        float density = getResources().getDisplayMetrics().density;
        int height = resolveSize((int) (textArea + 62 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar starts below textArea, leaving that strip for the times above it.
        float top = textArea, bottom = getHeight();
        float minX = normalizedToScreen(normalizedMinValue), maxX = normalizedToScreen(normalizedMaxValue);
        // Only the padded track outside the selection is dimmed; the padding strips stay clear.
        canvas.drawRect(padding, top, minX, bottom, shadePaint);
        canvas.drawRect(maxX, top, getWidth() - padding, bottom, shadePaint);
        // 选中区间的上下边线和两端滑块
        canvas.drawRect(minX, top, maxX, top + lineWidth, thumbPaint);
        canvas.drawRect(minX, bottom - lineWidth, maxX, bottom, thumbPaint);
        // The thumbs lie outside the selection: the min thumb ends at minX and the max thumb
        // starts at maxX.
        canvas.drawRect(minX - thumbWidth, top, minX, bottom, thumbPaint);
        canvas.drawRect(maxX, top, maxX + thumbWidth, bottom, thumbPaint);
        // Places the text's descent lineWidth above the bar top. The end time is right-aligned to
        // the max thumb's outer edge.
        float baseline = textArea - textPaint.descent() - lineWidth;
        canvas.drawText(startText, minX - thumbWidth, baseline, textPaint);
        canvas.drawText(endText, maxX + thumbWidth - textPaint.measureText(endText), baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == null) {
                    // 不在滑块上的触摸交给下面的缩略图条
                    return false;
                }
                setPressed(true);
                // Stops parent views from intercepting while a thumb is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouchEvent(event.getX());
                    if (notifyWhileDragging) {
                        notifyListener(MotionEvent.ACTION_MOVE);
                    }
                }
                // Moves are consumed even when no thumb was captured.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    // The up position is applied before the final report. That report still sees
                    // pressedThumb, so isMin is correct, and clearing it afterwards ends the drag.
                    trackTouchEvent(event.getX());
                    setPressed(false);
                    notifyListener(MotionEvent.ACTION_UP);
                    pressedThumb = null;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(),
                    action, pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    private void trackTouchEvent(float x) {
        double value = screenToNormalized(x);
        // Example: a 0 to 60000 ms range gives a gap of 1000 / 60000 ≈ 0.0167. A range of 1000 ms
        // or less gives 1, so dragging can only hold the thumbs at the two ends. An empty range
        // gives 0.
        double gap = absoluteMaxValue > absoluteMinValue
                ? Math.min(1d, (double) MIN_GAP_MS / (absoluteMaxValue - absoluteMinValue)) : 0d;
        if (pressedThumb == Thumb.MIN) {
            // Example: with max at 0.5 and a gap of 0.0167, a touch at 0.6 puts min at 0.4833.
            normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue - gap));
        } else {
            normalizedMaxValue = Math.min(1d, Math.max(value, normalizedMinValue + gap));
        }
        invalidate();
    }

    /**
     * 触点落在哪个滑块上（各滑块左右再放宽一个滑块宽度），都不是返回 null
     */
    private Thumb evalPressedThumb(float x) {
        // Each thumb's middle sits half a thumb width outside its end of the selection. A touch
        // within 1.5 thumb widths of that middle hits the thumb.
        float minCenter = normalizedToScreen(normalizedMinValue) - thumbWidth / 2;
        float maxCenter = normalizedToScreen(normalizedMaxValue) + thumbWidth / 2;
        float range = thumbWidth * 1.5f;
        boolean minHit = Math.abs(x - minCenter) <= range;
        boolean maxHit = Math.abs(x - maxCenter) <= range;
        if (minHit && maxHit) {
            // When both zones match, the nearer thumb wins, and a tie goes to MIN.
            return Math.abs(x - minCenter) <= Math.abs(x - maxCenter) ? Thumb.MIN : Thumb.MAX;
        }
        return minHit ? Thumb.MIN : maxHit ? Thumb.MAX : null;
    }

    private long normalizedToValue(double normalized) {
        // Example: a 0 to 60000 range at 0.25 gives 15000.
        return Math.round(absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private double valueToNormalized(long value) {
        // An empty or inverted range maps every value to 0, which avoids dividing by zero.
        if (absoluteMaxValue <= absoluteMinValue) {
            return 0d;
        }
        double n = (double) (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
        return Math.max(0d, Math.min(1d, n));
    }

    private float normalizedToScreen(double normalized) {
        return (float) (padding + normalized * (getWidth() - 2 * padding));
    }

    private double screenToNormalized(float x) {
        float usable = getWidth() - 2 * padding;
        // Before layout, or when the padding fills the whole width, every x maps to 0.
        if (usable <= 0) {
            return 0d;
        }
        // Example: a width of 1000 px at density 2 gives padding 112 and usable 776, so x 500 maps
        // to 0.5.
        return Math.max(0d, Math.min(1d, (x - padding) / usable));
    }

    private static String formatSeconds(long ms) {
        return String.format(Locale.US, "%.1fs", ms / 1000f);
    }
}

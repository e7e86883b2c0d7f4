/*
 * Draws a round progress indicator: a filled circle centered in the view, a ring arc around it
 * whose sweep grows with progress, and the progress as a percentage in the middle. Sizes and
 * colors are read from XML attributes once at construction and the paints are built from them.
 * Each onDraw recomputes the center from the current view size. setProgress and setShowText only
 * store a value and request a redraw.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selnetec.design.R;

public class TasksCompletedView extends View {

    // 画实心圆的画笔
    private Paint mCirclePaint;
    // 画圆环的画笔
    private Paint mRingPaint;
    // 画字体的画笔
    private Paint mTextPaint;
    // 圆形颜色
    private int mCircleColor;
    // 圆环颜色
    private int mRingColor;
    // 半径
    private float mRadius;
    // 圆环半径
    private float mRingRadius;
    // 圆环宽度
    private float mStrokeWidth;
    // 圆心x坐标
    private int mXCenter;
    // 圆心y坐标
    private int mYCenter;
    // 字的长度
    private float mTxtWidth;
    // 字的高度
    private float mTxtHeight;
    // 总进度
    private int mTotalProgress = 100;
    // 当前进度
    private int mProgress;
    private Canvas canvas;
    private int txtColor;
    /**
     * 是否显示中间的进度
     */
    private boolean showText = true;

    public TasksCompletedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取自定义属性和默认值
        initAttrs(context, attrs);
        initVariable();
    }

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TasksCompletedView, 0, 0);
        // Defaults passed to getDimension are returned as they are, so 80 and 10 are pixels, not
        // converted from dp.
        mRadius = typedArray.getDimension(
                R.styleable.TasksCompletedView_radius, 80);
        mStrokeWidth = typedArray.getDimension(
                R.styleable.TasksCompletedView_strokeWidth, 10);
        mCircleColor = typedArray.getColor(
                R.styleable.TasksCompletedView_circleColor, 0xFFFFFFFF);
        mRingColor = typedArray.getColor(
                R.styleable.TasksCompletedView_ringColor, 0xFFFFFFFF);
        txtColor = typedArray.getColor(
                R.styleable.TasksCompletedView_txtColor, 0xFFFFFFFF);
        typedArray.recycle();
        // The ring sits half a stroke outside the circle so the stroke's inner edge touches the
        // circle: with the defaults 80 and 10 the ring radius is 85 and the stroke spans radius 80
        // to 90.
        mRingRadius = mRadius + mStrokeWidth / 2;
    }

    private void initVariable() {
        // 实心圆画笔
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        // 圆环画笔
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        // 字体画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(txtColor);
        // Text size is half the circle radius, 40 pixels at the default radius of 80.
        mTextPaint.setTextSize(mRadius / 2);

        // 字体高度
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Full line height from ascent to descent, rounded up; onDraw adds a quarter of it to the
        // center y so the digits sit near the vertical middle.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // 圆心x坐标为View宽度的一半
        mXCenter = this.getWidth() / 2;
        // 圆心y坐标为View高度的一半
        mYCenter = this.getHeight() / 2;
        // 画实心圆圈
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);
        //画进度条
        if (mProgress > 0) {
            RectF oval = new RectF();
            oval.left = mXCenter - mRingRadius;
            oval.top = mYCenter - mRingRadius;
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            // Starts at -90 degrees, the top of the circle, and sweeps clockwise by progress over
            // total of a full turn: 25 of 100 gives 0.25 * 360 = 90 degrees.
            canvas.drawArc(oval, -90, ((float) mProgress / (float) mTotalProgress) * 360, false,
                    mRingPaint);
            if (showText) {
                String txt = mProgress + "%";
                mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
                // Centered horizontally by subtracting half the measured width of the "NN%" string
                // from the center x.
                canvas.drawText(txt, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4,
                        mTextPaint);
            }
        }

    }

    public void setProgress(int progress) {
        // Stored as given; the setMessage path in UploadDialog clamps to 0..100 before it arrives
        // here.
        mProgress = progress;
        postInvalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        postInvalidate();
    }
}

/*
 * A ScrollView that takes over a touch gesture only when the movement since the previous event is
 * more vertical than horizontal. Horizontal drags stay with the children.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    private float mLastXIntercept = 0;
    private float mLastYIntercept = 0;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Passing DOWN to super lets ScrollView record the starting touch it needs for its
                // own scrolling.
                super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // For dx 5 and dy 12, 5 < 12, so the gesture is intercepted; for dx 12 and dy 5,
                // or for equal deltas, the child keeps it.
                if (Math.abs((x - mLastXIntercept)) < Math.abs((y - mLastYIntercept))) {
                    intercepted = true;
                }
        }
        // Updated on every event, including DOWN, so the first MOVE is compared against the
        // touch-down point.
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }

}

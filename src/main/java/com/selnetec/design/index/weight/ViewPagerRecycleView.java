/*
 * A RecyclerView that reports page-style events. It tracks a selected position, set directly by
 * scroll calls and refined from the SnapHelper's snapped child when the scroll state changes. It
 * forwards scroll deltas and state changes to the listener and fires onPageSelected once each time
 * scrolling settles on a position different from the last one reported. setSnapHelper must be
 * called before scrolling begins, because onScrollStateChanged uses the helper without a check.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class ViewPagerRecycleView extends RecyclerView {

    /**
     * Starting at -1 makes the first idle settle always report. For example, settling on 0 gives 0
     * != -1, so onPageSelected(0) fires and prePosition becomes 0; settling on 0 again fires
     * nothing.
     */
    private int prePosition = -1;
    private int selectPos = 0;


    public ViewPagerRecycleView(Context context) {
        super(context);
    }

    public ViewPagerRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        // Recorded at once, before the scroll finishes; the idle state change later reports it
        // unless a snapped view overrides it.
        selectPos = position;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        selectPos = position;
    }

    private SnapHelper snapHelper;
    private OnPageChangeListener onPageChangeListener;

    public void setSnapHelper(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        View view = snapHelper.findSnapView(manager);

        if (view != null) {
            // When no snap view is found, the value from the last scroll call is kept.
            selectPos = manager.getPosition(view);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
            // Selection is reported only at idle and only on a change, so stopping again on the
            // same page reports nothing.
            if (state == SCROLL_STATE_IDLE && prePosition != selectPos) {
                onPageChangeListener.onPageSelected(selectPos);
                prePosition = selectPos;
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int dx, int dy);
    }


}

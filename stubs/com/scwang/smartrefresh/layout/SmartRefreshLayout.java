// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull-down refresh and pull-up load-more around its content.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    public interface HeaderCreator {
        ClassicsHeader create(Context context, RefreshLayout layout);
    }

    public interface FooterCreator {
        ClassicsFooter create(Context context, RefreshLayout layout);
    }

    private static HeaderCreator headerCreator;
    private static FooterCreator footerCreator;

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final InternalClassics header;
    private final InternalClassics footer;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private int state = IDLE;
    private float offset;
    private float downX, downY;
    private ValueAnimator animator;

    public static void setDefaultRefreshHeaderCreator(HeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(FooterCreator creator) {
        footerCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = headerCreator != null ? headerCreator.create(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.create(context, this) : new ClassicsFooter(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            animateTo(0);
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
            footer.setState(noMoreData ? InternalClassics.NO_MORE : InternalClassics.PULL);
        }
    }

    /** The 1.0.x spelling of finishLoadMore. */
    public void finishLoadmore() {
        finishLoadMore();
    }

    /** With no more data, a pull-up shows a note and does not ask the listener. */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (state != LOADING) {
            footer.setState(noMoreData ? InternalClassics.NO_MORE : InternalClassics.PULL);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(ev);
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    drag(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull once the finger moved vertically past the slop and the content is at that edge. */
    private boolean startDrag(MotionEvent ev) {
        if (state == PULL_DOWN || state == PULL_UP) return true;
        if (state != IDLE) return false;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) return false;
        if (dy > 0 && refreshListener != null && !canScroll(content(), -1)) {
            state = PULL_DOWN;
        } else if (dy < 0 && loadMoreListener != null && !canScroll(content(), 1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        downY = ev.getY();
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void drag(float dy) {
        float max = getHeight() / 3f;
        if (state == PULL_DOWN) {
            applyOffset(Math.max(0, Math.min(max, dy / 2)));
            header.setState(offset >= header.getHeight() ? InternalClassics.RELEASE : InternalClassics.PULL);
        } else {
            applyOffset(Math.min(0, Math.max(-max, dy / 2)));
            if (!noMoreData) {
                footer.setState(-offset >= footer.getHeight() ? InternalClassics.RELEASE : InternalClassics.PULL);
            }
        }
    }

    private void release() {
        if (state == PULL_DOWN && offset >= header.getHeight()) {
            state = REFRESHING;
            header.setState(InternalClassics.LOADING);
            animateTo(header.getHeight());
            refreshListener.onRefresh(this);
        } else if (state == PULL_UP && !noMoreData && -offset >= footer.getHeight()) {
            state = LOADING;
            footer.setState(InternalClassics.LOADING);
            animateTo(-footer.getHeight());
            loadMoreListener.onLoadMore(this);
        } else if (state == PULL_DOWN || state == PULL_UP) {
            state = IDLE;
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            applyOffset((Float) a.getAnimatedValue());
            if (offset == 0 && state == IDLE) header.setState(InternalClassics.PULL);
        });
        animator.start();
    }

    /** Moves the content by the offset; the header follows it down, the footer up. */
    private void applyOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) content.setTranslationY(value);
        header.setTranslationY(value - header.getHeight());
        footer.setTranslationY(value + footer.getHeight());
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }
}

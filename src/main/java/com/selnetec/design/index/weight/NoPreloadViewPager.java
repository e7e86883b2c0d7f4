/*
 * ViewPager that adds only constructors and a nested listener type. That type extends
 * ViewPager.OnPageChangeListener with no extra methods, so its implementations also fit any API
 * that takes the base listener.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页子页面的 ViewPager。页面监听用本类的 OnPageChangeListener，
 * 通过 setOnPageChangeListener 设置。
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 页面滑动、选中和滑动状态的回调
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}

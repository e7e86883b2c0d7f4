/*
 * Feeds a ViewPager from a caller-owned fragment list, where page i is element i of that list.
 */
package com.selnetec.design.index.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页子页面（视频/海报）的 Fragment 适配器；只有当前页面进入 resumed 状态。
 */
public class IndexHorizontaListViewAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public IndexHorizontaListViewAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept by reference, not copied. The caller must call notifyDataSetChanged
        // after changing it, or the pager will not see the change.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount. An index past the end would throw
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

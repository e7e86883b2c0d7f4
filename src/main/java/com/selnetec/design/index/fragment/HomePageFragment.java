/*
 * Runs the home screen's two-page pager, its search entry and its VIP badge. obtainData builds the
 * page list and gives it to the pager through the adapter. initEvent registers this fragment as
 * the page listener, so onPageSelected restyles the two tab labels and underline bars when a page
 * is selected. The two sides stay in step: tab clicks set the pager index, and page changes
 * repaint the tabs.
 */
package com.selnetec.design.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseFragment;
import com.selnetec.design.index.adapter.IndexHorizontaListViewAdapter;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.SearchActivity;
import com.selnetec.design.index.view.VipManagerActivity;
import com.selnetec.design.index.weight.NoPreloadViewPager;

import java.util.ArrayList;

public class HomePageFragment extends BaseFragment implements NoPreloadViewPager.OnPageChangeListener {

    @BindView(R.id.search_btn)
    RelativeLayout searchBtn;
    @BindView(R.id.vip_tag)
    ImageView vipTag;
    @BindView(R.id.post_text)
    TextView postText;
    @BindView(R.id.post_status_line)
    RelativeLayout postStatusLine;
    @BindView(R.id.post_btn)
    RelativeLayout postBtn;
    @BindView(R.id.video_text)
    TextView videoText;
    @BindView(R.id.video_status_line)
    RelativeLayout videoStatusLine;
    @BindView(R.id.video_btn)
    RelativeLayout videoBtn;
    @BindView(R.id.viewpager)
    NoPreloadViewPager viewpager;

    /**
     * Adapter over templateFragments, created in obtainData and set on the pager there.
     */
    private IndexHorizontaListViewAdapter viewPagerAdapter;
    /**
     * Page list in pager order: index 0 holds HomeVideoFragment and index 1 holds
     * HomePostFragment, in the order obtainData adds them.
     */
    private ArrayList<Fragment> templateFragments = new ArrayList<Fragment>();


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    @Override
    protected void obtainData() {
        HomeVideoFragment videoFragment = new HomeVideoFragment();
        templateFragments.add(videoFragment);
        HomePostFragment postFragment = new HomePostFragment();
        templateFragments.add(postFragment);
        // The pages go through the activity's fragment manager, not this fragment's child manager.
        viewPagerAdapter = new IndexHorizontaListViewAdapter(getActivity().getSupportFragmentManager(), templateFragments);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initEvent() {
        // Without this registration, onPageSelected is not called through this fragment, so the
        // tab colors and underline bars stay as they are when the user swipes.
        viewpager.setOnPageChangeListener(this);
    }

    @Override
    public void onRequestData(int what, String... param) {

    }

    @OnClick({R.id.search_btn, R.id.vip_tag, R.id.post_btn, R.id.video_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.vip_tag:
                // With no user object in App.userInfo the badge opens login; any non-null user
                // opens VIP management.
                if (App.userInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), VipManagerActivity.class));
                }
                break;
            case R.id.post_btn:
                // Selects pager index 0, which onPageSelected paints as the post tab.
                viewpager.setCurrentItem(0);
                break;
            case R.id.video_btn:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 colors the post label color_2554F6 and shows its underline. Every other
        // position, here only 1, does the same for the video label. The other label reverts to
        // color_1C1C1C, and its line is hidden with GONE so it takes no space.
        if (position == 0) {
            postText.setTextColor(getResources().getColor(R.color.color_2554F6));
            videoText.setTextColor(getResources().getColor(R.color.color_1C1C1C));
            postStatusLine.setVisibility(View.VISIBLE);
            videoStatusLine.setVisibility(View.GONE);
        }else {
            postText.setTextColor(getResources().getColor(R.color.color_1C1C1C));
            videoText.setTextColor(getResources().getColor(R.color.color_2554F6));
            postStatusLine.setVisibility(View.GONE);
            videoStatusLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

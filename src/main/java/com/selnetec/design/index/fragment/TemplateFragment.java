/*
 * Hosts two screens in one frame, a RecommendFragment at index 0 and an IndexPosterFragment at
 * index 1. It switches between them by hiding one and showing the other, so each keeps its state
 * while out of sight. obtainData creates or recovers both and shows index 0. The post and video
 * buttons switch screens and restyle the tab labels and underlines, while search and the VIP icon
 * open other screens. Both screens live in the activity's fragment manager under the tags
 * "template0" and "template1", which is what lets obtainData find them again.
 */
package com.selnetec.design.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseFragment;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.SearchActivity;
import com.selnetec.design.index.view.VipManagerActivity;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

public class TemplateFragment extends BaseFragment {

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
    @BindView(R.id.frame_template)
    FrameLayout frameLayout;

    /**
     * A screen's index in this list is also the tag suffix it gets when added.
     */
    private ArrayList<Fragment> templateFragments = new ArrayList<>();

    /**
     * Index of the screen last shown; the next switch hides it.
     */
    private int currentIndex = 0;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template, container, false);
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void obtainData() {
        // After the activity is recreated its manager has restored both screens under their tags;
        // they are taken up again instead of adding new copies beside them.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        Fragment recommendFragment = manager.findFragmentByTag("template0");
        templateFragments.add(recommendFragment != null ? recommendFragment : new RecommendFragment());
        Fragment posterFragment = manager.findFragmentByTag("template1");
        templateFragments.add(posterFragment != null ? posterFragment : new IndexPosterFragment());
        // Set to 1 so the first selectIndexFragment(0) hides the poster screen (a no-op while it
        // is not yet added) rather than the one being shown.
        currentIndex = 1;
        selectIndexFragment(0);
    }

    /**
     * Example: with index 0 shown, tapping video adds index 1 under "template1" the first time and
     * afterwards only shows it, hiding index 0 both times. commit schedules the transaction rather
     * than running it at once.
     */
    private void selectIndexFragment(int index) {
        Fragment fragment = templateFragments.get(index);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.hide(templateFragments.get(currentIndex));
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.frame_template, fragment, "template" + index).show(fragment);
        }
        transaction.commit();
        currentIndex = index;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onRequestData(int requestCode, String... args) {

    }


    @OnClick({R.id.search_btn, R.id.vip_tag, R.id.post_btn, R.id.video_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.vip_tag:
                // Without a logged-in user, the login screen opens instead of the VIP screen.
                if (App.userInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), VipManagerActivity.class));
                }
                break;
            case R.id.post_btn:
                // Index 0 gets the active text color and a visible underline while the video tab
                // gets the plain color; the video case mirrors this.
                selectIndexFragment(0);
                postText.setTextColor(getResources().getColor(R.color.color_2554F6));
                videoText.setTextColor(getResources().getColor(R.color.color_1C1C1C));
                postStatusLine.setVisibility(View.VISIBLE);
                videoStatusLine.setVisibility(View.GONE);
                break;
            case R.id.video_btn:
                selectIndexFragment(1);
                postText.setTextColor(getResources().getColor(R.color.color_1C1C1C));
                videoText.setTextColor(getResources().getColor(R.color.color_2554F6));
                postStatusLine.setVisibility(View.GONE);
                videoStatusLine.setVisibility(View.VISIBLE);
                break;
        }
    }
}

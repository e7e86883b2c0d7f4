/*
 * Hosts two works lists in one frame and switches between them with the pic and video buttons.
 * obtainData fills workFragments with VideoWorksFragment at index 0 and PostWorksFragment at index
 * 1. selectIndexFragment hides the current entry and shows the chosen one, adding it under the tag
 * "work" plus its index the first time. Because the lists are hidden and shown rather than
 * replaced, both stay alive across switches.
 */
package com.selnetec.design.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseFragment;

import java.util.ArrayList;

public class WorkFragment extends BaseFragment {
    ImageView picBg;
    TextView picText;
    RelativeLayout picBtn;
    ImageView videoBg;
    TextView videoText;
    RelativeLayout videoBtn;
    LinearLayout picAndVideoLayout;
    FrameLayout workFrame;
    private ArrayList<Fragment> workFragments = new ArrayList<>();
    /**
     * Index in workFragments of the fragment now shown; selectIndexFragment hides this entry
     * before showing another.
     */
    private int currentIndex = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_works, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRequestData(int requestCode, String... args) {

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {
        // After the activity is recreated its manager has restored both lists under their tags;
        // they are taken up again instead of adding new copies beside them.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        Fragment videoWorksFragment = manager.findFragmentByTag("work0");
        workFragments.add(videoWorksFragment != null ? videoWorksFragment : new VideoWorksFragment());
        Fragment postWorksFragment = manager.findFragmentByTag("work1");
        workFragments.add(postWorksFragment != null ? postWorksFragment : new PostWorksFragment());
        // Set to 1 so the first selection hides the other entry, not the one about to be shown.
        currentIndex = 1;
        selectIndexFragment(0);
    }

    /**
     * Uses the activity's fragment manager, so the tags "work0" and "work1" are the ones
     * obtainData looks up after recreation. The chosen fragment is added only once; later calls
     * just show it.
     */
    private void selectIndexFragment(int index) {
        Fragment fragment = workFragments.get(index);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.hide(workFragments.get(currentIndex));
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.work_frame, fragment, "work" + index).show(fragment);
        }
        transaction.commit();
        currentIndex = index;
    }

    /**
     * The pic button shows index 0 (VideoWorksFragment) and the video button shows index 1
     * (PostWorksFragment). Each button also swaps which background is visible and which label
     * takes the highlight color.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_btn:
                selectIndexFragment(0);
                picBg.setVisibility(View.VISIBLE);
                videoBg.setVisibility(View.GONE);
                picText.setTextColor(getResources().getColor(R.color.color_2554F6));
                videoText.setTextColor(getResources().getColor(R.color.color_1C1C1C));
                break;
            case R.id.video_btn:
                selectIndexFragment(1);
                picBg.setVisibility(View.GONE);
                videoBg.setVisibility(View.VISIBLE);
                picText.setTextColor(getResources().getColor(R.color.color_1C1C1C));
                videoText.setTextColor(getResources().getColor(R.color.color_2554F6));
                break;
        }
    }
}

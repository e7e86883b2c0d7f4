/*
 * Shows the signed-in user's profile and membership state and switches between two child fragments
 * placed in one frame. View fields are filled by MineFragment_ViewBinding, and obtainData and
 * showUser draw them from the shared App.userInfo. A refresh goes through requestTask(1) to
 * onRequestData, which asks posterPresenter for the user index. onSuccess then replaces
 * App.userInfo, saves it and redraws. EventBus login, logout and recharge events re-run the same
 * drawing and refresh, so this screen follows the global user without being reopened.
 */
package com.selnetec.design.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseFragment;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.UserInfo;
import com.selnetec.design.index.view.AgreementActivity;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.SettingActivity;
import com.selnetec.design.index.view.VipManagerActivity;
import com.cykjlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    /**
     * These view fields carry no annotations; MineFragment_ViewBinding assigns them when
     * ButterKnife.bind runs in initView and sets them back to null in unbind.
     */
    ImageView mineHead;
    TextView mineUserName;
    TextView mineVipTime;
    TextView mineVipRealTime;
    TextView feedbackQuestionBtn;
    RelativeLayout mineUserMessageLayout;
    ImageView mineSettingBtn;
    ImageView vipImg;
    TextView mineRechargeBtn;
    RelativeLayout mineVipLayout;
    RadioButton mineWordBtn;
    RadioButton mineCollectionBtn;
    RadioGroup mineWorkCollectionGroup;
    FrameLayout frameMine;
    /**
     * Index 0 holds the work fragment and index 1 the collection fragment; each index is also the
     * suffix of the tag the fragment is added under.
     */
    private List<Fragment> list_fragment;
    /**
     * Index of the child now shown; selectIndexFragment hides the fragment at this index before it
     * shows the new one.
     */
    private int currentIndex = 0;
    /**
     * Created only in obtainData, so onRequestData depends on obtainData having run before any
     * refresh is requested.
     */
    private PosterPresenter posterPresenter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAction() {
        // Paired with the unregister in onDestroy; while registered, messageEvent receives the
        // login, logout and recharge events.
        EventBus.getDefault().register(this);
        initFragment();
    }

    @Override
    protected void obtainData() {
        // A new presenter is made on every call, and messageEvent calls obtainData again after
        // login or logout events.
        posterPresenter = new PosterPresenter(this);
        // Logged out: the view shows the default head, a login prompt as the name, and empty
        // membership lines.
        if (App.userInfo == null) {
            mineHead.setImageResource(R.mipmap.mine_default_head_img);
            mineUserName.setText("点击登录");
            mineVipTime.setText("");
            mineVipRealTime.setText("");
        } else {
            String photo = App.userInfo.getAvatar();
            RequestOptions headRequest = RequestOptions.circleCropTransform().error(R.mipmap.mine_default_head_img);
            // When the avatar is null or empty, no load is started and the head keeps its current
            // image; the error placeholder only applies when a load fails.
            if (photo != null && !photo.equals("")) {
                Glide.with(getContext()).load(App.userInfo.getAvatar()).apply(headRequest).into(mineHead);
            }
            mineUserName.setText(App.userInfo.getNickname());
            showUser();
        }
    }

    private void initFragment() {
        list_fragment = new ArrayList<>();
        // After the activity is recreated its manager has restored both children under their
        // tags; they are taken up again instead of adding new copies beside them.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        Fragment workFragment = manager.findFragmentByTag("mine0");
        Fragment collectionFragment = manager.findFragmentByTag("mine1");

        // Reuses a restored child when one exists and creates a fresh one otherwise.
        list_fragment.add(workFragment != null ? workFragment : new WorkFragment());
        list_fragment.add(collectionFragment != null ? collectionFragment : new CollectionFragment());

        // This is set to 1 so that the first selectIndexFragment(0) hides CollectionFragment (a
        // no-op while it is not yet added) and then shows WorkFragment.
        currentIndex = 1;

        selectIndexFragment(0);   //默认选中第一页
    }

    /**
     * Example, going from 0 to 1 for the first time: WorkFragment is hidden, CollectionFragment is
     * not yet added, so it is added to frame_mine with tag "mine1" and shown, and currentIndex
     * becomes 1.
     */
    private void selectIndexFragment(int index) {
        Fragment fragment = list_fragment.get(index);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(list_fragment.get(currentIndex));
        // Adding an already added fragment again would throw, so a fragment that is already
        // attached is only shown.
        if (fragment.isAdded()) {
            //已经添加了，就不需要再添加
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.frame_mine, fragment, "mine" + index).show(fragment);
        }
        // commit schedules the transaction; it is not run before this method returns.
        fragmentTransaction.commit();
        currentIndex = index;  //更新索引
    }

    /**
     * Needs a non-null App.userInfo. A status of 1 shows either the lifetime text or the level
     * string, 2 shows the expired text, and any other value shows the not-a-member text.
     */
    private void showUser() {
        if (App.userInfo.getSvip_status() == 1) {
            //我是会员
            if (App.userInfo.getIs_forever_vip() == 1) {
                mineVipTime.setText("终生会员");
            } else {
                mineVipTime.setText(App.userInfo.getLevel_str());
            }
        } else {
            if (App.userInfo.getSvip_status() == 2) {
                mineVipTime.setText("会员已过期");
            } else {
                mineVipTime.setText("您还不是会员");
            }
        }
        // The period line is set on every path, including the expired and non-member ones.
        mineVipRealTime.setText(App.userInfo.getSvip_period());
    }

    @Override
    protected void initEvent() {
        // The first profile refresh is only requested for a logged-in user, because onRequestData
        // reads the user id.
        if (App.userInfo != null) {
            requestTask(1);
        }

        // The checked radio id picks the child: the work button gives index 0 and the collection
        // button gives index 1.
        mineWorkCollectionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.mine_word_btn:
                        selectIndexFragment(0);
                        break;
                    case R.id.mine_collection_btn:
                        selectIndexFragment(1);
                        break;
                }
            }
        });

        // setOnClickListener replaces any listener already on the view, including the one the
        // binding class sets for this button.
        mineSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
    }

    @Override
    public void onRequestData(int taskId, String... params) {
        // Task 1 is the only task handled; it passes the fixed value 4 and the current user id to
        // the presenter.
        if (taskId == 1) {
            posterPresenter.getUserIndex(taskId, 4, App.userInfo.getUserid());
        }
    }

    @Override
    public void onSuccess(int taskId, Object result, int flag) {
        super.onSuccess(taskId, result, flag);

        RequestResultBean requestResultBean = (RequestResultBean) result;
        if (requestResultBean.getError() == 0) {
            //请求成功
            if (taskId == 1) {
                // The server's user replaces the global one, is saved under the "userBean" key,
                // and then only the membership lines are redrawn; the avatar and name keep what
                // obtainData set.
                App.userInfo = (UserInfo) requestResultBean.getData();
                SPUtils.saveObj2SP(getActivity(), App.userInfo, "userBean");
                showUser();
            }
        } else {
            // Any non-zero error code, whatever the task, shows the server's message as a toast.
            ToastUtil.show(requestResultBean.getMsg());
        }
    }

    /**
     * Reached through the binding's debounced listeners. While logged out, every bound view opens
     * the login screen with flag "mine_login", the same name messageEvent reacts to.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        if (App.userInfo == null) {
            intent.setClass(getActivity(), LoginActivity.class);
            intent.putExtra("flag", "mine_login");
            startActivity(intent);
        } else {
            // Only the help button and the membership area have cases here; the name and settings
            // views do nothing on this path when the user is logged in.
            switch (view.getId()) {
                case R.id.feedback_question_btn:
                    intent.setClass(getActivity(), AgreementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "帮助中心");
                    bundle.putString("url", "https://app.example/v1/index/feqnew?drivers=android");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.mine_vip_layout:
                    intent.setClass(getActivity(), VipManagerActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        String eventCode = messageEvent.getName();
        // Names are matched without regard to case, and any other name is ignored.
        if (eventCode.equalsIgnoreCase("mine_login")) {
            obtainData();
            if (App.userInfo != null) {
                requestTask(1, "noDialog");
            }
        } else if (eventCode.equalsIgnoreCase("loginOut")) {
            // A logout only redraws the screen; no request is made.
            obtainData();
        } else if (eventCode.equalsIgnoreCase("recharge_success")) {
            // After a recharge only the server refresh runs, since the local user is unchanged
            // until onSuccess replaces it.
            if (App.userInfo != null) {
                requestTask(1, "noDialog");
            }
        } else if (eventCode.equalsIgnoreCase("login_success")) {
            //登陆成功
            obtainData();
            if (App.userInfo != null) {
                requestTask(1, "noDialog");
            }
        }
    }

    /**
     * Lets outside code request a refresh; it differs from the event-driven refresh only in
     * passing "refresh" instead of "noDialog".
     */
    public void updateUserIndex() {
        if (App.userInfo != null) {
            requestTask(1, "refresh");
        }
    }
}

/*
 * Shows the current user's profile and membership state, and links to login, membership,
 * collections, poster works, help and settings. Views are bound by ButterKnife annotations, and
 * obtainData draws them from the shared App.userInfo. A refresh runs through requestTask(1),
 * onRequestData and the presenter's user-index call. onSuccess stores the new user and redraws the
 * membership texts with the same rules obtainData uses. EventBus login, logout and recharge events
 * trigger a redraw, a refresh, or both.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.selnetec.design.index.util.DateUtils;
import com.selnetec.design.index.util.ZaoUtil;
import com.selnetec.design.index.view.AgreementActivity;
import com.selnetec.design.index.view.CollectionActivity;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.PosterWorkActivity;
import com.selnetec.design.index.view.SettingActivity;
import com.selnetec.design.index.view.VipManagerActivity;
import com.cykjlibrary.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in initView; each annotation names the layout id the field is
     * taken from.
     */
    @BindView(R.id.mine_head)
    ImageView mineHead;
    @BindView(R.id.mine_head_layout)
    RelativeLayout mineHeadLayout;
    @BindView(R.id.mine_user_name)
    TextView mineUserName;
    @BindView(R.id.mine_vip_time)
    TextView mineVipTime;
    @BindView(R.id.mine_user_message_layout)
    RelativeLayout mineUserMessageLayout;
    @BindView(R.id.open_vip_btn)
    TextView openVipBtn;
    @BindView(R.id.mine_collection_btn)
    RelativeLayout mineCollectionBtn;
    @BindView(R.id.mine_poster_work_btn)
    RelativeLayout minePosterWorkBtn;
    @BindView(R.id.mine_help_btn)
    RelativeLayout mineHelpBtn;
    @BindView(R.id.mine_setting_btn)
    RelativeLayout mineSettingBtn;
    /**
     * Created only in obtainData, and needed by onRequestData, so obtainData must run before any
     * refresh reaches the presenter.
     */
    private PosterPresenter posterPresenter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_center_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAction() {
        // Paired with the unregister in onDestroy so messageEvent receives login, logout and
        // recharge events only while the fragment exists.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void obtainData() {
        // Rebuilt on each call, including the calls messageEvent makes after a login or logout.
        posterPresenter = new PosterPresenter(this);
        // Logged out: both the name line and the membership button show the login prompt, and the
        // membership line is blank.
        if (App.userInfo == null) {
            mineHead.setImageResource(R.mipmap.mine_default_head_img);
            mineUserName.setText("点击登录");
            openVipBtn.setText("点击登录");
            mineVipTime.setText("");
        } else {
            String photo = App.userInfo.getAvatar();
            RequestOptions headRequest = RequestOptions.circleCropTransform().error(R.mipmap.mine_default_head_img);
            // A null or empty avatar starts no load, so the head image stays as it is; the circle
            // crop applies only to a loaded avatar.
            if (photo != null && !photo.equals("")) {
                Glide.with(getContext()).load(App.userInfo.getAvatar()).apply(headRequest).into(mineHead);
            }

            mineUserName.setText(App.userInfo.getNickname());
            // Example: a status of 2 gives the expired line and the open-now button. A status of
            // 0, or any value other than 1 and 2, gives the not-a-member line with the same
            // button.
            if (App.userInfo.getSvip_status() == 1) {
                //我是会员
                if (App.userInfo.getIs_forever_vip() == 1) {
                    mineVipTime.setText("终生会员");
                    openVipBtn.setText("终生会员");
                } else {
                    // The dateline is turned into a string and formatted by DateUtils.timesTwo,
                    // then shown after the valid-until prefix.
                    String endTime = DateUtils.timesTwo(String.valueOf(App.userInfo.getApp_svip_level_dateline()));
                    mineVipTime.setText("会员有效期至" + endTime);
                    // For a dated membership, the button text comes from the user's level through
                    // ZaoUtil.getVipStatus.
                    openVipBtn.setText(ZaoUtil.getVipStatus(App.userInfo.getLevel()));
                }
            } else {
                if (App.userInfo.getSvip_status() == 2) {
                    mineVipTime.setText("会员已过期");
                    openVipBtn.setText("立即开通");
                } else {
                    mineVipTime.setText("您还不是会员");
                    openVipBtn.setText("立即开通");
                }
            }
        }
    }


    @Override
    protected void initEvent() {
        // The refresh is only requested for a logged-in user, since onRequestData reads the user
        // id.
        if (App.userInfo != null) {
            requestTask(1);
        }
    }

    @Override
    public void onRequestData(int taskId, String... params) {
        // Only task 1 is handled: the presenter receives the task id, the fixed value 4 and the
        // user id.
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
                // The response replaces the global user and is saved under "userBean". The
                // branches below redraw only the membership line and button, so the avatar and
                // name keep what obtainData last drew.
                App.userInfo = (UserInfo) requestResultBean.getData();
                SPUtils.saveObj2SP(getActivity(), App.userInfo, "userBean");
                if (App.userInfo.getSvip_status() == 1) {
                    //我是会员
                    if (App.userInfo.getIs_forever_vip() == 1) {
                        // The same lifetime text as in obtainData.
                        mineVipTime.setText("终生会员");
                        openVipBtn.setText("终生会员");
                    } else {
                        String endTime = DateUtils.timesTwo(String.valueOf(App.userInfo.getApp_svip_level_dateline()));
                        mineVipTime.setText("会员有效期至" + endTime);
                        openVipBtn.setText(ZaoUtil.getVipStatus(App.userInfo.getLevel()));
                    }
                } else {
                    if (App.userInfo.getSvip_status() == 2) {
                        mineVipTime.setText("会员已过期");
                        openVipBtn.setText("立即开通");
                    } else {
                        mineVipTime.setText("您还不是会员");
                        openVipBtn.setText("立即开通");
                    }
                }
            }
        } else {
            // A non-zero error code shows the server message as a toast, and the views are left
            // unchanged.
            ToastUtil.show(requestResultBean.getMsg());
        }
    }

    /**
     * R.id.vip_text has no field here; ButterKnife still finds that view by id and sends its
     * clicks to this method.
     */
    @OnClick({R.id.open_vip_btn, R.id.mine_head, R.id.mine_user_name, R.id.mine_collection_btn, R.id.mine_poster_work_btn, R.id.mine_help_btn, R.id.mine_setting_btn, R.id.vip_text})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Most cases send a logged-out user to login with flag "mine_login", the same name
        // messageEvent reacts to, and open their own screen otherwise.
        switch (view.getId()) {
            case R.id.open_vip_btn:
            case R.id.vip_text:
                if (App.userInfo == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("flag", "mine_login");
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), VipManagerActivity.class);
                    startActivity(intent);
                }
                break;
            // The head and name act only when logged out; for a logged-in user they do nothing.
            case R.id.mine_head:
            case R.id.mine_user_name:
                if (App.userInfo == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("flag", "mine_login");
                    startActivity(intent);
                }
                break;
            case R.id.mine_collection_btn:
                if (App.userInfo == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("flag", "mine_login");
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), CollectionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_poster_work_btn:
                if (App.userInfo == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("flag", "mine_login");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), PosterWorkActivity.class));
                }
                break;
            // The help screen receives a title and a page address through the bundle.
            case R.id.mine_help_btn:
                if (App.userInfo == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("flag", "mine_login");
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), AgreementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "帮助中心");
                    bundle.putString("url", "https://app.example/v1/index/feqnew?drivers=android");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // Settings is the one entry that opens without a login check.
            case R.id.mine_setting_btn:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so view updates are allowed; names are compared without case, and
     * unknown names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        String eventCode = messageEvent.getName();
        if (eventCode.equalsIgnoreCase("mine_login")) {
            obtainData();
            if (App.userInfo != null) {
                requestTask(1, "noDialog");
            }
        } else if (eventCode.equalsIgnoreCase("loginOut")) {
            // A logout only redraws, with no server request.
            obtainData();
        } else if (eventCode.equalsIgnoreCase("recharge_success")) {
            // A recharge only refreshes from the server; the redraw follows in onSuccess.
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
     * Public entry for outside callers; it requests the same refresh but passes "refresh" instead
     * of "noDialog".
     */
    public void updateUserIndex() {
        if (App.userInfo != null) {
            requestTask(1, "refresh");
        }
    }
}

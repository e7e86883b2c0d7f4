/*
 * Logs the user in through QQ or WeChat and then stores the returned account. A login button click
 * goes to onViewClicked, which asks the social SDK for the platform profile; authListener copies
 * that profile into the shared map field and calls requestTask(1). onRequestData then sends the
 * map through PosterPresenter.authoriLogin. On a successful reply, onSuccess saves the user,
 * registers a push alias, posts an EventBus event and closes the screen. onActivityResult must
 * forward results to UMShareAPI for the platform's authorization screen to complete.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bytedance.applog.GameReportHelper;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.app.util.SmartToast;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.UserInfo;
import com.cykjlibrary.util.ToastUtil;
import com.qq.gdt.action.ActionUtils;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    /**
     * The three buttons are assigned by LoginActivity_ViewBinding; privacyBtn gets its click
     * listener in initEvent instead.
     */
    TextView weixinBtn;
    TextView qqBtn;
    TextView privacyBtn;
    /**
     * Read from the "flag" intent extra and used as the EventBus event name on success; when it is
     * null, "login_success" is posted instead.
     */
    private String flag;

    private PosterPresenter posterPresenter;
    /**
     * Request parameters filled by authListener.onComplete and sent by onRequestData; the same map
     * is reused across attempts, so each login overwrites the previous values key by key.
     */
    private Map<String, String> map;
    /**
     * Set to "qq" or "wechat" by the last completed authorization and reported to analytics in
     * onSuccess.
     */
    private String loginType;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

    }

    @Override
    protected void obtainData() {
        setWindow();

        flag = getIntent().getStringExtra("flag");

        map = new HashMap<>();
        posterPresenter = new PosterPresenter(this);
    }

    @Override
    protected void initEvent() {
        // Opens AgreementActivity, passing the policy page address and title as the "url" and
        // "title" extras.
        privacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(LoginActivity.this, AgreementActivity.class);
                bundle.putString("url", "https://app.example/v1/index/privacyPolicy");
                bundle.putString("title", "隐私政策");
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });
    }

    @Override
    public void onRequestData(int requestCode, String... params) {
        // Code 1 is the only request this screen issues, and it comes from
        // authListener.onComplete.
        if (requestCode == 1) {
            posterPresenter.authoriLogin(requestCode, 4, map);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object o, int type) {
        super.onSuccess(requestCode, o, type);
        RequestResultBean bean = (RequestResultBean) o;
        // A non-zero error shows the server message and keeps the screen open so the user can
        // retry.
        if (bean.getError() == 0) {
            if (requestCode == 1) {
                if (bean.getError() == 0) {

                    ActionUtils.onRegister(loginType, true);
                    GameReportHelper.onEventLogin("", true);

                    UserInfo userInfo = (UserInfo) bean.getData();
                    // The user is kept in the App.userInfo global and also saved to shared
                    // preferences under the key "userBean".
                    App.userInfo = userInfo;

                    SPUtils.saveObj2SP(LoginActivity.this, userInfo, "userBean");
                    PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this);
                    // Binds this device to the numeric user id under the alias type "okmsg"; the
                    // callback only prints the result.
                    mPushAgent.addAlias(userInfo.getUserid() + "", "okmsg", (isSuccess, message) -> System.out.println("message" + message));
                    // Subscribers receive the caller-supplied flag, or "login_success" when no
                    // flag was given, before the screen finishes.
                    EventBus.getDefault().post(new MessageEvent(flag == null ? "login_success" : flag, null));
                    finish();
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        } else {
            ToastUtil.show(bean.getMsg());
        }
    }

    public void onViewClicked(View view) {
        // This runs before the switch, so it also applies when the return button is clicked.
        reAuthorization();
        switch (view.getId()) {
            case R.id.weixin_btn:
                wxLogin();

                break;
            case R.id.qq_btn:
                qqLogin();

                break;

            case R.id.return_btn:
                finish();

                break;
        }
    }

    public void reAuthorization() {
        UMShareConfig mShareConfig = new UMShareConfig();
        // Makes getPlatformInfo authorize again on every call instead of reusing an earlier
        // authorization.
        mShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(mShareConfig);
    }

    public void qqLogin() {
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
    }

    public void wxLogin() {
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map_res) {
            // Profiles that arrive after the activity has begun finishing are dropped, and no
            // request is sent.
            if (!LoginActivity.this.isFinishing()) {
                map.put("openid", map_res.get("openid"));
                map.put("unionid", map_res.get("unionid"));
                map.put("nickname", map_res.get("name"));
                map.put("avatar", map_res.get("iconurl"));
                map.put("isReturnCoupon", "1");

                // The platform's enum name picks the type; any other platform leaves "type" and
                // loginType as an earlier attempt set them.
                String mshareMedia = share_media + "";
                if (mshareMedia.equals("QQ")) {
                    map.put("type", "qq");
                    loginType = "qq";
                } else if (mshareMedia.equals("WEIXIN")) {
                    map.put("type", "wechat");
                    loginType = "wechat";
                }
                requestTask(1);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SmartToast.showText("登录失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SmartToast.showText("取消登录！");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the SDK so it can finish authorization and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}

/*
 * Hosts the app's three main tabs in one frame and switches them by hiding the current fragment
 * and showing or adding the chosen one. It also rebuilds the shared font catalogue in App.fonts
 * from a server reply. initData builds the tab list and shows the starting tab. initEvent fires
 * the font request and starts listening to the bottom radio group, and onSuccess fills App.fonts.
 * A RequestPermission event on the bus starts the runtime permission check and the third-party SDK
 * setup. The back key needs a second press within two seconds to close the screen.
 */
package com.selnetec.design.index.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.app.util.SmartToast;
import com.selnetec.design.index.bean.FontsNewBean;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.fragment.HomePageFragment;
import com.selnetec.design.index.fragment.MineFragment;
import com.selnetec.design.index.fragment.TemplateFragment;
import com.selnetec.design.index.util.PermissionUtils;
import com.selnetec.design.index.weight.UserPrivacyDialog;
import com.cykjlibrary.util.ToastUtil;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Both views are filled by IndexActivity_ViewBinding when ButterKnife.bind runs in
     * setContentLayout, and are null before that.
     */
    FrameLayout indexFrame;
    RadioGroup indexRadioGroup;
    /**
     * 当前的索引
     */
    private int currentIndex = 0;
    /**
     * Tabs are kept in fixed order: 0 home, 1 template, 2 mine. The position is also the suffix of
     * the tag "index" + position, and the casts in onCheckedChanged and onActivityResult rely on
     * this order.
     */
    private List<Fragment> list_fragment;
    /**
     * 上次点击返回键的时间
     */
    private long clickTime = 0;
    private UserPrivacyDialog userPrivacyDialog;
    private PosterPresenter posterPresenter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);

    }

    @Override
    protected void obtainData() {
        initData();
        // The privacy dialog is shown only when the flag stored under USER_PRIVACY_KEY reads true.
        if (SPUtils.getElem2sp(this, UserPrivacyDialog.USER_PRIVACY_KEY)) {
            userPrivacyDialog = new UserPrivacyDialog(IndexActivity.this);
            userPrivacyDialog.showDialog();
        }


    }

    private void initData() {
        // Pairs with the unregister in onDestroy; disMissDialog only receives MessageEvent posts
        // in between.
        EventBus.getDefault().register(this);
        posterPresenter = new PosterPresenter(this);
        Bundle bundle = getIntent().getExtras();
        list_fragment = new ArrayList<>();
        // After the activity is recreated its manager has restored the tabs under their tags;
        // they are taken up again instead of adding new copies beside them.
        FragmentManager manager = getSupportFragmentManager();
        Fragment homePageFragment = manager.findFragmentByTag("index0");
        list_fragment.add(homePageFragment != null ? homePageFragment : new HomePageFragment());
        Fragment templateFragment = manager.findFragmentByTag("index1");
        list_fragment.add(templateFragment != null ? templateFragment : new TemplateFragment());
        Fragment mineFragment = manager.findFragmentByTag("index2");
        list_fragment.add(mineFragment != null ? mineFragment : new MineFragment());
        // selectIndexFragment always hides the entry at currentIndex first, so it must already
        // point into the three-item list before the first call below.
        currentIndex = 1;
        if (bundle != null) {
            // getInt returns 0 when flag_tab is absent; a value outside 0..2 makes
            // list_fragment.get throw.
            int tab = bundle.getInt("flag_tab");
            selectIndexFragment(tab);
            // Checking the button at the same child position keeps the bottom bar in step with the
            // shown tab, assuming the group's children are in tab order.
            RadioButton tabButton = (RadioButton) indexRadioGroup.getChildAt(tab);
            tabButton.setChecked(true);
        } else {
            selectIndexFragment(0);
        }
    }

    @Override
    protected void initEvent() {
        // Request id 1 is the font-list request: onRequestData turns it into getTemplateFont, and
        // onSuccess parses the reply under the same id.
        requestTask(1);
        indexRadioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onRequestData(int what, String... str) {
        if (what == 1) {
            posterPresenter.getTemplateFont(what, 4);
        }
    }

    @Override
    public void onSuccess(int what, Object object, int type) {
        super.onSuccess(what, object, type);
        RequestResultBean resultBean = (RequestResultBean) object;
        // An error of 0 means success; any other value only shows the server's message and leaves
        // App.fonts untouched.
        if (resultBean.getError() == 0) {
            if (what == 1) {
                FontsNewBean fontsNewBean = (FontsNewBean) resultBean.getData();
                // App.fonts is rebuilt from scratch on each reply. Example: group A with 2 fonts
                // and group B with 3 give [free-font header (catid 0), A1, A2, commercial header
                // (catid 1), B1, B2, B3]. An empty list leaves just the first header.
                App.fonts.clear();
                FontsNewBean.ListBean.FontlistBean freeFont = new FontsNewBean.ListBean.FontlistBean();
                freeFont.setCatid(0);
                freeFont.setTitle("免费字体");
                App.fonts.add(freeFont);

                for (int j = 0; j < fontsNewBean.getList().size(); j++) {
                    FontsNewBean.ListBean listBean = fontsNewBean.getList().get(j);
                    for (int i = 0; i < listBean.getFontlist().size(); i++) {
                        FontsNewBean.ListBean.FontlistBean fontlistBean = listBean.getFontlist().get(i);
                        String name = fontlistBean.getName();
                        // Fonts with no name, and those whose name contains SourceHan, are left
                        // out of the catalogue.
                        if (name!=null){
                        if (!name.contains("SourceHan")) {
                            App.fonts.add(fontlistBean);
                        }
                        }
                    }
                    // The second header goes in after the first group only, so every later group
                    // falls under it.
                    if (j == 0) {
                        FontsNewBean.ListBean.FontlistBean commercialLicenseFont = new FontsNewBean.ListBean.FontlistBean();
                        commercialLicenseFont.setCatid(1);
                        commercialLicenseFont.setTitle("商用字体");
                        App.fonts.add(commercialLicenseFont);
                    }
                }
            }
        } else {
            ToastUtil.show(resultBean.getMsg());
        }
    }

    /**
     * @param index 上一个界面跳到该页面，需要停留在指定的界面
     */
    private void selectIndexFragment(int index) {
        // 底部容器切换
        Fragment selectedFragment = list_fragment.get(index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(list_fragment.get(currentIndex));
        if (selectedFragment.isAdded()) {
            transaction.show(selectedFragment);
        } else {
            // The tag must match the one initData looks up after recreation. Each fragment is
            // added once and after that only shown or hidden, so its state survives tab switches.
            transaction.add(R.id.index_frame, selectedFragment, "index" + index).show(selectedFragment);
        }
        // commit() only schedules the change, so the fragment may not be added yet when this
        // method returns.
        transaction.commit();
        currentIndex = index;
    }


    /**
     * 重写系统的返回键方法，使主界面不销毁且返回时提醒退出App一次性退出App
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so default handling does not close the activity;
        // exit() decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 在两秒钟内再次点击退出 App
     */
    private void exit() {
        //点击间隔小于2秒，退出
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            // Because clickTime starts at 0, the first press always lands here. Example: presses
            // at 10000 ms and 11500 ms differ by 1500, so the second press finishes. If the second
            // press came at 12500 ms instead, the difference would be 2500, so the hint shows
            // again and the window restarts.
            SmartToast.showText("再次点击退出");
            clickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also handed to PermissionUtils for the check started in disMissDialog.
        PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disMissDialog(MessageEvent message) {
        // Only an event named RequestPermission, compared ignoring case, starts the check and the
        // SDK setup; other names are ignored.
        if (message.getName().equalsIgnoreCase("RequestPermission")) {
            //检查权限，结果回调到permissionsResult
            PermissionUtils.getInstance().chekPermissions(IndexActivity.this, permissions, permissionsResult);

            // initSDK runs right after the check starts, whatever the user answers. The answer
            // only decides between passPermissons and forbitPermissons.
            initSDK();

        }
    }

    /**
     * Storage read and write plus phone state are checked together.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    PermissionUtils.IPermissionsResult permissionsResult = new PermissionUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            //权限通过后上报启动行为
            GDTAction.logAction("START_APP");
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.show("权限被禁止后,可能导致部分功能不能使用");
        }
    };

    private void initSDK() {

        // Registers the share library's platform keys and the FileProvider authority before the
        // analytics component is initialised.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.selnetec.design.fileProvider");
        //QQ和Qzone appid appkey

//初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_APP_KEY");
        // Page views are collected automatically rather than reported page by page.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        PushAgent mPushAgent = PushAgent.getInstance(IndexActivity.this);
        // Both callbacks are empty, so the device token and any registration failure are dropped.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        initEngine();

    }

    private void initEngine() {
        //今日头条数据采集
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "toutiao");//这里是头条的渠道
        config.setUriConfig(0);
        config.setAppName("okdesign");
        config.setEnablePlay(true);
        AppLog.setEnableLog(false);
        AppLog.init(this, config);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.index_home_btn:
                selectIndexFragment(0);
                break;
            case R.id.index_template_btn:
                selectIndexFragment(1);
                break;
            case R.id.index_mine_btn:
                // The user info is refreshed on every switch to the mine tab, once the fragment is
                // added (its presenter is made when its view is).
                MineFragment mineFragment = (MineFragment) list_fragment.get(2);
                selectIndexFragment(2);
                // Runs the pending commit from selectIndexFragment now, so the fragment is added
                // before updateUserIndex is called.
                getSupportFragmentManager().executePendingTransactions();
                mineFragment.updateUserIndex();
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // Every result is forwarded to the home tab, whatever request started it.
        HomePageFragment homePageFragment = (HomePageFragment) list_fragment.get(0);
        homePageFragment.onActivityResult(requestCode, resultCode, data);



    }
}

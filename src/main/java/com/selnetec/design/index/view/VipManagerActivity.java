/*
 * Shows the signed-in user's membership screen: avatar, name, expiry or upsell text, level,
 * download counts, and a horizontal list of plans whose selected price can be bought through a
 * bottom popup. obtainData checks for a user and fills the header, initEvent asks for the plan
 * list under request code 3, and onSuccess fills the list and preselects the plan marked current.
 * Tapping the price opens the charge popup for the selected plan. A recharge_success event over
 * EventBus triggers request 2, which reloads the user, stores it and redraws the header.
 * App.userInfo is the shared user state read and replaced throughout.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.adapter.VipAccountAdapter;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.NewVipList;
import com.selnetec.design.index.bean.UserInfo;
import com.selnetec.design.index.bean.VipAccountBean;
import com.selnetec.design.index.util.DateUtils;
import com.selnetec.design.index.util.PopupWindowUtils;
import com.cykjlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipManagerActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Filled by VipManagerActivity_ViewBinding from the layout ids; null before binding and after
     * unbind.
     */
    ImageView returnBtn;
    TextView accountDetails;
    ImageView vipUserHeadImg;
    TextView vipUserName;
    TextView vpDownTime;//过期时间；

    TextView vpDownLoadFrequency;//下载次数
    RecyclerView accountList;
    TextView vipPrice;

    TextView termsService;
    TextView haveProblems;
    RelativeLayout relativeLayout;
    TextView vip_money_text;

    TextView open_vip_status;

    private VipAccountAdapter accountAdapter;


    private PopupWindowUtils popupWindowUtils;
    private PosterPresenter posterPresenter;//网络请求框架

    /**
     * Null until request 3 succeeds; its svip_list is the same list handed to accountAdapter, so
     * an adapter position indexes it directly.
     */
    private NewVipList newVipList;//接口返回的会员列表


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_vip_manager);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        // EventBus registration comes before the login check, so even an activity that finishes
        // right below is unregistered again in onDestroy.
        setWindow();
        EventBus.getDefault().register(this);//注册订阅者
        posterPresenter = new PosterPresenter(this);
        popupWindowUtils = PopupWindowUtils.getInstance();
        // Without a user nothing below can be shown, so the screen hands over to login and stops;
        // the return also skips showInfo and initList.
        if (App.userInfo == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String headImg = App.userInfo.getAvatar();
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .error(R.mipmap.mine_default_head_img);
        // A null or empty avatar leaves the layout's own image; a URL that fails to load falls
        // back to the default head image, cropped to a circle like a loaded one.
        if (headImg != null && !headImg.equals("")) {
            Glide.with(getContext()).
                    load(App.userInfo.getAvatar()).
                    apply(requestOptions).
                    into(vipUserHeadImg);
        }
        vipUserName.setText(App.userInfo.getNickname());
        showInfo();
        initList();
    }

    /**
     * Starts with an empty list; rows arrive later through showListData once request 3 answers.
     * Only taps on each row's member_item_layout child are reported.
     */
    private void initList() {
        accountAdapter = new VipAccountAdapter(R.layout.adapter_vip_account_item, new ArrayList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        accountList.setLayoutManager(layoutManager);
        accountList.setAdapter(accountAdapter);
        accountAdapter.addChildClickViewIds(R.id.member_item_layout);

        accountAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Marks the tapped row as selected in the adapter, which onClick later reads back
                // to choose the plan to buy, and shows that plan's price.
                accountAdapter.setPosition(position);
                //点击item  拿到对应的item
                VipAccountBean.SvipListBean listBean = newVipList.getSvip_list().get(position);
                vip_money_text.setText(listBean.getMoney());
            }
        });


    }


    @Override
    protected void initEvent() {
        // The popup is prepared before any purchase tap, and its dismissal calls back onDismiss
        // here.
        popupWindowUtils.initPopupWindow(getContext()).setOnDismissListener(this);
        // Asks for the plan list; the reply comes back through onSuccess under code 3.
        requestTask(3);
        vipPrice.setOnClickListener(this);
    }

    /**
     * Maps request codes to PosterPresenter calls and passes the code along, so onSuccess can tell
     * the replies apart.
     */
    @Override
    public void onRequestData(int requestCode, String... params) {
        switch (requestCode) {
            case 2://刷新用户信息
                posterPresenter.getUserIndex(requestCode, 4, App.userInfo.getUserid());
                break;
            case 3:///获取新版会员列表
                posterPresenter.getNewVipList(App.userInfo.getUserid(), requestCode, 4);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, int type) {
        super.onSuccess(requestCode, result, type);
        RequestResultBean resultBean = (RequestResultBean) result;
        // An error value of 0 means success; any other value only shows the server's message and
        // leaves the screen as it was.
        if (resultBean.getError() == 0) {
            switch (requestCode) {
                case 2:
                    // Replaces the shared user and saves it under the key userBean before
                    // redrawing the header from it.
                    App.userInfo = (UserInfo) resultBean.getData();
                    SPUtils.saveObj2SP(this, App.userInfo, "userBean");
                    showInfo();
                    break;//刷新用户信息
                case 3://获取新版会员列表
                    newVipList = (NewVipList) resultBean.getData();
                    // A fresh horizontal layout manager replaces the one set in initList before
                    // the rows are shown.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    accountList.setLayoutManager(layoutManager);
                    showListData(newVipList.getSvip_list());
                    break;
            }
        } else {
            ToastUtil.show(resultBean.getMsg());
        }

    }

    private void showInfo() {
        // A status of 1 shows the period, level text and a formatted downloads line; any other
        // value shows the upsell text and 未开通 instead.
        if (App.userInfo.getSvip_status() == 1) {///会员未到期
            String s = DateUtils.timesTwo(String.valueOf(App.userInfo.getApp_svip_level_dateline()));
            String str = "会员有效期至" + s;
            vpDownTime.setText(App.userInfo.getSvip_period());//设置会员有效期


            open_vip_status.setText(App.userInfo.getLevel_str());//设置会员等级文案

            // The vp_down_time string is a format pattern filled with the current period and the
            // video count, in that order.
            String string = getResources().getString(R.string.vp_down_time);

            vpDownLoadFrequency.setVisibility(View.VISIBLE);//下载次数可见
            vpDownLoadFrequency.setText(String.format(string, App.userInfo.getCurrent_svip_period(), App.userInfo.getApp_svip_videos()));
        } else {//开通会员
            vpDownTime.setText("开通会员畅享海量模板");
            open_vip_status.setText("未开通");


        }
    }


    /**
     * Click target for the four views the binding wires up: back, terms, problems and account
     * details. The intent and bundle are used only by the terms branch; any other id does nothing.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.terms_service:   //会员须知
                intent.setClass(this, AgreementActivity.class);
                bundle.putString("url", "https://app.example/v1/index/userAgreement?isUpgrade=1");
                bundle.putString("title", "用户协议");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.have_problems:   //遇到问题
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.account_details:
                startActivity(new Intent(this, AccountIndexActivity.class));
                break;
        }
    }


    /**
     * Preselects the first plan whose current flag equals "1", ignoring case. For flags "0", "1",
     * "1" the price of index 1 is shown, index 1 is selected and the loop stops there. If none
     * matches, the adapter's earlier position and the price text stay as they were.
     */
    public void showListData(List<VipAccountBean.SvipListBean> data) {
        accountAdapter.setList(data);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCurrent().equalsIgnoreCase("1")) {
                VipAccountBean.SvipListBean listBean = data.get(i);
                vip_money_text.setText(listBean.getMoney());
                accountAdapter.setPosition(i);
                break;
            }
        }

    }


    @Override
    public void onClick(View view) {
        // Reads the list loaded by request 3; before that response arrives there is nothing to buy.
        if (newVipList == null) {
            return;
        }
        // Uses the adapter's selected position as an index into the same list that was handed to
        // it, so both must stay in step.
        VipAccountBean.SvipListBean listBean = newVipList.getSvip_list().get(accountAdapter.getPosition());
        popupWindowUtils.chargeMakePopupWindow(R.layout.popupwindow_charge);
        popupWindowUtils.setActivity(this);
        popupWindowUtils.setMoney(listBean.getMoney());
        popupWindowUtils.setRecharge_type(1);
        popupWindowUtils.setDeductionid(listBean.getProduct_id());
        popupWindowUtils.showPopupWindowFromBotton(relativeLayout, 0, 0);
    }

    /**
     * Returns the window to full opacity (alpha 1) when the charge popup closes.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in obtainData; without it EventBus keeps a reference to the
        // destroyed activity and goes on delivering events to it.
        EventBus.getDefault().unregister(this);//反注册订阅者
    }

    //    充值成功后刷新用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disMissDialog(MessageEvent messageEvent) {
        // Only the recharge_success event reloads the user through request 2; onSuccess then
        // stores the new user and redraws the header.
        if (messageEvent.getName().equals("recharge_success")) {
            requestTask(2, "noDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}

/*
 * Shows the user's recharge records in a paged list with pull-to-refresh and load-more, and opens
 * a payment popup for a chosen record. obtainData registers a broadcast receiver and an EventBus
 * subscriber and sets up the adapter over items. initEvent loads page 1 and wires refresh,
 * load-more and item clicks. Requests go through PosterPresenter with type 4 for refresh or 5 for
 * load-more. onSuccess and onError use that type to replace or append rows, or to step the page
 * back. Payment results arrive by broadcast, a recharge_success event reloads page 1, and
 * onDestroy unregisters both.
 */
package com.selnetec.design.index.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.SmartToast;
import com.selnetec.design.index.adapter.RechargeRecordAdapter;
import com.selnetec.design.index.bean.ChargeBean;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.util.PopupWindowUtils;
import com.selnetec.design.index.weight.OnItemClickListener;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户充值record
 *
 */
public class AccountIndexActivity extends BaseActivity implements PopupWindow.OnDismissListener{

    ImageView returnBtn;
    RelativeLayout accountTitle;
    RecyclerView accountList;
    SmartRefreshLayout accountRefresh;
    TextView listNoData;
    ConstraintLayout accountConstraint;

    private PosterPresenter posterPresenter;
    /**
     * Reused for every list request, which overwrites the same three keys each time.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private PopupWindowUtils popupWindowUtils;
    /**
     * One-based page number. Load-more increments it before asking, and a failed load-more
     * decrements it, so the next try asks for the same page again.
     */
    private int page = 1;

    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is notified,
     * and the list itself is never replaced.
     */
    private ArrayList<ChargeBean.ListBean> items = new ArrayList<>();
    private RechargeRecordAdapter rechargeRecordAdapter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_account_index);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        // 动态注册广播
        if (payResultReceiver == null) {
            payResultReceiver = new PayResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.selnetec.design");
            registerReceiver(payResultReceiver, intentFilter);
        }
        // Pairs with unregister in onDestroy, so disMissDialog receives events while the activity
        // lives.
        EventBus.getDefault().register(this);
        posterPresenter = new PosterPresenter(this);
        popupWindowUtils = PopupWindowUtils.getInstance();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        accountList.setLayoutManager(linearLayoutManager);
        rechargeRecordAdapter = new RechargeRecordAdapter(this, items);
        accountList.setAdapter(rechargeRecordAdapter);
    }

    @Override
    protected void initEvent() {
        // 弹窗消失时
        popupWindowUtils.initPopupWindow(getContext()).setOnDismissListener(this);
        // Starts the first load while page still holds its initial value, 1.
        requestTask(1, "refresh");
        // 下拉刷新
        accountRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 上拉加载
                page++;
                // page was advanced first, so onRequestData sends the next page. onSuccess or
                // onError step it back if the request fails.
                requestTask(1, "loadMore");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新
                page = 1;
                requestTask(1, "refresh");
            }
        });
        rechargeRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                ChargeBean.ListBean listBean = items.get(i);
                // 弹窗
                popupWindowUtils.chargeMakePopupWindow(R.layout.popupwindow_charge);
                // The popup is given type 3, an empty charge string and the tapped record's
                // trade_sn, then shown from the bottom of accountConstraint.
                popupWindowUtils.setRecharge_type(3);
                popupWindowUtils.setChargeStr("");
                // 订单号
                popupWindowUtils.setTrade_sn(items.get(i).getTrade_sn());
                popupWindowUtils.setActivity(AccountIndexActivity.this);
                popupWindowUtils.showPopupWindowFromBotton(accountConstraint, 0, 0);
            }
        });
    }

    @Override
    public void onRequestData(int requestCode, String... params) {
        if (requestCode == 1) {
            hashMap.put("pagenum", String.valueOf(20));
            hashMap.put("page", String.valueOf(page));
            hashMap.put("userid", App.userInfo.getUserid());
            if (params[0].equals("refresh")) {
                posterPresenter.getAccountIndex(requestCode, 4, hashMap);
            } else {
                posterPresenter.getAccountIndex(requestCode, 5, hashMap);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object o, int type) {
        super.onSuccess(requestCode, o, type);
        RequestResultBean requestResultBean = (RequestResultBean) o;
        // A nonzero error shows the message, undoes a load-more's page step and stops both
        // spinners without touching items.
        if (requestResultBean.getError() != 0) {
            ToastUtil.show(requestResultBean.getMsg());
            if (type == 5) {
                page--;
            }
            accountRefresh.finishLoadmore();
            accountRefresh.finishRefresh();
            return;
        }
        if (requestCode == 1) {
            ChargeBean chargeBean = (ChargeBean) requestResultBean.getData();
            // Refresh replaces the rows and shows listNoData in place of the list when no rows
            // come back. Load-more appends, and an empty page sets no-more-data so further
            // load-more stops.
            if (type == 4) {
                items.clear();
                items.addAll(chargeBean.getList());
                if (items.size() == 0) {
                    accountRefresh.setVisibility(View.GONE);
                    listNoData.setVisibility(View.VISIBLE);
                } else {
                    accountRefresh.setVisibility(View.VISIBLE);
                    listNoData.setVisibility(View.GONE);
                }
            } else if (type == 5) {
                if (chargeBean.getList().size() == 0) {
                    accountRefresh.setNoMoreData(true);
                }
                items.addAll(chargeBean.getList());
            }
            rechargeRecordAdapter.notifyDataSetChanged();
            accountRefresh.finishLoadmore();
            accountRefresh.finishRefresh();
        }
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDismiss() {
        // The receiver stays registered until onDestroy: the popup closes on every tap, before a
        // payment's result can arrive.
    }

    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("dasda", "-1");
            // A broadcast without a code extra reads as -1.
            int code = intent.getIntExtra("code", -1);
            setPayResult(code);
        }
    }

    private  PayResultReceiver payResultReceiver;

    /**
     * Code 0 starts request 3, while -1 and -2 each show a toast. Any other code does nothing.
     */
    public void setPayResult(int code) {
        if (code == 0) {
            requestTask(3);
        } else if (code == -1) {
            SmartToast.showText("支付签名错误或appID未注册");
        } else if (code == -2) {
            SmartToast.showText("已取消支付");
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String hint, int type) {
        super.onError(requestCode, errorCode, hint, type);
        // A failed load-more asks for the same page again next time.
        if (type == 5) {
            page--;
        }
        // Both spinners stop whatever the type, so the layout never stays in a loading state after
        // an error.
        accountRefresh.finishLoadmore();
        accountRefresh.finishRefresh();
    }

    /**
     * Undoes the receiver and EventBus registrations made in obtainData.
     */
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
        EventBus.getDefault().unregister(this);
    }
    /**
     * 充值成功后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disMissDialog(MessageEvent messageEvent) {
        // Reloads from page 1 when the event name is recharge_success, on the main thread. Other
        // names are ignored, and getName must not be null.
        if (messageEvent.getName().equals("recharge_success")) {
            page = 1;
            requestTask(1, "refresh");
        }
    }
}

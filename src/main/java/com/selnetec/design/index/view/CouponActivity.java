/*
 * Lists the user's coupons, filtered by a radio group whose three buttons select available, used
 * or expired ones. Each selection stores a status code and reloads through action id 1, and
 * onSuccess puts the returned list into the adapter. The buttons' count labels are updated from
 * responses only until the user first changes the selection.
 */
package com.selnetec.design.index.view;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.CouponListAdapter;
import com.selnetec.design.index.bean.CouponBean;
import com.cykjlibrary.util.ToastUtil;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    ImageView returnBtn;
    RadioGroup couponRadioGroup;
    RecyclerView couponList;

    private PosterPresenter posterPresenter;
    RadioButton availableCouponBtn;
    RadioButton usedCouponBtn;
    RadioButton invalidCouponBtn;
    /**
     * Status filter sent with each request: 0 for available, 1 for used, 2 for expired, as set in
     * onCheckedChanged.
     */
    private int is_used = 0;
    private CouponListAdapter couponListAdapter;
    private CouponBean couponBean;
    /**
     * Becomes true on the first selection change and is never reset, so the count labels reflect
     * only responses received before then.
     */
    private boolean isShow = false;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        posterPresenter = new PosterPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponList.setLayoutManager(linearLayoutManager);
        couponListAdapter = new CouponListAdapter(R.layout.adapter_coupon_list_layout, new ArrayList<>());
        couponList.setAdapter(couponListAdapter);
    }

    @Override
    protected void initEvent() {
        // The first load is requested here, after obtainData has built the adapter that onSuccess
        // fills.
        requestTask(1);
        couponRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onRequestData(int actionId, String... strings) {
        if (actionId == 1) {
            posterPresenter.getCouponList(App.userInfo.getUserid(), is_used, actionId, 4);
        }
    }

    @Override
    public void onSuccess(int actionId, Object o, int type) {
        super.onSuccess(actionId, o, type);
        RequestResultBean requestResultBean = (RequestResultBean) o;
        if (requestResultBean.getError() == 0){
            if (actionId == 1){
                couponBean = (CouponBean) requestResultBean.getData();
                couponListAdapter.setList(couponBean.getList());
                // Example: the first load with is_used 0 sets all three labels; after the used
                // button is tapped, is_used is 1 and isShow is true, so the labels keep their
                // earlier counts.
                if (!isShow){
                    availableCouponBtn.setText("可使用("+couponBean.getUsable_counts()+")");
                    usedCouponBtn.setText("已使用("+couponBean.getHave_used_counts()+")");
                    invalidCouponBtn.setText("已失效("+couponBean.getHave_expired_counts()+")");
                }
                // An empty list sets the shared no-data layout as the adapter's empty view.
                if (couponBean.getList().size() == 0){
                    couponListAdapter.setEmptyView(R.layout.adapter_list_have_no_data_layout);
                }
            }
        }else {
            ToastUtil.show(requestResultBean.getMsg());
        }
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id leaves is_used unchanged, but the screen still reloads.
        switch (checkedId){
            case R.id.available_coupon_btn:
                is_used = 0;
                break;
            case R.id.used_coupon_btn:
                is_used = 1;
                break;
            case R.id.invalid_coupon_btn:
                is_used = 2;
                break;
        }
        isShow = true;
        requestTask(1);
    }
}

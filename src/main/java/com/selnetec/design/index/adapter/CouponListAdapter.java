/*
 * Fills each coupon row from a CouponDetail: the start and expiry texts, plus a background image
 * and a status label picked from the use status.
 */
package com.selnetec.design.index.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.CouponBean;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponBean.CouponDetail, BaseViewHolder> {

	/**
	 * @param layoutResId The layout resource id of each item.
	 */
	public CouponListAdapter(int layoutResId, List<CouponBean.CouponDetail> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, CouponBean.CouponDetail item) {
		RelativeLayout relativeLayout = helper.getView(R.id.adapter_item_bg);
		TextView start_time = helper.getView(R.id.start_time);
		TextView end_time = helper.getView(R.id.end_time);
		TextView status = helper.getView(R.id.coupon_status_text);
		start_time.setText(item.getStart_time());
		end_time.setText(item.getExpire_time());
		// 0 shows the available background with "去使用" (go use) and 1 the used background with
		// "已使用" (used). Any other value, including unknown codes, falls through to the expired
		// look "已失效".
		if( item.getUse_status()==0){
			relativeLayout.setBackgroundResource(R.mipmap.available_coupon_bg);
			status.setText("去使用");
		} else if(item.getUse_status()==1){
			relativeLayout.setBackgroundResource(R.mipmap.used_coupon_bg);
			status.setText("已使用");
		} else {
			relativeLayout.setBackgroundResource(R.mipmap.invalid_coupon_bg);
			status.setText("已失效");
		}
	}

}

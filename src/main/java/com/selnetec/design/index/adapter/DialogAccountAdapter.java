/*
 * Lists membership plans with a name, a price and a free-download line, and draws one row as
 * selected. The chosen index is held here, with -1 meaning none. setPosition rebinds every row, so
 * the old and new choices both redraw.
 */
package com.selnetec.design.index.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.VipAccountBean;

import java.util.List;

public class DialogAccountAdapter extends BaseQuickAdapter<VipAccountBean.SvipListBean, BaseViewHolder> {

	private int position = -1;


	public DialogAccountAdapter(int layoutResId, List<VipAccountBean.SvipListBean> data) {
		super(layoutResId, data);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseViewHolder helper, VipAccountBean.SvipListBean item) {
		TextView tv_member_type = helper.getView(R.id.members_type);
		TextView tv_member_price = helper.getView(R.id.member_price);
		TextView tv_member_free_down_size = helper.getView(R.id.member_free_down_number);
		RelativeLayout re_bg = helper.getView(R.id.member_item_layout);
		tv_member_type.setText(item.getName());
		tv_member_price.setText(item.getMoney());

		// The check compares against the holder's position, so the highlight follows the index,
		// not the plan object.
		if (position == helper.getPosition() ){
			re_bg.setBackgroundResource(R.mipmap.vip_accunt_adapter_selected_new);
		}
		else{
			re_bg.setBackgroundResource(R.mipmap.vip_accunt_adapter_default_new);
		}
		StringBuilder builder = new StringBuilder();
		// A plan matching this product id, ignoring case, shows a monthly quota from
		// getSend_videos; for example, 5 gives "免费下载5个/月" (5 free downloads a month). Every other
		// plan shows a total from getSum_send_videos.
		if (item.getProduct_id().equalsIgnoreCase("com.ok.YearlyVip")) {
			builder.append("免费下载"+ item.getSend_videos());
			builder.append("个/月");
		} else {
			builder.append("免费下载");
			builder.append(item.getSum_send_videos());
			builder.append("个作品 ");
		}

		tv_member_free_down_size.setText(builder.toString());
	}
}

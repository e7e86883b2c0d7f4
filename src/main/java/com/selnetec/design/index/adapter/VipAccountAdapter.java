/*
 * Shows membership plans as rows of name, price and optional description, with one selected row
 * highlighted. position holds that selection, or -1 for none. setPosition stores a new selection
 * and redraws every row, so the old highlight clears.
 */
package com.selnetec.design.index.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.VipAccountBean;

import java.util.List;

public class VipAccountAdapter extends BaseQuickAdapter<VipAccountBean.SvipListBean, BaseViewHolder> {

    public VipAccountAdapter(int layoutResId, @Nullable List<VipAccountBean.SvipListBean> data) {
        super(layoutResId, data);

    }

    /**
     * Starts at -1, which matches no row, so nothing is highlighted until setPosition is called.
     */
    private int position = -1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipAccountBean.SvipListBean item) {
        TextView members_type = helper.getView(R.id.members_type);
        TextView member_price = helper.getView(R.id.member_price);
        TextView member_desc = helper.getView(R.id.member_desc);
        RelativeLayout member_item_layout = helper.getView(R.id.member_item_layout);
        members_type.setText(item.getName());
        member_price.setText(item.getMoney());
        // Only the row whose holder position equals the stored selection gets the selected
        // background. All other rows are reset to the default.
        if (position == helper.getPosition()) {
            member_item_layout.setBackgroundResource(R.mipmap.vip_accunt_adapter_selected);

        } else {
            member_item_layout.setBackgroundResource(R.mipmap.vip_accunt_adapter_default);
        }
        // A null or empty description hides the text view; for example, "" gives GONE. setText
        // still runs with that value.
        boolean isDesc = item.getDesc() != null && !item.getDesc().equals("");
        member_desc.setVisibility(isDesc ? View.VISIBLE : View.GONE);

        member_desc.setText(item.getDesc());
    }
}

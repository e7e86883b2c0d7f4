/*
 * Shows a list of recharge orders, one row per ChargeBean.ListBean, with a price, order number,
 * status, time and pay button. onCreateViewHolder inflates each row, and ButterKnife fills the
 * holder's fields through its binding class. onBindViewHolder then picks the status text, color,
 * time source and button visibility by order status. Taps on the pay button go to the listener
 * with the row position.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selnetec.design.R;
import com.selnetec.design.index.bean.ChargeBean;
import com.selnetec.design.index.util.DateUtils;
import com.selnetec.design.index.weight.OnItemClickListener;

import java.util.ArrayList;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.HolderView> {
    private Context context;
    /**
     * Must not be null, because getItemCount reads its size directly.
     */
    private ArrayList<ChargeBean.ListBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;

    class HolderView extends RecyclerView.ViewHolder {
        public TextView trade_name;
        public TextView price;
        public TextView orderNum;
        public TextView status;
        public TextView time;
        public Button zhifu;
        RelativeLayout payStatus;
        TextView textView_from;

        public HolderView(@NonNull View itemView) {
            super(itemView);
            // Fills the holder's view fields by id. A missing or mistyped view throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    public RechargeRecordAdapter(Context context, ArrayList<ChargeBean.ListBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params.
        View view = layoutInflater.inflate(R.layout.adapter_rechargerecord, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holderView, int position) {
        ChargeBean.ListBean listdata = list.get(position);
        String original_price = listdata.getOriginal_price();
        // The original price string is shown after a yuan sign, so "12.00" becomes "￥12.00".
        holderView.price.setText("￥" + original_price);
        holderView.orderNum.setText(listdata.getTrade_sn());
        // Status 0 shows red text, the creation time through timesOne, and the pay button. Status
        // 1 uses the 4A4A4A color and the payment time. Any other value shows red text, hides the
        // button, and formats the creation time with changeweek instead.
        if (listdata.getStatus() == 0) {
            holderView.status.setText("待支付");
            holderView.status.setTextColor(Color.RED);
            String create_time = listdata.getCreate_time() + "";
            String times = DateUtils.timesOne(create_time);
            holderView.time.setText(times);
            holderView.zhifu.setVisibility(View.VISIBLE);
        } else if (listdata.getStatus() == 1) {
            holderView.status.setText("交易成功");
            holderView.status.setTextColor(context.getResources().getColor(R.color.color_4A4A4A));
            String pay_time = listdata.getPay_time() + "";
            String times = DateUtils.timesOne(pay_time);
            holderView.time.setText(times);
            holderView.zhifu.setVisibility(View.GONE);
        } else {
            holderView.status.setText("交易失败");
            holderView.status.setTextColor(Color.RED);
            holderView.zhifu.setVisibility(View.GONE);
            String create_time = listdata.getCreate_time() + "";
            String times = DateUtils.changeweek(create_time);
            holderView.time.setText(times);
        }
        holderView.zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        String trade_name = listdata.getTrade_name();
        // A null trade name shows as empty text, so a recycled row does not keep its previous
        // name.
        holderView.trade_name.setText(trade_name != null ? trade_name : "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

/*
 * Fills each short-tag row with the item's name and a thumbnail image loaded by Glide.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.ShortTagBean;

import java.util.List;

public class HomeShortTagAdapter extends BaseQuickAdapter<ShortTagBean.ListBean, BaseViewHolder> {


     private Context context;

     public HomeShortTagAdapter(Context context, int layoutResId, List<ShortTagBean.ListBean> data) {
          super(layoutResId, data);
          this.context = context;
     }

     @Override
     protected void convert(BaseViewHolder helper, ShortTagBean.ListBean item) {
          ImageView imageView = helper.findView(R.id.cover_img);
          TextView short_text = helper.findView(R.id.short_text);
          short_text.setText(item.getName());
          // Glide is started from the context given to the constructor rather than from the row
          // view.
          Glide.with(context).load(item.getThumb()).into(imageView);
     }
}

/*
 * Lists saved poster works through BaseQuickAdapter. Each cover gets a fixed 154 dp width and a
 * height chosen by its aspect, along with a matching placeholder. convert picks the options and
 * box size first, then loads the thumbnail, shows or hides a draft badge, and formats the creation
 * time.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.PosterWorkBean;
import com.selnetec.design.index.util.DateUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class PosterWorkAdapter extends BaseQuickAdapter<PosterWorkBean.ListsBean.DataBean, BaseViewHolder> {
    private Context context;
    private RoundedCorners roundedCorners;
    /**
     * Rebuilt in every convert call before the load, so it holds the options of the last bound
     * row. It stays null until the first bind.
     */
    private RequestOptions options;

    public PosterWorkAdapter(Context context, int layoutResId, @Nullable List<PosterWorkBean.ListsBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        roundedCorners = new RoundedCorners(10);

    }

    @Override
    protected void convert(BaseViewHolder holder, PosterWorkBean.ListsBean.DataBean item) {
        ImageView posterCover = holder.getView(R.id.poster_work_cover);
        RelativeLayout posterCoverLayout = holder.getView(R.id.poster_cover_layout);
        TextView draftStatus = holder.findView(R.id.draft_status);
        TextView createTime = holder.findView(R.id.item_poster_work_create_time);

        ViewGroup.LayoutParams coverLayoutLayoutParams = posterCoverLayout.getLayoutParams();
        // Portrait covers are 154 by 273 dp, about 9:16, and use the portrait placeholder.
        if (item.getW_size() < item.getH_size()) {//竖版
            options = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.template_default_cover)
                    .error(R.mipmap.template_default_cover);
            // These dip2px calls take no context. The width and height are written into the
            // existing params object.
            coverLayoutLayoutParams.width= DensityUtil.dip2px(154);
            coverLayoutLayoutParams.height=DensityUtil.dip2px(273);
        } else if (item.getW_size() == item.getH_size()) {//正方形
            // Square and landscape rows share the horizontal placeholder and differ only in
            // height: 154 dp for square, 87 dp for landscape (about 16:9).
            options = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.hor_template_default_cover)
                    .error(R.mipmap.hor_template_default_cover);
            coverLayoutLayoutParams.width= DensityUtil.dip2px(154);
            coverLayoutLayoutParams.height=DensityUtil.dip2px(154);
        } else {//横版
            options = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.hor_template_default_cover)
                    .error(R.mipmap.hor_template_default_cover);
            coverLayoutLayoutParams.width= DensityUtil.dip2px(154);
            coverLayoutLayoutParams.height=DensityUtil.dip2px(87);
        }
        Glide.with(context)
                .load(item.getThumb())
                .apply(options)
                .into(posterCover);

        // The badge shows only when is_draft equals 1. Otherwise GONE frees its space.
        draftStatus.setVisibility(item.getIs_draft() == 1 ? View.VISIBLE : View.GONE);
        // create_time is turned into a string before DateUtils.timesTwo formats it.
        createTime.setText(DateUtils.timesTwo(String.valueOf(item.getCreate_time())));
    }

}

/*
 * Binds template entries into a preview list through BaseQuickAdapter. Each cover box is sized by
 * the template's aspect, and its thumbnail is loaded with rounded corners. convert reads the
 * collect and vip flags, sets the title, calls setPargrams to resize the cover container, and then
 * starts the image load. The screen width is read once in the constructor and reused by every
 * landscape and square row.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.view.View;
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
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.util.PhoneInfoUtils;
import com.cykjlibrary.util.DensityUtil;

import java.util.List;

public class PosterPreviewAdapter extends BaseQuickAdapter<TemplateDetailBean.ListBean.TemplateListBean, BaseViewHolder> {
    private RoundedCorners roundedCorners;
    private RequestOptions options;

    private Context context;

    private float screenWidth;
    private float screenHeight;

    public PosterPreviewAdapter(Context context, int layoutResId, @Nullable List<TemplateDetailBean.ListBean.TemplateListBean> data) {
        super(layoutResId, data);
        this.context = context;
        screenWidth = PhoneInfoUtils.getDisplayMetrics(context);
        screenHeight = PhoneInfoUtils.getDisplayMetricsHeight(context) + PhoneInfoUtils.getStatusHeight(context);
        // The corner radius is 10 pixels. All rows share one options object, which uses the same
        // fallback cover while loading and on failure.
        roundedCorners = new RoundedCorners(10);
        options = RequestOptions.bitmapTransform(roundedCorners)
                .placeholder(R.mipmap.hor_template_default_cover)
                .error(R.mipmap.hor_template_default_cover);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateDetailBean.ListBean.TemplateListBean item) {
        ImageView collectionBtn = helper.getView(R.id.collection_btn);
        ImageView vipImg = helper.getView(R.id.vip_template_img);
        ImageView posterCover = helper.getView(R.id.poster_cover);
        TextView templateName = helper.getView(R.id.template_name);
        RelativeLayout relativeLayout = helper.getView(R.id.template_cover_layout);
        setPargrams(item, relativeLayout);
        // Any collect status other than 0 shows the selected icon.
        if (item.getCollect_status() == 0) {
            collectionBtn.setImageResource(R.mipmap.collection_default_img);
        } else {
            collectionBtn.setImageResource(R.mipmap.collection_selected_img);
        }
        templateName.setText(item.getTitle());
        // INVISIBLE, not GONE, keeps the badge's space, so the row layout does not shift between
        // vip and normal templates.
        vipImg.setVisibility(item.getVip_template() == 1 ? View.VISIBLE : View.INVISIBLE);
        Glide.with(context)
                .load(item.getThumb())
                .apply(options)
                .into(posterCover);
    }

    /**
     * Picks one of three boxes by comparing w_size with h_size. A template taller than wide gets a
     * fixed 305 by 542 dp box, offset 52 dp left and 130 dp down. One wider than tall gets the
     * full screen width at 16:9 with a 156 dp top margin. Equal sides get a full-width square.
     */
    private void setPargrams(TemplateDetailBean.ListBean.TemplateListBean item, RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams pargrams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (item.getW_size() < item.getH_size()) {
            pargrams.width = DensityUtil.dp2px(context, 305);
            pargrams.height = DensityUtil.dp2px(context, 542);
            pargrams.setMargins(DensityUtil.dp2px(context, 52), DensityUtil.dp2px(context, 130), 0, 0);
        } else if (item.getW_size() > item.getH_size()) {
            pargrams.width = (int) (screenWidth);
            // For example, a screenWidth of 1080 gives 1080 * 9 / 16 = 607.5, which the cast turns
            // into 607.
            pargrams.height = (int) (screenWidth * 9 / 16);
            pargrams.setMargins(0, DensityUtil.dp2px(context, 156), 0, 0);
        } else {
            pargrams.width = (int) (screenWidth);
            pargrams.height = (int) (screenWidth);
            // Cleared as in a new row, so a recycled row drops the margins of its last item.
            pargrams.setMargins(0, 0, 0, 0);
        }
        // Setting the params back on the view makes the new size and margins take effect on a
        // recycled row.
        relativeLayout.setLayoutParams(pargrams);
    }
}

/*
 * Binds template cards in a list: each row sizes its cover container to a portrait, square or
 * landscape box, loads a rounded thumbnail with a matching placeholder, and toggles its badge
 * icons. The isVideo flag, set through setVideo, picks both the sizing rule (the item's
 * screen_type when true, its width versus height otherwise) and which thumbnail URL is loaded. The
 * options field is rebuilt on every bind before Glide reads it, so it carries nothing from one row
 * to the next. setVideo only stores the flag, so rows already bound keep their old layout until
 * they are bound again.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.TemplateDetailBean;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class TemplateContentAdapter extends BaseQuickAdapter<TemplateDetailBean.ListBean.TemplateListBean, BaseViewHolder> {
    private Context context;
    private RequestOptions options;
    private RoundedCorners roundedCorners;
    /**
     * Read on every bind to choose the sizing rule, the thumbnail URL and the visibility of the
     * video and status icons.
     */
    private boolean isVideo;

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public TemplateContentAdapter(Context context, int layout, @Nullable List<TemplateDetailBean.ListBean.TemplateListBean> data) {
        super(layout, data);
        this.context = context;
        // Radius of 10 pixels, shared by the request options of every row.
        roundedCorners = new RoundedCorners(10);

    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateDetailBean.ListBean.TemplateListBean item) {
        ImageView icon = helper.getView(R.id.template_cover);
        ImageView status_img = helper.getView(R.id.template_status_img);
        RelativeLayout relativeLayout = helper.getView(R.id.template_cover_layout);
        ImageView iv_video = helper.getView(R.id.video_status_img);
        ImageView vip_template_img = helper.getView(R.id.vip_template_img);
        // Every branch below sets both width and height, so a recycled row never keeps the box
        // size of its previous item.
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        if (isVideo) {
            // In video mode, screen_type 1 gives a portrait 160x284 dp box (160 × 16/9 ≈ 284) and
            // 3 a square 160x160. Any other value, such as 2 or 0, gives a landscape 160x90 box
            // (160 × 9/16 = 90).
            if (item.getScreen_type() == 1) {
                options = RequestOptions.bitmapTransform(roundedCorners)
                        .placeholder(R.mipmap.template_default_cover)
                        .error(R.mipmap.template_default_cover);
                params.width = DensityUtil.dip2px(160);
                params.height = DensityUtil.dip2px(284);

            } else if (item.getScreen_type() == 3) {
                options = RequestOptions.bitmapTransform(roundedCorners)
                        .placeholder(R.mipmap.hor_template_default_cover)
                        .error(R.mipmap.hor_template_default_cover);
                params.width = DensityUtil.dip2px(160);
                params.height = DensityUtil.dip2px(160);

            } else {
                options = RequestOptions.bitmapTransform(roundedCorners)
                        .placeholder(R.mipmap.hor_template_default_cover)
                        .error(R.mipmap.hor_template_default_cover);
                params.width = DensityUtil.dip2px(160);
                params.height = DensityUtil.dip2px(90);
            }
        } else {
            // Otherwise the pixel size decides. For example, w_size 1080 and h_size 1920 is
            // narrower than tall, so it takes the portrait box. Equal sizes give the square and
            // wider items the landscape box. Only the portrait branch uses the portrait
            // placeholder.
            if (item.getW_size() < item.getH_size()) {
                options = RequestOptions.bitmapTransform(roundedCorners)
                        .placeholder(R.mipmap.template_default_cover)
                        .error(R.mipmap.template_default_cover);
                params.width = DensityUtil.dip2px(160);
                params.height = DensityUtil.dip2px(284);

            } else if (item.getW_size() == item.getH_size()) {
                options = RequestOptions.bitmapTransform(roundedCorners)
                        .placeholder(R.mipmap.hor_template_default_cover)
                        .error(R.mipmap.hor_template_default_cover);
                params.width = DensityUtil.dip2px(160);
                params.height = DensityUtil.dip2px(160);

            } else {
                options = RequestOptions.bitmapTransform(roundedCorners)
                        .placeholder(R.mipmap.hor_template_default_cover)
                        .error(R.mipmap.hor_template_default_cover);
                params.width = DensityUtil.dip2px(160);
                params.height = DensityUtil.dip2px(90);

            }

        }

        // Video mode loads the small thumbnail, the other mode the full thumb. The placeholder and
        // error image come from whichever branch ran above.
        Glide.with(context)
                .load(isVideo ? item.getThumb_small() : item.getThumb())
                .apply(options)
                .into(icon);

        // INVISIBLE rather than GONE keeps each badge's space reserved in the layout whether it
        // shows or not.
        vip_template_img.setVisibility(item.getVip_template() == 1 ? View.VISIBLE : View.INVISIBLE);
        iv_video.setVisibility(this.isVideo ? View.VISIBLE : View.INVISIBLE);
        status_img.setVisibility(this.isVideo ? View.VISIBLE : View.INVISIBLE);
        // The icon is set even while hidden. template_type 2 picks the AE tag and every other
        // value the local tag.
        status_img.setImageResource(item.getTemplate_type() == 2 ? R.mipmap.ae_template_tag : R.mipmap.local_template_tag);


    }
}

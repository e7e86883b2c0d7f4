/*
 * Backs a RecyclerView of template cards on the template detail page. It inflates a fixed item
 * layout, sizes each cover box as portrait, square or landscape, loads a rounded thumbnail, and
 * shows or hides the tag, video and VIP icons. The isVideo flag is fixed at construction and
 * chooses the thumbnail URL and whether the tag and video icons show. Taps on a cover go to the
 * listener registered with setOnItemClickListener, with the bound item and its position; while no
 * listener is set, taps are ignored. The list is kept as passed in, so callers must notify the
 * adapter after changing it.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.util.PhoneInfoUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 模板详情横向模板列表适配器
 */
public class TemplateHorizontalListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<TemplateDetailBean.ListBean.TemplateListBean> list;
    private boolean isVideo;
    private RequestOptions options;
    private RoundedCorners roundedCorners;
    private int width;
    private int width_img;
    private int height_img;
    private int height_img_accross;


    /**
     * No setter exists for isVideo, so the mode chosen here holds for the adapter's whole life.
     */
    public TemplateHorizontalListAdapter(Context context, List<TemplateDetailBean.ListBean.TemplateListBean> list, boolean isVideo) {
        this.context = context;
        this.list = list;
        this.isVideo = isVideo;
        layoutInflater = LayoutInflater.from(context);
        roundedCorners = new RoundedCorners(10);
        width = PhoneInfoUtils.getDisplayMetrics(context);
        width_img = (int) Math.floor(width / 2f) - DensityUtil.dip2px(20) - 20;
        height_img = (int) Math.floor(width_img * 16f / 9f);
        height_img_accross = (int) Math.floor(width_img * 9f / 16f);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_width and layout_height attributes are
        // not applied and the RecyclerView gives the row its layout manager's default params.
        View view = layoutInflater.inflate(R.layout.adapter_horizontal_template_item, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        // The position here is the one passed at bind time, and the click lambda below captures
        // this value.
        TemplateDetailBean.ListBean.TemplateListBean templateListBean = list.get(position);

        // The cast needs the cover layout's parent in adapter_horizontal_template_item to be a
        // RelativeLayout, or it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewholder.relativeLayout.getLayoutParams();
        viewholder.TagImg.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        viewholder.TagImg.setImageResource(templateListBean.getTemplate_type() == 2 ? R.mipmap.ae_template_tag : R.mipmap.local_template_tag);

        // The checks run in order. Screen_type 1 or any taller-than-wide item becomes portrait
        // 120x213 dp (120 × 16/9 ≈ 213) first. For example, screen_type 3 with w_size 1920 and
        // h_size 1080 fails the first test and gets the square 120x120 box. Only items matching
        // neither test become landscape 120x67 (120 × 9/16 ≈ 67).
        if (templateListBean.getScreen_type() == 1 || templateListBean.getW_size() < templateListBean.getH_size()) {
            options = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.template_default_cover)
                    .error(R.mipmap.template_default_cover);
            params.width = DensityUtil.dip2px(120);
            params.height = DensityUtil.dip2px(213);


        } else if (templateListBean.getScreen_type() == 3 || templateListBean.getW_size() == templateListBean.getH_size()) {
            options = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.hor_template_default_cover)
                    .error(R.mipmap.hor_template_default_cover);
            params.width = DensityUtil.dip2px(120);
            params.height = DensityUtil.dip2px(120);


        } else {
            options = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.hor_template_default_cover)
                    .error(R.mipmap.hor_template_default_cover);
            params.width = DensityUtil.dip2px(120);
            params.height = DensityUtil.dip2px(67);


        }
        // options was just reassigned in the branch above, so each request uses its own item's
        // placeholder and error image.
        Glide.with(context)
                .load(isVideo ? templateListBean.getThumb_small() : templateListBean.getThumb())
                .apply(options)
                .into(viewholder.coverImg);
        viewholder.vipTemplateImg.setVisibility(templateListBean.getVip_template() == 1 ? View.VISIBLE : View.GONE);

        viewholder.videoImg.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // Only the cover image is clickable. The listener field is read at tap time, so a listener
        // set after binding still receives taps.
        viewholder.coverImg.setOnClickListener((view) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(view, templateListBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the row's five views once per inflated item, so binding does not repeat the
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImg;
        RelativeLayout relativeLayout;
        ImageView TagImg;
        ImageView videoImg;
        ImageView vipTemplateImg;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImg = itemView.findViewById(R.id.template_cover);
            relativeLayout = itemView.findViewById(R.id.template_cover_layout);
            TagImg = itemView.findViewById(R.id.template_status_img);
            videoImg = itemView.findViewById(R.id.video_status_img);
            vipTemplateImg = itemView.findViewById(R.id.vip_template_img);

        }
    }

    public interface OnItemTagClickListener {
        /**
         * Receives the tapped cover view, the item bound to that row and the position captured
         * when the row was bound.
         */
        void onItemClickListener(View view, TemplateDetailBean.ListBean.TemplateListBean bean, int position);
    }

    private OnItemTagClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemTagClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


}

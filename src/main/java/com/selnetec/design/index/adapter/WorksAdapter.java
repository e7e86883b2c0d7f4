/*
 * Binds each template item to a grid cell. The cover container is sized for portrait when
 * screen_type is 1 and for landscape otherwise, and the thumbnail loads through Glide with rounded
 * corners and a placeholder for that orientation. The cell also shows the title and formatted
 * creation time, then picks a status overlay: done, failed, draft, or a looping rendering
 * animation with progress text. Cell sizes are computed once in the constructor from the display
 * width and shared by every cell, while the options field is rebuilt on each bind.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.util.DateUtils;
import com.selnetec.design.index.util.PhoneInfoUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class WorksAdapter extends BaseQuickAdapter<TemplateDetailBean.ListBean.TemplateListBean, BaseViewHolder> {
    /**
     * Rebuilt in every convert call, so it only ever holds the options for the cell being bound.
     */
    private RequestOptions options;
    private Context context;
    private RoundedCorners roundedCorners;
    private Animation rotateAnimation;
    /**
     * Pixel sizes derived once from the display width; every cell reuses them.
     */
    private int width, width_img, height_img,height_img_accross;
    public WorksAdapter(Context context, int layoutResId, List<TemplateDetailBean.ListBean.TemplateListBean> list) {
        super(layoutResId, list);
        this.context = context;
        roundedCorners = new RoundedCorners(10);
        //加载动画
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_render);
        // A linear interpolator keeps the rotation speed constant, and each cycle lasts 1000 ms.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);

        // The returned int is treated as the screen width in pixels.
        width = PhoneInfoUtils.getDisplayMetrics(context);
        // Half the screen minus 15dp, so two cells fit per row with spacing. Example: 1080 px wide
        // at density 3 gives 540 - 45 = 495.
        width_img = (int) Math.floor(width / 2.0f) - DensityUtil.dip2px(15);
        // A 9:16 portrait box. With width 495: 495 * 16 / 9 = 880.
        height_img = (int) Math.floor((width_img * 16) / 9.0f);                 //竖屏处理
        // A 16:9 landscape box. With width 495: 4455 / 16 = 278.4, floored to 278.
        height_img_accross = (int) Math.floor((width_img * 9) / 16.0f);         //横屏处理
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TemplateDetailBean.ListBean.TemplateListBean item) {
        ImageView template_cover = baseViewHolder.getView(R.id.works_template_cover);
        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.works_template_cover_rela);
        ImageView imgProgressFlush = baseViewHolder.getView(R.id.imageView_progress_flush);
        TextView templateName = baseViewHolder.getView(R.id.works_template_name);
        TextView time = baseViewHolder.getView(R.id.works_video_time);
        TextView textFlush = baseViewHolder.getView(R.id.textView_flush);
        TextView draftStatus = baseViewHolder.getView(R.id.draft_status);

        // Both branches set width and height, so a recycled cell never keeps the other
        // orientation's size.
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // Only the value 1 counts as portrait; any other screen_type falls through to the
        // landscape size and placeholder.
        if (item.getScreen_type() == 1) {
            options = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.template_default_cover).error(R.mipmap.template_default_cover);
            layoutParams.height = height_img;
            layoutParams.width = width_img;
        } else {
            options = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.hor_template_default_cover).error(R.mipmap.hor_template_default_cover);
            layoutParams.width = width_img;
            layoutParams.height = height_img_accross;
        }
        Glide.with(this.context).load(item.getThumb()).apply(options).into(template_cover);
        templateName.setText(item.getTitle());
        time.setText(DateUtils.timesTwo(String.valueOf(item.getCreate_time())));
        // The draft label is set first from is_draft; the failed branch below can turn it back on
        // for non-drafts.
        draftStatus.setVisibility(item.getIs_draft()==1?View.VISIBLE:View.GONE);

        // Checked in order, so status 5 or 6 wins even for drafts. A draft with status 2 shows the
        // draft label, but a draft with status 4 reaches the rendering branch because it fails the
        // below-4 test.
        if (item.getStatus() == 5) {//渲染完成
            imgProgressFlush.setVisibility(View.GONE);
            textFlush.setVisibility(View.GONE);
        } else if(item.getStatus()==6){//渲染失败
            imgProgressFlush.setVisibility(View.GONE);
            textFlush.setVisibility(View.GONE);
            draftStatus.setVisibility(View.VISIBLE);
            draftStatus.setText("渲染失败");
        }else if (item.getIs_draft()==1&&item.getStatus()<4) {//草稿状态
            imgProgressFlush.setVisibility(View.GONE);
            textFlush.setVisibility(View.GONE);
            draftStatus.setText("草稿");
        } else {
            imgProgressFlush.setVisibility(View.VISIBLE);
            textFlush.setVisibility(View.VISIBLE);

            //渲染中显示动图
            RequestOptions renderingOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
            // Each rendering-state bind starts a new Glide load into the progress image.
            Glide.with(context).load(R.mipmap.ae_rendering).apply(renderingOptions).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Only GIF resources get the loop count; any other drawable is left untouched.
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).setLoopCount(GifDrawable.LOOP_FOREVER);
                    }
                    // Returning false lets Glide still set the resource into the target view.
                    return false;
                }
            }).into(imgProgressFlush);
        }

        // A null progress clears the text, which on a recycled cell can belong to another item.
        if (item.getRender_progress() != null) {
            textFlush.setText(item.getRender_progress());
        } else {
            textFlush.setText("");
        }

    }
}

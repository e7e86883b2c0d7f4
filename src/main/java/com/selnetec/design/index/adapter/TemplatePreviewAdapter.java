/*
 * Binds full-screen preview pages for templates. Each page sizes a cover layout by screen type,
 * shows the collect state, title, VIP badge, text and material counts and duration, then plays the
 * template's URL through the app's proxy. The screen width measured once in the constructor drives
 * the landscape and square sizes. Every bind calls startVideo, so playback starts for each page as
 * it is bound.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.util.DateUtils;
import com.selnetec.design.index.util.PhoneInfoUtils;
import com.selnetec.design.index.weight.CustomJiaoZiView;
import com.cykjlibrary.util.DensityUtil;

import java.util.List;

public class TemplatePreviewAdapter extends BaseQuickAdapter<TemplateDetailBean.ListBean.TemplateListBean, BaseViewHolder> {
    private Context context;
    private float screenWidth;
    private float screenHeight;
    private float ratio_screen;

    public TemplatePreviewAdapter(Context context, int layout, @Nullable List<TemplateDetailBean.ListBean.TemplateListBean> data) {
        super(layout, data);
        this.context = context;
        // Measured once here, so page sizes do not follow later changes in screen width.
        screenWidth = PhoneInfoUtils.getDisplayMetrics(context);
        screenHeight = PhoneInfoUtils.getDisplayMetricsHeight(context) + PhoneInfoUtils.getStatusHeight(context);//全面屏
        ratio_screen = screenHeight / screenWidth;

    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateDetailBean.ListBean.TemplateListBean item) {
        ImageView btn_collection = helper.getView(R.id.collection_btn);
        ImageView iv_video = helper.getView(R.id.video_status_img);
        ImageView vip_template_img = helper.getView(R.id.vip_template_img);
        TextView tv_template_name = helper.getView(R.id.template_name);
        TextView tv_text_num = helper.getView(R.id.template_resource_size);
        TextView tv_material_num = helper.getView(R.id.template_pic_num_text);
        TextView tv_duration = helper.getView(R.id.template_time_and_size);
        CustomJiaoZiView customJiaoZiView = helper.getView(R.id.video_play);
        RelativeLayout relativeLayout = helper.getView(R.id.template_cover_layout);


        //调整预览图视频宽度高度
        setPargrams(item.getScreen_type(), relativeLayout);
        // collect_status 0 shows the default icon, and any other value shows the selected one.
        if (item.getCollect_status() == 0) {
            btn_collection.setImageResource(R.mipmap.collection_default_img);
        } else {
            btn_collection.setImageResource(R.mipmap.collection_selected_img);
        }

        tv_template_name.setText(item.getTitle());

        // The VIP badge shows only for template_type 3; other types hide it, as in a new page.
        switch (item.getTemplate_type()) {
            case 3://本地模板
                vip_template_img.setVisibility(item.getVip_template() == 1 ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                vip_template_img.setVisibility(View.INVISIBLE);
                break;
        }

        // param is used without a null check, so every item must carry a ParamBean.
        TemplateDetailBean.ListBean.TemplateListBean.ParamBean param = item.getParam();
        tv_text_num.setText(String.valueOf(param.getText()));
        // Shows the image count, or the video count when the image count is 0. For example, image
        // 0 and video 4 shows 4.
        tv_material_num.setText(String.valueOf(param.getImage() != 0 ? param.getImage() : param.getVideo()));
        tv_duration.setText("时长:" + DateUtils.secondTFormat(item.getDuration()));

        // The player gets the proxy's URL rather than the raw one. setUp gives the player its
        // source before startVideo begins playback on this page.
        customJiaoZiView.setUp(App.getProxy().getProxyUrl(item.getUrl()), 0, "", true);
        customJiaoZiView.startVideo();


    }

    /**
     * 设置遮罩覆盖视频图层
     *
     * @param screenType
     * @param view
     */
    private void setPargrams(int screenType, RelativeLayout view) {
        // The cast needs the view's parent to be a RelativeLayout. The edited params are applied
        // again at the end with setLayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        // For screen_type 1 the box is a fixed 305x542 dp portrait (305 × 16/9 ≈ 542), offset 35
        // dp from the left and 130 dp from the top.
        if (screenType == 1) {

            layoutParams.width = DensityUtil.dp2px(context, 305);
            layoutParams.height = DensityUtil.dp2px(context, 542);
            layoutParams.setMargins(DensityUtil.dp2px(context, 35), DensityUtil.dp2px(context, 130), 0, 0);
        } else if (screenType == 2) {//水平
            // Full width with a 16:9 height. A 1080 px screen gives 1080 × 9 / 16 = 607.5, cast to
            // 607 px, placed 156 dp below the top.
            layoutParams.width = (int) screenWidth;
            layoutParams.height = (int) (screenWidth * 9 / 16);
            layoutParams.setMargins(0, DensityUtil.dp2px(context, 156), 0, 0);
        } else {//方形
            // Any other type, such as 3 or 0, gets a square as wide as the screen.
            layoutParams.width = (int) screenWidth;
            layoutParams.height = (int) screenWidth;
            // Cleared as in a new page, so a recycled page drops the margins of its last item.
            layoutParams.setMargins(0, 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
    }
}

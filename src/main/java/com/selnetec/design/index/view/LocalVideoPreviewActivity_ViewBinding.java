/*
 * ButterKnife binder that assigns LocalVideoPreviewActivity's nine view fields from the layout by
 * id and nulls them in unbind. A missing view, or one of another class, makes binding fail.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.selnetec.design.index.weight.JiaoZiPlayer;

public class LocalVideoPreviewActivity_ViewBinding implements Unbinder {
    private LocalVideoPreviewActivity target;

    @UiThread
    public LocalVideoPreviewActivity_ViewBinding(LocalVideoPreviewActivity target) {
        // The decor view is the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalVideoPreviewActivity_ViewBinding(LocalVideoPreviewActivity target, View source) {
        this.target = target;

        target.previewRoot = Utils.findRequiredViewAsType(source, R.id.previewRoot, "field 'previewRoot'", RelativeLayout.class);
        target.left_jiantou_back = Utils.findRequiredViewAsType(source, R.id.left_jiantou_back, "field 'left_jiantou_back'", ImageView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
        target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", TextView.class);
        target.previewImage = Utils.findRequiredViewAsType(source, R.id.previewImage, "field 'previewImage'", ImageView.class);
        // The player field is bound from id videocontroller1 and must be a JiaoZiPlayer.
        target.jiaoZiPlayer = Utils.findRequiredViewAsType(source, R.id.videocontroller1, "field 'jiaoZiPlayer'", JiaoZiPlayer.class);
        target.downloadTxt = Utils.findRequiredViewAsType(source, R.id.downloadTxt, "field 'downloadTxt'", TextView.class);
        target.shareTxt = Utils.findRequiredViewAsType(source, R.id.shareTxt, "field 'shareTxt'", TextView.class);
        // downloadBtn comes from download_btn, the id the activity's onClick switches on for
        // saving.
        target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoPreviewActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewRoot = null;
        target.left_jiantou_back = null;
        target.titleTxt = null;
        target.orderList = null;
        target.previewImage = null;
        target.jiaoZiPlayer = null;
        target.downloadTxt = null;
        target.shareTxt = null;
        target.downloadBtn = null;
    }
}

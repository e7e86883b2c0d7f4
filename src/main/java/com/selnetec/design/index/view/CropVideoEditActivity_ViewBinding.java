/*
 * Fills the three view fields of CropVideoEditActivity from a root view by resource id and clears
 * them on unbind. The one-argument constructor uses the activity window's decor view as that root,
 * and Utils.findRequiredViewAsType fails if an id is missing or its view has another type.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class CropVideoEditActivity_ViewBinding implements Unbinder {
    private CropVideoEditActivity target;

    public CropVideoEditActivity_ViewBinding(CropVideoEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CropVideoEditActivity_ViewBinding(CropVideoEditActivity target, View source) {
        this.target = target;

        target.linearLayout_change_cropvideo = Utils.findRequiredViewAsType(source, R.id.linearLayout_change_cropvideo, "field 'linearLayout_change_cropvideo'", LinearLayout.class);
        target.imageView_back_cropvideoedit = Utils.findRequiredViewAsType(source, R.id.imageView_back_cropvideoedit, "field 'imageView_back_cropvideoedit'", ImageView.class);
        target.videoView_cropvideoedit = Utils.findRequiredViewAsType(source, R.id.videoView_cropvideoedit, "field 'videoView_cropvideoedit'", VideoView.class);
    }

    @Override
    public void unbind() {
        CropVideoEditActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout_change_cropvideo = null;
        target.imageView_back_cropvideoedit = null;
        target.videoView_cropvideoedit = null;
    }
}

/*
 * Finds the six view fields of CropActivity by ID in a root view and clears them again later. The
 * one-argument constructor searches the window's decor view, so it works only after
 * setContentView. unbind nulls every field and detaches the target.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class CropActivity_ViewBinding  implements Unbinder {
    private CropActivity target;
    
    public CropActivity_ViewBinding(CropActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    public CropActivity_ViewBinding(CropActivity target, View source) {
        this.target = target;
        
        // Each lookup throws if the ID is missing or has another type, and the error message names
        // the field.
        target.imageView_back_cropvideo = 
                Utils.findRequiredViewAsType(source, R.id.imageView_back_cropvideo, "field 'imageView_back_cropvideo'", ImageView.class);
        target.imageView_head_ok_cropvideo = 
                Utils.findRequiredViewAsType(source, R.id.imageView_head_ok_cropvideo, "field 'imageView_head_ok_cropvideo'", ImageView.class);
        target.iv_change =
                Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'iv_change'", ImageView.class);
        target.iv_crop_way =
                Utils.findRequiredViewAsType(source, R.id.iv_crop_way, "field 'iv_crop_way'", ImageView.class);
        target.rl_cropImage =
                Utils.findRequiredViewAsType(source, R.id.rl_cropImage, "field 'rl_cropImage'", RelativeLayout.class);
        target.rv_filter =
                Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rv_filter'", RecyclerView.class);
    }
    
    @Override
    public void unbind() {
        CropActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.imageView_back_cropvideo = null;
        target.imageView_head_ok_cropvideo = null;
        target.iv_change = null;
        target.iv_crop_way = null;
        target.rl_cropImage = null;
        target.rv_filter = null;
        
        
    }
}

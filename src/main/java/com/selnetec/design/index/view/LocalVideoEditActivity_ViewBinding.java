/*
 * ButterKnife binder that looks up eight views of LocalVideoEditActivity by id, stores them in its
 * fields, and nulls all eight in unbind. Each lookup fails at bind time if the view is missing or
 * is of another class.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class LocalVideoEditActivity_ViewBinding implements Unbinder {
    private LocalVideoEditActivity target;

    @UiThread
    public LocalVideoEditActivity_ViewBinding(LocalVideoEditActivity target) {
        // The decor view is the search root, so the activity's layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalVideoEditActivity_ViewBinding(LocalVideoEditActivity target, View source) {
        this.target = target;

        // The grid list's id is spelled recycleView_grid_video_edit, unlike its field name.
        target.recyclerView_grid_video_edit = Utils.findRequiredViewAsType(source, R.id.recycleView_grid_video_edit, "field 'recyclerView_grid_video_edit'", RecyclerView.class);
        target.recyclerView_horizontal_video_edit = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontal_video_edit, "field 'recyclerView_horizontal_video_edit'", RecyclerView.class);
        target.imageView_thumb_video_edit = Utils.findRequiredViewAsType(source, R.id.imageView_thumb_video_edit, "field 'imageView_thumb_video_edit'", ImageView.class);
        target.imageView_back__video_edit = Utils.findRequiredViewAsType(source, R.id.imageView_back__video_edit, "field 'imageView_back__video_edit'", ImageView.class);
        // Field types follow the layout, not the names: textView_finish_video_edit holds a
        // RelativeLayout and relativeLayout_video_edit holds a LinearLayout. Code using them must
        // treat them as those types.
        target.textView_finish_video_edit = Utils.findRequiredViewAsType(source, R.id.textView_finish_video_edit, "field 'textView_finish_video_edit'", RelativeLayout.class);
        target.relativeLayout_video_edit = Utils.findRequiredViewAsType(source, R.id.relativeLayout_video_edit, "field 'relativeLayout_video_edit'", LinearLayout.class);
        target.imageView_updateDrawable = Utils.findRequiredViewAsType(source, R.id.imageView_updateDrawable, "field 'imageView_updateDrawable'", ImageView.class);
        target.relativeLayout_batch = Utils.findRequiredViewAsType(source, R.id.relativeLayout_batch, "field 'relativeLayout_batch'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoEditActivity target = this.target;
        // Clearing target first makes any repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView_grid_video_edit = null;
        target.recyclerView_horizontal_video_edit = null;
        target.imageView_thumb_video_edit = null;
        target.imageView_back__video_edit = null;
        target.textView_finish_video_edit = null;
        target.relativeLayout_video_edit = null;
        target.imageView_updateDrawable = null;
        target.relativeLayout_batch = null;
    }
}

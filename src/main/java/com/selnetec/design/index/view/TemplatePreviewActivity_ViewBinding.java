/*
 * Binds TemplatePreviewActivity's recycleList field to the R.id.recycle_list view when
 * ButterKnife.bind runs in setContentLayout. unbind clears the field and throws
 * IllegalStateException if it is called a second time.
 */
package com.selnetec.design.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.selnetec.design.index.weight.ViewPagerRecycleView;

public class TemplatePreviewActivity_ViewBinding implements Unbinder {
    private TemplatePreviewActivity target;

    @UiThread
    public TemplatePreviewActivity_ViewBinding(TemplatePreviewActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TemplatePreviewActivity_ViewBinding(TemplatePreviewActivity target, View source) {
        this.target = target;

        target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", ViewPagerRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TemplatePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleList = null;
    }
}

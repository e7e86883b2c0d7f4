/*
 * ButterKnife binder that fills IndexActivity's frame and radio-group fields from the layout by id
 * and clears them again in unbind.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class IndexActivity_ViewBinding implements Unbinder {
    private IndexActivity target;

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target) {
        // With no explicit source the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target, View source) {
        this.target = target;

        target.indexFrame = Utils.findRequiredViewAsType(source, R.id.index_frame, "field 'indexFrame'", FrameLayout.class);
        target.indexRadioGroup = Utils.findRequiredViewAsType(source, R.id.index_radio_group, "field 'indexRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexFrame = null;
        target.indexRadioGroup = null;
    }
}

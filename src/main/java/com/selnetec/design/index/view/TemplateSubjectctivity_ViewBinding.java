/*
 * Looks up the five views of TemplateSubjectctivity by id into its fields, and routes
 * return-button clicks through a DebouncingOnClickListener to onViewClicked, which finishes the
 * activity. The findRequired calls fail when a view is missing from the layout or has the wrong
 * type. unbind nulls every field, removes the click listener and throws IllegalStateException on a
 * second call.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TemplateSubjectctivity_ViewBinding implements Unbinder {
    private TemplateSubjectctivity target;

    /**
     * The return button is kept here so unbind can remove its listener after the target's fields
     * are cleared.
     */
    private View returnBtnView;

    @UiThread
    public TemplateSubjectctivity_ViewBinding(TemplateSubjectctivity target) {
        // Defaults the search root to the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TemplateSubjectctivity_ViewBinding(final TemplateSubjectctivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
        target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
        returnBtnView = view;
        // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.templateSubjectName = Utils.findRequiredViewAsType(source, R.id.template_subject_name, "field 'templateSubjectName'", TextView.class);
        target.templateList = Utils.findRequiredViewAsType(source, R.id.template_list, "field 'templateList'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TemplateSubjectctivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.returnBtn = null;
        target.templateSubjectName = null;
        target.templateList = null;
        target.smartRefresh = null;
        target.listNoData = null;

        returnBtnView.setOnClickListener(null);
        returnBtnView = null;
    }
}

/*
 * Wires the dialog's two buttons. Each one is looked up by id in the given root view, cast to
 * Button, stored in the dialog's field and given a debounced click listener that forwards to
 * onViewClicked. unbind clears the fields and the listeners and may run only once.
 */
package com.selnetec.design.index.weight;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class UserPrivacyDialog_ViewBinding implements Unbinder {
    private UserPrivacyDialog target;

    private View viewSource;
    private View viewSource1;

    public UserPrivacyDialog_ViewBinding(UserPrivacyDialog target) {
        // The dialog window's decor view is the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public UserPrivacyDialog_ViewBinding(final UserPrivacyDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted field and method description if the id is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.user_privacy_dialog_cancel_btn, "field 'userPrivacyDialogCancelBtn' and method 'onViewClicked'");
        target.userPrivacyDialogCancelBtn = Utils.castView(view, R.id.user_privacy_dialog_cancel_btn, "field 'userPrivacyDialogCancelBtn'", Button.class);
        viewSource = view;
        // ButterKnife's debouncing listener ignores further clicks on bound views until the
        // current click has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_privacy_dialog_agree_btn, "field 'userPrivacyDialogAgreeBtn' and method 'onViewClicked'");
        target.userPrivacyDialogAgreeBtn = Utils.castView(view, R.id.user_privacy_dialog_agree_btn, "field 'userPrivacyDialogAgreeBtn'", Button.class);
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserPrivacyDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call reaches the exception above.
        this.target = null;
        target.userPrivacyDialogCancelBtn = null;
        target.userPrivacyDialogAgreeBtn = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}

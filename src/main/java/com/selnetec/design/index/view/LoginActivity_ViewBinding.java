/*
 * Connects LoginActivity's layout views to its fields and click handling. The constructor looks up
 * each required view by id, assigns it to the activity's field, and gives the WeChat, QQ and
 * return buttons a debounced listener that calls onViewClicked. unbind reverses this: it clears
 * the fields and detaches the listeners, and it may be called only once.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These views are kept here so that unbind can remove their listeners later.
     */
    private View weixinBtnView;
    private View qqBtnView;
    private View returnBtnView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root in which the ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.weixin_btn, "field 'weixinBtn' and method 'onViewClicked'");
        target.weixinBtn = Utils.castView(view, R.id.weixin_btn, "field 'weixinBtn'", TextView.class);
        weixinBtnView = view;
        // The debounced listener ignores rapid repeat clicks; onViewClicked works out which button
        // was pressed from the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_btn, "field 'qqBtn' and method 'onViewClicked'");
        target.qqBtn = Utils.castView(view, R.id.qq_btn, "field 'qqBtn'", TextView.class);
        qqBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // privacyBtn is bound as a field only; its click listener is set in
        // LoginActivity.initEvent.
        target.privacyBtn = Utils.findRequiredViewAsType(source, R.id.privacy_btn, "field 'privacyBtn'", TextView.class);
        // return_btn has no field, only a click listener.
        view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
        returnBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call throws because target was already set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.weixinBtn = null;
        target.qqBtn = null;
        target.privacyBtn = null;

        weixinBtnView.setOnClickListener(null);
        weixinBtnView = null;
        qqBtnView.setOnClickListener(null);
        qqBtnView = null;
        returnBtnView.setOnClickListener(null);
        returnBtnView = null;
    }
}

/*
 * Binds SettingActivity's nine view fields by resource id, from its window or from a given root
 * view. Clicks on five of those views go to the activity's onViewClicked through debouncing
 * listeners. Each clickable view is also kept here so unbind can remove its listener after it
 * nulls the activity's fields. unbind works once and throws if called again.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind clears it, and that null is what makes a repeated unbind throw.
   */
  private SettingActivity target;

  /**
   * This field and the four *ClickView fields after it exist only so unbind can detach the
   * listeners set in the constructor.
   */
  private View returnBtnClickView;

  private View userAgreementClickView;

  private View privacyPolicyClickView;

  private View exitLoginBtnClickView;

  private View relativeLayoutClearCacheSetClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the root, so the activity's layout must already be inflated or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast for the activity's field, stored for unbind and
    // then given a listener. The description string names the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnClickView = view;
    // The debouncing listener drops a click that comes right after another handled one, so a
    // double tap on logout or clear cache runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'onViewClicked'");
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", RelativeLayout.class);
    userAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onViewClicked'");
    target.privacyPolicy = Utils.castView(view, R.id.privacy_policy, "field 'privacyPolicy'", RelativeLayout.class);
    privacyPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up, cast and assigned, so nothing is stored for
    // them here.
    target.currentVersionText = Utils.findRequiredViewAsType(source, R.id.current_version_text, "field 'currentVersionText'", TextView.class);
    target.versionImg = Utils.findRequiredViewAsType(source, R.id.version_img, "field 'versionImg'", ImageView.class);
    target.currentVersion = Utils.findRequiredViewAsType(source, R.id.current_version, "field 'currentVersion'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_login_btn, "field 'exitLoginBtn' and method 'onViewClicked'");
    target.exitLoginBtn = Utils.castView(view, R.id.exit_login_btn, "field 'exitLoginBtn'", TextView.class);
    exitLoginBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewSizeSet = Utils.findRequiredViewAsType(source, R.id.textView_size_set, "field 'textViewSizeSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_clearCache_set, "field 'relativeLayoutClearCacheSet' and method 'onViewClicked'");
    target.relativeLayoutClearCacheSet = Utils.castView(view, R.id.relativeLayout_clearCache_set, "field 'relativeLayoutClearCacheSet'", RelativeLayout.class);
    relativeLayoutClearCacheSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The check runs before target is cleared, so every call after the first throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.userAgreement = null;
    target.privacyPolicy = null;
    target.currentVersionText = null;
    target.versionImg = null;
    target.currentVersion = null;
    target.exitLoginBtn = null;
    target.textViewSizeSet = null;
    target.relativeLayoutClearCacheSet = null;

    // Listeners hold the final target from the constructor, so removing them stops the views from
    // keeping the activity reachable and from sending it clicks.
    returnBtnClickView.setOnClickListener(null);
    returnBtnClickView = null;
    userAgreementClickView.setOnClickListener(null);
    userAgreementClickView = null;
    privacyPolicyClickView.setOnClickListener(null);
    privacyPolicyClickView = null;
    exitLoginBtnClickView.setOnClickListener(null);
    exitLoginBtnClickView = null;
    relativeLayoutClearCacheSetClickView.setOnClickListener(null);
    relativeLayoutClearCacheSetClickView = null;
  }
}

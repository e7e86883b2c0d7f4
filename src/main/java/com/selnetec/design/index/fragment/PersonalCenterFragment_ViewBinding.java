/*
 * Binds the personal-center fragment's views and click handling. The constructor looks up each
 * required view in the inflated source layout, stores it in the fragment's field and routes eight
 * clickable views to the fragment's single onViewClicked method. unbind undoes this: it clears the
 * fragment's fields and then detaches the listeners from the views kept here. It must be called at
 * most once, after the constructor.
 */
package com.selnetec.design.index.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null here as a sign that it has
   * already run.
   */
  private PersonalCenterFragment target;

  /**
   * view7f070191 through view7f0702f5 hold the eight views that got click listeners, so unbind can
   * detach them. The fragment's fields are not enough for this, because the vip_text view has no
   * field of its own.
   */
  private View view7f070191;

  private View view7f070198;

  private View view7f0701ba;

  private View view7f070190;

  private View view7f070193;

  private View view7f070196;

  private View view7f070194;

  private View view7f0702f5;

  /**
   * Each clickable view follows the same four steps: look it up, cast it into the fragment field,
   * keep it in a view field, then attach a listener. A missing view or a wrong view type makes the
   * lookup fail here, not on a later click.
   */
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mine_head, "field 'mineHead' and method 'onViewClicked'");
    target.mineHead = Utils.castView(view, R.id.mine_head, "field 'mineHead'", ImageView.class);
    view7f070191 = view;
    // Every listener forwards the clicked view to the same onViewClicked, so that method has to
    // tell the eight views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout-only fields, like this one and the two at mine_vip_time and mine_user_message_layout,
    // get no listener, so no view field is kept for them.
    target.mineHeadLayout = Utils.findRequiredViewAsType(source, R.id.mine_head_layout, "field 'mineHeadLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_user_name, "field 'mineUserName' and method 'onViewClicked'");
    target.mineUserName = Utils.castView(view, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    view7f070198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineVipTime = Utils.findRequiredViewAsType(source, R.id.mine_vip_time, "field 'mineVipTime'", TextView.class);
    target.mineUserMessageLayout = Utils.findRequiredViewAsType(source, R.id.mine_user_message_layout, "field 'mineUserMessageLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.open_vip_btn, "field 'openVipBtn' and method 'onViewClicked'");
    target.openVipBtn = Utils.castView(view, R.id.open_vip_btn, "field 'openVipBtn'", TextView.class);
    view7f0701ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_collection_btn, "field 'mineCollectionBtn' and method 'onViewClicked'");
    target.mineCollectionBtn = Utils.castView(view, R.id.mine_collection_btn, "field 'mineCollectionBtn'", RelativeLayout.class);
    view7f070190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_help_btn, "field 'mineHelpBtn' and method 'onViewClicked'");
    target.mineHelpBtn = Utils.castView(view, R.id.mine_help_btn, "field 'mineHelpBtn'", RelativeLayout.class);
    view7f070193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_btn, "field 'mineSettingBtn' and method 'onViewClicked'");
    target.mineSettingBtn = Utils.castView(view, R.id.mine_setting_btn, "field 'mineSettingBtn'", RelativeLayout.class);
    view7f070196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_poster_work_btn, "field 'minePosterWorkBtn' and method 'onViewClicked'");
    target.minePosterWorkBtn = Utils.castView(view, R.id.mine_poster_work_btn, "field 'minePosterWorkBtn'", RelativeLayout.class);
    view7f070194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vip_text is bound only for its click, so it is not stored on the fragment; the view field
    // below is its only reference.
    view = Utils.findRequiredView(source, R.id.vip_text, "method 'onViewClicked'");
    view7f0702f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second call reaches the
    // exception instead of clearing everything again.
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the fragment outlive its view hierarchy without
    // holding on to it.
    target.mineHead = null;
    target.mineHeadLayout = null;
    target.mineUserName = null;
    target.mineVipTime = null;
    target.mineUserMessageLayout = null;
    target.openVipBtn = null;
    target.mineCollectionBtn = null;
    target.mineHelpBtn = null;
    target.mineSettingBtn = null;
    target.minePosterWorkBtn = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped.
    // Otherwise a view that is still alive would keep calling into an unbound fragment.
    view7f070191.setOnClickListener(null);
    view7f070191 = null;
    view7f070198.setOnClickListener(null);
    view7f070198 = null;
    view7f0701ba.setOnClickListener(null);
    view7f0701ba = null;
    view7f070190.setOnClickListener(null);
    view7f070190 = null;
    view7f070193.setOnClickListener(null);
    view7f070193 = null;
    view7f070196.setOnClickListener(null);
    view7f070196 = null;
    view7f070194.setOnClickListener(null);
    view7f070194 = null;
    view7f0702f5.setOnClickListener(null);
    view7f0702f5 = null;
  }
}

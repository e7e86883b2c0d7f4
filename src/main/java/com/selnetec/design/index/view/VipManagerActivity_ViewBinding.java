/*
 * Connects VipManagerActivity's view fields and click handling to its layout. The constructor
 * finds each view by id under the source view and assigns it to the activity. For the back,
 * account-details, terms and problems views it also keeps the view and installs a click listener
 * that forwards to onViewClicked. unbind() nulls the activity's fields, removes those four
 * listeners and forgets the views, and may run only once.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class VipManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the flag that rejects a second unbind.
   */
  private VipManagerActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View returnBtnView;
  private View accountDetailsView;
  private View termsServiceView;
  private View haveProblemsView;

  /**
   * Uses the decor view, so every id below must exist somewhere in the activity's window.
   */
  public VipManagerActivity_ViewBinding(VipManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipManagerActivity_ViewBinding(final VipManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView split the lookup in two so the same view can be stored as a
    // field and also given a listener; either step throws if the id is missing or the class does
    // not match.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables, so a fast
    // double tap on back or a link starts one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_details, "field 'accountDetails' and method 'onViewClicked'");
    target.accountDetails = Utils.castView(view, R.id.account_details, "field 'accountDetails'", TextView.class);
    accountDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are looked up and cast in a single step.
    target.vipUserHeadImg = Utils.findRequiredViewAsType(source, R.id.vip_user_head_img, "field 'vipUserHeadImg'", ImageView.class);
    target.vipUserName = Utils.findRequiredViewAsType(source, R.id.vip_user_name, "field 'vipUserName'", TextView.class);
    target.vpDownTime = Utils.findRequiredViewAsType(source, R.id.vp_down_time, "field 'vpDownTime'", TextView.class);
    target.accountList = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'accountList'", RecyclerView.class);
    target.vipPrice = Utils.findRequiredViewAsType(source, R.id.vip_price, "field 'vipPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.terms_service, "field 'termsService' and method 'onViewClicked'");
    target.termsService = Utils.castView(view, R.id.terms_service, "field 'termsService'", TextView.class);
    termsServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.have_problems, "field 'haveProblems' and method 'onViewClicked'");
    target.haveProblems = Utils.castView(view, R.id.have_problems, "field 'haveProblems'", TextView.class);
    haveProblemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.vip_money_text = Utils.findRequiredViewAsType(source, R.id.vip_money_text, "field 'vip_money_text'", TextView.class);
    target.open_vip_status = Utils.findRequiredViewAsType(source, R.id.open_vip_status, "field 'open_vip_status'", TextView.class);
    target.vpDownLoadFrequency = Utils.findRequiredViewAsType(source, R.id.vp_down_load_frequency, "field 'vpDownLoadFrequency'", TextView.class);
  }

  @Override
  public void unbind() {
    VipManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above rejects any later call.
    this.target = null;

    target.returnBtn = null;
    target.accountDetails = null;
    target.vipUserHeadImg = null;
    target.vipUserName = null;
    target.vpDownTime = null;
    target.accountList = null;
    target.vipPrice = null;
    target.termsService = null;
    target.haveProblems = null;
    target.relativeLayout = null;
    target.vip_money_text = null;
    target.open_vip_status = null;
    target.vpDownLoadFrequency = null;

    // The anonymous listeners hold the activity, so they are removed from the views before the
    // view references are dropped.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    accountDetailsView.setOnClickListener(null);
    accountDetailsView = null;
    termsServiceView.setOnClickListener(null);
    termsServiceView = null;
    haveProblemsView.setOnClickListener(null);
    haveProblemsView = null;
  }
}

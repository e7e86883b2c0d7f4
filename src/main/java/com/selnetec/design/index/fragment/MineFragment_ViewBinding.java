/*
 * Connects MineFragment's view fields and click handling to the inflated layout, and later
 * disconnects them. The constructor looks up each view by id, stores it in the fragment and routes
 * clicks on four of them to onViewClicked. It keeps its own references to those four views so
 * unbind can remove their listeners after clearing the fragment's fields.
 */
package com.selnetec.design.index.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to tell a second unbind call from the first.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach the click listeners these views received.
   */
  private View mineUserNameView;
  private View feedbackQuestionBtnView;
  private View mineSettingBtnView;
  private View mineVipLayoutView;

  /**
   * Each required lookup throws when the id is missing from the layout or the view has the wrong
   * type, so a layout change fails at bind time and not later as a null field.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.mineHead = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'mineHead'", ImageView.class);
    // Reused for each clickable view: it is looked up once, cast into the field, then given its
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.mine_user_name, "field 'mineUserName' and method 'onViewClicked'");
    target.mineUserName = Utils.castView(view, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    mineUserNameView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself on the
    // main thread, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineVipTime = Utils.findRequiredViewAsType(source, R.id.mine_vip_time, "field 'mineVipTime'", TextView.class);
    target.mineVipRealTime = Utils.findRequiredViewAsType(source, R.id.mine_vip_real_time, "field 'mineVipRealTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_question_btn, "field 'feedbackQuestionBtn' and method 'onViewClicked'");
    target.feedbackQuestionBtn = Utils.castView(view, R.id.feedback_question_btn, "field 'feedbackQuestionBtn'", TextView.class);
    feedbackQuestionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineUserMessageLayout = Utils.findRequiredViewAsType(source, R.id.mine_user_message_layout, "field 'mineUserMessageLayout'", RelativeLayout.class);
    // The settings button goes to onViewClicked here, but MineFragment.initEvent later sets its
    // own listener on the same view, replacing this one.
    view = Utils.findRequiredView(source, R.id.mine_setting_btn, "field 'mineSettingBtn' and method 'onViewClicked'");
    target.mineSettingBtn = Utils.castView(view, R.id.mine_setting_btn, "field 'mineSettingBtn'", ImageView.class);
    mineSettingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipImg = Utils.findRequiredViewAsType(source, R.id.vip_img, "field 'vipImg'", ImageView.class);
    target.mineRechargeBtn = Utils.findRequiredViewAsType(source, R.id.mine_recharge_btn, "field 'mineRechargeBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_vip_layout, "field 'mineVipLayout' and method 'onViewClicked'");
    target.mineVipLayout = Utils.castView(view, R.id.mine_vip_layout, "field 'mineVipLayout'", RelativeLayout.class);
    mineVipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineWordBtn = Utils.findRequiredViewAsType(source, R.id.mine_word_btn, "field 'mineWordBtn'", RadioButton.class);
    target.mineCollectionBtn = Utils.findRequiredViewAsType(source, R.id.mine_collection_btn, "field 'mineCollectionBtn'", RadioButton.class);
    target.mineWorkCollectionGroup = Utils.findRequiredViewAsType(source, R.id.mine_work_collection_group, "field 'mineWorkCollectionGroup'", RadioGroup.class);
    target.frameMine = Utils.findRequiredViewAsType(source, R.id.frame_mine, "field 'frameMine'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineHead = null;
    target.mineUserName = null;
    target.mineVipTime = null;
    target.mineVipRealTime = null;
    target.feedbackQuestionBtn = null;
    target.mineUserMessageLayout = null;
    target.mineSettingBtn = null;
    target.vipImg = null;
    target.mineRechargeBtn = null;
    target.mineVipLayout = null;
    target.mineWordBtn = null;
    target.mineCollectionBtn = null;
    target.mineWorkCollectionGroup = null;
    target.frameMine = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment before the
    // references are cleared.
    mineUserNameView.setOnClickListener(null);
    mineUserNameView = null;
    feedbackQuestionBtnView.setOnClickListener(null);
    feedbackQuestionBtnView = null;
    mineSettingBtnView.setOnClickListener(null);
    mineSettingBtnView = null;
    mineVipLayoutView.setOnClickListener(null);
    mineVipLayoutView = null;
  }
}

package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.selnetec.design.index.weight.JiaoZiPlayer;

/**
 * Binds WorksPreviewActivity's view fields and routes its six clickable views to onClick(View).
 * It keeps those views so unbind() can remove their listeners.
 */
public class WorksPreviewActivity_ViewBinding implements Unbinder {
  private WorksPreviewActivity target;

  private View closeDialogClickView;

  private View returnBtnClickView;

  private View deleteWorkClickView;

  private View workEditBtnClickView;

  private View downWorkBtnClickView;

  private View purchaseBtnClickView;

  /**
   * The decor view is the lookup root, so setContentView must already have run.
   */
  public WorksPreviewActivity_ViewBinding(WorksPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorksPreviewActivity_ViewBinding(final WorksPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.relativeLayoutContent = Utils.findRequiredViewAsType(source, R.id.relative_layout_content, "field 'relativeLayoutContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_dialog, "field 'closeDialog' and method 'onClick'");
    target.closeDialog = Utils.castView(view, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
    closeDialogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onClick'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deleteWork = Utils.findRequiredViewAsType(source, R.id.print_btn, "field 'deleteWork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_work, "method 'onClick'");
    deleteWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", JiaoZiPlayer.class);
    target.imageViewCover = Utils.findRequiredViewAsType(source, R.id.image_view_cover, "field 'imageViewCover'", ImageView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'workName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_edit_btn, "field 'workEditBtn' and method 'onClick'");
    target.workEditBtn = Utils.castView(view, R.id.work_edit_btn, "field 'workEditBtn'", RelativeLayout.class);
    workEditBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_work_btn, "field 'downWorkBtn' and method 'onClick'");
    target.downWorkBtn = Utils.castView(view, R.id.down_work_btn, "field 'downWorkBtn'", RelativeLayout.class);
    downWorkBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.darkView = Utils.findRequiredViewAsType(source, R.id.dark_view, "field 'darkView'", ImageView.class);
    target.dialogPurchaseList = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_list, "field 'dialogPurchaseList'", RecyclerView.class);
    target.dialogBuyWorkBtn = Utils.findRequiredViewAsType(source, R.id.dialog_buy_work_btn, "field 'dialogBuyWorkBtn'", RadioButton.class);
    target.purchaseText = Utils.findRequiredViewAsType(source, R.id.purchase_text, "field 'purchaseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.purchase_btn, "field 'purchaseBtn' and method 'onClick'");
    target.purchaseBtn = Utils.castView(view, R.id.purchase_btn, "field 'purchaseBtn'", RelativeLayout.class);
    purchaseBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.openVipLayout = Utils.findRequiredViewAsType(source, R.id.open_vip_layout, "field 'openVipLayout'", RelativeLayout.class);
    target.memberBuyWorkHintText = Utils.findRequiredViewAsType(source, R.id.member_buy_work_hint_text, "field 'memberBuyWorkHintText'", TextView.class);
    target.memberDownHintLayout = Utils.findRequiredViewAsType(source, R.id.member_down_hint_layout, "field 'memberDownHintLayout'", LinearLayout.class);
    target.memberBuyHaveDiscountText = Utils.findRequiredViewAsType(source, R.id.member_buy_have_discount_text, "field 'memberBuyHaveDiscountText'", TextView.class);
    target.originalPriceText = Utils.findRequiredViewAsType(source, R.id.original_price_text, "field 'originalPriceText'", TextView.class);
    target.openVipAndBuyRadioGroup = Utils.findRequiredViewAsType(source, R.id.open_vip_and_buy_radio_group, "field 'openVipAndBuyRadioGroup'", RadioGroup.class);
    target.openAndBuyWorkRelative = Utils.findRequiredViewAsType(source, R.id.open_and_buy_work_relative, "field 'openAndBuyWorkRelative'", RelativeLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WorksPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutContent = null;
    target.closeDialog = null;
    target.returnBtn = null;
    target.deleteWork = null;
    target.videoPlay = null;
    target.imageViewCover = null;
    target.workName = null;
    target.workEditBtn = null;
    target.downWorkBtn = null;
    target.darkView = null;
    target.dialogPurchaseList = null;
    target.dialogBuyWorkBtn = null;
    target.purchaseText = null;
    target.purchaseBtn = null;
    target.openVipLayout = null;
    target.memberBuyWorkHintText = null;
    target.memberDownHintLayout = null;
    target.memberBuyHaveDiscountText = null;
    target.originalPriceText = null;
    target.openVipAndBuyRadioGroup = null;
    target.openAndBuyWorkRelative = null;
    target.containerLayout = null;

    closeDialogClickView.setOnClickListener(null);
    closeDialogClickView = null;
    returnBtnClickView.setOnClickListener(null);
    returnBtnClickView = null;
    deleteWorkClickView.setOnClickListener(null);
    deleteWorkClickView = null;
    workEditBtnClickView.setOnClickListener(null);
    workEditBtnClickView = null;
    downWorkBtnClickView.setOnClickListener(null);
    downWorkBtnClickView = null;
    purchaseBtnClickView.setOnClickListener(null);
    purchaseBtnClickView = null;
  }
}

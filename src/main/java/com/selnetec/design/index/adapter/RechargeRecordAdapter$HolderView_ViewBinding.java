/*
 * Connects the views of one recharge record row to the fields of RechargeRecordAdapter.HolderView,
 * and clears them again, acting as ButterKnife's Unbinder for that holder. The constructor looks
 * up each id in the row view and fails at once if one is missing or has the wrong type. unbind
 * sets every one of those fields back to null.
 */
package com.selnetec.design.index.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class RechargeRecordAdapter$HolderView_ViewBinding implements Unbinder {
  private RechargeRecordAdapter.HolderView target;

  @UiThread
  public RechargeRecordAdapter$HolderView_ViewBinding(RechargeRecordAdapter.HolderView target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.trade_name = Utils.findRequiredViewAsType(source, R.id.trade_name, "field 'trade_name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.zhifu = Utils.findRequiredViewAsType(source, R.id.zhifu, "field 'zhifu'", Button.class);
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.payStatus, "field 'payStatus'", RelativeLayout.class);
    target.textView_from = Utils.findRequiredViewAsType(source, R.id.textView_from, "field 'textView_from'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordAdapter.HolderView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.trade_name = null;
    target.price = null;
    target.orderNum = null;
    target.status = null;
    target.time = null;
    target.zhifu = null;
    target.payStatus = null;
    target.textView_from = null;
  }
}

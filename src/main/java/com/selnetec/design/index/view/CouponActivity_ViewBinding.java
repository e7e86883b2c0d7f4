/*
 * Connects CouponActivity's view fields to layout views by id and sets a click handler on the
 * return button only; the activity handles the radio group's changes with its own listener. unbind
 * nulls the fields and detaches that one listener, and may be called only once.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View returnBtnView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnView = view;
    // Debounced so that a fast repeat tap runs the handler once; the handler finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.couponRadioGroup = Utils.findRequiredViewAsType(source, R.id.coupon_radio_group, "field 'couponRadioGroup'", RadioGroup.class);
    target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", RecyclerView.class);
    target.availableCouponBtn = Utils.findRequiredViewAsType(source, R.id.available_coupon_btn, "field 'availableCouponBtn'", RadioButton.class);
    target.usedCouponBtn = Utils.findRequiredViewAsType(source, R.id.used_coupon_btn, "field 'usedCouponBtn'", RadioButton.class);
    target.invalidCouponBtn = Utils.findRequiredViewAsType(source, R.id.invalid_coupon_btn, "field 'invalidCouponBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.couponRadioGroup = null;
    target.couponList = null;
    target.availableCouponBtn = null;
    target.usedCouponBtn = null;
    target.invalidCouponBtn = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbinding.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
  }
}

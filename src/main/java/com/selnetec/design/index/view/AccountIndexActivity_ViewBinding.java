/*
 * Binds AccountIndexActivity's views by id, wires the return button to onViewClicked, and clears
 * everything again in unbind. The constructor finds each required view in source, casts it to the
 * field's type and fails if the view is absent. It keeps the return button so unbind can remove
 * its click listener. unbind works once, and a second call throws because target is already null.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccountIndexActivity_ViewBinding implements Unbinder {
  private AccountIndexActivity target;

  /**
   * Kept only so unbind can detach the return button's listener.
   */
  private View view7f070212;

  public AccountIndexActivity_ViewBinding(AccountIndexActivity target) {
    // Searches under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AccountIndexActivity_ViewBinding(final AccountIndexActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    view7f070212 = view;
    // DebouncingOnClickListener drops rapid repeat taps, and each accepted tap calls
    // onViewClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'accountTitle'", RelativeLayout.class);
    target.accountList = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'accountList'", RecyclerView.class);
    target.accountRefresh = Utils.findRequiredViewAsType(source, R.id.account_refresh, "field 'accountRefresh'", SmartRefreshLayout.class);
    target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
    target.accountConstraint = Utils.findRequiredViewAsType(source, R.id.account_Constraint, "field 'accountConstraint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AccountIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.accountTitle = null;
    target.accountList = null;
    target.accountRefresh = null;
    target.listNoData = null;
    target.accountConstraint = null;

    view7f070212.setOnClickListener(null);
    view7f070212 = null;
  }
}

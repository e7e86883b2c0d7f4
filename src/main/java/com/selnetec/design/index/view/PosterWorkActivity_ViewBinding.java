/*
 * Binds PosterWorkActivity's back button, work list, refresh layout and empty-data text from a
 * root view, and routes back-button taps to the activity's no-argument onViewClicked. The
 * one-argument constructor uses the window's decor view as that root. A required id that is
 * missing or has the wrong view type fails at once with an exception naming the field. unbind
 * clears the four fields and the listener, and it may run only once.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PosterWorkActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which uses that as its guard against a second
   * call.
   */
  private PosterWorkActivity target;

  /**
   * Back button kept here so unbind can remove the click listener set on it.
   */
  private View view2131296804;

  public PosterWorkActivity_ViewBinding(PosterWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PosterWorkActivity_ViewBinding(final PosterWorkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    view2131296804 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.posterWorkList = Utils.findRequiredViewAsType(source, R.id.poster_work_list, "field 'posterWorkList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    PosterWorkActivity target = this.target;
    // A second unbind call, or one after the bindings were cleared, throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.posterWorkList = null;
    target.smartRefresh = null;
    target.listNoData = null;

    view2131296804.setOnClickListener(null);
    view2131296804 = null;
  }
}

/*
 * Binds the three PostWorksFragment views, the work list, the refresh layout and the empty-state
 * text, and clears them again. No click listeners are attached, so there are no view references to
 * release.
 */
package com.selnetec.design.index.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PostWorksFragment_ViewBinding implements Unbinder {
  private PostWorksFragment target;

  public PostWorksFragment_ViewBinding(PostWorksFragment target, View source) {
    this.target = target;

    target.posterWorkList = Utils.findRequiredViewAsType(source, R.id.poster_work_list, "field 'posterWorkList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    PostWorksFragment target = this.target;
    // Reading the target into a local and nulling the field first makes a second unbind fail
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterWorkList = null;
    target.smartRefresh = null;
    target.listNoData = null;
  }
}

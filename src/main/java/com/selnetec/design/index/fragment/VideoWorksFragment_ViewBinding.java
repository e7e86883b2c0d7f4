/*
 * Binds VideoWorksFragment's grid, empty-text view and refresh layout from its inflated view by
 * id; findRequiredViewAsType throws, naming the field, when a view is missing or of the wrong
 * type. unbind clears those three fields and throws if it is called a second time.
 */
package com.selnetec.design.index.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoWorksFragment_ViewBinding implements Unbinder {
  private VideoWorksFragment target;

  @UiThread
  public VideoWorksFragment_ViewBinding(VideoWorksFragment target, View source) {
    this.target = target;

    target.worksList = Utils.findRequiredViewAsType(source, R.id.works_list, "field 'worksList'", RecyclerView.class);
    target.listNoData = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'listNoData'", TextView.class);
    target.worksSmart = Utils.findRequiredViewAsType(source, R.id.works_smart, "field 'worksSmart'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoWorksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.worksList = null;
    target.listNoData = null;
    target.worksSmart = null;
  }
}

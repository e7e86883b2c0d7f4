/*
 * Connects PosterWorkPreviewActivity's view fields to the views in a root view and routes taps on
 * five of them (return, delete, edit, download and draft edit) to the activity's
 * onViewClicked(View). The one-argument constructor uses the activity window's decor view as that
 * root. A lookup fails with an exception naming the field when the id is missing or the view has
 * another type. Each clickable view is also kept in a field of this class so that unbind can
 * remove its listener. unbind clears all eight activity fields and may run only once.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class PosterWorkPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that null as its guard against a second
   * call.
   */
  private PosterWorkPreviewActivity target;

  /**
   * The five View fields below hold the clickable views, in binding order: return, delete, edit,
   * download and draft edit.
   */
  private View view2131296804;

  private View view2131296631;

  private View view2131296564;

  private View view2131296558;

  private View view2131296580;

  public PosterWorkPreviewActivity_ViewBinding(PosterWorkPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PosterWorkPreviewActivity_ViewBinding(final PosterWorkPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // The work name, the cover and the status layout are bound without listeners, because they
    // only display data.
    target.workName = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'workName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    view2131296804 = view;
    // Each debounced listener captures target, and it forwards the clicked view so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClicked'");
    // The delete button goes through the same onViewClicked, where its id starts the delete
    // request.
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", ImageView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.posterCover = Utils.findRequiredViewAsType(source, R.id.poster_cover, "field 'posterCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_work_btn, "field 'editWorkBtn' and method 'onViewClicked'");
    target.editWorkBtn = Utils.castView(view, R.id.edit_work_btn, "field 'editWorkBtn'", TextView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_load_work_btn, "field 'downLoadWorkBtn' and method 'onViewClicked'");
    target.downLoadWorkBtn = Utils.castView(view, R.id.down_load_work_btn, "field 'downLoadWorkBtn'", TextView.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.successWorkStatusLayout = Utils.findRequiredViewAsType(source, R.id.success_work_status_layout, "field 'successWorkStatusLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.draft_work_edit, "field 'draftWorkEdit' and method 'onViewClicked'");
    target.draftWorkEdit = Utils.castView(view, R.id.draft_work_edit, "field 'draftWorkEdit'", TextView.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PosterWorkPreviewActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workName = null;
    target.returnBtn = null;
    target.deleteBtn = null;
    target.posterCover = null;
    target.editWorkBtn = null;
    target.downLoadWorkBtn = null;
    target.successWorkStatusLayout = null;
    target.draftWorkEdit = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners hold through target.
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
  }
}

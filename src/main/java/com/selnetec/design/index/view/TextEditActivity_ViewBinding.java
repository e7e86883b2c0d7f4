/*
 * Connects the six @BindView fields of TextEditActivity to their views, and clears them on unbind.
 * Each view is looked up by id under a root view and cast to the field's type, and unbind can run
 * only once.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class TextEditActivity_ViewBinding implements Unbinder {
  private TextEditActivity target;

  public TextEditActivity_ViewBinding(TextEditActivity target) {
    // With no explicit root, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TextEditActivity_ViewBinding(TextEditActivity target, View source) {
    this.target = target;

    // The lookup throws, naming the field, when the id is missing from the layout or the view has
    // another type.
    target.editText_text_edit = Utils.findRequiredViewAsType(source, R.id.editText_text_edit, "field 'editText_text_edit'", EditText.class);
    target.textView_textnum_text_edit = Utils.findRequiredViewAsType(source, R.id.textView_textnum_text_edit, "field 'textView_textnum_text_edit'", TextView.class);
    target.textView_over_limit_text_edit = Utils.findRequiredViewAsType(source, R.id.textView_over_limit_text_edit, "field 'textView_over_limit_text_edit'", TextView.class);
    target.imageView_back_text_edit = Utils.findRequiredViewAsType(source, R.id.imageView_back_text_edit, "field 'imageView_back_text_edit'", ImageView.class);
    target.imageView_head_ok = Utils.findRequiredViewAsType(source, R.id.imageView_head_ok, "field 'imageView_head_ok'", ImageView.class);
    target.textView_clearText = Utils.findRequiredViewAsType(source, R.id.textView_clearText, "field 'textView_clearText'", TextView.class);
  }

  @Override
  public void unbind() {
    TextEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks this binding as used, so the check above throws on a second call.
    this.target = null;

    target.editText_text_edit = null;
    target.textView_textnum_text_edit = null;
    target.textView_over_limit_text_edit = null;
    target.imageView_back_text_edit = null;
    target.imageView_head_ok = null;
    target.textView_clearText = null;
  }
}

/*
 * Fills FeedbackActivity's five view fields from a root view by resource id and sets them back to
 * null on unbind. The one-argument constructor searches the activity window's decor view, and
 * Utils.findRequiredViewAsType fails when an id is absent or its view has a different type.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // The back arrow field is looked up under return_btn, which is why
        // FeedbackActivity.onClick matches that id.
        target.imageView_left_jiantou_back = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'imageView_left_jiantou_back'", ImageView.class);
        target.recyclerView_screen_shot = Utils.findRequiredViewAsType(source, R.id.recyclerView_screen_shot, "field 'recyclerView_screen_shot'", RecyclerView.class);
        target.button_commit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'button_commit'", Button.class);
        target.editText_question_desc = Utils.findRequiredViewAsType(source, R.id.editText_question_desc, "field 'editText_question_desc'", EditText.class);
        target.editText_contact = Utils.findRequiredViewAsType(source, R.id.editText_contact, "field 'editText_contact'", EditText.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // Bindings clear only once; a second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView_left_jiantou_back = null;
        target.recyclerView_screen_shot = null;
        target.button_commit = null;
        target.editText_question_desc = null;
        target.editText_contact = null;
    }
}

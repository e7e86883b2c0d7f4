/*
 * Wraps one MaterialDialog around the progress layout, so callers only show it, dismiss it or
 * change whether it can be cancelled. The constructor sets the look and the cancel rules once, and
 * the wrapper keeps that same dialog for its whole life.
 */
package com.selnetec.design.app.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selnetec.design.R;

public class ProgressDialog {

    private MaterialDialog mMaterialDialog;

    public ProgressDialog(Context context) {
        mMaterialDialog = new MaterialDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.include_progress_dialog_layout, null);
        mMaterialDialog.setView(view);
        // The color resource is loaded as a drawable, so the dialog's own frame shows through to
        // what is behind the inflated layout.
        mMaterialDialog.setBackground(context.getResources().getDrawable(R.color.transparent));
        // Taps outside never close the dialog, while the back key does until setCancelable(false)
        // is called.
        mMaterialDialog.setCanceledOnTouchOutside(false);
        mMaterialDialog.setCancelable(true);
    }

    public void setCancelable(boolean cancelable) {
        mMaterialDialog.setCancelable(cancelable);
    }

    public void showDialog() {
        mMaterialDialog.show();
    }

    public void dismissDialog() {
        mMaterialDialog.dismiss();
    }
}

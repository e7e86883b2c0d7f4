/*
 * Assigns the WebView from PhotoEditWebView's layout to the activity's webViewPhotoEdit field when
 * constructed, and sets that field back to null in unbind.
 */
package com.selnetec.design.index.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetec.design.R;

public class PhotoEditWebView_ViewBinding implements Unbinder {
    private PhotoEditWebView target;

    public PhotoEditWebView_ViewBinding(PhotoEditWebView target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoEditWebView_ViewBinding(PhotoEditWebView target, View source) {
        this.target = target;

        // The lookup fails if the layout has no webView_photo_edit view of type WebView.
        target.webViewPhotoEdit = Utils.findRequiredViewAsType(source, R.id.webView_photo_edit, "field 'webViewPhotoEdit'", WebView.class);
    }

    @Override
    public void unbind() {
        PhotoEditWebView target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webViewPhotoEdit = null;
    }
}

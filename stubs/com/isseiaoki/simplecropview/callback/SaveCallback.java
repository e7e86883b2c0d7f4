// Stand-in for SimpleCropView's SaveCallback (the cropped image was written to the output Uri).
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError(Throwable e);
}

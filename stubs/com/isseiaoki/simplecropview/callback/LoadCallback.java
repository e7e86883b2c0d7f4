// Stand-in for SimpleCropView's LoadCallback (image load finished or failed).
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}

/*
 * Callback contract that reports an outcome: a file path on success or a message string on
 * failure.
 */
package com.selnetec.design.index.weight;

public interface ZipDownloadCallback {
    void onSuccess(String filePath);

    void failure(String msg);
}

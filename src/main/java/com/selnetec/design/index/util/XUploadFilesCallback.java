package com.selnetec.design.index.util;

/**
 * 多文件上传（UploadImagesThread）的回调，i 为文件下标
 */
public interface XUploadFilesCallback {

    void onSuccess(String json, int i);

    void onError(String msg, int i);

    void progress(long total, long current, int i);

    void onFinished(int i);

    void onCancelled(String msg, int i);
}

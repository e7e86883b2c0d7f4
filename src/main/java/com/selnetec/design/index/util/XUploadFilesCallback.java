package com.selnetec.design.index.util;

/**
 * 多文件上传（UploadImagesThread）的回调，index 为文件下标
 */
public interface XUploadFilesCallback {

    void onSuccess(String json, int index);

    void onError(String msg, int index);

    void progress(long total, long current, int index);

    void onFinished(int index);

    void onCancelled(String msg, int index);
}

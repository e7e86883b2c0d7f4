package com.selnetec.design.index.util;

import java.io.File;

/**
 * XutilsHttp.downFile 的回调，都在主线程
 */
public interface XDownLoadCallBack {

    void onstart();

    void onLoading(long total, long current, boolean isDownloading);

    void onSuccess(File result);

    void onFail(String msg);

    /** 成功或失败之后都会调用 */
    void onFinished();
}

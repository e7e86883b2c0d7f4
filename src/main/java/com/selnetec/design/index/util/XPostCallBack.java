package com.selnetec.design.index.util;

/**
 * XutilsHttp.getData 的回调（原始字符串结果）
 */
public interface XPostCallBack {

    void onSuccess(String result);

    void onFail(String result);

    void onFinished();
}

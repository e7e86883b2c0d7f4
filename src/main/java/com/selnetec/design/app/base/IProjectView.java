package com.selnetec.design.app.base;

/**
 * 描述：
 *  参数 ： requestCode 请求标识
 *        hint 失败提示语
 *        er_code  返回code值
 *        flag  0：后台返回失败   1：系统错误
 */
public interface IProjectView extends IBaseView {

    /**
     * er_code carries the server's return code even on success, so callers can branch on it
     * without treating the call as failed.
     */
    void getSuccess(int requestCode, Object data, int er_code, String hint);

    /**
     * flag tells a server-reported failure (0) from a system error (1); hint is the text to show.
     */
    void getFail(int requestCode, int er_code, String hint, int flag);

}

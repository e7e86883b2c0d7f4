package com.selnetec.design.app.model;

/**
 * 服务器统一返回：{"error": int, "msg": string, "data": ...}，error 为 0 表示成功。
 */
public class RequestResultBean<T> {
    /**
     * Gson fills this field. A response without "error" leaves it at 0, which reads as success.
     */
    private int error;
    private String msg;
    private T data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

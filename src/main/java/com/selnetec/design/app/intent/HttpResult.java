/*
 * Holds a response message and a payload of type T, exposed read-only through getters.
 */
package com.selnetec.design.app.intent;

/**
 * 列表型返回：{"msg": string, "list": ...}
 */
public class HttpResult<T> {
    private String msg;
    private T list;

    public String getMsg() {
        return msg;
    }

    public T getList() {
        return list;
    }
}

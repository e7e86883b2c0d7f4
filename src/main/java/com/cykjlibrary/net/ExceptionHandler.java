/*
 * Maps any Throwable from a network call to a ResponseThrowable that carries one of the numeric
 * codes above and a user-facing message, and keeps the original as its cause. The checks go in
 * order: HTTP status errors, then JSON parse, connection, TLS and timeout failures. Anything else
 * becomes UNKNOWN.
 */
package com.cykjlibrary.net;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * 把网络请求中的异常转换成错误码和提示语。
 */
public class ExceptionHandler {

    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    private static final int PARSE_ERROR = 1001;
    /** 网络连接错误 */
    private static final int NETWORK_ERROR = 1002;
    /** 协议出错 */
    private static final int HTTP_ERROR = 1003;
    /** 证书出错 */
    private static final int SSL_ERROR = 1005;
    /** 连接超时 */
    private static final int TIMEOUT_ERROR = 1006;

    /**
     * The first matching branch wins. For example, an HttpException with status 404 yields code
     * 1003 and a message with 404 in parentheses, while a plain IOException falls through to 1000.
     */
    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            ex = new ResponseThrowable(e, HTTP_ERROR);
            ex.message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            ex = new ResponseThrowable(e, PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, NETWORK_ERROR);
            ex.message = "连接失败，请检查网络";
        } else if (e instanceof SSLException) {
            ex = new ResponseThrowable(e, SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else {
            ex = new ResponseThrowable(e, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
            // This default text lasts only until the caller overwrites message, which every branch
            // of handleException does.
            this.message = "未知错误";
        }
    }
}

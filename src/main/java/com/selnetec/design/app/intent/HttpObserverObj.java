/*
 * Base observer for ApiService calls that return RequestResultBean: it unpacks each reply into its
 * message and data, and turns any failure into a code and message through ExceptionHandler,
 * logging it first.
 */
package com.selnetec.design.app.intent;

import android.util.Log;

import com.selnetec.design.app.model.RequestResultBean;
import com.cykjlibrary.net.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpObserverObj<T> implements Observer<RequestResultBean<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Exceptions get their code from ExceptionHandler, and non-Exception Throwables are
        // wrapped with UNKNOWN; both paths print the stack trace and log under the MDL tag.
        if (e instanceof Exception) {
            ExceptionHandler.ResponseThrowable responseThrowable = ExceptionHandler.handleException(e);
            responseThrowable.printStackTrace();
            Log.i("MDL", "cause:" + responseThrowable.getCause()+" errorCode:"+responseThrowable.getMessage());
            onError(responseThrowable.code, responseThrowable.message);
        } else {
            ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(e, ExceptionHandler.UNKNOWN);
            responseThrowable.printStackTrace();
            Log.i("MDL", "cause:" + responseThrowable.getCause());
            onError(responseThrowable.code, responseThrowable.message);
        }
    }

    @Override
    public void onNext(RequestResultBean<T> value) {
        // getMsg is passed twice, so codeMsg and tipMsg always hold the same text.
        onNext(value.getMsg(), value.getData(),value.getMsg());

    }

    public abstract void onNext(String codeMsg, T data, String tipMsg);

    public abstract void onError(int code, String msg);
}

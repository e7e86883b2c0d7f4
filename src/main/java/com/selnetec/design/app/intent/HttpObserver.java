/*
 * Adapts an RxJava Observer of HttpResult to two simpler callbacks: a success that carries the
 * message and list, and a failure that carries a numeric code and text.
 */
package com.selnetec.design.app.intent;

import com.cykjlibrary.net.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpObserver<T> implements Observer<HttpResult<T>>{


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // Exceptions are mapped by ExceptionHandler, while other Throwables, such as Errors, are
        // wrapped with the UNKNOWN code.
        if (e instanceof Exception) {
            ExceptionHandler.ResponseThrowable responseThrowable =  ExceptionHandler.handleException(e);
            onError(responseThrowable.code, responseThrowable.message);
        } else {
            ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(e, ExceptionHandler.UNKNOWN);
            onError(responseThrowable.code, responseThrowable.message);
        }
    }

    @Override
    public void onNext(HttpResult<T> value) {
        // The message and the getList payload are all that a subclass receives.
        onNext(value.getMsg(), value.getList());

    }



    public abstract void onNext(String msg, T data);
    public abstract void onError(int code, String msg);
}

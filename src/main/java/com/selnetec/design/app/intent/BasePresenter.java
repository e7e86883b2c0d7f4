/*
 * Holds the view to call back; mIView stays null when the no-argument constructor is used.
 */
package com.selnetec.design.app.intent;

/**
 * Presenter 基类，持有要回调的 view。
 */
public class BasePresenter<V> {
    protected V mIView;

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        this.mIView = view;
    }
}

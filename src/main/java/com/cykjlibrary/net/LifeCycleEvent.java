package com.cykjlibrary.net;

/**
 * 界面生命周期事件，网络请求在 DESTROY 时停止回调。
 */
public enum LifeCycleEvent {
    /**
     * This is the only value. RetrofitUtil.composeToSubscribe ends a request when it arrives.
     */
    DESTROY
}

/*
 * Builds and caches the Retrofit service, and subscribes request Observables so they run off the
 * main thread and stop when the owning screen sends DESTROY.
 */
package com.selnetec.design.app.intent;

import com.selnetec.design.app.base.UrlConstants;
import com.cykjlibrary.net.LifeCycleEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 入口：接口服务，以及把请求绑到界面生命周期上的订阅。
 */
public class RetrofitUtil {
    private static ApiService apiService;
    private static String apiBaseUrl;

    /**
     * 服务器地址，可用系统属性 app.base.url 指定
     */
    public static String getBaseUrl() {
        // Without that property, the constant from UrlConstants is used; Retrofit requires the
        // base URL to end with a slash.
        return System.getProperty("app.base.url", UrlConstants.HOST_SITE_HTTPS_INDEX);
    }

    public static synchronized ApiService getApiService() {
        // Checked on every call, so changing the property at runtime makes the next call build a
        // new client and service.
        String baseUrl = getBaseUrl();
        // 地址变了才重建
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }

    /**
     * 在 io 线程请求、主线程回调；界面发出 DESTROY 后不再回调。返回的对象原样交给 observer。
     */
    public static <T> void composeToSubscribe(Observable<T> observable, Observer<T> observer, PublishSubject<LifeCycleEvent> subject) {
        // takeUntil disposes the request when DESTROY arrives and sends onComplete to the observer
        // instead of a late onNext or onError. A PublishSubject does not replay events sent before
        // subscribing.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(subject.filter(event -> event == LifeCycleEvent.DESTROY))
                .subscribe(observer);
    }
}

/*
 * Base for screens that run a fixed setup sequence and route network requests through a shared
 * progress dialog. requestTask may show the dialog, then hands the request to onRequestData.
 * Results come back through getSuccess or getFail, which forward to the overridable onSuccess or
 * onError; each of these dismisses the dialog. A PublishSubject announces DESTROY so that
 * subscriptions bound to it stop with the screen.
 */
package com.selnetec.design.app.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.selnetec.design.R;
import com.selnetec.design.app.weight.ProgressDialog;
import com.cykjlibrary.net.LifeCycleEvent;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;

import io.reactivex.subjects.PublishSubject;

/**
 * Activity 基类：onCreate 依次调用 setContentLayout、obtainData、initEvent；
 * requestTask 交给 onRequestData，请求结果经 getSuccess / getFail 回到 onSuccess / onError。
 */
public abstract class BaseActivity extends FragmentActivity implements IProjectView, RequestData {
    private final PublishSubject<LifeCycleEvent> lifeSubject = PublishSubject.create();
    /**
     * Created on the first non-silent request and reused after that.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        obtainData();
        // obtainData 里已 finish 的界面（如未登录）不再初始化事件
        if (!isFinishing()) {
            initEvent();
        }
    }

    /** setContentView 并绑定控件 */
    protected abstract void setContentLayout();

    /** 取数据、初始化界面 */
    protected abstract void obtainData();

    /** 设置监听 */
    protected abstract void initEvent();

    /**
     * Empty hook; onCreate does not call it.
     */
    protected void initView() {
    }

    /**
     * 状态栏：白底深色图标
     */
    protected void setWindow() {
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * 发起请求：参数原样交给 onRequestData；首个参数为 noDialog / refresh / loadMore 时不弹加载框
     */
    public void requestTask(int requestCode, String... params) {
        // For example, requestTask(1, "refresh") skips the dialog, while requestTask(1) or
        // requestTask(1, "5") shows it.
        if (!isSilent(params)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.showDialog();
        }
        onRequestData(requestCode, params);
    }

    static boolean isSilent(String... params) {
        // No parameters or a null first parameter counts as a normal request with a dialog; the
        // match ignores case, so "NoDialog" is also silent.
        if (params == null || params.length == 0 || params[0] == null) {
            return false;
        }
        return params[0].equalsIgnoreCase("noDialog") || params[0].equalsIgnoreCase("refresh")
                || params[0].equalsIgnoreCase("loadMore");
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * A subclass that overrides this or onError must call super, or the progress dialog stays
     * open.
     */
    public void onSuccess(int requestCode, Object data, int er_code) {
        dismissProgressDialog();
    }

    public void onError(int requestCode, int er_code, String hint, int flag) {
        dismissProgressDialog();
        // Null or empty hints are not shown; any other hint appears as a short toast.
        if (hint != null && !hint.isEmpty()) {
            ToastUtil.show(hint);
        }
    }

    @Override
    public void getSuccess(int requestCode, Object data, int er_code, String hint) {
        // The hint is dropped on success.
        onSuccess(requestCode, data, er_code);
    }

    @Override
    public void getFail(int requestCode, int er_code, String hint, int flag) {
        onError(requestCode, er_code, hint, flag);
    }

    @Override
    public PublishSubject<LifeCycleEvent> getLifeSubject() {
        return lifeSubject;
    }

    /**
     * 显示并返回加载框，由调用方关闭
     */
    public LoadingDailog showLoadingDialog2() {
        return showLoading(this);
    }

    static LoadingDailog showLoading(Context context) {
        LoadingDailog dialog = new LoadingDailog.Builder(context)
                .setCancelable(false)
                .setCancelOutside(false)
                .setShowMessage(false)
                .create();
        // Looked up after create, once the content view is set; the background must be an
        // AnimationDrawable for the cast to work.
        ImageView imageView = dialog.findViewById(R.id.progressBar1);
        ((AnimationDrawable) imageView.getBackground()).start();
        dialog.show();
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog window is not left attached to a destroyed Activity;
        // DESTROY is then sent before super.onDestroy runs.
        dismissProgressDialog();
        // 停止本界面所有请求的回调
        lifeSubject.onNext(LifeCycleEvent.DESTROY);
        super.onDestroy();
    }
}

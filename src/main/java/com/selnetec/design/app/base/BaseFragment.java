/*
 * Fragment version of the Activity base. It caches the root view, so initView, view binding and
 * the three setup hooks run only on the first onCreateView, and later calls return the same view.
 * Request handling, closing the dialog on results, and the DESTROY signal in onDestroy follow the
 * same flow as in the Activity base.
 */
package com.selnetec.design.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selnetec.design.app.weight.ProgressDialog;
import com.cykjlibrary.net.LifeCycleEvent;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;

import butterknife.ButterKnife;
import io.reactivex.subjects.PublishSubject;

/**
 * Fragment 基类：initView 返回的视图绑定控件后，只执行一次 initAction、obtainData、initEvent；
 * 请求与回调同 BaseActivity。
 */
public abstract class BaseFragment extends Fragment implements IProjectView, RequestData {
    /**
     * Set in onAttach; null before the Fragment is first attached.
     */
    protected Context context;
    private View rootView;
    private final PublishSubject<LifeCycleEvent> lifeSubject = PublishSubject.create();
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Nothing clears this view after onDestroyView, so setup runs once per Fragment
            // instance even when the view is recreated, for example on return from the back stack.
            rootView = initView(inflater, container, savedInstanceState);
            ButterKnife.bind(this, rootView);
            initAction();
            obtainData();
            initEvent();
        } else if (rootView.getParent() instanceof ViewGroup) {
            // 视图重建时复用同一个根视图
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // The view must have no parent when returned, because the framework adds it to the new
        // container and a View can belong to only one parent.
        return rootView;
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 注册事件等一次性操作 */
    protected abstract void initAction();

    /** 取数据、初始化界面 */
    protected abstract void obtainData();

    /** 设置监听 */
    protected abstract void initEvent();

    /**
     * 发起请求，规则同 BaseActivity.requestTask
     */
    public void requestTask(int requestCode, String... params) {
        // The dialog needs an Activity, so a Fragment that is not attached to one sends the
        // request without a dialog.
        if (!BaseActivity.isSilent(params) && getActivity() != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.showDialog();
        }
        onRequestData(requestCode, params);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * Overrides must call super to close the progress dialog.
     */
    public void onSuccess(int requestCode, Object data, int er_code) {
        dismissProgressDialog();
    }

    public void onError(int requestCode, int er_code, String hint, int flag) {
        dismissProgressDialog();
        if (hint != null && !hint.isEmpty()) {
            ToastUtil.show(hint);
        }
    }

    @Override
    public void getSuccess(int requestCode, Object data, int er_code, String hint) {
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

    public LoadingDailog showLoadingDialog2() {
        return BaseActivity.showLoading(getActivity());
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        // Subscriptions bound to this subject end when the Fragment itself is destroyed, not when
        // only its view is.
        lifeSubject.onNext(LifeCycleEvent.DESTROY);
        super.onDestroy();
    }
}

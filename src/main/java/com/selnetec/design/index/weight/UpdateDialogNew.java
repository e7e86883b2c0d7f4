/*
 * Shows an app-update prompt listing release notes and offering to download the new package. The
 * caller sets the force flag, package URL and notes before the first show, because onCreate, which
 * runs on that show, reads them to hide the cancel control and attach the notes adapter. While
 * open it dims the host Activity's window to 0.3 alpha and swallows every key, so the user can
 * close it only through its controls, and disMissDialog restores full opacity. The context must be
 * an Activity, since the window and settings calls cast it.
 */
package com.selnetec.design.index.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.adapter.UpdateDialogVersionAdapter;
import com.selnetec.design.index.bean.VersionUpdate;
import com.selnetec.design.index.util.XutilsHttp;

import java.util.ArrayList;
import java.util.List;

public class UpdateDialogNew extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout button_update;
    private TextView imageView_cancel;
    private boolean isForceUpdate;
    private UpdateDialogVersionAdapter updateDialogVersionAdapter;
    private List<String> strings;
    private RecyclerView recyclerView;

    private String apkUrl;


    public UpdateDialogNew(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;

    }


    public UpdateDialogNew(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected UpdateDialogNew(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);//设置对话框外不可点击
        // Dims the Activity's own window behind the dialog; only disMissDialog sets it back to
        // 1.0, so closing through plain dismiss() leaves the Activity dimmed.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();//获取对话框所在的Activity的LayoutParams对象
        params.alpha = 0.3f;//设置透明度
        ((Activity) context).getWindow().setAttributes(params);//设置到窗体上
        // Views are looked up first because the listener and data steps use them.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        // Forced updates hide the cancel control; with onKeyDown swallowing back, the update
        // button is then the only way out.
        if (isForceUpdate) {//是否强制升级 强制升级无取消符号
            imageView_cancel.setVisibility(View.GONE);
        } else {
            imageView_cancel.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Without an earlier setData the list stays empty.
        if (updateDialogVersionAdapter != null)
            recyclerView.setAdapter(updateDialogVersionAdapter);
    }

    private void initEvent() {
        imageView_cancel.setOnClickListener(this);
        button_update.setOnClickListener(this);
    }

    private void initView() {
        imageView_cancel = findViewById(R.id.imageView_cancel_dialog);
        button_update = findViewById(R.id.button_update_dialog);
        recyclerView = findViewById(R.id.recyclerview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_cancel_dialog:
                // Cancel persists false under the "showUpdate" preference key, then closes with
                // the window alpha restored.
                SPUtils.saveElem2sp(context, false, "showUpdate");
                disMissDialog();
                break;
            case R.id.button_update_dialog:
                // From API 26 installing packages needs the user's permission; without it the
                // unknown-sources settings page for this app opens and the dialog stays up, so the
                // user can tap update again on return.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//适配 android8.0
                    boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
                    if (canInstall) {
                        downloadApk();
                        disMissDialog();
                    } else {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        ((Activity) context).startActivityForResult(intent, 10086);
                    }

                } else {
                    downloadApk();
                    disMissDialog();
                }

                break;
        }
    }

    private void downloadApk() {
        // With a null URL nothing is downloaded, and onClick still closes the dialog afterwards.
        if (apkUrl != null) {
            // The saved file name is the URL's last path segment: "a/b/app.apk" gives App.apkDir +
            // "app.apk".
            String[] split = apkUrl.split("/");
            XutilsHttp.getInstance().DownLoad(apkUrl, App.apkDir + split[split.length - 1], context);
            disMissDialog();
        }

    }

    public void showDialog() {
        show();
    }

    public void disMissDialog() {
        dismiss();
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();//获取对话框所在的Activity的LayoutParams对象
        params.alpha = 1.0f;//设置透明度
        ((Activity) context).getWindow().setAttributes(params);//设置到窗体上
    }

    public void isForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void  setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setData(VersionUpdate data) {
        // Notes arrive as one string with "<br>" separators and each piece becomes one list row:
        // "Fix A<br>Fix B" yields two rows, and a string without "<br>" yields one.
        String[] lines = data.getVersion_explain().split("<br>");
        strings = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            strings.add(lines[i]);
        }
        updateDialogVersionAdapter = new UpdateDialogVersionAdapter(context, strings);
    }

    // 拦截所有按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so keys never close the dialog.
        return true;
    }
}

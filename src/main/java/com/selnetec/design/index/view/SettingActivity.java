/*
 * Settings screen that shows the app version, shows the logout button only to a logged-in user,
 * and reports and clears the app's cache size. File work runs on background threads, which report
 * back through the handler: message 1 carries a formatted size, and message 2 means the cache was
 * cleared. The logout button calls requestTask(1). Request code 1 is sent through the presenter in
 * onRequestData, and a successful reply in onSuccess clears the stored user, posts a logout event
 * and closes the screen. obtainData uses the bound views, so it relies on setContentLayout having
 * bound them.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.bean.MessageEvent;
import com.cykjlibrary.util.FileUtil;
import com.cykjlibrary.util.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    //返回按钮
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    //用户协议
    @BindView(R.id.user_agreement)
    RelativeLayout userAgreement;
    //隐私政策
    @BindView(R.id.privacy_policy)
    RelativeLayout privacyPolicy;
    //当前版本
    @BindView(R.id.current_version_text)
    TextView currentVersionText;
    //当前版本是否更新
    @BindView(R.id.version_img)
    ImageView versionImg;
    //当前版本
    @BindView(R.id.current_version)
    RelativeLayout currentVersion;
    //退出登录
    @BindView(R.id.exit_login_btn)
    TextView exitLoginBtn;
    //缓存大小
    @BindView(R.id.textView_size_set)
    TextView textViewSizeSet;
    //清除缓存
    @BindView(R.id.relativeLayout_clearCache_set)
    RelativeLayout relativeLayoutClearCacheSet;

    /**
     * Created in obtainData and used by onRequestData, so a logout request must not run before
     * obtainData.
     */
    private PosterPresenter posterPresenter;

    /**
     * Set in obtainData to the external cache when external storage is mounted, otherwise to the
     * internal cache. The clear-cache thread deletes this directory.
     */
    private File cacheDir = null;

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity. The
     * worker threads post here instead of touching textViewSizeSet directly. Messages with any
     * other code are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The key "size" must match the one the size thread puts in the Bundle.
                    String size = msg.getData().getString("size");
                    textViewSizeSet.setText(size);
                    break;
                case 2:
                    // After a clear, the label is set to a fixed zero rather than measured again.
                    textViewSizeSet.setText("0MB");
                    break;
            }
        }
    };


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    /**
     * 获取数据
     */
    @Override
    protected void obtainData() {
        setWindow();
        posterPresenter = new PosterPresenter(this);
        // Logout only applies to a logged-in user, so the button is hidden when App.userInfo is
        // null.
        exitLoginBtn.setVisibility(App.userInfo == null ? View.GONE : View.VISIBLE);
        currentVersionText.setText(App.getVerName(this));

        // caculateCacheSize repeats this same directory choice. The two must agree, or the size
        // shown would not match what gets deleted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = getContext().getExternalCacheDir();

        } else {
            cacheDir = getContext().getCacheDir();
        }
        caculateCacheSize();
    }

    //计算缓存大小
    private void caculateCacheSize() {
        // Walking the directory tree can be slow, so it runs off the main thread and the result
        // comes back as message 1.
        new Thread() {
            @Override
            public void run() {
                super.run();
                File appCacheDir;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    appCacheDir = getContext().getExternalCacheDir();

                } else {
                    appCacheDir = getContext().getCacheDir();
                }
                long fileSize = FileUtil.calculateFileSize(appCacheDir);

                // Turns the byte count into a short label in units such as KB or MB, formatted for
                // the current locale.
                String cacheSize = Formatter.formatFileSize(getContext(), fileSize);
                // Message.obtain takes a message from the system pool instead of creating a new
                // one.
                Message message = Message.obtain();
                message.what = 1;
                Bundle data = new Bundle();
                data.putString("size", cacheSize);
                message.setData(data);

                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 请求网络数据
     */
    @Override
    public void onRequestData(int requestCode, String... params) {
        // Request 1 is the logout. The request reads the user id from App.userInfo.
        if (requestCode == 1) {
            //退出登录
            posterPresenter.exitLogin(App.userInfo.getUserid(), requestCode, 4);
        }
    }

    /**
     * 请求成功调用
     */
    @Override
    public void onSuccess(int requestCode, Object result, int type) {
        super.onSuccess(requestCode, result, type);
        RequestResultBean resultBean = (RequestResultBean) result;
        // Whatever the request, a non-zero error code shows the server's message as a toast and
        // changes nothing else.
        if (resultBean.getError() == 0) {
            if (requestCode == 1) {
                if (resultBean.getError() == 0) {
                    // The user is cleared both in App.userInfo and in the preference entry
                    // "userBean" that SPUtils writes.
                    App.userInfo = null;
                    SPUtils.saveObj2SP(this, App.userInfo, "userBean");
                    ToastUtil.showLong("退出成功");
                    // Posts a "loginOut" MessageEvent on the default EventBus for any subscriber
                    // to react to, before the button is hidden and the screen closes.
                    EventBus.getDefault().post(new MessageEvent("loginOut", null));
                    exitLoginBtn.setVisibility(View.GONE);
                    finish();
                }
            }
        } else {
            ToastUtil.show(resultBean.getMsg());
        }
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.return_btn, R.id.user_agreement, R.id.privacy_policy, R.id.exit_login_btn, R.id.relativeLayout_clearCache_set})
    public void onViewClicked(View view) {
        // One Intent and one Bundle are prepared up front. Only the two agreement branches fill
        // and use them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.user_agreement:
                intent.setClass(this, AgreementActivity.class);
                // AgreementActivity receives the page address under "url" and its heading under
                // "title".
                bundle.putString("url", "https://app.example/v1/index/userAgreement?isUpgrade=1");
                bundle.putString("title", "用户协议");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.privacy_policy:
                intent.setClass(this, AgreementActivity.class);
                bundle.putString("url", "https://app.example/v1/index/privacyPolicy");
                bundle.putString("title", "隐私政策");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.exit_login_btn:
                // Nothing is cleared locally here. Request code 1 leads to onRequestData and then
                // onSuccess, and onSuccess does the clearing.
                requestTask(1);
                break;
            case R.id.relativeLayout_clearCache_set:
                // Runs on a worker thread. It deletes cacheDir and the unZip and download folders
                // under the app's files directory, then sends message 2 to reset the label.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FileUtil.deleteFile(cacheDir);
                        String filesDir = getFilesDir().getAbsolutePath();
                        File unZip = new File(filesDir + "/unZip");
                        FileUtil.deleteFile(unZip);
                        File downLoad = new File(filesDir + "/download");
                        FileUtil.deleteFile(downLoad);

                        handler.sendEmptyMessage(2);
                    }
                }.start();
                break;

        }
    }

    @Override
    protected void initEvent() {

    }
}

/*
 * Shows a page named in the launching intent's extras in a WebView with JavaScript enabled, and
 * exposes two methods to that page under the name huahua. One opens FeedbackActivity. The other
 * posts message 1 to a main-thread handler, which shows an alert. That alert's action button
 * copies fixed text to the clipboard and launches the app named by a fixed component if
 * isWeixinAvilible reports it installed, or shows a toast otherwise.
 */
package com.selnetec.design.index.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.util.IsInstallClient;
import com.cykjlibrary.util.ToastUtil;

public class AgreementActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    WebView webView_agreement;
    ImageView imageView_back_agreement;
    TextView textView_agreement;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        Bundle bundle = getIntent().getExtras();
        WebSettings webSettings = webView_agreement.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE fetches the page from the network on every load instead of from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        // AndroidToJs methods marked @JavascriptInterface become callable from page scripts
        // through the huahua object.
        webView_agreement.addJavascriptInterface(new AndroidToJs(this), "huahua");
        // Without extras nothing loads. url and title are each optional.
        if (bundle!=null){
            String url = bundle.getString("url");
            String title = bundle.getString("title");
            if (url !=null){
                webView_agreement.loadUrl(url);
            }
            if (title != null) textView_agreement.setText(title);
        }
    }

    @Override
    protected void initEvent() {
        imageView_back_agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageView_back_agreement) finish();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position 0, the single entry of the alert's others array, acts.
        if (position == 0) {
            if (IsInstallClient.isWeixinAvilible(this)) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("示例公众号");
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // NEW_TASK starts the other app in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(comp);
                startActivity(intent);
            } else {
                ToastUtil.show(R.string.not_install_weChat);
            }
        }
    }

    /*
     * 供网页 JS 调用的方法
     */
    class AndroidToJs {
        private Activity activity;

        public AndroidToJs(Activity activity) {
            this.activity = activity;
        }
        @JavascriptInterface
        public void skipToFeedbackActivity() {
            Intent intent = new Intent();
            intent.setClass(activity, FeedbackActivity.class);
            // Runs the outer activity's startActivity, with activity used only as the class
            // context.
            startActivity(intent);
        }
        @JavascriptInterface
        public void skipToWeixin(){
            // JavaScript-interface methods run off the main thread, so the dialog is requested
            // through the handler instead of being shown here.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * Only what == 1 is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                alertDialog();
            }
        }
    };

    private void alertDialog() {
        // The activity serves as both context and item listener, so a button tap comes back to
        // onItemClick.
        AlertView alertView = new AlertView("温馨提示", "已复制公众号，去微信关注后发送您的问题即可", "取消", new String[]{"去往微信"}, null, this, AlertView.Style.Alert, this);
        alertView.setCancelable(true).show();
    }

    @Override
    public void onRequestData(int requestCode, String... values) {

    }
}

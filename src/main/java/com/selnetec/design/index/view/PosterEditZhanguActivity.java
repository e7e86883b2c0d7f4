/*
 * Hosts a web-based poster editor in a WebView for the work id taken from the intent extras,
 * passing the logged-in user's id in the page URL. The page calls back through a JavaScript bridge
 * named poster_js: goBack closes the screen, and goPreview parses the poster info JSON and starts
 * a timer that repeats request type 1 through requestTask and onRequestData. onSuccess reads each
 * answer and decides when to stop polling and return to the home screen. File uploads from the
 * page go through the chrome client, which stores the pending callback in one of two fields and
 * opens a gallery picker. onActivityResult answers that callback with the chosen image's content
 * Uri, or with null on cancel.
 */
package com.selnetec.design.index.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.bean.PosterCheckModelBean;
import com.selnetec.design.index.bean.PosterInfoModleBean;
import com.selnetec.design.index.util.UriUtil;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;
import com.google.gson.Gson;
import com.jhworks.library.ImageSelector;
import com.jhworks.library.bean.MediaSelectConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 海报编辑
 */
public class PosterEditZhanguActivity extends BaseActivity {


    /**
     * Filled from R.id.webview_h5 by ButterKnife.bind in setContentLayout; it stays null until
     * that call, and every other method here uses it.
     */
    WebView webView_poster;


    /**
     * Request code given to the gallery picker; onActivityResultAboveL answers only results that
     * carry this code.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Results with this code hand the intent's data Uri straight to the old-style single-Uri
     * callback.
     */
    private static final int FILE_SELECT_CODE = 0;
    /**
     * Pending callback from the old openFileChooser path; it takes a single Uri and is set to null
     * after it is answered, so it is answered only once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; it takes a Uri array, where null tells the WebView
     * the pick was cancelled.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private String id;
    private PosterPresenter posterPresenter;
    private PosterInfoModleBean posterInfoModleBean;
    /**
     * Polling timer created by goPreview; it is cancelled in onSuccess, in onDestroy, or before a
     * new one replaces it.
     */
    private Timer timer;
    /**
     * Dialog shown while the page loads and again during an export; it is dismissed at 100% page
     * progress or when the check succeeds.
     */
    private LoadingDailog loadingDailog;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_poster_web);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {

        posterPresenter = new PosterPresenter(this);

        // Without extras nothing is set up: no WebView settings, no page load and no dialog.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // The settings are applied before loadData, so the first load already runs with
            // JavaScript enabled.
            initWebSetting();
            loadData(id);
            // The dialog is shown after loading starts; the chrome client dismisses it when
            // progress reaches 100.
            loadingDailog = showLoadingDialog2();
        }
    }

    @Override
    protected void initEvent() {

    }

    @SuppressLint("AddJavascriptInterface")
    private void loadData(String id) {


        // The user id string is parsed as a float and cast to int, which drops any fraction:
        // "25.0" becomes 25. A null App.userInfo or a non-numeric id throws here.
        String url = "https://editor.example/hedit/#/?id=" + id + "&userid=" + (int) Float.parseFloat(App.userInfo.getUserid());

        // Any navigation the page starts is cancelled by returning true, and the editor URL
        // captured above is loaded again, so the WebView stays on the editor.
        webView_poster.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                webView_poster.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        webView_poster.setWebChromeClient(new MyWebChromeClient());
        webView_poster.loadUrl(url);
        // Exposes the bridge to page script under the name poster_js, with goBack and goPreview
        // callable from JavaScript.
        webView_poster.addJavascriptInterface(new AndroidToJS(this), "poster_js");
    }

    /**
     * 设置webveiw相关设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        WebSettings webSettings = webView_poster.getSettings();
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 使用内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //将图片调整到合适的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        // No cache, so each open fetches the editor again; DOM storage is enabled for the page's
        // web storage.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true

        // An HTTPS page may not load HTTP subresources; the call is only made above API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);//解决无法加载图片

    }

    /**
     * Only type 1 is handled: it asks the server whether the work for the current template is
     * ready, using posterInfoModleBean, which goPreview must have set first.
     */
    @Override
    public void onRequestData(int requestType, String... params) {

        switch (requestType) {
            case 1:
                posterPresenter.checkPosterWork(String.valueOf(posterInfoModleBean.getTemplate_id()), App.userInfo.getUserid(), requestType, 4);
                break;
        }

    }

    @Override
    public void onSuccess(int type, Object data, int isClean) {
        super.onSuccess(type, data, isClean);

        // Every result is cast to the check bean, since type 1 is the only request this screen
        // makes.
        RequestResultBean requestResultBean = (RequestResultBean) data;
        PosterCheckModelBean posterCheckModelBean = (PosterCheckModelBean) requestResultBean.getData();
        // Polling stops once the check returns is_ok 1 (or the screen is destroyed); other values
        // leave the timer running for the next round.
        if (posterCheckModelBean.getIs_ok() == 1) {
            timer.cancel();
            if (loadingDailog != null){
                loadingDailog.dismiss();
            }
            // Returns to the home screen in a fresh task, with flag_tab 2 in the extras, then
            // closes this screen.
            Intent intent = new Intent(this, IndexActivity.class);
            // 在新任务中启动，并清空原有任务栈中的所有Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt("flag_tab", 2);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    //调用手机相册
    private void skipToGallery() {

        // Opens the picker with a camera entry and a three-column grid; the result comes back
        // through onActivityResult.
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig config = new MediaSelectConfig();
        config.setMediaType(10);
        config.setShowCamera(true);
        config.setImageSpanCount(3);
        config.setSelectMode(0);
        imageSelector.setMediaConfig(config);
        // Request code 1 matches the case in onActivityResult that answers the pending callback.
        imageSelector.startImageAction(this, FILECHOOSER_RESULTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On cancel or failure, both pending callbacks receive null, which ends the pick in the
        // WebView, and are cleared so a later chooser can start.
        if (resultCode != RESULT_OK) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            return;
        }

        switch (requestCode) {
            case FILE_SELECT_CODE:

                Uri uri = data.getData();
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
                break;
            case FILECHOOSER_RESULTCODE:

                // Nothing is waiting for a file, so the result is dropped.
                if (uploadMessageAboveL == null && mUploadMessage == null) {
                    return;
                }
                if (data != null) {
                    // The picker returns file paths under "select_result"; only the first path is
                    // used, turned into a media content Uri.
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    File file = new File(result.get(0));
                    Uri contentUri = UriUtil.getMediaContentUri(this, file, UriUtil.IMAGE);
                    // The old-style chooser (openFileChooser) also opens the gallery with code 1.
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(contentUri);
                        mUploadMessage = null;
                    }
                    // The content Uri is put back into the intent so onActivityResultAboveL reads
                    // it as the data string and hands it on as a one-element array.
                    data.setData(contentUri);
                    onActivityResultAboveL(requestCode, resultCode, data);
                }
                break;
        }

    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || uploadMessageAboveL == null) {
            return;
        }
        // results stays null when the result is not OK or the intent is null, which the WebView
        // takes as a cancel. ClipData items are read first, but a non-null data string then
        // replaces them with a single Uri: two clip items plus a data string yield a one-element
        // array.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * H5 WebView  设置
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Only full progress dismisses the dialog; lower values leave it showing.
            if (newProgress == 100) {
                //页面加载完成
                if (loadingDailog != null) {
                    loadingDailog.dismiss();
                }
            }

        }

        // 旧版WebView选择文件
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            skipToGallery();
        }

        // 选择文件
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {

            // A callback still waiting is answered with null before it is replaced, so the earlier
            // request ends instead of being left open.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }
            uploadMessageAboveL = uploadMsg;

            skipToGallery();

            // Returning true tells the WebView that this client owns the chooser and will answer
            // uploadMsg.
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so the timer thread posts no more check requests after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only Back, runs the page's backFn; Back is then consumed, so the
        // key alone never closes the screen.
        webView_poster.loadUrl("javascript:backFn()");

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge object for page script; WebView calls its methods off the UI thread, which is why
     * goPreview moves its work onto the UI thread.
     */
    class AndroidToJS {

        private Activity activity;


        AndroidToJS(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void goBack() {

            finish();

        }

        @JavascriptInterface
        public void goPreview(String parameter) {

            // The dialog, the JSON parsing and the timer setup all run on the UI thread.
            runOnUiThread(() -> {
                MobclickAgent.onEvent(getContext(), "PosterExport");
                loadingDailog = showLoadingDialog2();
                Gson gson = new Gson();
                // The JSON from the page becomes the poster info that request type 1 reads; a null
                // result shows a data-error toast and starts no polling, and malformed JSON
                // throws.
                posterInfoModleBean = gson.fromJson(parameter, PosterInfoModleBean.class);
                if (posterInfoModleBean != null) {

                    // The check is polled at once and then every 2000 ms until onSuccess cancels
                    // the timer, a later export replaces it or the screen is destroyed.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's own thread, so the request is posted
                            // back to the UI thread; "noDialog" arrives as params[0], which
                            // onRequestData does not read.
                            runOnUiThread(() -> requestTask(1, "noDialog"));
                        }
                    }, 0, 2000);

                } else {
                    ToastUtil.show(R.string.data_error);
                }

            });
        }


    }
}

/*
 * Shows a photo-editing web page in a WebView and gives the page three native services: image
 * picking, file download and exit. The page's file input reaches MyWebChromeClient, which stores
 * the WebView's callback and opens the image selector. onActivityResult turns the chosen path into
 * a content Uri and hands it back to whichever callback is waiting. The page calls the "photoedit"
 * JavaScript object, whose methods pass messages to MyHandler. The handler either downloads the
 * image to App.MEDIADIR or steps back through the web history, closing the screen when no history
 * is left.
 */
package com.selnetec.design.index.view;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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
import com.selnetec.design.app.util.SmartToast;
import com.selnetec.design.index.util.UriUtil;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;
import com.jhworks.library.ImageSelector;
import com.jhworks.library.bean.MediaSelectConfig;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PhotoEditWebView extends BaseActivity {
    WebView webViewPhotoEdit;

    /**
     * Single-Uri callback stored by openFileChooser; it is set to null once a value has been
     * delivered.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Uri-array callback stored by onShowFileChooser; at most one is held, and each must receive
     * exactly one value.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Request code for the image selector; results with this code go through the "select_result"
     * path in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    private static final int FILE_SELECT_CODE = 0;


    private LoadingDailog loadingDailog;


    /**
     * Created during activity construction on the main thread, so handleMessage runs there even
     * though JavaScript calls arrive on another thread.
     */
    private MyHandler myHandler = new MyHandler();

    /* 跳转到该界面 */
    public static void start(Context context, String editUrl) {
        // The page address travels as the "photo_edit_url" extra and is read back in obtainData.
        Intent intent = new Intent(context, PhotoEditWebView.class);
        intent.putExtra("photo_edit_url", editUrl);
        context.startActivity(intent);
    }


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_photo_edit);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        initWebSetting();
        String url = getIntent().getStringExtra("photo_edit_url");
        webViewPhotoEdit.loadUrl(url);
        webViewPhotoEdit.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Exposes JSInterface to page scripts as window.photoedit, making downloadPic and
        // exitPhotoEdit callable from JavaScript.
        webViewPhotoEdit.addJavascriptInterface(new JSInterface(), "photoedit");

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onRequestData(int requestId, String... args) {

    }

    private void initWebSetting() {
        WebSettings webSettings = webViewPhotoEdit.getSettings();
        //支持javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(false);// 不使用内置缩放控件
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存模式
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setDisplayZoomControls(false);// 隐藏缩放控制条
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 可访问Content Provider的资源
        webSettings.setAllowFileAccess(true); // 设置可以访问文件

        // Applies on API 22 and above; http resources on an https page are then blocked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);// 允许加载网络图片
        webViewPhotoEdit.setWebChromeClient(new MyWebChromeClient());

    }

    private void skipToGallery() {
        ImageSelector selector = ImageSelector.create();
        MediaSelectConfig config = new MediaSelectConfig();
        config.setMediaType(10);
        config.setShowCamera(true);
        config.setImageSpanCount(3);
        config.setSelectMode(0);
        selector.setMediaConfig(config);
        // The selector's result comes back to onActivityResult with FILECHOOSER_RESULTCODE.
        selector.startImageAction(this, FILECHOOSER_RESULTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or failure, each pending callback receives null so the WebView's file request
        // ends and the page can open a chooser again.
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

        if (requestCode == FILE_SELECT_CODE) {
            Uri contentUri = data.getData();
            mUploadMessage.onReceiveValue(contentUri);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // Nothing is waiting for a file, so the result is ignored.
            if (null == uploadMessageAboveL && null == mUploadMessage) {
                return;
            }

            if (data != null) {
                // The selector returns file paths under "select_result"; only the first is used,
                // converted to a content Uri and stored as the intent's data.
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");

                data.setData(UriUtil.getMediaContentUri(PhotoEditWebView.this, new File(pathList.get(0)), UriUtil.IMAGE));
                // openFileChooser (older WebViews) also opens the gallery with this code.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(data.getData());
                    mUploadMessage = null;
                }

                // Because setData was just called, getDataString in the next method is non-null
                // and yields a one-element array.
                onActivityResultAboveL(requestCode, resultCode, data);
            }


        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Only chooser results with a stored array callback are handled here.
        if (requestCode != FILECHOOSER_RESULTCODE || uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A data string replaces any clip-data array, so a single data Uri wins when both
                // are present.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }

            }
        }
        // results stays null when nothing usable was returned; the callback is cleared so the next
        // onShowFileChooser starts fresh.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history and closes the screen only when no history is left; the
        // key is consumed either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webViewPhotoEdit.canGoBack()) {
                webViewPhotoEdit.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /* 下载文件 */
    private void downloadFile(String url) {
        loadingDailog = showLoadingDialog2();

        // The text after the last '/' becomes the file name, so ".../img/p1.png" gives "p1.png"; a
        // URL with no '/' gives index -1 + 1 = 0, so the whole string is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // 创建目录
        File file = new File(App.MEDIADIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        RequestParams params = new RequestParams(url);
        // The name is appended directly to App.MEDIADIR, so that string must supply the trailing
        // separator.
        params.setSaveFilePath(App.MEDIADIR + fileName);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                loadingDailog.dismiss();
                ToastUtil.show("下载成功");
                //将保存到本地的图片刷出媒体库和SD卡同步
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result)));
                // The screen closes only after a successful download; on error it stays open.
                finish();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDailog.dismiss();
                SmartToast.showText("下载失败");

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Not an override: older WebViews find this method by name for single-file inputs.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            skipToGallery();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Any earlier pending callback is answered with null before being replaced, so each
            // callback is answered once.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }
            uploadMessageAboveL = filePathCallback;

            skipToGallery();

            // Returning true tells the WebView that this code will call filePathCallback later.
            return true;
        }

    }



    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message codes match JSInterface: 1 carries a download URL, and 2 means exit.
            switch (msg.what) {

                case 1:
                    String url = (String) msg.obj;
                    downloadFile(url);

                    break;

                case 2:
                    if (webViewPhotoEdit.canGoBack()) {
                        webViewPhotoEdit.goBack();
                    } else {
                        finish();
                    }
                    break;


                default:
                    break;
            }
        }
    }


    class JSInterface {

        @JavascriptInterface
        public void downloadPic(String url) {  // 拿到地址下载
            // Bridge methods run on a WebView background thread, so the work is posted to
            // myHandler instead of touching views here.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = url;
            myHandler.sendMessage(msg);
        }


        @JavascriptInterface
        public void exitPhotoEdit() { // 退出
            Message msg = new Message();
            msg.what = 2;
            myHandler.sendMessage(msg);
        }


    }

}

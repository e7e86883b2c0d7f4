/*
 * Makes a zip archive available as an unpacked folder and reports that folder's path, or an error,
 * through ZipDownloadCallback. A stored archive is reused when FileUtil.judgeZipFileExits accepts
 * it against the bean's hash; otherwise the archive is downloaded again. It is then unpacked with
 * a key derived from its name. judgeZip is the entry point and stores the bean that the download
 * step reads later. Unzip results and the download request are posted to a main-looper Handler,
 * while download progress arrives through the XDownLoadCallBack methods, which drive both dialogs.
 */
package com.selnetec.design.index.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.selnetec.design.R;
import com.selnetec.design.app.intent.BasePresenter;
import com.selnetec.design.app.util.Md5Utils3;
import com.selnetec.design.index.bean.ZipModelBean;
import com.selnetec.design.index.util.XDownLoadCallBack;
import com.selnetec.design.index.util.XutilsHttp;
import com.selnetec.design.index.util.ZipUtil;
import com.cykjlibrary.util.FileUtil;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;

import java.io.File;

public class LocalVideoPreviewPresenter extends BasePresenter implements XDownLoadCallBack {

    /**
     * Message codes for the handler below; UNZIP_SUCCESS carries the extracted folder under the
     * bundle key "path".
     */
    public static final int UNZIP_EROOR = 0x000000;
    public static final int UNZIP_SUCCESS = 0x000001;
    public static final int DOWNLOAD_ZIP = 0x000002;

    private String unZipPath;
    private String downloadPath;

    /**
     * Runs on the main thread, whatever thread posted the message. DOWNLOAD_ZIP reads
     * zipModelBean, which judgeZip assigns before it posts that message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UNZIP_EROOR:
                    if (loadingDailog != null)
                        loadingDailog.dismiss();
                    if (zipDownloadCallback != null) {
                        zipDownloadCallback.failure("解压失败");
                    }
                    break;
                case UNZIP_SUCCESS:
                    if (loadingDailog != null)
                        loadingDailog.dismiss();
                    Bundle data = msg.getData();
                    String path = data.getString("path");
                    if (zipDownloadCallback != null) {
                        zipDownloadCallback.onSuccess(path);
                    }
                    break;
                case DOWNLOAD_ZIP:

                    reDownloadZipFile(zipModelBean.getUrl(), zipModelBean.getZipname());
                    break;
            }
        }
    };
    private Activity activity;
    private Context context;
    private String rootPtah;
    private ZipModelBean zipModelBean;
    private LoadingDailog loadingDailog;
    private UploadDialog uploadDialog;
    private ZipDownloadCallback zipDownloadCallback;

    public LocalVideoPreviewPresenter(Activity activity, Context context, ZipDownloadCallback zipDownloadCallback) {
        this.activity = activity;
        this.context = context;
        // Downloads go to <filesDir>/download, and each archive unpacks into <filesDir>/unZip/<zip
        // name>.
        rootPtah = activity.getFilesDir().getAbsolutePath();
        unZipPath = rootPtah + "/unZip";
        downloadPath = rootPtah + "/download";
        this.zipDownloadCallback = zipDownloadCallback;
    }


    /**
     * The loading dialog is created asynchronously on the UI thread, so loadingDailog may still be
     * null when the handler runs; both handler branches check for that.
     */
    public void judgeZip(ZipModelBean zipModelBean) {
        //开启解压动画
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDailog = showLoadingDialog2();
            }
        });
        this.zipModelBean = zipModelBean;
        String zipFilePath = downloadPath + "/" + zipModelBean.getZipname();
        String unZipFilePath = unZipPath + "/" + zipModelBean.getZipname();
        File downFile = new File(zipFilePath);
        // If the check fails, both the stale archive and its unpacked folder are deleted before
        // the download is requested. The folder name passed on is the bean's name up to its first
        // dot, so "intro.mp4" gives "intro".
        boolean zipComplete = FileUtil.judgeZipFileExits(zipFilePath, zipModelBean.getHash());
        if (zipComplete) {
            unZipFile(zipModelBean.getZipname(), downFile.getPath(), unZipFilePath, zipModelBean.getName().split("\\.")[0]);
        } else {
            //下载文件
            FileUtil.deleteFile(downFile);
            FileUtil.deleteFile(new File(unZipFilePath));
            Message msg = Message.obtain();
            msg.what = DOWNLOAD_ZIP;
            handler.sendMessage(msg);
        }
    }

    /**
     * 重新下载当前zip文件
     */
    private void reDownloadZipFile(String path, String fileName) {
        // mkdir creates only the last directory level. The file is saved to downloadPath/fileName,
        // and this presenter receives the progress callbacks.
        File downloadFile = new File(downloadPath);
        if (!downloadFile.exists()) {
            downloadFile.mkdir();
        }
        uploadDialog = new UploadDialog(context, R.style.customDialog, R.layout.dialpg_uploadfile);
        uploadDialog.show();
        uploadDialog.setUploadNum_txtMsg("正在下载");
        uploadDialog.setUploadNumVisible(View.GONE);
        XutilsHttp.getInstance().downFile(path, downloadPath + File.separator + fileName, this);
    }


    /**
     * Unpacks synchronously on the calling thread. If the archive is missing, the method returns
     * without posting a message, so neither callback fires. getZipKey runs before the try, so any
     * exception it throws reaches the caller. Exceptions inside the try go straight to failure on
     * the calling thread, not through the handler.
     */
    private void unZipFile(String zipName, String zipPath, String localPath, String fileName) {
        String zipKey = getZipKey(zipName);
        try {
            File file = new File(zipPath);
            if (!file.exists()) {
                return;
            }
            boolean unZipState = ZipUtil.unZip(file, zipKey, localPath);
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            if (unZipState) {
                msg.what = UNZIP_SUCCESS;
                bundle.putString("path", localPath + "/" + fileName);
                msg.setData(bundle);
            } else {
                msg.what = UNZIP_EROOR;
            }
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            if(zipDownloadCallback!=null){
                zipDownloadCallback.failure(e.getMessage());
            }
        }
    }

    /**
     * 获取zip解压key
     */
    public String getZipKey(String zipName) {
        // Passes the ten characters at indexes 2 to 11 of the archive name to Md5Utils3.backMD5; a
        // name shorter than 12 characters throws StringIndexOutOfBoundsException.
        return Md5Utils3.backMD5(zipName.substring(2, 12));
    }

    @Override
    public void onstart() {
        // Hiding rather than dismissing keeps the same dialog, so onSuccess can show it again
        // during unpacking.
        if (loadingDailog != null)
            loadingDailog.hide();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Integer percent: 512 of 2048 bytes gives 25. With total 0 the double division yields NaN
        // or infinity, and the cast turns that into 0 or Integer.MAX_VALUE.
        uploadDialog.setMessage((int) ((current * 1.0 / total) * 100));
    }

    @Override
    public void onSuccess(File result) {
        // The key comes from the downloaded file's own name, which reDownloadZipFile set to the
        // bean's zip name.
        loadingDailog.show();
        String unZipFilePath = unZipPath + "/" + zipModelBean.getZipname();
        unZipFile(result.getName(), result.getAbsolutePath(), unZipFilePath, zipModelBean.getName().split("\\.")[0]);
        ToastUtil.show(R.string.download_success);
    }

    @Override
    public void onFail(String msg) {
        // onstart only hid the loading dialog; a failed download ends with it.
        if (loadingDailog != null)
            loadingDailog.dismiss();
        if(zipDownloadCallback!=null){
            zipDownloadCallback.failure(msg);
        }
        ToastUtil.show(R.string.download_failure);
    }

    @Override
    public void onFinished() {
        // Closes the progress dialog opened in reDownloadZipFile; the loading dialog is handled
        // separately.
        uploadDialog.dismiss();
    }

    public LoadingDailog showLoadingDialog2() {
        LoadingDailog dialog = new LoadingDailog.Builder(context)
                .setCancelable(false)
                .setCancelOutside(false)
                .setShowMessage(false)
                .create();
        // The layout's progressBar1 must have an AnimationDrawable background, or the cast throws
        // ClassCastException.
        ImageView imageView = dialog.findViewById(R.id.progressBar1);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        dialog.show();
        return dialog;
    }


}

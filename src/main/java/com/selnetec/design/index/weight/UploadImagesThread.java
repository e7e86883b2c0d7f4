/*
 * Uploads a batch of files on a worker thread through OssUtils and reports progress, results and
 * errors to an XUploadFilesCallback, tagging each with the file's list index. For each file run()
 * builds a storage key, starts an asynchronous upload, then puts the file's path into
 * App.uploadQueue, whose blocking put paces the loop. This object is registered as the progress
 * and result listener; a failure interrupts the thread so the loop stops and the queue is cleared.
 */
package com.selnetec.design.index.weight;

import android.media.MediaPlayer;

import com.selnetec.design.App;
import com.selnetec.design.app.util.Md5Utils3;
import com.selnetec.design.index.bean.OssModelBean;
import com.selnetec.design.index.bean.UploadImgBean;
import com.selnetec.design.index.util.DateUtils;
import com.selnetec.design.index.util.XUploadFilesCallback;
import com.selnetec.design.index.util.oss.OssUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

//一个Thread的子类。执行异步任务。
public class UploadImagesThread extends Thread implements OssUtils.PicUploadProgress, OssUtils.picResultCallback {
    private List<File> list_file;
    private String userId;
    private String url;
    private XUploadFilesCallback xUploadFilesCallback;
    private OssUtils ossUtils;
    private OssModelBean ossModelBean;

    private volatile boolean stop = false;


    /**
     * Supplies ossModelBean, which run() needs for the storage setup, key prefix and return URL.
     */
    public UploadImagesThread(List<File> list_file, XUploadFilesCallback xUploadFilesCallback, OssModelBean ossModelBean) {
        this.list_file = list_file;
        this.xUploadFilesCallback = xUploadFilesCallback;
        this.ossModelBean = ossModelBean;
    }

    public UploadImagesThread(List<File> list_file, String userId, String url, XUploadFilesCallback xUploadFilesCallback) {
        this.list_file = list_file;
        this.userId = userId;
        this.url = url;
        this.xUploadFilesCallback = xUploadFilesCallback;
    }


    @Override
    public void run() {
        super.run();

        ossUtils = OssUtils.getInstance();
        ossUtils.init(ossModelBean);
        for (int i = 0; i < list_file.size(); i++) {
            File imgFile = list_file.get(i);
            // Upload prefix plus a time string from the current millis; the upload call then
            // appends the file's MD5 and extension, so the same file uploaded at different times
            // gets different keys.
            String key = ossModelBean.getUploadUrl() + DateUtils.timesThree(System.currentTimeMillis() + "");
            String md5 = Md5Utils3.getFileMD5(imgFile);
            // The extension is whatever follows the last dot in the absolute path: "/x/photo.jpg"
            // gives "jpg".
            String[] split = imgFile.getAbsolutePath().split("\\.");
            String format = null;
            if (split.length > 0) {
                format = split[split.length - 1];
            }
            if (format != null) {
                ossUtils.setPicUploadProgress(this);
                ossUtils.setResultCallBack(this);


                String lengthtime = "0";
                String documentType = "1";

                // Names ending in "mp3" go up as document type 2 with their duration in
                // milliseconds from MediaPlayer; all others are type 1 with length "0".
                if (imgFile.getName().endsWith("mp3")) {
                    documentType = "2";
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(imgFile.getPath());
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    lengthtime = mediaPlayer.getDuration() + "";
                    mediaPlayer.release();
                }


                // The loop index i is passed as the position and every callback hands it back, so
                // results map to list_file order.
                ossUtils.asyncPutImage(key + md5 + "." + format, imgFile.getAbsolutePath(), i, imgFile.getName(), documentType, lengthtime, ossModelBean.getReturnUrl());
            }


            try {
                // put waits while the queue has no free slot, so uploads not yet taken off it hold
                // back the next file.
                App.uploadQueue.put(list_file.get(i).getAbsolutePath());
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt comes from uploadFailure; clearing drops the queued paths so a
                // later batch starts with an empty queue, and returning skips the remaining files.
                App.uploadQueue.clear();
                return;
            }
        }
    }


    //上传进度
    @Override
    public void progressCallback(long totalSize, long currentSize, int pos) {
        xUploadFilesCallback.progress(totalSize, currentSize, pos);
    }

    //上传图片结果回调 返回图片对应的服务器路径
    @Override
    public void getPicData(String picPath, String localFile, int pos) {
        UploadImgBean uploadImgBean = new UploadImgBean();
        UploadImgBean.DataBean dataBean = new UploadImgBean.DataBean();
        // The full URL is the return URL followed by the stored path, wrapped in an UploadImgBean
        // and serialized with Gson; success is reported before finish for the same position.
        dataBean.setUrl(ossModelBean.getReturnUrl() + picPath);
        uploadImgBean.setData(dataBean);
        xUploadFilesCallback.onSuccess(new Gson().toJson(uploadImgBean), pos);
        xUploadFilesCallback.onFinished(pos);
    }


    @Override
    public void uploadFailure(String errorMsg, int position) {
        xUploadFilesCallback.onError(errorMsg, position);
        // Ends this batch: only a success takes from App.uploadQueue, so run() would wait in put for ever.
        interrupt();
    }
}

/*
 * Uploads local files to a storage bucket through one shared OSS client and reports each upload's
 * outcome through callbacks. init must run first: it builds the static client and credential
 * provider from an OssModelBean and stores the bucket name that every request uses. A caller sets
 * its result and progress callbacks on its own thread, then calls asyncPutImage. That method
 * captures those callbacks, checks the key and the file, attaches server-callback parameters and
 * starts an asynchronous put. Success and failure are both moved to the Android main thread before
 * the captured callback runs, and each success also takes one entry from App.uploadQueue.
 */
package com.selnetec.design.index.util.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.selnetec.design.App;
import com.selnetec.design.index.bean.OssModelBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

/**
 * 阿里云对象存储
 */
public class OssUtils {

    // Each uploading thread's own callbacks: several UploadImagesThreads share this singleton.
    private final ThreadLocal<picResultCallback> callback = new ThreadLocal<>();
    /**
     * Bucket name set by init. Unlike the callbacks it is shared by all threads, so a later init
     * changes it for every upload started afterwards.
     */
    private String bucket;
    /**
     * Per-thread progress listener, read once at the start of asyncPutImage, the same way as the
     * result callback.
     */
    private final ThreadLocal<PicUploadProgress> picUploadProgress = new ThreadLocal<>();

    /**
     * Static client, configuration and credentials shared by every caller. All three are null
     * until init runs, so init must come before any asyncPutImage.
     */
    private static OSS oss;
    private static ClientConfiguration conf;
    private static OSSCredentialProvider credentialProvider;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private OssUtils() {
    }

    public void setPicUploadProgress(PicUploadProgress picUploadProgress) {
        this.picUploadProgress.set(picUploadProgress);
    }

    /**
     * getPicData receives the object key, the local path and the caller's position after a
     * successful put. uploadFailure receives a message and that same position.
     */
    public interface picResultCallback {

        void getPicData(String object, String localFile, int position);

        void uploadFailure(String msg, int position);

    }

    /**
     * Receives the byte counts reported by the SDK, total first and then current, plus the
     * caller's position.
     */
    public interface PicUploadProgress {
        void progressCallback(long total, long current, int position);
    }

    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile OssUtils ossUtils = null;

    /**
     * Double-checked locking. The unsynchronized check skips the lock once the instance exists,
     * and the check inside the lock stops two threads that both saw null from each creating one.
     */
    public static OssUtils getInstance() {
        if (ossUtils == null) {
            synchronized (OssUtils.class) {
                if (ossUtils == null) {
                    ossUtils = new OssUtils();
                }
            }
        }
        return ossUtils;
    }

    /**
     * Replaces the client on every call. The timeouts are in milliseconds, so 15 * 1000 gives
     * 15000 ms for both connect and socket. At most 5 requests run at once, and the SDK retries a
     * failed request up to 2 times.
     */
    public void init(OssModelBean ossModelBean) {
        bucket = ossModelBean.getBucketName();
        // The provider reads its keys from this bean each time a token is requested.
        credentialProvider = new STSGetter(ossModelBean);
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(App.getAppContext(), ossModelBean.getEndpoint(), credentialProvider, conf);
    }

    /**
     * Stores the callback for the calling thread only, so set it on the same thread that later
     * calls asyncPutImage.
     */
    public void setResultCallBack(picResultCallback callback) {
        this.callback.set(callback);
    }

    private String path = "";

    /**
     * object is the key in the bucket and is also appended to urlPrefix for the callback's file
     * value. position is passed back unchanged to every callback so the caller can tell uploads
     * apart. The method returns at once, and the result arrives later on the main thread.
     */
    public void asyncPutImage(final String object, String localFile, final int position, final String filename, final String materialType, final String duration, final String urlPrefix) {
        // This upload reports to the callbacks its own thread set, whatever another thread sets later.
        final picResultCallback callback = this.callback.get();
        final PicUploadProgress picUploadProgress = this.picUploadProgress.get();
        // An empty key fails at once on the calling thread, and no request is sent. object must
        // not be null, because equals is called on it.
        if (object.equals("")) {
            callback.uploadFailure("上传失败", position);
            return;
        }
        File file = new File(localFile);
        // A missing local file also fails on the calling thread, before any network work starts.
        if (!file.exists()) {
            callback.uploadFailure("上传失败", position);
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        put.setMetadata(metadata);
        // After the upload, the storage service calls the callback URL with a body built from this
        // template. Each ${x:name} placeholder is filled from the matching x: variable set below.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", "https://upload-callback.example/v1/oss/callback");
                put("callbackBody", "filename=${x:filename}&userid=${x:userid}&file=${x:file}&duration=${x:duration}&type=${x:type}");
            }
        });
        // Example: with urlPrefix "p/" and object "a.jpg", x:file becomes "p/a.jpg". App.userInfo
        // must be set, because its user id is read here.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("x:filename", filename);
        params.put("x:userid", App.userInfo.getUserid());
        params.put("x:file", urlPrefix + object);
        params.put("x:duration", duration);
        params.put("x:type", materialType);
        put.setCallbackVars(params);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                long progress = 100 * currentSize / totalSize;
                // The listener gets raw byte counts. It is not moved to the main thread here,
                // unlike the completion callbacks.
                picUploadProgress.progressCallback(totalSize, currentSize, position);
            }
        });
        // This upload's own task, so a failure cancels it and not another upload's.
        final OSSAsyncTask[] task = new OSSAsyncTask[1];
        // asyncPutObject returns immediately, and task[0] is assigned only after it returns. A
        // callback that fires earlier sees null, which the null checks below allow for.
        task[0] = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // just plus observeOn delivers the result on the main thread, so the caller's
                // callbacks run there.
                Observable.just(result)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<PutObjectResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(PutObjectResult putObjectResult) {
                                callback.getPicData(object, localFile, position);
                                try {
                                    // Removes one entry from App.uploadQueue for each successful
                                    // upload. take can be interrupted, and in that case only the
                                    // stack trace is printed.
                                    App.uploadQueue.take();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Reached only if delivery itself fails. It reports the
                                // throwable's message and then cancels this upload's task.
                                callback.uploadFailure(e.getMessage(), position);
                                if (task[0] != null) {
                                    task[0].cancel();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null. Service errors carry a code, a request id, a host
                // id and a raw message, and each is logged.
                if (null != clientException) {
                    clientException.printStackTrace();
                }
                if (null != serviceException) {
                    Log.e("MDL", serviceException.getErrorCode());
                    Log.e("MDL", serviceException.getRequestId());
                    Log.e("MDL", serviceException.getHostId());
                    Log.e("MDL", serviceException.getRawMessage());
                }
                // Failure is reported on the main thread with an empty message, whichever
                // exception occurred.
                Observable.just(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<PutObjectRequest>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(PutObjectRequest putObjectRequest) {
                                callback.uploadFailure("", position);
                            }

                            @Override
                            public void onError(Throwable e) {
                                callback.uploadFailure("", position);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                // Cancels this upload's own task after the failure report has been scheduled.
                if (task[0] != null) {
                    task[0].cancel();
                }
            }
        });
    }

}

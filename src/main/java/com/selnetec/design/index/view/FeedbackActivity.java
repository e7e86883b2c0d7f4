/*
 * Runs a feedback form with a question, a contact field and up to three screenshots, and posts it
 * through PosterPresenter. list_screen holds the chosen image paths with an empty string kept last
 * as the add slot, so a size of 1 means no screenshots. Submitting with screenshots compresses
 * them, fetches an upload key (request 2) and uploads them on UploadImagesThread. Each returned
 * URL goes into list_url and advances finishNum; once the count reaches list_file.size(), the
 * question is posted (request 1) with the URLs as JSON. Without screenshots, request 1 is sent at
 * once, and a successful post resets the form and all upload state.
 */
package com.selnetec.design.index.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.ScreenShotAdapter;
import com.selnetec.design.index.bean.FileMvModelBean;
import com.selnetec.design.index.bean.OssModelBean;
import com.selnetec.design.index.bean.UploadImgBean;
import com.selnetec.design.index.util.CompressImageFileAysnctask;
import com.selnetec.design.index.util.NetWorkUtils;
import com.selnetec.design.index.util.PermissionUtils;
import com.selnetec.design.index.util.XUploadFilesCallback;
import com.selnetec.design.index.weight.OnBackCompressFileListener;
import com.selnetec.design.index.weight.OnGalleryItenClickListener;
import com.selnetec.design.index.weight.UploadDialog;
import com.selnetec.design.index.weight.UploadImagesThread;
import com.cykjlibrary.util.FileUtil;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;
import com.google.gson.Gson;
import com.jhworks.library.ImageSelector;
import com.jhworks.library.bean.MediaSelectConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能:反馈中心
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
        OnGalleryItenClickListener, OnBackCompressFileListener, XUploadFilesCallback {


    ImageView imageView_left_jiantou_back;
    RecyclerView recyclerView_screen_shot;
    Button button_commit;

    EditText editText_question_desc;
    EditText editText_contact;

    private PosterPresenter posterPresenter;
    private List<String> list_screen;//存储选中的图片

    /**
     * Files to upload; filled from list_screen, then replaced by the compressed copies before
     * upload.
     */
    private List<File> list_file;
    private ScreenShotAdapter screenShotAdapter;

    private LoadingDailog loadingDailog;
    private UploadDialog uploadDialog;
    private UploadImagesThread uploadImagesThread = null;
    private int finishNum;//完成上传的照片数量
    private List<String> list_url = new ArrayList<>();//服务器图片地址


    @Override
    public void onRequestData(int what, String... params) {
        // Request 1 sends the form fields plus list_url as a JSON array, which is "[]" when no
        // screenshot was uploaded; userid is added only when a user is logged in. Request 2 asks
        // for the upload key consumed in onSuccess.
        HashMap<String, String> map = new HashMap<>();
        switch (what) {
            case 1:
                map.put("question", editText_question_desc.getText().toString());
                map.put("contact", editText_contact.getText().toString());
                map.put("images", new Gson().toJson(list_url));
                map.put("type", "1");
                if(App.userInfo!=null){
                    map.put("userid",App.userInfo.getUserid());
                }
                posterPresenter.question(what, 4, map);
                break;
            case 2:
                posterPresenter.getOssKey(what, 4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        setWindow();
        posterPresenter = new PosterPresenter(this);
        initList();
        initRecycleView();
    }

    private void initList() {
        list_screen = new ArrayList<>();
        // The empty string is the trailing add slot; onItemClickListener treats the last position
        // as the add button, and getNeedUploadFile skips it.
        list_screen.add("");
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_screen_shot.setLayoutManager(linearLayoutManager);//layoutManager 定位
        screenShotAdapter = new ScreenShotAdapter(list_screen, this);
        recyclerView_screen_shot.setAdapter(screenShotAdapter);
        screenShotAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initEvent() {
        imageView_left_jiantou_back.setOnClickListener(this);
        button_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // return_btn is the id bound to imageView_left_jiantou_back.
            case R.id.return_btn:
                finish();
                break;
            case R.id.button_commit://提交数据

                String question = editText_question_desc.getText().toString();
                String contacts = editText_contact.getText().toString();
                // The question is checked first, so with both fields empty only the question toast
                // appears.
                if (question.equals("") || contacts.equals("")) {
                    if (question.equals("")) {
                        ToastUtil.show("请填写问题描述");
                    } else if (contacts.equals("")) {
                        ToastUtil.show("请填写联系方式");
                    }
                    break;
                }

                // A size above 1 means at least one screenshot sits before the add slot; the flow
                // then continues in backCompressFile once compression is done.
                if (list_screen.size() > 1) {
                    getNeedUploadFile();//提交的文件结合
                    loadingDailog = showLoadingDialog2();
                    new CompressImageFileAysnctask(list_file, this, this).execute();
                } else {
                    requestTask(1);
                }
                break;
            default:
                break;
        }
    }

    private void getNeedUploadFile() {
        list_file = new ArrayList<>();
        // Stops before the last entry, which is the add slot. A missing file is left out with a
        // one-based toast, so a missing second image shows position 2 and list_file ends up one
        // shorter than the screenshot count.
        for (int i = 0; i < list_screen.size() - 1; i++) {
            File file = new File(list_screen.get(i));
            if (file.exists()) {
                list_file.add(file);
            } else {
                ToastUtil.show("第" + (i + 1) + "张图片不存在");
            }
        }
    }

    /**
     * Returns false for a null or empty name, otherwise true only if the package manager resolves
     * the name; GET_UNINSTALLED_PACKAGES also lets it find packages that were uninstalled with
     * their data kept.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void skipToGallery() {
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig config = new MediaSelectConfig();
        config.setShowCamera(false);
        config.setImageSpanCount(3);
        config.setSelectMode(0);
        config.setMediaType(10);
        imageSelector.setMediaConfig(config);
        // Request code 1 brings the picked image back to the first case of onActivityResult.
        imageSelector.startImageAction(this, 1);
    }

    @Override
    public void onItemClickListener(View v, int position) {
        // Only the last position, the add slot, reacts; a size of 4 means three screenshots plus
        // that slot. The gallery opens only when chekPermissions returns true, and the
        // permissionsResult callback itself only creates the app folders.
        if (position == list_screen.size() - 1) {
            if (list_screen.size() == 4) {
                ToastUtil.show("最多只能上传3张截图");
            } else {
                if(PermissionUtils.getInstance().chekPermissions(this, permissions, permissionsResult)) {
                    skipToGallery();
                }
            }
        }
    }

    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };// 定义的权限

    /**
     * On grant, creates the app's working folders, each only if it is missing.
     */
    PermissionUtils.IPermissionsResult permissionsResult = new PermissionUtils.IPermissionsResult()  {
        @Override
        public void passPermissons() {     //请求权限成功后
            createFloder(App.cropDir);
            createFloder(App.cacheDir);
            createFloder(App.videoThumbDir);
            createFloder(App.clipVideoDir);
            createFloder(App.cropVideoDir);
            FileUtil.generateDirectory(FileUtil.getFilesDir(), "generate");
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.show("权限被禁止后,可能导致部分功能不能使用");
        }
    };



    private void createFloder(String pathUrl) {
        File mFile = new File(pathUrl);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
    }

    @Override
    public void onItemLongClickListener(View v, int position) {
    }

    @Override
    public void onItemDeleteClick(View v, int position) {
        list_screen.remove(position);
        screenShotAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    // Inserting at index 0 keeps the add slot last and puts the newest screenshot
                    // first; only the first returned path is taken.
                    list_screen.add(0, images.get(0));
                    screenShotAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object result, int type) {
        super.onSuccess(what, result, type);
        // Every result here is cast to RequestResultBean; an error of 0 means success, and the
        // data text is shown as a toast either way.
        RequestResultBean requestResultBean = (RequestResultBean) result;
        switch (what) {
            case 1:
                if (requestResultBean.getError() == 0) {
                    editText_question_desc.setText("");
                    editText_contact.setText("");
                    // Clears files, URLs and the counter so the next submission starts from
                    // nothing, then restores the lone add slot.
                    if(list_file!=null)list_file.clear();
                    list_url.clear();
                    finishNum = 0;
                    list_screen.clear();
                    list_screen.add("");
                    screenShotAdapter.notifyDataSetChanged();
                    ToastUtil.show("" + requestResultBean.getData());
                } else
                    ToastUtil.show("" + requestResultBean.getData());
                break;
            case 2:
                if (requestResultBean.getError() == 0) {
                    OssModelBean ossModelBean = (OssModelBean) requestResultBean.getData();
                    // The upload dialog counts against list_file.size(), the number of compressed
                    // files, and the upload thread reports back through this activity's
                    // XUploadFilesCallback methods.
                    uploadDialog = new UploadDialog(this, R.style.customDialog, R.layout.dialpg_uploadfile, 0, list_file.size(), "正在上传");
                    uploadDialog.show();
                    uploadImagesThread = new UploadImagesThread(list_file, this, ossModelBean);
                    uploadImagesThread.start();
                } else
                    ToastUtil.show(requestResultBean.getMsg());
                break;
        }
    }

    @Override
    public void onError(int what, int errorCode, String msg, int type) {
        super.onError(what, errorCode, msg, type);
        Log.i("MDL", "desc:" + msg);
    }

    @Override
    public void backCompressFile(List<File> compressFiles) {
        // Called once compression ends; list_file is refilled with the compressed files before the
        // key is fetched, so the upload and the finishNum target both use the compressed set.
        loadingDailog.dismiss();
        list_file.clear();
        list_file.addAll(compressFiles);
        requestTask(2);
    }

    @Override
    public void backCompressFileMvModel(List<FileMvModelBean> list_screen_module) {

    }

    @Override
    public void onFinished(int index) {
        // The question is posted only when finishNum equals list_file.size(), for example after
        // the third success of three files.
        if (finishNum == list_file.size()) {
            uploadDialog.dismiss();
            requestTask(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionUtils.
        PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onSuccess(String desc, int index) {
        // Each upload response is parsed for its URL, the progress bar is set to full and
        // finishNum advances; onFinished compares against this count.
        UploadImgBean uploadImgBean = new Gson().fromJson(desc, UploadImgBean.class);
        list_url.add(uploadImgBean.getData().getUrl());
        uploadDialog.setMessage(100);
        finishNum++;
    }

    @Override
    public void onCancelled(String msg, int index) {
    }

    @Override
    public void onError(String desc, int index) {
        // The counter restarts at zero for the next attempt.
        finishNum = 0;
        // A retry uploads every screenshot again, so the URLs of this attempt are dropped.
        list_url.clear();
        uploadDialog.dismiss();
        // ToastUtil shows on the main thread, whichever thread reports the failure.
        // 0 表示当前无网络
        if (NetWorkUtils.getAPNType(this) == 0)
            ToastUtil.show("当前没有网络");
        else
            ToastUtil.show(R.string.upload_failure);
    }

    @Override
    public void progress(long totalSize, long currentSize, int index) {
        // Percent of the current file, for example 512 of 2048 bytes gives 25; the image number
        // shown is one-based, so before any file finishes it reads 1.
        uploadDialog.setMessage((int) (currentSize * 1.0 / totalSize * 100));
        uploadDialog.setCurrentImage(finishNum + 1);
    }
}

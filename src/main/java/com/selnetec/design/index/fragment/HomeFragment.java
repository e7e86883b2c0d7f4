/*
 * Home screen that lists recommended template groups and runs a photo-edit flow. After obtainData
 * builds the presenter and adapter, initEvent fires request 1 (templates) and request 2 (version
 * check); each code maps to one presenter call in onRequestData and is handled by the same code in
 * onSuccess. The photo-edit button, once the user is signed in, opens an image picker. The picked
 * file is compressed and an upload key is fetched (3), then UploadImagesThread uploads the file
 * while the callbacks drive a progress dialog. When every file is done, request 4 sends the
 * uploaded URL, and its result opens PhotoEditWebView.
 */
package com.selnetec.design.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseFragment;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.APKVersionCodeUtils;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.adapter.RecommendTemplateAdapter;
import com.selnetec.design.index.bean.FileMvModelBean;
import com.selnetec.design.index.bean.OssModelBean;
import com.selnetec.design.index.bean.PhotoEditBean;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.UploadImgBean;
import com.selnetec.design.index.bean.VersionUpdate;
import com.selnetec.design.index.util.CompressImageFileAysnctask;
import com.selnetec.design.index.util.NetWorkUtils;
import com.selnetec.design.index.util.XUploadFilesCallback;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.PhotoEditWebView;
import com.selnetec.design.index.view.PosterPreviewActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.selnetec.design.index.view.TemplateSubjectctivity;
import com.selnetec.design.index.weight.OnBackCompressFileListener;
import com.selnetec.design.index.weight.UpdateDialogNew;
import com.selnetec.design.index.weight.UploadDialog;
import com.selnetec.design.index.weight.UploadImagesThread;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;
import com.google.gson.Gson;
import com.jhworks.library.ImageSelector;
import com.jhworks.library.bean.MediaSelectConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnBackCompressFileListener, XUploadFilesCallback {
    RelativeLayout homePicEditorBtn;
    RecyclerView homeTemplateList;
    SmartRefreshLayout homeRefresh;


    private RecommendTemplateAdapter recommendTemplateAdapter;
    /**
     * Refilled in place on each template load, so the adapter built with this list sees the new
     * rows.
     */
    private List<TemplateDetailBean.ListBean> listBeans = new ArrayList<>();
    private PosterPresenter posterPresenter;
    /**
     * URL of the last uploaded image; the upload success callback writes it and request 4 reads
     * it.
     */
    private String background_image;
    private LoadingDailog loadingDailog;
    private UpdateDialogNew updateDialogNew;
    //原图片集合
    private List<File> list_file = new ArrayList<>();
    private UploadDialog uploadDialog;
    /**
     * Count of files uploaded so far in the current batch; onFinished compares it with
     * list_file.size(), and onError and onFinished reset it.
     */
    private int finishNum;
    private UploadImagesThread uploadImagesThread = null;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * 加载数据
     */
    @Override
    protected void obtainData() {
        posterPresenter = new PosterPresenter(this);
        initList();

    }

    private void initList() {
        recommendTemplateAdapter = new RecommendTemplateAdapter(listBeans, getContext(), true);
        homeTemplateList.setAdapter(recommendTemplateAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        homeTemplateList.setLayoutManager(layoutManager);
    }

    @Override
    protected void initEvent() {
        // Uses recommendTemplateAdapter, so initList in obtainData must already have run.
        homePicEditorBtn.setOnClickListener(this);
        requestTask(1);
        requestTask(2);
        recommendTemplateAdapter.setOnItemDoubleClickListener(new RecommendTemplateAdapter.OnItemDoubleClickListener() {
            @Override
            public void onLinearLayoutClick(String title, String categoryId, String tag_type) {
                TemplateSubjectctivity.JumpTemplateSubjectctivity(getContext(),title,"home","",tag_type);
            }

            @Override
            public void onRecycleViewItemClick(View view, ArrayList<TemplateDetailBean.ListBean.TemplateListBean> beanArrayList, int templateId, int position, boolean isVideo) {
                // An isVideo item opens TemplatePreviewActivity and anything else opens
                // PosterPreviewActivity, each given the group's list and the tapped position.
                if(isVideo){
                    TemplatePreviewActivity.JumpPreview(getContext(),beanArrayList,position);
                }else {
                    PosterPreviewActivity.JumpPreview(getContext(),beanArrayList,position);
                }
            }
        });
        homeRefresh.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh reloads only the template list; the version check runs once, from
            // initEvent.
            requestTask(1,"refresh");
        });
    }

    @Override
    public void onRequestData(int requestCode, String... val) {
        switch (requestCode) {
            case 1:
                // Signed-out users are sent as user id "0", so the template list still loads for
                // them.
                posterPresenter.getTagTemplate(App.userInfo != null ? App.userInfo.getUserid() : "0", 0, requestCode, 4);
                break;
            case 2:
                posterPresenter.updateVersion(requestCode, 4);
                break;
            case 3:
                posterPresenter.getOssKey(requestCode, 4);
                break;
            case 4:
                // Needs a signed-in user and the background_image set by the upload; onClick
                // starts this flow only when App.userInfo is set.
                posterPresenter.getPhotoEditUrl(background_image, App.userInfo.getUserid(), requestCode, 4);
                break;
            default:
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data, int flag) {
        super.onSuccess(requestCode, data, flag);
        RequestResultBean requestResultBean = (RequestResultBean) data;
        if (requestResultBean.getError() == 0) {
            switch (requestCode) {
                case 1:
                    TemplateDetailBean templateDetailBean = (TemplateDetailBean) requestResultBean.getData();
                    // The cleared and refilled list is the adapter's own, so notifyDataSetChanged
                    // is enough to redraw it.
                    listBeans.clear();
                    listBeans.addAll(templateDetailBean.getList());
                    recommendTemplateAdapter.notifyDataSetChanged();
                    homeRefresh.finishRefresh();
                    break;
                case 2:
                    VersionUpdate versionUpdate = (VersionUpdate) requestResultBean.getData();
                    String lastVersion = versionUpdate.getVersion();
                    //将版本更新信息保存到sp中
                    SPUtils.saveObj2SP(getActivity(), versionUpdate, "versionUpdate");
                    // Any difference between the server's version string and the installed version
                    // name counts as an update; for example "2.1.0" against an installed "2.0.5"
                    // goes on, while identical strings skip the dialog.
                    if (!lastVersion.equals(APKVersionCodeUtils.getVerName(App.getAppContext()))) {
                        //判断是否有更新
                        if (versionUpdate.getVersion_status() == 1) {
                            updateDialogNew = new UpdateDialogNew(getContext());
                            updateDialogNew.setData(versionUpdate);
                            if (versionUpdate.getIf_forced_update() == 1) {
                                //是强制更新
                                SPUtils.saveElem2sp(getContext(), true, "showUpdate");
                                updateDialogNew.isForceUpdate(true);
                                updateDialogNew.setApkUrl(versionUpdate.getApk_url());
                                updateDialogNew.showDialog();
                            } else {
                                updateDialogNew.isForceUpdate(false);
                                // An optional update is shown only when the showUpdate flag was
                                // stored as true earlier; otherwise the dialog is built but not
                                // shown.
                                if (SPUtils.getElem2sp(getContext(), "showUpdate")) {
                                    updateDialogNew.setApkUrl(versionUpdate.getApk_url());
                                    updateDialogNew.showDialog();
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    OssModelBean ossModelBean = (OssModelBean) requestResultBean.getData();
                    // The dialog is given the number of files to upload, list_file.size(), which
                    // is one after the picker flow.
                    uploadDialog = new UploadDialog(getContext(), R.style.customDialog, R.layout.dialpg_uploadfile, 0, list_file.size(), "正在上传");
                    uploadDialog.show();
                    // The thread gets this fragment as its callback, so the onSuccess(String,
                    // int), progress, onError and onFinished methods below report back here.
                    uploadImagesThread = new UploadImagesThread(list_file, this, ossModelBean);
                    uploadImagesThread.start();
                    break;
                case 4:
                    PhotoEditBean photoEditBean = (PhotoEditBean) requestResultBean.getData();
                    PhotoEditWebView.start(getContext(), photoEditBean.getWorkinfo().getPhoto_h5_url());
                    break;
            }
        }else {
            // A failed template load (code 1) still ends the pull-to-refresh.
            if (requestCode == 1) {
                homeRefresh.finishRefresh();
            }
            ToastUtil.show(requestResultBean.getMsg());
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home_pic_editor_btn:
                if(App.userInfo == null){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    MobclickAgent.onEvent(getContext(),"PicEdit");
                    skipToGallery();
                }
                break;
        }
    }
    private void skipToGallery() {
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig config = new MediaSelectConfig();
        config.setShowCamera(true);
        config.setImageSpanCount(3);
        config.setSelectMode(0);
        config.setMediaType(10);
        imageSelector.setMediaConfig(config);
        // Request code 1 here is the code that onActivityResult checks for.
        imageSelector.startImageAction(getActivity(), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            // Only the first selected path is used, and list_file is reset so the batch holds just
            // that one file.
            ArrayList<String> strings = data.getStringArrayListExtra("select_result");
            File file = new File(strings.get(0));
            list_file.clear();
            list_file.add(file);
            loadingDailog = showLoadingDialog2();
            // The compressed files come back through backCompressFile, which closes this loading
            // dialog.
            new CompressImageFileAysnctask(list_file, getContext(), this).execute();

        }
    }

    @Override
    public void backCompressFile(List<File> list) {
        loadingDailog.dismiss();
        list_file.clear();
        list_file.addAll(list);
        // The compressed files replace the originals in list_file before the upload key is
        // requested, so the upload sends the compressed copies.
        requestTask(3);
    }

    @Override
    public void backCompressFileMvModel(List<FileMvModelBean> list) {

    }

    @Override
    protected void initAction() {
    }

    @Override
    public void onCancelled(String file, int index) {

    }

    @Override
    public void onSuccess(String response, int index) {
        UploadImgBean uploadImgBean = new Gson().fromJson(response, UploadImgBean.class);
        // With several files, each success overwrites this field, so the URL that request 4 sends
        // is the one from the last file to finish.
        background_image = uploadImgBean.getData().getUrl();
        // Marks the current file as fully sent before counting it.
        uploadDialog.setMessage(100);
        finishNum++;
    }

    @Override
    public void onError(String response, int index) {
        // Resetting the count means a later onFinished can match list_file.size() only after a
        // fresh, complete batch.
        finishNum = 0;
        uploadDialog.dismiss();
        // ToastUtil shows on the main thread, whichever thread reports the failure.
        // A network type of 0 is taken to mean no connection, giving a different message.
        if (NetWorkUtils.getAPNType(getContext()) == 0) {
            ToastUtil.show("当前没有网络");
        } else {
            ToastUtil.show(R.string.upload_failure);
        }


    }

    @Override
    public void progress(long contentLength, long bytesWritten, int index) {
        // Percentage of the current file; for example, 500 of 2000 bytes gives 500.0 / 2000 * 100
        // = 25. A contentLength of 0 gives NaN or Infinity, which the int cast turns into 0 or
        // Integer.MAX_VALUE.
        uploadDialog.setMessage((int) (bytesWritten * 1.0 / contentLength * 100));
        // Shown one-based, so while no file has finished yet it reads image 1.
        uploadDialog.setCurrentImage(finishNum + 1);
    }

    @Override
    public void onFinished(int fileNum) {
        // Only a completed batch moves on: the dialog closes, request 4 sends background_image,
        // and the counter is reset for the next upload.
        if (finishNum == list_file.size()) {
            uploadDialog.dismiss();
            requestTask(4);
            finishNum = 0;
        }
    }



}

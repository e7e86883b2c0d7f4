/*
 * Shows a vertically paged, full-screen list of templates passed in through the intent, and lets
 * the user go back, toggle a favourite, or start making the shown template. Making a type 2
 * template opens the video editor directly. Making a type 3 template runs a chain: fetch its
 * source zip (request 3), check it with LocalVideoPreviewPresenter off the main thread, take the
 * unpacked path from onSuccess(String), fetch the edit data (request 4), download any needed
 * fonts, then open the local video editor. Fields such as clickPosition, templateId, zipModelBean,
 * path and localVideoEditBean are set along that chain and read at its end, so the steps must run
 * in that order. Video players are released on page change, pause and destroy.
 */
package com.selnetec.design.index.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.TemplatePreviewAdapter;
import com.selnetec.design.index.bean.CollectionStatus;
import com.selnetec.design.index.bean.FontsNewBean;
import com.selnetec.design.index.bean.LocalVideoEditBean;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.ZipModelBean;
import com.selnetec.design.index.util.DownloadFontsUtils;
import com.selnetec.design.index.util.ExecutorsUtils;
import com.selnetec.design.index.util.PermissionUtils;
import com.selnetec.design.index.util.XDownLoadCallBack;
import com.selnetec.design.index.util.XutilsHttp;
import com.selnetec.design.index.weight.JiaoZiPlayer;
import com.selnetec.design.index.weight.LocalVideoPreviewPresenter;
import com.selnetec.design.index.weight.MaterialPrepareDialog;
import com.selnetec.design.index.weight.ViewPagerRecycleView;
import com.selnetec.design.index.weight.ZipDownloadCallback;
import com.cykjlibrary.util.FileUtil;
import com.cykjlibrary.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ZipDownloadCallback for the zip check result and XDownLoadCallBack for each font
 * download.
 */
public class TemplatePreviewActivity extends BaseActivity implements ZipDownloadCallback, XDownLoadCallBack {
    ViewPagerRecycleView recycleList;
    /**
     * Storage permissions are checked before making a template.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans;
    private TemplateDetailBean.ListBean.TemplateListBean templateListBean;

    private int currentPosition;
    private TemplatePreviewAdapter previewAdapter;
    private int clickPosition = 0;
    private PosterPresenter posterPresenter;

    /**
     * Called by PermissionUtils: on grant it creates the working directories under the App paths
     * plus "generate" under the files dir; on denial it only shows a toast.
     */
    PermissionUtils.IPermissionsResult permissionsResult = new PermissionUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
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

    private LocalVideoPreviewPresenter localVideoPreviewPresenter;
    private LocalVideoEditBean localVideoEditBean;
    private ZipModelBean zipModelBean;
    private String path;
    private List<FontsNewBean.ListBean.FontlistBean> list_font = null;
    private MaterialPrepareDialog materialPrepareDialog;
    /**
     * Counts font downloads that have finished; onFinished compares it with list_font.size().
     */
    private int countNum = 0;
    /**
     * Id of the last clicked template; request 4 and the editor intent read it, so a click must
     * set it first.
     */
    private int templateId;

    /**
     * Puts the list and start position under "list_data" and "current_position", the keys initData
     * reads back.
     */
    public static void JumpPreview(Context context, ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans, int currentPosition) {
        Intent intent = new Intent(context, TemplatePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list_data", templateListBeans);
        bundle.putInt("current_position", currentPosition);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_template_preview);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        // Order matters: initData fills templateListBeans before initList builds the adapter over
        // it, and initAdapterClick needs the adapter that initList creates.
        setWindow();
        initData();
        initList();
        initAdapterClick();
        localVideoPreviewPresenter = new LocalVideoPreviewPresenter(this, getContext(), this);
    }

    private void initAdapterClick() {
        previewAdapter.addChildClickViewIds(R.id.return_btn, R.id.collection_btn, R.id.make_template);
        previewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position, item and id are recorded before the switch because the asynchronous
            // callbacks of requests 2 to 4 read them later.
            clickPosition = position;
            templateListBean = templateListBeans.get(position);
            templateId = templateListBean.getId();
            switch (view.getId()) {
                case R.id.return_btn:
                    finish();
                    break;
                case R.id.collection_btn:
                    // Without a logged-in user it opens login and sends nothing, since requests 2
                    // to 4 read App.userInfo.getUserid().
                    if (App.userInfo == null) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    requestTask(2, String.valueOf(templateListBean.getId()));
                    break;
                case R.id.make_template:
                    if (App.userInfo == null) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    // Making goes on only when chekPermissions returns true; template types other
                    // than 2 and 3 do nothing.
                    if (PermissionUtils.getInstance().chekPermissions(this, permissions, permissionsResult)) {
                        if (templateListBean.getTemplate_type() == 2) {
                            Intent intent = new Intent(this, VideoEditActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", templateListBean.getId());
                            bundle.putString("type", "system");
                            // The editor gets the total number of media slots, e.g. 3 images plus
                            // 2 videos gives 5.
                            bundle.putInt("imageCount", templateListBean.getParam().getImage() + templateListBean.getParam().getVideo());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (templateListBean.getTemplate_type() == 3) {
                            requestTask(3, String.valueOf(templateListBean.getId()));
                        }

                    }
                    break;
            }
        });
    }

    /**
     * Creates the directory and any missing parents only when the path does not exist yet.
     */
    private void createFloder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void initList() {
        previewAdapter = new TemplatePreviewAdapter(this, R.layout.adapter_template_preview_layout, templateListBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleList.setLayoutManager(linearLayoutManager);
        // PagerSnapHelper makes each fling settle on exactly one item, giving page-by-page
        // scrolling.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycleList);
        // The same snap helper is attached to the RecyclerView and also handed to the custom view,
        // which finds the page the list settles on through it to report page changes.
        recycleList.setSnapHelper(pagerSnapHelper);
        recycleList.setAdapter(previewAdapter);
        recycleList.scrollToPosition(currentPosition);
        recycleList.setOnPageChangeListener(new ViewPagerRecycleView.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops whatever video is playing when a new page settles, then rebinds that
                // page's item.
                JiaoZiPlayer.releaseAllVideos();
                previewAdapter.notifyItemChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        posterPresenter = new PosterPresenter(this);
        // Extras must be present, as JumpPreview provides them; otherwise bundle is null here.
        Bundle bundle = this.getIntent().getExtras();
        templateListBeans = bundle.getParcelableArrayList("list_data");
        currentPosition = bundle.getInt("current_position", 0);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onRequestData(int requestType, String... params) {
        switch (requestType) {
            case 1:
                posterPresenter.getTemplatePreview(Integer.parseInt(params[0]), requestType, 4);
                break;
            case 2:
                posterPresenter.collectionTemp(Integer.parseInt(params[0]), App.userInfo.getUserid(), 2, requestType, 4);
                break;
            case 3:
                posterPresenter.localTemplateSource(App.userInfo.getUserid(), Integer.parseInt(params[0]), requestType, 4);
                break;
            case 4:
                posterPresenter.localTemplateCreate(App.userInfo.getUserid(), templateId, requestType, 4);
                break;
        }
    }

    @Override
    public void onSuccess(int requestType, Object result, int flag) {
        super.onSuccess(requestType, result, flag);
        RequestResultBean<Object> requestResultBean = (RequestResultBean<Object>) result;
        if (requestResultBean.getError() == 0) {
            switch (requestType) {
                case 2:
                    // Stores the returned favourite state as 1 or 0 and rebinds only the clicked
                    // item.
                    CollectionStatus collectionStatus = (CollectionStatus) requestResultBean.getData();
                    templateListBeans.get(clickPosition).setCollect_status(collectionStatus.isIscollect() ? 1 : 0);
                    previewAdapter.notifyItemChanged(clickPosition);
                    break;
                case 3:
                    zipModelBean = (ZipModelBean) requestResultBean.getData();
                    // judgeZip runs on the executor from ExecutorsUtils so the zip check stays off
                    // the main thread.
                    ExecutorsUtils.getSingleExcutorService().execute(() -> {
                        localVideoPreviewPresenter.judgeZip(zipModelBean);
                    });
                    break;
                case 4:
                    localVideoEditBean = (LocalVideoEditBean) requestResultBean.getData();
                    // The edit data from request 4 starts the font check, the last step before the
                    // editor opens.
                    searchFont();
                    break;
            }
        } else {
            ToastUtil.show(requestResultBean.getMsg());
        }
    }

    /**
     * 查询 模板字体
     */
    private void searchFont() {
        // When getNeedFonts returns an empty list, the editor opens at once; otherwise a progress
        // dialog stays up until every font download reports finished.
        list_font = DownloadFontsUtils.getInstance().getNeedFonts(getContext(), localVideoEditBean);
        if (list_font.size() > 0) {
            materialPrepareDialog = new MaterialPrepareDialog(getContext(), R.style.CustomTheme_Dialog);
            materialPrepareDialog.show();
            // Resetting countNum before starting makes onFinished count only this batch.
            countNum = 0;
            downloadFonts(list_font);
        } else {
            skipToLocalVideoEditActivity();
        }
    }

    /**
     * 下载 字体
     */
    private void downloadFonts(List<FontsNewBean.ListBean.FontlistBean> list_font) {
        // All downloads start at once. Each file is named App.fontDir + name + the text after the
        // URL's last dot, e.g. "fonts/Bold.otf" gives ".otf".
        for (int i = 0; i < list_font.size(); i++) {
            String[] splitResult = list_font.get(i).getFonturl().split("\\.");
            String format = "." + splitResult[splitResult.length - 1];
            XutilsHttp.getInstance().downFile(list_font.get(i).getFonturl(), App.fontDir + list_font.get(i).getName() + format, this);
        }
    }

    /**
     * 跳转界面
     */
    private void skipToLocalVideoEditActivity() {
        // Passes the unpacked path, template id and both result beans, and turns off the
        // transition animation.
        Intent intent = new Intent(this, LocalVideoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unZipPath", path);
        bundle.putString("id", String.valueOf(templateId));
        bundle.putSerializable("zipModelBean", zipModelBean);
        bundle.putSerializable("localVideoEditBean", localVideoEditBean);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSuccess(String unZipPath) {
        path = unZipPath;
        requestTask(4);
    }

    @Override
    public void onFinished() {
        countNum++;
        // The dialog exists only when searchFont started downloads.
        if (countNum == list_font.size() && materialPrepareDialog != null) {
            materialPrepareDialog.stopAnimation();
            materialPrepareDialog.disMissDialog();
            skipToLocalVideoEditActivity();
        }
    }

    @Override
    public void failure(String reason) {

    }

    @Override
    public void onSuccess(File result) {

    }

    @Override
    public void onFail(String errorInfo) {

    }

    @Override
    public void onstart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases players when the activity leaves the foreground so no video keeps playing
        // behind other screens.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayerStandard.releaseAllVideos();
    }
}

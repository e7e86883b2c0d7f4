/*
 * Runs the editing screen for a template already unpacked at unZipPath. A bottom horizontal list
 * shows the work pages and a three-column grid shows the scenes of the chosen page. Text scenes go
 * to TextEditLocalActivity, and image scenes go to a gallery picker and
 * CropForLocalRenderActivity. The results are written back into the SceneBean objects of the
 * shared LocalVideoEditBean. Finishing needs every image scene on every page to be replaced and
 * the VIP check to pass; request 6 is then logged through PosterPresenter, encode.json is
 * decrypted and parsed as a Lottie composition, and LottieExportVideo renders on a single-thread
 * executor. Two success callbacks complete one export and open the preview; hasModify and fileName
 * decide whether a new file is rendered or the last one is reused.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.LocalVideoBelowAdapter;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.Md5Utils3;
import com.selnetec.design.index.adapter.LocalVideoAdapter;
import com.selnetec.design.index.bean.LocalTextParam;
import com.selnetec.design.index.bean.LocalVideoEditBean;
import com.selnetec.design.index.bean.ZipModelBean;
import com.selnetec.design.index.util.DecryptJson;
import com.selnetec.design.index.util.ExecutorsUtils;
import com.selnetec.design.index.util.GlideUtils;
import com.selnetec.design.index.util.LottieExportVideo;
import com.selnetec.design.index.util.PopupWindowUtils;
import com.selnetec.design.index.util.SaveBitmapUtils;
import com.selnetec.design.index.util.StringUtils;
import com.selnetec.design.index.util.XDownLoadCallBack;
import com.selnetec.design.index.util.ZaoUtil;
import com.selnetec.design.index.weight.ExportProgressCallback;
import com.selnetec.design.index.weight.OnItemClickListener;
import com.selnetec.design.index.weight.SpacesItemForRecycleView;
import com.selnetec.design.index.weight.UploadDialog;
import com.cykjlibrary.util.AssetsUtils;
import com.cykjlibrary.util.FileUtil;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;
import com.jhworks.library.ImageSelector;
import com.jhworks.library.bean.MediaSelectConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Serves as its own listener for adapter item taps, view clicks, export progress, popup dismissal
 * and download callbacks, so all of that flow passes through the overrides below.
 */
public class LocalVideoEditActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener, ExportProgressCallback, PopupWindow.OnDismissListener, XDownLoadCallBack, CancelAdapt {
    /**
     * Request code for the batch image pick; onActivityResult maps the returned paths onto
     * list_batch_scene.
     */
    private static final int IMAGESELECTBATCH = 10;
    private static final int CROP_RESULT = 22222;
    /**
     * Request code whose result carries bgmPath and startPoint, which replace the background music
     * used by the export.
     */
    private static final int MUSCI_OK = 999;
    private static final int REMOVE_WATER_AD = 1;
    private static final int EXPORT_VIDEO_AD = 2;

    ImageView imageView_back__video_edit, imageView_thumb_video_edit, imageView_updateDrawable;
    private TextView textView_save, textView_no_save, textView_cancle;
    RecyclerView recyclerView_grid_video_edit, recyclerView_horizontal_video_edit;
    RelativeLayout textView_finish_video_edit, relativeLayout_batch;
    LinearLayout relativeLayout_video_edit;
    /**
     * Created in obtainData only when the intent has extras; on exit it runs the deletion of the
     * unZip folder off the main thread.
     */
    private ExecutorService executors;
    private LocalVideoEditBean localVideoEditBean;
    /**
     * Backing list of the grid adapter; it is cleared and refilled in place, so the adapter keeps
     * the same reference.
     */
    private List<LocalVideoEditBean.WorklistBean.SceneBean> list_scene = new ArrayList<>();
    /**
     * Backing list of the bottom adapter, with one entry per worklist page.
     */
    private List<LocalVideoEditBean.WorklistBean> list = new ArrayList<>();
    /**
     * Index in list_scene of the last tapped grid item. Text results (request 1) and resultCode 3
     * results are written to this scene, so it must still refer to the page that was open when the
     * child activity started.
     */
    private int gridItem_position = 0;

    private String unZipPath;
    private LocalVideoAdapter localVideoAdapter;
    private LocalVideoBelowAdapter localVideoBelowAdapter;
    /**
     * Single-thread executor for export runs, so a second export queues behind the first instead
     * of running alongside it.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();


    /**
     * Last composition handed to the export. It lets a repeated load callback be ignored and is
     * cleared after a finished export so that the next load is accepted.
     */
    private LottieComposition lottieComposition;


    /**
     * Counts success() callbacks; the first marks the end of the first export phase and the second
     * completes the export.
     */
    private int finishNum;
    public static final int STATUS_USERVIP = 1;//用户vip标识
    public static final int STATUS_HOT = 2;//模板热门标识
    public static final int STATUS_NOT_HOT = 3;//模板非热门标识
    public static final int STATUS_VIP = 4;//模板vip标识
    private UploadDialog uploadDialog;

    private PopupWindowUtils popupWindowUtils;
    private View popupWindowView;
    /**
     * Export branch read in muxerVideo; switchButton forces it to 0 when mvMaskScreen.mp4 exists.
     */
    private int template_position;
    private LoadingDailog loadingDailog;
    private String id;

    /**
     * Watermark flag; it is sent as 0 or 1 in the log request and passed to every export call.
     */
    private boolean water = false;
    /**
     * Millisecond timestamp string set on finish while hasModify is true. It prefixes both the
     * intermediate and the final mp4 names and is passed to the preview.
     */
    private String fileName;
    /**
     * Every image scene across all pages, in worklist order, filled once at start. A batch pick
     * assigns its i-th path to entry i.
     */
    private List<LocalVideoEditBean.WorklistBean.SceneBean> list_batch_scene = new ArrayList<>();

    private PosterPresenter posterPresenter;
    private ZipModelBean zipModelBean;
    /**
     * True at start and after any returned activity result, and false after a completed export.
     * When it is false, pressing finish again keeps fileName and opens the preview of the earlier
     * output instead of rendering again.
     */
    private boolean hasModify = true;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_local_video_edit);
        // Binding happens after setContentView because ButterKnife needs the inflated view tree.
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        posterPresenter = new PosterPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            executors = Executors.newSingleThreadExecutor();
            unZipPath = bundle.getString("unZipPath");
            id = bundle.getString("id");
            zipModelBean = (ZipModelBean) bundle.getSerializable("zipModelBean");
            localVideoEditBean = (LocalVideoEditBean) bundle.getSerializable("localVideoEditBean");
            if (localVideoEditBean == null) {
                ToastUtil.show(R.string.no_data);
                return;
            }
            uploadDialog = new UploadDialog(this, R.style.customDialog,
                    R.layout.dialpg_uploadfile, 0, 2, "正在上传");
            // The adapters must exist before handleLocalVideoEditBean fills their lists and
            // notifies them.
            initRecycleConfig();
            initPopupWindow();
            handleLocalVideoEditBean();

        } else {

            ToastUtil.show(R.string.no_data);
        }
    }

    /**
     * Fills the batch, page and scene lists from the edit bean and shows the first page. worklist
     * must hold at least one page because index 0 is read directly. The background music defaults
     * to backgroundAudio.mp3 inside the template folder until a MUSCI_OK result replaces it.
     */
    private void handleLocalVideoEditBean() {
        // The batch list holds the same SceneBean objects that the grid shows, so a batch
        // replacement appears after the grid adapter is notified.
        list_batch_scene.addAll(caculateAllImageCount());
        // Copies each scene's font before any edit changes fontname, so the text editor always
        // receives the template's own font as the default.
        setDefaultFontName();
        list.addAll(localVideoEditBean.getWorklist());
        localVideoBelowAdapter.notifyDataSetChanged();
        list_scene.addAll(localVideoEditBean.getWorklist().get(0).getScene());
        localVideoAdapter.notifyDataSetChanged();
        String gif = localVideoEditBean.getWorklist().get(0).getGif();
        setThumbUrl(localVideoEditBean.getWorklist().get(0).getThumb(), gif, imageView_thumb_video_edit);
        localVideoEditBean.getWorkinfo().setBgMusic(unZipPath + "/backgroundAudio.mp3");


    }

    /**
     * Builds the exit popup once. The save button is hidden and the no-save button becomes the
     * exit action; both remaining buttons report to onClick.
     */
    private void initPopupWindow() {
        popupWindowUtils = PopupWindowUtils.getInstance();
        popupWindowView = LayoutInflater.from(LocalVideoEditActivity.this).inflate(R.layout.popupwindow_video_edit, null);
        textView_save = popupWindowView.findViewById(R.id.button_save_popupWindow);
        textView_no_save = popupWindowView.findViewById(R.id.button_no_save_popupWindow);
        textView_cancle = popupWindowView.findViewById(R.id.button_cancel_popupWindow);
        TextView textView_dialog = popupWindowView.findViewById(R.id.textView_popupWindow);
        textView_dialog.setText("确认退出吗");
        textView_dialog.setTextSize(12);
        textView_dialog.setTextColor(Color.parseColor("#4d4d4d"));
        textView_save.setVisibility(View.GONE);
        textView_no_save.setText("退出");
        textView_cancle.setOnClickListener(this);
        textView_no_save.setOnClickListener(this);

    }

    /**
     * One SpacesItemForRecycleView instance decorates both lists. The grid uses three columns and
     * the bottom list scrolls horizontally.
     */
    private void initRecycleConfig() {
        SpacesItemForRecycleView spacesItemForRecycleView = new SpacesItemForRecycleView(5);
        localVideoAdapter = new LocalVideoAdapter(this, list_scene);
        localVideoAdapter.setUnZipPath(unZipPath);
        recyclerView_grid_video_edit.setAdapter(localVideoAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView_grid_video_edit.setLayoutManager(gridLayoutManager);
        recyclerView_grid_video_edit.addItemDecoration(spacesItemForRecycleView);

        localVideoBelowAdapter = new LocalVideoBelowAdapter(list, this);
        recyclerView_horizontal_video_edit.setAdapter(localVideoBelowAdapter);
        recyclerView_horizontal_video_edit.addItemDecoration(spacesItemForRecycleView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_horizontal_video_edit.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    protected void initEvent() {
        // Both adapters report to the same onItemClick, which tells them apart by the clicked
        // view's id.
        localVideoAdapter.setOnItemClickListener(this);
        localVideoBelowAdapter.setOnItemClickListener(this);
        imageView_back__video_edit.setOnClickListener(this);
        textView_finish_video_edit.setOnClickListener(this);
        relativeLayout_batch.setOnClickListener(this);

    }


    @Override
    public void onRequestData(final int requestId, final String... obj) {
        if (requestId == 6) {
            int water_flag = water ? 1 : 0;
            posterPresenter.localTemplateAddLog(App.userInfo.getUserid(), water_flag, Integer.parseInt(localVideoEditBean.getWorkinfo().getWorks_id()), requestId, 4);
        }
    }


    @Override
    public void onSuccess(final int requestId, final Object obj, int postion) {
        super.onSuccess(requestId, obj, postion);
        RequestResultBean requestResultBean = (RequestResultBean) obj;

        if (requestResultBean.getError() == 0) {
            if (requestId == 6) {
                if (requestResultBean.getError() == 0) {
                    loadingDailog = showLoadingDialog2();
                    decryptData();
                } else {
                    ToastUtil.show(requestResultBean.getMsg());

                }
            }

        } else {
            ToastUtil.show(requestResultBean.getMsg());

        }

    }

    /**
     * Returns, in worklist order, every scene whose type is "image". For example, pages [image,
     * text] and [image, image] yield three entries. A scene with a null type throws
     * NullPointerException.
     */
    private List<LocalVideoEditBean.WorklistBean.SceneBean> caculateAllImageCount() {
        List<LocalVideoEditBean.WorklistBean.SceneBean> sceneBeanList = new ArrayList();
        int size = localVideoEditBean.getWorklist().size();
        for (int i = 0; i < size; i++) {
            LocalVideoEditBean.WorklistBean worklistBean = localVideoEditBean.getWorklist().get(i);
            int size_inside = worklistBean.getScene().size();
            for (int j = 0; j < size_inside; j++) {
                LocalVideoEditBean.WorklistBean.SceneBean sceneBean = worklistBean.getScene().get(j);
                String type = sceneBean.getType();
                if (type.equals("image")) {
                    sceneBeanList.add(sceneBean);
                }


            }

        }
        return sceneBeanList;
    }

    /**
     * Runs over every scene on every page, not just the visible one.
     */
    private void setDefaultFontName() {
        int size = localVideoEditBean.getWorklist().size();
        for (int i = 0; i < size; i++) {
            LocalVideoEditBean.WorklistBean worklistBean = localVideoEditBean.getWorklist().get(i);
            List<LocalVideoEditBean.WorklistBean.SceneBean> scene = worklistBean.getScene();
            int size_inside = scene.size();
            for (int j = 0; j < size_inside; j++) {
                LocalVideoEditBean.WorklistBean.SceneBean sceneBean = scene.get(j);
                sceneBean.setDefaultFontName(sceneBean.getFontname());
            }
        }

    }

    @Override
    public void onError(final int requestId, final int error, final String msg, int i) {
        super.onError(requestId, error, msg, i);
    }

    /**
     * 有gif时加载gif，否则加载缩略图
     */
    private void setThumbUrl(String url, String gif, ImageView iv) {

        // A null or empty gif loads the static thumbnail. Otherwise the gif loads with the
        // RESOURCE disk cache strategy, which stores the decoded result. Both paths leave the
        // memory cache enabled.
        if (gif == null || gif.equals("")) {
            GlideUtils.loadOptionThumb(
                    this,
                    url,
                    iv,
                    RequestOptions.skipMemoryCacheOf(false));
        } else {
            GlideUtils.loadOptionThumbGif(
                    this,
                    gif,
                    iv,
                    RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE).skipMemoryCache(false));
        }


    }

    @Override
    public void onItemClick(View view, int position) {

        switch (view.getId()) {
            case R.id.imageView_adapter_video://中间recyclerview，点击提取item
                // Stored before any child activity starts, so the returned result is applied to
                // this scene.
                gridItem_position = position;
                LocalVideoEditBean.WorklistBean.SceneBean sceneBean = list_scene.get(position);
                String type = sceneBean.getType();
                if (type.equals("text")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String text;
                    // Edited text in content_new takes priority over the template's content, and a
                    // null result becomes an empty string.
                    if (!sceneBean.getContent_new().equals("")) {
                        text = sceneBean.getContent_new();
                    } else {
                        text = sceneBean.getContent();
                    }
                    if (text == null) {
                        text = "";
                    }
                    // Shadow, line-height and spacing are stored as strings and converted to
                    // floats for LocalTextParam.
                    float shadowOffset = StringUtils.stringToFloat(sceneBean.getShadowoffset());
                    float shadowAlpha = StringUtils.stringToFloat(sceneBean.getShadowalpha());
                    float liner_spaceing = StringUtils.stringToFloat(sceneBean.getLineheight());
                    float word_spaceing = StringUtils.stringToFloat(sceneBean.getSpace());
                    // The third argument is the scene's file under the template folder. The result
                    // returns with request code 1, which the switch in onActivityResult handles.
                    LocalTextParam localTextParam = new LocalTextParam(sceneBean.getColor(), sceneBean.getStrokecolor(), unZipPath + "/" + sceneBean.getS(), sceneBean.getW(), sceneBean.getH(), sceneBean.getAlign(), text, sceneBean.getSize(), sceneBean.getStrokewidth(), sceneBean.getFontname(), shadowOffset, shadowAlpha, sceneBean.getShadowcolor(), liner_spaceing, word_spaceing, sceneBean.getDefaultFontName());
                    bundle.putSerializable("param", localTextParam);
                    intent.putExtras(bundle);
                    intent.setClass(LocalVideoEditActivity.this, TextEditLocalActivity.class);
                    startActivityForResult(intent, 1);

                } else if (type.equals("image")) {
                    // The crop output overwrites the template's own image file for this scene, so
                    // the export picks up the replacement without any path change.
                    String savePath = unZipPath + File.separator + sceneBean.getS();
                    String originals = sceneBean.getOriginalS();
                    // If an original path was recorded but that file no longer exists, the user
                    // picks a fresh image (request 2) instead of re-cropping.
                    if (originals != null && !originals.equals("")) {
                        File file = new File(originals);
                        if (file.exists()) {
                            originals = sceneBean.getOriginalS();
                        } else {
                            skipToGallery();
                            return;
                        }

                    }
                    // An already replaced scene is re-cropped from its recorded original with
                    // request 4. A new scene goes to the gallery. Request 4 has no case in the
                    // switch, so only the resultCode 3 block can act on its result.
                    if (sceneBean.isHasReplace()) {
                        Intent intent = new Intent();
                        intent.setClass(LocalVideoEditActivity.this, CropForLocalRenderActivity.class);
                        intent.putExtra("path", originals);
                        intent.putExtra("width", sceneBean.getW());
                        intent.putExtra("height", sceneBean.getH());
                        intent.putExtra("sort", "NO_CHANGE");
                        intent.putExtra("savePath", savePath);
                        startActivityForResult(intent, 4);

                    } else {
                        skipToGallery();
                    }


                }

                break;
            case R.id.imageView_below_scene://底部recyclerview，点击提取item
                // Clearing and refilling keeps the adapter's list reference. gridItem_position is
                // not reset here.
                list_scene.clear();
                list_scene.addAll(list.get(position).getScene());
                localVideoAdapter.notifyDataSetChanged();
                setThumbUrl(list.get(position).getThumb(), list.get(position).getGif(), imageView_thumb_video_edit);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            hasModify = true;
            switch (requestCode) {

                case IMAGESELECTBATCH:
                    final ArrayList imagesBatch = data.getStringArrayListExtra("select_result");
                    loadingDailog = showLoadingDialog2();
                    // Decoding and saving the bitmaps happens on ExecutorsUtils' single executor;
                    // the loading dialog covers the wait.
                    ExecutorsUtils.getSingleExcutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Path i is paired with batch slot i. The picker's max count equals
                            // the number of batch slots, which keeps i in range. For example, with
                            // 3 slots and 2 picks, only the first two are marked replaced and
                            // finish still reports 1 unreplaced.
                            for (int i = 0; i < imagesBatch.size(); i++) {
                                LocalVideoEditBean.WorklistBean.SceneBean sceneBean = list_batch_scene.get(i);
                                sceneBean.setHasReplace(true);
                                sceneBean.setOriginalS((String) imagesBatch.get(i));
                                String savePath = unZipPath + "/" + sceneBean.getS();
                                // The format is read from the existing template file before it is
                                // overwritten, so the replacement is saved in the same format.
                                int imageFormat = SaveBitmapUtils.getImageFormat(savePath);
                                // Builds a bitmap from the picked path at the scene's width and
                                // height through SaveBitmapUtils and writes it over the template
                                // image.
                                SaveBitmapUtils.saveBitmapToSD(SaveBitmapUtils.generateGaussianBlurFilterBitmap(getContext(), (String) imagesBatch.get(i), sceneBean.getW(), sceneBean.getH()), savePath, imageFormat);

                            }
                            // Dialog and adapter updates must run on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDailog.dismiss();
                                    localVideoAdapter.notifyDataSetChanged();
                                }
                            });

                        }
                    });

                    break;
                case 1://编辑文字返回

                    // Color, stroke color and spacing values are stored as strings, so they are
                    // concatenated with "". The edited text goes to content_new and leaves content
                    // untouched as the fallback.
                    LocalTextParam localTextParam = (LocalTextParam) data.getSerializableExtra("param");
                    LocalVideoEditBean.WorklistBean.SceneBean sceneBean = list_scene.get(gridItem_position);
                    sceneBean.setAlign(localTextParam.getAlgin());
                    sceneBean.setColor(localTextParam.getColor() + "");
                    sceneBean.setContent_new(localTextParam.getContent());
                    sceneBean.setStrokewidth(localTextParam.getStrokeWidth());
                    sceneBean.setSize(localTextParam.getTextSize());
                    sceneBean.setStrokecolor(localTextParam.getStrokeColor() + "");
                    sceneBean.setFontname(localTextParam.getFontName());
                    sceneBean.setLineheight(localTextParam.getLineSpace() + "");
                    sceneBean.setSpace(localTextParam.getLetterSpace() + "");

                    localVideoAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // The picker is single-select, so only the first path is used and then cropped
                    // to the tapped scene's size with request 1000. Like request 4, request 1000
                    // is handled only through resultCode 3.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    Intent intent = new Intent(this, CropForLocalRenderActivity.class);
                    String originalPath = images.get(0);
                    String savePath = unZipPath + File.separator + list_scene.get(gridItem_position).getS();
                    intent.putExtra("path", originalPath);
                    intent.putExtra("savePath", savePath);
                    intent.putExtra("height", list_scene.get(gridItem_position).getH());
                    intent.putExtra("width", list_scene.get(gridItem_position).getW());
                    intent.putExtra("sort", "NO_CHANGE");
                    startActivityForResult(intent, 1000);


                    break;
                // A missing bundle leaves the current music untouched.
                case MUSCI_OK:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String bgmPath = bundle.getString("bgmPath");
                        int startPoint = bundle.getInt("startPoint");
                        localVideoEditBean.getWorkinfo().setStartMusicTime(startPoint);
                        localVideoEditBean.getWorkinfo().setBgMusic(bgmPath);
                    }
                    break;
            }
            // Checked for every request code after the switch. It records the original path and
            // marks the tapped scene replaced, which is what caculateUnReplaceImage counts.
            if (resultCode == 3) {
                String path = data.getStringExtra("originPath");
                LocalVideoEditBean.WorklistBean.SceneBean sceneBean = list_scene.get(gridItem_position);
                sceneBean.setOriginalS(path);
                sceneBean.setHasReplace(true);
                localVideoAdapter.notifyDataSetChanged();
            }

        }


    }

    /**
     * Single-pick gallery launch with request code 2; its result is handled by case 2 of
     * onActivityResult.
     */
    private void skipToGallery() {
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig mediaSelectConfig = new MediaSelectConfig();
        mediaSelectConfig.setMediaType(10);
        mediaSelectConfig.setShowCamera(true);
        mediaSelectConfig.setDuration(0);
        mediaSelectConfig.setImageSpanCount(3);
        mediaSelectConfig.setSelectMode(0);
        imageSelector.setMediaConfig(mediaSelectConfig);
        imageSelector.startImageAction(this, 2);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel_popupWindow:
                if (popupWindowUtils != null && popupWindowUtils.isShow()) {
                    popupWindowUtils.dismissPopupWindow();
                }
                break;
            case R.id.button_no_save_popupWindow://退出当前界面
                // Deletes the whole unZip folder under the app's files directory on the executor.
                // finish() runs at once without waiting for the deletion.
                executors.execute(new Runnable() {
                    @Override
                    public void run() {
                        String deleteOnePath = getFilesDir().getPath() + "/unZip";
                        FileUtil.deleteAllFile(deleteOnePath);
                    }
                });
                finish();

                break;
            case R.id.imageView_back__video_edit://返回上一页
                openPopuWindow(popupWindowView, Gravity.BOTTOM);
                break;
            case R.id.relativeLayout_batch://批量替换
                int size_batch = list_batch_scene.size();
                if (size_batch > 0) {
                    // Media type 10 with select mode 1, and the max count set to the number of
                    // image slots, so the returned paths never exceed list_batch_scene.
                    skipToGallery(IMAGESELECTBATCH, 10, 1, 0, list_batch_scene.size());
                } else {
                    ToastUtil.show(R.string.no_image_batch);
                }

                break;
            case R.id.textView_finish_video_edit://下一步
                // A new timestamp is taken only after edits; otherwise fileName stays, and the
                // later load opens the preview for the same output path.
                if (hasModify) {
                    fileName = System.currentTimeMillis() + "";
                }
                // All image scenes on all pages are counted. For example, 5 image scenes with 3
                // replaced gives a toast asking for 2 more.
                int unReplaceSize = caculateUnReplaceImage();
                if (unReplaceSize == 0) {
                    exportVideo();
                } else {
                    ToastUtil.showCenter("还有" + unReplaceSize + "张图片没有替换,请继续替换");
                }


                break;
        }
    }

    /**
     * VIP模板需SVIP用户才能导出
     */
    private void exportVideo() {

        // vip_template 0 goes straight to request 6, and so does any template when svip_status is
        // 1. Without SVIP, vip_template 1 opens VipManagerActivity. Any other non-zero value
        // without SVIP does nothing.
        if (localVideoEditBean.getWorkinfo().getVip_template() != 0) {
            if (App.userInfo.getSvip_status() != 1) {
                if (localVideoEditBean.getWorkinfo().getVip_template() == 1) {
                    if (App.userInfo.getSvip_status() != 1) {
                        Intent intent = new Intent(LocalVideoEditActivity.this, VipManagerActivity.class);
                        intent.putExtra("show_ae_pay", false);
                        startActivity(intent);
                    }
                }
            } else {
                requestTask(6);
            }

        } else {
            requestTask(6);
        }
    }

    /**
     * 计算未替换图片张数
     */
    private int caculateUnReplaceImage() {

        // Returns image scenes minus replaced image scenes across the full worklist, not just the
        // page shown.
        int imageCount = 0;
        int replacedCount = 0;
        int worklistSize = localVideoEditBean.getWorklist().size();
        for (int i = 0; i < worklistSize; i++) {
            LocalVideoEditBean.WorklistBean worklistBean = localVideoEditBean.getWorklist().get(i);
            List<LocalVideoEditBean.WorklistBean.SceneBean> scene = worklistBean.getScene();
            int size = scene.size();
            for (int j = 0; j < size; j++) {
                LocalVideoEditBean.WorklistBean.SceneBean sceneBean = scene.get(j);
                String type = sceneBean.getType();
                if (type.equals("image")) {
                    imageCount++;
                    if (sceneBean.isHasReplace()) {
                        replacedCount++;
                    }
                }

            }

        }
        return imageCount - replacedCount;
    }

    private void openPopuWindow(View view, int showAnim) {
        // The popup is rebuilt on every open with this activity as its dismiss listener. BOTTOM
        // shows it anchored to relativeLayout_video_edit from the bottom; any other value centres
        // it.
        popupWindowUtils.initPopupWindow(this).setOnDismissListener(this);
        popupWindowUtils.makePopupWindowFromBottom(view);
        switch (showAnim) {
            case Gravity.BOTTOM:
                popupWindowUtils.showPopupWindowFromBotton(relativeLayout_video_edit, 0, 0);
                break;
            default:
                popupWindowUtils.showPopupWindowFromCenter(relativeLayout_video_edit);
                break;
        }
    }


    /**
     * Reads the encrypted encode.json of the unpacked template and decrypts it with the zip name
     * as input. A missing file only closes the loading dialog, and a failed decrypt also shows a
     * toast.
     */
    public void decryptData() {
        String content = FileUtil.readFile(unZipPath + "/encode.json");
        if (content != null) {
            String decryptJson = DecryptJson.decryptJson(content, zipModelBean.getZipname());
            if (decryptJson != null) {
                // The decrypted JSON goes on to the Lottie parser; the loading dialog stays open
                // until the export or the preview takes over.
                playLottieAnimation(decryptJson, unZipPath);
            } else {
                loadingDailog.dismiss();
                ToastUtil.show("解密失败");
            }

        } else {
            loadingDailog.dismiss();
        }
    }

    private void playLottieAnimation(String content, String updatePath) {
        // replaceAll treats "fonts" as a regex and rewrites every occurrence in the JSON text,
        // including inside string values, before parsing.
        LottieComposition.Factory.fromJsonString(content.replaceAll("fonts", "test"), new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // Lottie hands a composition that is ready before the listener is added over twice
                // (at once and again from its posted notice); the second must not export again.
                if (composition == lottieComposition) {
                    return;
                }
                lottieComposition = composition;
                // Without edits since the last export, the render is skipped and the earlier
                // output is previewed.
                if (hasModify) {
                    muxerVideo();
                } else {
                    loadingDailog.dismiss();
                    skipToLocalVideoPreviewActivity();
                }

            }
        });
    }

    private void muxerVideo() {
        // template_position must be loaded before switchButton reads it, and switchButton may
        // override it.
        template_position = localVideoEditBean.getWorkinfo().getTemplate_position();
        switchButton();
    }

    private void switchButton() {
        if (localVideoEditBean != null) {
            // A rate of 0 in workinfo means the frame rate is probed from mvColor.mp4, which falls
            // back to 25. Export needs both a loaded composition and a rate other than -1.
            float rate = localVideoEditBean.getWorkinfo().getRate();
            if (rate == 0) {
                rate = getFrameRate(unZipPath + "/mvColor.mp4");
            }
            if (lottieComposition != null && rate != -1) {

                LottieExportVideo lottieExportVideo = new LottieExportVideo(lottieComposition, rate, this, imageView_updateDrawable);
                lottieExportVideo.setDensity(getResources().getDisplayMetrics().density);
                lottieExportVideo.init();
                lottieExportVideo.setImageFileDelegate(unZipPath + "/images/");
                lottieExportVideo.setExportProgressCallback(this);
                String pathMask = unZipPath + "/mvMask.mp4";
                String pathColor = unZipPath + "/mvColor.mp4";
                String pathMusic = localVideoEditBean.getWorkinfo().getBgMusic();
                String pathMaskScreen = unZipPath + "/mvMaskScreen.mp4";
                String pathMvbg = unZipPath + "/mvBg.mp4";
                // Seconds taken from mvColor.mp4, or 0 if it cannot be read.
                float videoDuration = getDuration(pathColor);
                // Output name is App.generate + fileName + zip name up to its first dot + ".mp4".
                // For example, fileName "123" and zip "tpl.v2.zip" give App.generate +
                // "123tpl.mp4". skipToLocalVideoPreviewActivity builds the same path, so both must
                // change together.
                String pathOut = App.generate + fileName + zipModelBean.getZipname().split("\\.")[0] + ".mp4";

                File fileOut = new File(pathOut);
                // Removes any earlier file at the output path before rendering.
                if (fileOut.exists()) {
                    fileOut.delete();
                }
                // Intermediate Lottie render that the later pass mixes with the template videos
                // and music.
                String path_lottie = App.cropVideoDir + fileName + ".mp4";

                File fileMvBg = new File(pathMvbg);
                // File objects are built here, but their existence is checked inside the runnable,
                // at render time.
                File waterPath = new File(ZaoUtil.getWaterPath(this, localVideoEditBean.getWorkinfo().getScreen_type()));
                File file_lottie = new File(path_lottie);
                File fileMaskScreen = new File(pathMaskScreen);
                // When mvMaskScreen.mp4 exists, branch 0 is always taken, and its mask-screen path
                // uses genrateFFmepgeLight.
                if (fileMaskScreen.exists()) {
                    template_position = 0;
                }
                // With the watermark on, the asset for the screen type is copied into the files
                // directory if it is missing or its MD5 differs from the fixed digest. Type 1 uses
                // the vertical image, type 2 the horizontal one and any other value the square
                // one.
                if (water) {
                    String unzipFilePath = getFilesDir().getAbsolutePath();
                    if (localVideoEditBean.getWorkinfo().getScreen_type() == 1) {
                        String pathImg = unzipFilePath + "/vertical_water_mark_img.png";
                        if (!FileUtil.isExist(pathImg)) {
                            AssetsUtils.copyDirFromAssets(this, "vertical_water_mark_img.png", unzipFilePath + "/vertical_water_mark_img.png");
                        } else {
                            String waterMarkMd5 = Md5Utils3.getFileMD5(pathImg);
                            if (!Objects.equals(waterMarkMd5, "88ac629489660f16d1e74311061e6f35")) {
                                AssetsUtils.copyDirFromAssets(this, "vertical_water_mark_img.png", unzipFilePath + "/vertical_water_mark_img.png");
                            }
                        }
                    } else if (localVideoEditBean.getWorkinfo().getScreen_type() == 2) {
                        String pathImg = unzipFilePath + "/horizontal_water_mark_img.png";
                        if (!FileUtil.isExist(pathImg)) {
                            AssetsUtils.copyDirFromAssets(this, "horizontal_water_mark_img.png", unzipFilePath + "/horizontal_water_mark_img.png");
                        } else {
                            String waterMarkMd5 = Md5Utils3.getFileMD5(pathImg);
                            if (!Objects.equals(waterMarkMd5, "9d01aad8669fb73a30022711e845257a")) {
                                AssetsUtils.copyDirFromAssets(this, "horizontal_water_mark_img.png", unzipFilePath + "/horizontal_water_mark_img.png");
                            }
                        }
                    } else {
                        String pathImg = unzipFilePath + "/square_water_mark_img.png";
                        if (!FileUtil.isExist(pathImg)) {
                            AssetsUtils.copyDirFromAssets(this, "square_water_mark_img.png", unzipFilePath + "/square_water_mark_img.png");
                        } else {
                            String waterMarkMd5 = Md5Utils3.getFileMD5(pathImg);
                            if (!Objects.equals(waterMarkMd5, "a38cd2b85d4225f40c257b93fddc7d74")) {
                                AssetsUtils.copyDirFromAssets(this, "square_water_mark_img.png", unzipFilePath + "/square_water_mark_img.png");
                            }
                        }
                    }


                }


                // Rendering runs on executorService. The first step posts to the UI thread to swap
                // the loading dialog for the upload dialog in its processing state.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDailog.dismiss();
                                uploadDialog.show();
                                uploadDialog.setUploadNumVisible(View.GONE);
                                uploadDialog.setUploadNum_txtMsg("处理中");
                            }
                        });
                        // Branches 0 and 1 differ only in how genrateFFmpegMp4 orders the Lottie
                        // and color paths when there is no mask screen. Branch 2 renders Lottie
                        // over mvColor and then adds music. Branch 4 mixes with the mask-screen
                        // video.
                        switch (template_position) {
                            case 0:
                                if (fileMvBg.exists()) {
                                    lottieExportVideo.setDataSource(pathMvbg);
                                    lottieExportVideo.generateLottieFirstMvBg(file_lottie);
                                } else {
                                    lottieExportVideo.generateLottieFirst(file_lottie);
                                }
                                // The existence of the intermediate file is the only test that the
                                // first pass produced output.
                                if (file_lottie.exists()) {
                                    if (fileMaskScreen.exists()) {
                                        // The light mix takes no mask path; mvColor.mp4 is passed
                                        // where branch 0 otherwise passes the Lottie file.
                                        lottieExportVideo.genrateFFmepgeLight(path_lottie, pathColor, pathMusic, pathOut, videoDuration, localVideoEditBean.getWorkinfo().getStartMusicTime(), waterPath.getPath(), water);
                                    } else {
                                        lottieExportVideo.genrateFFmpegMp4(path_lottie, pathColor, pathMask, pathMusic, pathOut, videoDuration, localVideoEditBean.getWorkinfo().getStartMusicTime(), waterPath.getPath(), water);
                                    }
                                } else {
                                    ToastUtil.show("上传失败");
                                }
                                break;
                            case 1:
                                if (fileMvBg.exists()) {
                                    lottieExportVideo.setDataSource(pathMvbg);
                                    lottieExportVideo.generateLottieFirstMvBg(file_lottie);
                                } else {
                                    lottieExportVideo.generateLottieFirst(file_lottie);
                                }
                                if (file_lottie.exists()) {
                                    if (fileMaskScreen.exists()) {
                                        lottieExportVideo.genrateFFmepgeLight(path_lottie, pathColor, pathMusic, pathOut, videoDuration, localVideoEditBean.getWorkinfo().getStartMusicTime(), waterPath.getPath(), water);
                                    } else {
                                        // Same call as branch 0 but with the color video first and
                                        // the Lottie render second.
                                        lottieExportVideo.genrateFFmpegMp4(pathColor, path_lottie, pathMask, pathMusic, pathOut, videoDuration, localVideoEditBean.getWorkinfo().getStartMusicTime(), waterPath.getPath(), water);
                                    }
                                } else {
                                    ToastUtil.show("上传失败");
                                }
                                break;
                            case 2:
                                // The Lottie render uses mvColor.mp4 as its source, and the music
                                // and watermark are applied in one further call.
                                lottieExportVideo.setDataSource(pathColor);
                                lottieExportVideo.generateLottieMp4(file_lottie);
                                if (file_lottie.exists()) {
                                    lottieExportVideo.generateLottieMusic(localVideoEditBean.getWorkinfo().getBgMusic(), path_lottie, pathOut, waterPath.getPath(), localVideoEditBean.getWorkinfo().getStartMusicTime(), videoDuration, water);
                                } else {
                                    ToastUtil.show("上传失败");
                                }
                                break;
                            case 4:
                                // With mvColor.mp4 present, the Lottie render uses it as source;
                                // otherwise Lottie is rendered alone. Both paths mix with
                                // mvMaskScreen.mp4 and pass a music start of 0 instead of
                                // startMusicTime.
                                if (new File(pathColor).exists()) {
                                    lottieExportVideo.setDataSource(pathColor);
                                    File mp4_lottie = new File(path_lottie);
                                    lottieExportVideo.generateLottieMp4(mp4_lottie);
                                    lottieExportVideo.genrateFFmepgeLight(mp4_lottie.getAbsolutePath(), pathMaskScreen, pathMusic, pathOut, videoDuration, 0, waterPath.getPath(), water);
                                } else {
                                    lottieExportVideo.generateLottieFirst(new File(path_lottie));
                                    lottieExportVideo.genrateFFmepgeLight(path_lottie, pathMaskScreen, pathMusic, pathOut, videoDuration, 0, waterPath.getPath(), water);
                                }
                                break;
                        }
                    }
                });

            } else {
                ToastUtil.show(R.string.mismacth_condition);
            }
        }

    }


    /**
     * Reads KEY_FRAME_RATE from the video tracks, and the last video track that has it wins. An
     * IOException, such as a missing file, leaves the default. The extractor is released in every
     * case.
     */
    private int getFrameRate(String filePath) {
        int frameRate = 25; // 默认为 25fps
        MediaExtractor mediaExtractor = new MediaExtractor();

        try {
            mediaExtractor.setDataSource(filePath);

            int trackCount = mediaExtractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaExtractor.release();
        }

        return frameRate;
    }


    /**
     * Prepares a MediaPlayer synchronously to read the duration in milliseconds and converts it to
     * seconds; for example, 15320 ms gives 15.32f. Only IOException is caught, and both the player
     * and the retriever are released in finally.
     */
    private float getDuration(String videoPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        float duration;

        try {
            mediaPlayer.setDataSource(videoPath);
            retriever.setDataSource(videoPath);

            // 准备播放器
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return 0.0f; // 出现异常时返回默认值
        } finally {
            mediaPlayer.release();
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 将毫秒转换为秒
        duration /= 1000.0f;
        return duration;
    }


    @Override
    public void exportProgress(final float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadDialog.setMessage((int) (progress * 100));
            }
        });
    }

    @Override
    public void success() {
        // The first call switches the dialog to the second phase with progress reset to 0. The
        // second closes the dialog, clears the composition so the next load passes the repeat
        // check, resets the counter and marks the output current.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishNum++;
                if (finishNum == 2) {
                    uploadDialog.dismiss();
                    lottieComposition = null;
                    ToastUtil.show(R.string.export_success);
                    skipToLocalVideoPreviewActivity();
                    finishNum = 0;
                    hasModify = false;
                } else {
                    uploadDialog.setUploadNum_txtMsg("正在合成");
                    uploadDialog.setCurrentImage(1);
                    uploadDialog.setMessage(0);
                }


            }
        });
    }

    /**
     * The path must match pathOut in switchButton, since the preview opens that file.
     */
    private void skipToLocalVideoPreviewActivity() {
        Intent intent = new Intent(this, LocalVideoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", App.generate + fileName + zipModelBean.getZipname().split("\\.")[0] + ".mp4");
        bundle.putString("title", localVideoEditBean.getWorkinfo().getTitle());
        bundle.putString("fileName", fileName);
        bundle.putInt("screen_type", localVideoEditBean.getWorkinfo().getScreen_type());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void failure() {
        // Resetting the counter makes the next export start again from phase one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(R.string.export_failure);
                uploadDialog.dismiss();
                finishNum = 0;
            }
        });
    }

    @Override
    public void onDismiss() {
        if (popupWindowUtils != null && popupWindowUtils.isShow()) {
            popupWindowUtils.dismissPopupWindow();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a popup that is still showing, since its window belongs to this activity.
        super.onDestroy();
        if (popupWindowUtils != null && popupWindowUtils.isShow()) {
            popupWindowUtils.dismissPopupWindow();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no popup showing opens the exit popup and consumes the event. With the popup
        // showing, it dismisses the popup and still passes the event to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindowUtils == null || !popupWindowUtils.isShow()) {
                openPopuWindow(popupWindowView, Gravity.BOTTOM);
                return true;
            } else {
                popupWindowUtils.dismissPopupWindow();
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onSuccess(File file) {
        ToastUtil.show(R.string.prepare_resource_finish);
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onFail(String msg) {
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
    }

    @Override
    public void onstart() {

    }

    @Override
    public void onFinished() {
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
    }

    /**
     * The duration applies only when mediaType is not 10. The max count caps how many paths the
     * picker returns, and the result arrives under requestCode.
     */
    private void skipToGallery(int requestCode, int mediaType, int selectMode, int duration, int maxCount) {
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig mediaSelectConfig = new MediaSelectConfig();
        mediaSelectConfig.setMediaType(mediaType);
        if (mediaType != 10) {
            mediaSelectConfig.setDuration(duration);
        }
        mediaSelectConfig.setMaxCount(maxCount);
        mediaSelectConfig.setShowCamera(true);
        mediaSelectConfig.setMvMuti(false);
        mediaSelectConfig.setImageSpanCount(3);
        mediaSelectConfig.setSelectMode(selectMode);
        imageSelector.setMediaConfig(mediaSelectConfig);
        imageSelector.startImageAction(this, requestCode);


    }

}

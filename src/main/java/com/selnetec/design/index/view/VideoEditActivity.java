/*
 * Edits the scenes of a video work or template, then saves or renders it. Loading fills the bottom
 * strip with worklist entries and the grid with the first entry's scenes. Tapping a grid cell
 * opens the text editor, a cropper or the media picker, and each returned edit is written into
 * workinfo's scene list, keyed by aeid. Saving and exporting share one chain: collect the scenes
 * whose source_new is a local file, compress them, fetch an OSS key, upload them on a worker
 * thread, swap each source_new for the returned URL, then post workinfo to the server. After the
 * save, exitOrSave decides between closing the screen and requesting the render.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.CommonConstants;
import com.selnetec.design.index.adapter.CreateVideoAdapter;
import com.selnetec.design.index.adapter.CreateVideoBelowAdapter;
import com.selnetec.design.index.bean.CreateVideoBean;
import com.selnetec.design.index.bean.FileMvModelBean;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.OssModelBean;
import com.selnetec.design.index.bean.ResponseSaveBean;
import com.selnetec.design.index.bean.UploadImgBean;
import com.selnetec.design.index.util.CompressImageFileAysnctask;
import com.selnetec.design.index.util.GlideUtils;
import com.selnetec.design.index.util.NetWorkUtils;
import com.selnetec.design.index.util.PopupWindowUtils;
import com.selnetec.design.index.util.XUploadFilesCallback;
import com.selnetec.design.index.weight.OnBackCompressFileListener;
import com.selnetec.design.index.weight.OnItemClickListener;
import com.selnetec.design.index.weight.SpacesItemForRecycleView;
import com.selnetec.design.index.weight.UploadDialog;
import com.selnetec.design.index.weight.UploadImagesThread;
import com.cykjlibrary.util.ActivityStackManager;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;
import com.google.gson.Gson;
import com.jhworks.library.ImageSelector;
import com.jhworks.library.bean.MediaSelectConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 视频编辑
 */
public class VideoEditActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener,
        PopupWindow.OnDismissListener, XUploadFilesCallback, OnBackCompressFileListener, com.bigkoo.alertview.OnItemClickListener {

    ImageView imageView_back__video_edit;
    ImageView imageView_thumb_video_edit;
    TextView textView_finish_video_edit;
    RelativeLayout relativeLayout_batch;
    LinearLayout relativeLayout_video_edit;
    RecyclerView recyclerView_horizontal_video_edit;
    RecyclerView recyclerView_grid_video_edit;

    private CreateVideoAdapter createVideoAdapter;
    private CreateVideoBelowAdapter createVideoBelowAdapter;
    /**
     * Request code for the batch gallery pick and for CropVideoActivity. onActivityResult branches
     * on result codes, so this value only labels the outgoing request.
     */
    private static final int IMAGESELECTBATCH = 10;
    /**
     * Passed as the request code to CropActivity and also matched as a result code in
     * onActivityResult, where the cropped image comes back.
     */
    private static final int CROP_RESULT = 3;
    private int spaceItem = 5;
    private PopupWindowUtils popupWindowUtils;
    private View popupWindowView;
    private TextView textView_cancle, textView_save, textView_no_save;
    /**
     * Index into list_scene of the last tapped grid cell. onActivityResult writes the returned
     * edit to this same scene, so it must be set before any editor or picker is launched.
     */
    private int gridItem_position = 0;
    private int finishNum = 0;//图片上传完成个数
    /**
     * Clip length for the last tapped cell, from caculateClipVideoTime; -1 means the scene's
     * workarea could not be read. skipToGallery uses it as the video length limit, and result code
     * 10 uses it as the scene end.
     */
    private int totalTime;//裁剪视频的总时间
    /**
     * Holds the last picked file path; when a crop returns, it is set to the original, uncropped
     * file.
     */
    private String path;
    private int id;
    private List<File> list_file;
    private LoadingDailog loadingDailog;
    /**
     * list_scene holds the scenes of the worklist entry shown in the grid. list_needSave is
     * rebuilt before each upload and lists the scenes whose files must be sent, in the same order
     * as list_file.
     */
    private List<CreateVideoBean.WorklistBean.SceneBean> list_scene, list_needSave;
    /**
     * Worklist entries shown in the bottom horizontal strip.
     */
    private List<CreateVideoBean.WorklistBean> list;
    /**
     * Server reply holding the worklist and workinfo. Workinfo's scene list collects the user's
     * edits, one entry per aeid, and is what gets saved.
     */
    private CreateVideoBean createVideoBean;
    /**
     * "work" loads an existing work for editing; any other value loads a template. "system" also
     * turns on the replaced-image count check in exportRendering.
     */
    private String flag;
    private UploadDialog uploadDialog;
    private PosterPresenter posterPresenter;
    private UploadImagesThread uploadImagesThread = null; //上传线程
    /**
     * Every image or video scene of every worklist entry, in worklist order. Batch replacement
     * assigns the i-th picked file to the i-th element.
     */
    private List<CreateVideoBean.WorklistBean.SceneBean> list_bacth_scene = new ArrayList<>();
    /**
     * Set before the batch gallery pick so the RESULT_OK branch fills many scenes; reset once they
     * are filled.
     */
    private boolean isMult = false;
    /**
     * Number of image scenes a system template expects to be replaced before export; read only
     * when flag is "system".
     */
    private int imageCount;
    private boolean exitOrSave = false;//false为完成编辑 true为退出或者保存

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_video_edit);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        // Registered under this key so the render result can also finish this instance through
        // ActivityStackManager.
        ActivityStackManager.getInstance().pushHashMap("VideoEditActivity", this);
        posterPresenter = new PosterPresenter(this);
        relativeLayout_batch.setVisibility(View.VISIBLE);
        list_needSave = new ArrayList<>();
        list_scene = new ArrayList<>();
        list = new ArrayList<>();
        // Both extras are read unconditionally. flag picks the load request in onRequestData and
        // the export rule in exportRendering.
        id = getIntent().getExtras().getInt("id");
        flag = getIntent().getExtras().getString("type");
        if (flag.equals("system")) {
            imageCount = getIntent().getExtras().getInt("imageCount");
        }

        //中间部分
        SpacesItemForRecycleView tab_spaceItem = new SpacesItemForRecycleView(spaceItem);
        createVideoAdapter = new CreateVideoAdapter(this, list_scene);
        recyclerView_grid_video_edit.setAdapter(createVideoAdapter);
        // Three scenes per grid row.
        GridLayoutManager createVideoLayoutManager = new GridLayoutManager(this, 3);
        recyclerView_grid_video_edit.setLayoutManager(createVideoLayoutManager);
        recyclerView_grid_video_edit.addItemDecoration(tab_spaceItem);//上下左右间距
        //底部
        createVideoBelowAdapter = new CreateVideoBelowAdapter(list, this);
        recyclerView_horizontal_video_edit.setAdapter(createVideoBelowAdapter);
        recyclerView_horizontal_video_edit.addItemDecoration(tab_spaceItem);//上下左右间距
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView_horizontal_video_edit.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        initPopupWindow();
        // Task 1 loads the work or template. Task numbers 1 to 5 line up with the cases of
        // onRequestData and onSuccess.
        requestTask(1);// 获取视频创建信息
    }

    /**
     * Inflates the save, discard and cancel popup once; openPopuWindow shows this same view each
     * time the user tries to leave.
     */
    private void initPopupWindow() {
        popupWindowUtils = PopupWindowUtils.getInstance();
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_video_edit, null);
        textView_save = popupWindowView.findViewById(R.id.button_save_popupWindow);
        textView_no_save = popupWindowView.findViewById(R.id.button_no_save_popupWindow);
        textView_cancle = popupWindowView.findViewById(R.id.button_cancel_popupWindow);
        textView_cancle.setOnClickListener(this);
        textView_no_save.setOnClickListener(this);
        textView_save.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        // One listener serves both adapters; onItemClick tells them apart by the clicked view's
        // id.
        createVideoBelowAdapter.setOnItemClickListener(this);
        createVideoAdapter.setOnItemClickListener(this);
        imageView_back__video_edit.setOnClickListener(this);
        textView_finish_video_edit.setOnClickListener(this);
        relativeLayout_batch.setOnClickListener(this);
    }

    /**
     * Builds the request for each task number; the reply is handled in onSuccess under the same
     * request id.
     */
    @Override
    public void onRequestData(int what, String... args) {
        switch (what) {
            case 1://获取视频列表
                // Existing works are fetched by work id with type "2"; templates are fetched by
                // template id.
                if (flag.equals("work")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userid", App.userInfo.getUserid());
                    map.put("id", String.valueOf(id));
                    map.put("type", "2");
                    posterPresenter.workEdit(what, 4, map);
                } else {
                    posterPresenter.getTemplateCreate(id, App.userInfo.getUserid(), what, 4);
                }
                break;
            case 2://保存
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("userid", App.userInfo.getUserid());
                // The whole workinfo goes out as one JSON string, including every edited scene and
                // any uploaded URLs.
                hashMap.put("workinfo", new Gson().toJson(createVideoBean.getWorkinfo()));
                posterPresenter.saveVideo(what, 4, hashMap);
                break;
            case 3://获取上传图片的key，阿里云ossKey
                posterPresenter.getOssKey(what, 4);
                break;
            case 4://导出合成接口
                // Uses the work id that the save reply wrote into workinfo, so the save must
                // complete before the render.
                posterPresenter.orderRender(App.userInfo.getUserid(), createVideoBean.getWorkinfo().getId(), what, 4);
                break;
            case 5:// 判断用户是否有导出权限
                posterPresenter.judgeUserEligibility(what, 4, App.userInfo.getUserid());
                break;
        }
    }

    /**
     * Handles replies by task number. Most branches treat error 0 as success and otherwise show
     * the server message. The render branch acts on -4 instead, and the permission branch also
     * handles -3 and -1.
     */
    @Override
    public void onSuccess(int requestId, Object result, int sign) {
        super.onSuccess(requestId, result, sign);
        switch (requestId) {
            case 1://获取视频列表
                RequestResultBean resultBean = (RequestResultBean) result;
                if (resultBean.getError() == 0) {
                    createVideoBean = (CreateVideoBean) resultBean.getData();
                    list.addAll(createVideoBean.getWorklist());
                    createVideoBelowAdapter.notifyDataSetChanged();
                    //保存所有的需要上传的图片及视频，用来做批量替换图片或者视频场景
                    list_bacth_scene.addAll(caculateAllImageCount());
                    // The grid starts with the first worklist entry's scenes; tapping a strip item
                    // swaps them in onItemClick.
                    list_scene.addAll(list.get(0).getScene());
                    createVideoAdapter.setPath(list.get(0).getPath());
                    createVideoAdapter.notifyDataSetChanged();
                    String gif = createVideoBean.getWorklist().get(0).getGif_info().getFile();
                    setThumbUrl(createVideoBean.getWorklist().get(0).getThumb(), gif, imageView_thumb_video_edit);
                    // CommonConstants.MUSIC_DURATION is static, so the value stays set after this
                    // screen closes.
                    CommonConstants.MUSIC_DURATION = createVideoBean.getWorkinfo().getParam().getDuration();
                } else {
                    ToastUtil.show(resultBean.getMsg());
                }
                break;
            case 2://保存
                RequestResultBean saveResult = (RequestResultBean) result;
                if (saveResult.getError() == 0) {
                    ToastUtil.show("保存成功");
                    String json = new Gson().toJson(saveResult.getData());
                    ResponseSaveBean responseSaveBean = new Gson().fromJson(json, ResponseSaveBean.class);
                    if (responseSaveBean != null) {
                        // Keeps the server-assigned id so the render request and any later save
                        // use it.
                        createVideoBean.getWorkinfo().setId(responseSaveBean.getWorkinfo().getId());
                    }
                    // True when the popup's save button started the chain: an update_work event is
                    // posted and the screen closes. False when export started it: the render
                    // request follows.
                    if (exitOrSave) {
                        EventBus.getDefault().post(new MessageEvent("update_work", null));
                        finish();
                    } else {
                        requestTask(4);//执行视频合成操作
                    }
                } else {
                    ToastUtil.show(saveResult.getMsg());
                }
                break;
            case 3://获取上传图片的key，阿里云ossKey
                RequestResultBean ossResult = (RequestResultBean) result;
                if (ossResult.getError() == 0) {
                    OssModelBean ossModelBean = (OssModelBean) ossResult.getData();
                    //上传图片
                    uploadDialog = new UploadDialog(this, R.style.customDialog, R.layout.dialpg_uploadfile, 0, list_file.size(), "正在上传");
                    uploadDialog.show();
                    // Reset here because onFinished compares it with list_needSave.size() to
                    // decide that every upload succeeded.
                    finishNum = 0;
                    uploadImagesThread = new UploadImagesThread(list_file, this, ossModelBean);
                    uploadImagesThread.start();
                } else {
                    ToastUtil.show(ossResult.getMsg());
                }
                break;
            case 4://导出合成接口
                RequestResultBean renderResult = (RequestResultBean) result;
                // Error -4 is the branch that moves on: IndexActivity starts in a cleared task
                // with flag_tab 2 and this screen is finished. Any other code only shows the
                // message.
                if (renderResult.getError() == -4) {
                    Intent intent = new Intent(this, IndexActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag_tab", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    // Also finishes whatever instance was registered under this key in obtainData.
                    ActivityStackManager.getInstance().finishActivity("VideoEditActivity");
                } else {
                    Toast.makeText(this, renderResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:// 判断用户是否有导出权限
                RequestResultBean loginBean = (RequestResultBean) result;
                if (loginBean.getError() == 0) {// 有权限
                    // Permission granted: runs the same export path as the finish button.
                    exportRendering();// 执行导出
                } else if (loginBean.getError() == -3) {
                    Toast.makeText(this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (loginBean.getError() == -1) {// 参数有误
                    Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //计算场景中所有的图片及视频,返回类型为SceneBean ,用来做批量替换图片
    private List<CreateVideoBean.WorklistBean.SceneBean> caculateAllImageCount() {
        // Order follows the worklist, then each entry's scenes, which is the order batch
        // replacement fills. Text scenes are skipped.
        List<CreateVideoBean.WorklistBean.SceneBean> list = new ArrayList<>();
        int listSize = createVideoBean.getWorklist().size();
        for (int i = 0; i < listSize; i++) {
            CreateVideoBean.WorklistBean worklistBean = createVideoBean.getWorklist().get(i);
            int worklistSize = worklistBean.getScene().size();
            for (int j = 0; j < worklistSize; j++) {
                CreateVideoBean.WorklistBean.SceneBean sceneBean = worklistBean.getScene().get(j);
                String type = sceneBean.getType();
                if (type.equals("image") || type.equals("video")) {
                    list.add(sceneBean);
                }
            }
        }
        return list;
    }

    @Override
    public void onError(int requestId, int error, String errorMsg, int sign) {
        super.onError(requestId, error, errorMsg, sign);
    }

    private void setThumbUrl(String thumb, String gif, ImageView imageView) {
        // skipMemoryCacheOf(false) keeps the memory cache on; the GIF branch also caches the
        // decoded resource on disk.
        RequestOptions options = RequestOptions.skipMemoryCacheOf(false);
        // A null or empty GIF file falls back to the still thumbnail.
        if (gif == null || gif.equals("")) {
            GlideUtils.loadOptionThumb(this, thumb, imageView, options);
        } else {
            GlideUtils.loadOptionThumbGif(this, gif, imageView, options.diskCacheStrategy(DiskCacheStrategy.RESOURCE));
        }
    }

    /**
     * Strip thumbnail clicks switch the grid to that worklist entry and its thumbnail. Grid cell
     * clicks open an editor or the picker for that scene.
     */
    @Override //RecyclerView item点击事件
    public void onItemClick(View view, int position) {
        Bundle bundle = null;
        Intent intent = null;
        switch (view.getId()) {//item 中的id
            case R.id.imageView_below_scene:
                // The grid list is cleared and refilled rather than reassigned.
                list_scene.clear();
                list_scene.addAll(list.get(position).getScene());
                createVideoAdapter.setPath(list.get(position).getPath());
                createVideoAdapter.notifyDataSetChanged();
                setThumbUrl(list.get(position).getThumb(), list.get(position).getGif_info().getFile(), imageView_thumb_video_edit);
                break;
            case R.id.imageView_adapter_video:
                gridItem_position = position;
                CreateVideoBean.WorklistBean.SceneBean sceneBean = list_scene.get(position);
                String type = sceneBean.getType();
                // Text scenes open TextEditActivity with request code 1. The edited text is sent
                // instead of the original once content_new is non-empty.
                if (type.equals("text")) {
                    intent = new Intent();
                    bundle = new Bundle();
                    String content = sceneBean.getContent();
                    if (!sceneBean.getContent_new().equals("")) {
                        content = sceneBean.getContent_new();
                    }
                    String textSize = sceneBean.getSize_content() + "";
                    bundle.putString("content", content);
                    bundle.putString("size_content", textSize);
                    bundle.putString("template_type", "2");
                    intent.putExtras(bundle);
                    intent.setClass(this, TextEditActivity.class);
                    startActivityForResult(intent, 1);
                } else if (type.equals("image") || type.equals("video")) {//获取创建的视频源
                    String path = sceneBean.getSource_new();
                    // Computed before branching so that skipToGallery and result code 10 both see
                    // it.
                    totalTime = caculateClipVideoTime(sceneBean, createVideoBean.getWorkinfo().getRate());
                    // An empty source_new, or a file that no longer exists, leaves nothing local
                    // to re-edit, so the picker opens instead.
                    if (!path.equals("")) {
                        intent = new Intent();
                        if (new File(path).exists()) {
                            // Any path not ending in mp4 is treated as an image, and the cropper
                            // gets the pre-crop original.
                            if (!path.endsWith("mp4")) {//图片
                                intent.setClass(this, CropActivity.class);
                                intent.putExtra("path", sceneBean.getOriginalS());//裁剪之前，原来的图片
                                intent.putExtra("width", sceneBean.getWidth());
                                intent.putExtra("height", sceneBean.getHeight());
                                intent.putExtra("totalTime", totalTime + "");//切割视频的总时长
                                intent.putExtra("sort", "NO_CHANGE");
                                intent.putExtra("ae", true);
                                startActivityForResult(intent, 4);
                            } else {//视频
                                intent.setClass(this, CropVideoEditActivity.class);
                                intent.putExtra("path", path);
                                intent.putExtra("width", sceneBean.getWidth());
                                intent.putExtra("height", sceneBean.getHeight());
                                intent.putExtra("ae", true);
                                // -1 means the workarea could not be read, so video editing is
                                // refused with a hint. Otherwise start and end are preset to 0 and
                                // totalTime before the editor opens.
                                if (totalTime != -1) {
                                    list_scene.get(gridItem_position).setStart("0");
                                    list_scene.get(gridItem_position).setEnd(totalTime + "");
                                    intent.putExtra("totalTime", totalTime + "");
                                    startActivityForResult(intent, 10);
                                } else {
                                    ToastUtil.show(R.string.ae_hint);
                                }
                            }
                        } else {
                            skipToGallery();
                        }
                    } else {
                        skipToGallery();
                    }
                }
                break;
        }
    }

    //计算视频需要裁剪的总时间
    private int caculateClipVideoTime(CreateVideoBean.WorklistBean.SceneBean sceneBean, float rate) {
        // Scenes whose originType is image take their length from workarea: one "start-end" range,
        // or several separated by commas. Each range is divided by rate and truncated, a result of
        // 0 becomes 2, the largest is kept and 1 is added. Example: "0-50,100-200" at rate 25
        // gives 2 and 4, so 5. Other scenes round duration, e.g. "3.6" gives 4 and "0.3" gives 1.
        int totalTime = -1;
        String workarea = sceneBean.getWorkarea();
        if (sceneBean.getOriginType() != null && sceneBean.getOriginType().equals("image")) {
            if (!workarea.contains(",")) {
                // A single value without a dash gives no length, so -1 is returned.
                if (!workarea.contains("-")) return -1;
                //只有一个区间
                String[] workarea_split = workarea.split("-");
                // Rate 0 returns 2 at once, skipping the added second, instead of dividing by
                // zero.
                if (rate == 0.0f) {
                    return 2;
                }
                int workAreaTime = (int) ((Float.parseFloat(workarea_split[1]) - Float.parseFloat(workarea_split[0])) / rate);
                // A range shorter than one rate unit truncates to 0 and is lifted to 2; e.g.
                // "0-10" at rate 25 ends as 3 after the added second.
                if (workAreaTime == 0) workAreaTime = 2;
                totalTime = workAreaTime;
            } else {
                //有多个区间,取最大值
                String[] workarea_split_array = workarea.split(",");
                List<Integer> integerList = new ArrayList<>();
                for (int i = 0; i < workarea_split_array.length; i++) {
                    String workarea_split = workarea_split_array[i];
                    // Comma-separated parts without a dash are skipped.
                    if (workarea_split.contains("-")) {
                        String[] workarea_split_split = workarea_split.split("-");
                        if (rate == 0.0f) {
                            return 2;
                        }
                        int workAreaTime = (int) ((Float.parseFloat(workarea_split_split[1]) - Float.parseFloat(workarea_split_split[0])) / rate);
                        if (workAreaTime == 0) workAreaTime = 2;
                        integerList.add(workAreaTime);
                    }
                }
                totalTime = Collections.max(integerList);
            }
            totalTime += 1;//向下取整加一秒
        } else {
            String duration = sceneBean.getDuration();//视频时长
            totalTime = Math.round(Float.parseFloat(duration));//对数值进行四舍五入取整,如果小于1,改为1秒
            if (totalTime < 1) {
                totalTime = 1;
            }

        }

        return totalTime;
    }

    //跳转到相册
    private void skipToGallery() {
        // Single-pick picker for one scene, with video length capped at totalTime. Its result is
        // handled in the RESULT_OK branch with isMult false.
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig mediaSelectConfig = new MediaSelectConfig();
        mediaSelectConfig.setMediaType(12);//支持图片和视频选择
        mediaSelectConfig.setShowCamera(true);//是否显示拍照按钮
        mediaSelectConfig.setDuration(totalTime);//视频长度限制
        mediaSelectConfig.setImageSpanCount(3);//图片每行数量
        mediaSelectConfig.setSelectMode(0);//单选
        imageSelector.setMediaConfig(mediaSelectConfig);
        imageSelector.startImageAction(this, 2);
    }

    //跳转到相册
    private void skipToGallery(int requstCode, int mediaType, int selectMode, int duration, int maxCount) {
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig mediaSelectConfig = new MediaSelectConfig();
        mediaSelectConfig.setMediaType(mediaType);
        // mediaType 10, the value the batch pick passes, leaves the duration unset.
        if (mediaType != 10) mediaSelectConfig.setDuration(duration);//设置视频时长
        mediaSelectConfig.setMaxCount(maxCount);
        mediaSelectConfig.setShowCamera(true);
        mediaSelectConfig.setMvMuti(false);
        mediaSelectConfig.setImageSpanCount(3);
        mediaSelectConfig.setSelectMode(selectMode);
        imageSelector.setMediaConfig(mediaSelectConfig);
        imageSelector.startImageAction(this, requstCode);
    }

    /**
     * Branches on the result code set by the returning screen, not on the request code. RESULT_OK
     * (-1) carries a picker result; 3, 1, 4 and 10 are codes set by the editing screens. Each
     * edited scene is appended to workinfo's scene list after any entry with the same aeid is
     * removed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    if (!isMult) {//单个替换
                        Intent cropIntent = new Intent();
                        path = pathList.get(0);
                        // Clamps a stale index to the last scene, e.g. size 4 and position 4
                        // become 3.
                        if (gridItem_position > list_scene.size() ||
                                gridItem_position == list_scene.size()) {//防止下标越界
                            gridItem_position = list_scene.size() - 1;
                        }
                        CreateVideoBean.WorklistBean.SceneBean sceneBean = list_scene.get(gridItem_position);
                        // Local value for the picked scene; the totalTime field is left unchanged
                        // here.
                        int totalTime = caculateClipVideoTime(sceneBean, createVideoBean.getWorkinfo().getRate());
                        //图片
                        if (!path.endsWith("mp4")) {
                            cropIntent.putExtra("path", path + "");
                            cropIntent.setClass(this, CropActivity.class);
                            String width = sceneBean.getWidth();
                            String height = sceneBean.getHeight();
                            // screenSize carries bili's orientation code for the scene's target
                            // width and height.
                            cropIntent.putExtra("screenSize", bili(width, height));
                            cropIntent.putExtra("sort", "NO_CHANGE");
                            cropIntent.putExtra("width", width);
                            cropIntent.putExtra("height", height);
                            cropIntent.putExtra("ae", true);
                            cropIntent.putExtra("totalTime", totalTime + "");//切割视频的总时长
                            startActivityForResult(cropIntent, CROP_RESULT);
                        } else {//视频
                            String width = sceneBean.getWidth();
                            String height = sceneBean.getHeight();
                            Intent intent = new Intent(this, CropVideoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("path", pathList.get(0));
                            // An unreadable workarea stops the video crop with a hint.
                            if (totalTime == -1) {
                                ToastUtil.show(R.string.ae_hint);
                                return;
                            }
                            bundle.putString("duration", totalTime + "");
                            bundle.putFloat("height", Float.parseFloat(height));
                            bundle.putFloat("width", Float.parseFloat(width));
                            intent.putExtras(bundle);
                            startActivityForResult(intent, IMAGESELECTBATCH);
                        }
                    } else {//批量替换
                        // Picked files fill list_bacth_scene from the front; the picker's max
                        // count is that list's size, so i stays in range. Each scene becomes an
                        // uncropped image (ratio 0) with mt set to the current time in seconds,
                        // then replaces any workinfo entry with the same aeid.
                        for (int i = 0; i < pathList.size(); i++) {
                            CreateVideoBean.WorklistBean.SceneBean imageBean = list_bacth_scene.get(i);
                            imageBean.setSource_new(pathList.get(i));
                            imageBean.setOriginalS(pathList.get(i));//批量替换图片原始地址
                            imageBean.setRatio(0);//批量替换重置ratio为0（不裁剪）
                            imageBean.setMt(System.currentTimeMillis() / 1000);
                            imageBean.setType("image");
                            int sameSceneIndex = judgeHasSameScene(imageBean.getAeid());
                            if (sameSceneIndex != -1) {
                                createVideoBean.getWorkinfo().getScene().remove(sameSceneIndex);
                            }
                            createVideoBean.getWorkinfo().getScene().add(imageBean);
                        }
                        createVideoAdapter.notifyDataSetChanged();
                        isMult = false;
                    }
                }
                break;
            case CROP_RESULT://返回裁剪的地方
                if (data != null) {
                    // The path field takes the original file; the local path below takes the
                    // cropped file.
                    CreateVideoBean.WorklistBean.SceneBean sceneBean = list_scene.get(gridItem_position);
                    path = data.getStringExtra("originPath");
                    sceneBean.setOriginalS(path);
                    String path = data.getStringExtra("path");
                    sceneBean.setSource_new(path);
                    // The old entry is dropped here and the scene is appended below, so workinfo
                    // keeps one entry per aeid.
                    int sameSceneIndex = judgeHasSameScene(sceneBean.getAeid());
                    if (sameSceneIndex != -1) {
                        createVideoBean.getWorkinfo().getScene().remove(sameSceneIndex);
                    }
                    String isClip = data.getStringExtra("isClip");
                    // isClip "true" stores width/height as ratio, e.g. 1080 by 1920 gives 0.5625.
                    // "false" resets it to 0, and a missing extra leaves the ratio as it was.
                    if (isClip != null) {
                        if (isClip.equals("true")) {
                            sceneBean.setRatio(Float.parseFloat(sceneBean.getWidth()) / Float.parseFloat(sceneBean.getHeight()));
                        } else {
                            sceneBean.setRatio(0);
                        }
                    }
                    sceneBean.setMt(System.currentTimeMillis() / 1000);
                    sceneBean.setStart("0");
                    // End is recomputed from the updated scene, with start fixed at 0.
                    int totalTime = caculateClipVideoTime(sceneBean, createVideoBean.getWorkinfo().getRate());
                    sceneBean.setEnd(totalTime + "");

                    if (path.endsWith("mp4")) {
                        sceneBean.setType("video");
                    } else {
                        sceneBean.setType("image");
                    }
                    //裁剪图片完成，将新的图片赋值到本场景，原图地址记录在originalS
                    createVideoBean.getWorkinfo().getScene().add(sceneBean);
                    createVideoAdapter.setSelectPosition(gridItem_position);
                    createVideoAdapter.notifyDataSetChanged();
                }
                break;
            case 1://编辑文字返回数据
                // Text result: stores content_new, stamps mt and moves the scene to the end of
                // workinfo after dropping the old entry with its aeid.
                String content = data.getExtras().getString("new_content");
                list_scene.get(gridItem_position).setContent_new(content);
                int sameSceneIndex2 = judgeHasSameScene(list_scene.get(gridItem_position).getAeid());
                if (sameSceneIndex2 != -1) {
                    createVideoBean.getWorkinfo().getScene().remove(sameSceneIndex2);
                }
                list_scene.get(gridItem_position).setMt(System.currentTimeMillis() / 1000);
                createVideoBean.getWorkinfo().getScene().add(list_scene.get(gridItem_position));
                createVideoAdapter.notifyDataSetChanged();
                break;
            case 4://返回编辑后的作品数据"work"
                // Replaces the whole work bean with the serialized copy returned under "work".
                createVideoBean = (CreateVideoBean) data.getExtras().getSerializable("work");
                break;
            case 10://单独编辑视频返回
                if (data != null) {
                    String path = data.getStringExtra("path");
                    CreateVideoBean.WorklistBean.SceneBean sceneBean = list_scene.get(gridItem_position);
                    sceneBean.setSource_new(path);
                    sceneBean.setStart("0");
                    // Uses the totalTime field set by the grid click that opened the video editor.
                    sceneBean.setEnd(totalTime + "");
                    if (path.endsWith("mp4")) {
                        sceneBean.setType("video");
                    } else {
                        String originPath = data.getStringExtra("originPath");
                        sceneBean.setType("image");
                        sceneBean.setOriginalS(originPath);
                    }
                    int sameSceneIndex = judgeHasSameScene(sceneBean.getAeid());
                    if (sameSceneIndex != -1) {
                        createVideoBean.getWorkinfo().getScene().remove(sameSceneIndex);
                    }
                    createVideoBean.getWorkinfo().getScene().add(sceneBean);
                    createVideoAdapter.setSelectPosition(gridItem_position);
                    createVideoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imageView_back__video_edit:
                // Logged-in users get the save popup. Logged-out users with edited scenes are sent
                // to login with a notice, and with no edits the screen just closes.
                if (App.userInfo != null) {//判断是否登录
                    openPopuWindow();
                } else {
                    if (createVideoBean.getWorkinfo().getScene().size() != 0) {
                        ToastUtil.showLong("未登录无法保存");
                        intent.setClass(this, LoginActivity.class);
                        intent.putExtra("flag", "other");
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.relativeLayout_batch:
                //场景中有多少图片。提取出来，单选数量为多选时的数量
                int numCount = list_bacth_scene.size();
                // The picker may select up to numCount files in mode 1 with mediaType 10; isMult
                // sends the result to the batch branch.
                if (numCount > 0) {
                    isMult = true;
                    skipToGallery(IMAGESELECTBATCH, 10, 1, 0, numCount);
                } else {
                    ToastUtil.show(R.string.no_image_batch);
                }
                break;
            case R.id.button_cancel_popupWindow:
                if (popupWindowUtils != null && popupWindowUtils.isShow()) {
                    popupWindowUtils.dismissPopupWindow();
                }
                break;
            case R.id.button_save_popupWindow:
                // Marks the chain as save-and-exit, so the save reply closes the screen instead of
                // rendering.
                exitOrSave = true;
                if (App.userInfo != null) {//判断是否登录
                    getNeedSaveScene();
                    upImageToServer();
                } else {
                    intent.setClass(this, LoginActivity.class);
                    intent.putExtra("flag", "other");
                    startActivity(intent);
                }
                break;
            case R.id.button_no_save_popupWindow:
                if (popupWindowUtils != null && popupWindowUtils.isShow()) {
                    popupWindowUtils.dismissPopupWindow();
                }
                // Discard closes without saving.
                finish();
                break;
            case R.id.textView_finish_video_edit:
                // Export runs the same chain with exitOrSave false, so a successful save is
                // followed by the render request.
                exportRendering();
                break;
        }
    }

    // 导出：系统模板需替换全部图片后才上传保存
    public void exportRendering() {
        // System templates need every expected image replaced first. With imageCount 5 and 3 image
        // or video entries in workinfo, the toast asks for 2 more and nothing is uploaded.
        if (flag.equals("system")) {
            int totalImageNum = caluCreateBeanImageCount();
            if (imageCount != totalImageNum) {
                int num = imageCount - totalImageNum;
                ToastUtil.showCenter("还有" + num + "张图片没有替换,请继续替换");
            } else {
                exitOrSave = false;
                getNeedSaveScene();
                upImageToServer();
            }
        } else {
            exitOrSave = false;
            getNeedSaveScene();
            upImageToServer();
        }
    }

    //获取需要保存的场景
    private void getNeedSaveScene() {
        // Keeps image and video scenes whose source_new names an existing file. A value that is
        // already a remote URL is not a file, so it is not uploaded again.
        CreateVideoBean.WorkinfoBean workinfo = createVideoBean.getWorkinfo();
        list_needSave = new ArrayList<>();
        int sceneSize = workinfo.getScene().size();
        for (int i = 0; i < sceneSize; i++) {
            if (workinfo.getScene().get(i).getType().equals("image") || workinfo.getScene().get(i).getType().equals("video")) {
                File file = new File(workinfo.getScene().get(i).getSource_new());
                if (file.exists()) {
                    list_needSave.add(workinfo.getScene().get(i));
                }
            }
        }
    }

    private void upImageToServer() {
        // With no local files it goes straight to the save request. Otherwise list_file is built
        // in list_needSave order, because upload positions index back into list_needSave.
        if (list_needSave.size() > 0) {
            list_file = new ArrayList<>();
            for (int i = 0; i < list_needSave.size(); i++) {
                File file = new File(list_needSave.get(i).getSource_new());
                list_file.add(file);
            }
            loadingDailog = showLoadingDialog2();
            // Compression runs in the background and reports through backCompressFile.
            CompressImageFileAysnctask compressImageFileAysnctask = new CompressImageFileAysnctask(list_file, this, this);
            compressImageFileAysnctask.execute();
        } else {
            requestTask(2);
        }
    }

    //查找workinfo中aeid相同的场景下标，没有返回-1
    private int judgeHasSameScene(String aeid) {
        // Linear search that returns the first entry whose aeid matches; a null scene list gives
        // -1.
        CreateVideoBean.WorkinfoBean workinfo = createVideoBean.getWorkinfo();
        if (workinfo.getScene() == null) return -1;
        int size = workinfo.getScene().size();
        for (int i = 0; i < size; i++) {
            if (workinfo.getScene().get(i).getAeid().equals(aeid)) {
                return i;
            }
        }
        return -1;
    }

    private void openPopuWindow() {
        // Re-initialises the shared PopupWindowUtils each time, with this activity as dismiss
        // listener, and shows the popup from the bottom of the root layout.
        popupWindowUtils.initPopupWindow(VideoEditActivity.this).setOnDismissListener(VideoEditActivity.this);
        popupWindowUtils.makePopupWindowFromBottom(popupWindowView);
        popupWindowUtils.showPopupWindowFromBotton(relativeLayout_video_edit, 0, 0);
    }

    //计算宽高比
    public int bili(String width, String height) {
        // Returns 3 for square, 2 for wider than tall and 1 for taller than wide, e.g. "1920" by
        // "1080" gives 2. For positive sizes both sides are divided by the same positive divisor,
        // so the comparison matches comparing width and height directly.
        int width_int = Integer.parseInt(width);
        int height_int = Integer.parseInt(height);
        int bigCommonDivisor = getMaxDivide_ab(width_int, height_int);
        int m = width_int / bigCommonDivisor;
        int n = height_int / bigCommonDivisor;
        if (m == n) return 3;
        if (m > n) return 2;
        if (m < n) return 1;
        return 0;
    }

    //算最大公约数
    public int getMaxDivide_ab(int a, int b) {
        // Equal inputs return themselves. Otherwise the larger goes to a, each i from 2 up to b -
        // 1 that divides both is kept if larger, and 1 remains if none does; 1920 and 1080 give
        // 120.
        if (a == b) return a;
        if (a < b) {
            int temp = b;
            b = a;
            a = temp;
        }
        int maxDivide = 1;
        for (int i = 2; i < b; i++) {
            if (a % i == 0 && b % i == 0) {
                maxDivide = i;
            }
        }
        return maxDivide;
    }

    @Override
    public void onDismiss() {
        if (popupWindowUtils != null && popupWindowUtils.isShow()) {
            popupWindowUtils.dismissPopupWindow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the popup hidden, the back key does the same as the back button and consumes the
        // event. With the popup showing, the popup is dismissed and the key goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindowUtils == null || !popupWindowUtils.isShow()) {
                if (App.userInfo != null) {//判断是否登录
                    openPopuWindow();
                } else {
                    if (createVideoBean.getWorkinfo().getScene().size() != 0) {
                        ToastUtil.showLong("未登录无法保存");
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        intent.putExtra("flag", "other");
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
                return true;
            }
            popupWindowUtils.dismissPopupWindow();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup so it does not outlive the screen.
        if (popupWindowUtils != null && popupWindowUtils.isShow()) {
            popupWindowUtils.dismissPopupWindow();
        }
    }

    @Override
    public void onSuccess(String url, int position) {
        // position indexes list_needSave, so it must match the file's index in list_file; the
        // stored URL is what the later save sends.
        UploadImgBean uploadImgBean = new Gson().fromJson(url, UploadImgBean.class);
        list_needSave.get(position).setSource_new(uploadImgBean.getData().getUrl());//将返回的url放到集合，一会要覆盖原本场景中的图片值
        Log.i("MDL", "对应的url Position:" + position + " url:" + uploadImgBean.getData().getUrl());
        // finishNum counts this upload's successful files (reset when it starts). progress() uses
        // it to show which file is current.
        uploadDialog.setMessage(100);//重新调至100%
        finishNum++;
    }

    @Override
    public void onError(String msg, int position) {
        // Any failure closes the dialog and resets the counter, so onFinished's count check cannot
        // pass and no save is sent for this run. NetWorkUtils type 0 selects the no-network text;
        // other failures show the generic upload failure.
        uploadDialog.dismiss();
        finishNum = 0;
        // ToastUtil shows on the main thread, whichever thread reports the failure.
        if (NetWorkUtils.getAPNType(this) == 0) {
            ToastUtil.show("当前没有网络");
        } else {
            ToastUtil.show(R.string.upload_failure);
        }
    }

    @Override
    public void progress(long total, long current, int position) {
        // Percent of the current file, e.g. current 512 of total 1024 gives 50. The shown index is
        // finishNum + 1, so after two successes it reads 3.
        uploadDialog.setMessage((int) (((double) current * 1.0) / ((double) total) * 100));
        uploadDialog.setCurrentImage(finishNum + 1);//设置当前正在上传第几张
    }

    @Override
    public void onFinished(int finishSum) {//上传完成,返回的是集合长度
        // Saves only when every file reported success; the finishSum argument is not used.
        if (finishNum == list_needSave.size()) {
            uploadDialog.dismiss();
            requestTask(2);//上传图片完成，提交服务器保存
        }
    }

    @Override
    public void onCancelled(String info, int position) {
        // Cancellation closes the dialog but does not reset finishNum.
        ToastUtil.showLong("上传取消");
        uploadDialog.dismiss();
    }

    //压缩完成的文件
    @Override
    public void backCompressFile(List<File> files) {
        // Compressed files replace list_file's contents in place, then the OSS key is requested to
        // start the upload.
        loadingDailog.dismiss();
        list_file.clear();
        list_file.addAll(files);
        requestTask(3);
    }

    @Override
    public void backCompressFileMvModel(List<FileMvModelBean> list) {

    }

    @Override
    public void onItemClick(Object o, int position) {

    }

    //计算createbean中的图片数量
    private int caluCreateBeanImageCount() {
        // Counts the image and video entries in workinfo, the scenes the user has edited, for the
        // system-template check; a null list counts as 0.
        List<CreateVideoBean.WorklistBean.SceneBean> scene = createVideoBean.getWorkinfo().getScene();
        int imageCount = 0;
        if (scene != null) {
            int size = createVideoBean.getWorkinfo().getScene().size();
            for (int i = 0; i < size; i++) {
                String type = createVideoBean.getWorkinfo().getScene().get(i).getType();
                if (type.equals("image") || type.equals("video")) {
                    imageCount += 1;
                }
            }
        }
        return imageCount;
    }
}

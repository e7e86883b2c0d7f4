/*
 * Plays one local video whose path, file name, title and screen type arrive in the intent extras,
 * and sizes the player by screen type. The back arrow, back key and orderList button delete the
 * cropped copy App.cropVideoDir + fileName + ".mp4" on a single background executor and finish.
 * orderList also clears the unZip folder and reopens IndexActivity. Download copies the video into
 * App.MEDIADIR and asks the media scanner to index it. Share makes the same copy only when it is
 * missing, then sends a content URI through a chooser. The player is released on every pause and
 * on destroy.
 */
package com.selnetec.design.index.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.index.util.ExecutorsUtils;
import com.selnetec.design.index.util.PhoneInfoUtils;
import com.selnetec.design.index.util.ScannerFileToCamear;
import com.selnetec.design.index.util.UriUtil;
import com.selnetec.design.index.weight.JiaoZiPlayer;
import com.cykjlibrary.util.FileUtil;
import com.cykjlibrary.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 本地视频详情，分享，下载 具有，本地视频播放功能
 */

public class LocalVideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout previewRoot;
    ImageView left_jiantou_back;
    TextView titleTxt;
    TextView orderList;
    ImageView previewImage;
    JiaoZiPlayer jiaoZiPlayer;
    TextView downloadTxt;
    TextView shareTxt;
    RelativeLayout downloadBtn;
    private String path;
    private int screen_type;
    /**
     * Content URI of the media copy, looked up on the first share and reused on later ones.
     */
    private Uri uri_share;
    private String fileName;

    /**
     * Builds the intent from the caller's extras, which should carry the keys read in obtainData.
     */
    public static void start(Context context, Bundle extras) {
        Intent starter = new Intent(context, LocalVideoPreviewActivity.class);
        starter.putExtras(extras);
        context.startActivity(starter);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.cy_activity_posterpreview);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        setWindow();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //视频文件路径
            path = bundle.getString("path");
            fileName = bundle.getString("fileName");
            String title = bundle.getString("title");
            if (title != null) {
                titleTxt.setText(title);
            }
            //隐藏图片预览，显示视频播放器
            previewImage.setVisibility(View.GONE);
            jiaoZiPlayer.setVisibility(View.VISIBLE);

            // getInt gives 0 when screen_type is absent, which falls to the square default in
            // setPreImagePrams.
            screen_type = bundle.getInt("screen_type");
            setPreImagePrams(screen_type);
            jiaoZiPlayer.setUp(path, 0, "");
            // Glide loads the same file path into the player's thumbnail view as its cover.
            Glide.with(getContext()).load(path).into(jiaoZiPlayer.thumbImageView);

        }

    }

    @Override
    protected void initEvent() {
        left_jiantou_back.setOnClickListener(this);
        orderList.setOnClickListener(this);
        shareTxt.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
    }

    private void setPreImagePrams(int screen_type) {
        // The existing layout params object is changed in place. Example with 1080 from
        // getDisplayMetrics: types 1 and 6 give 702 wide and 702*16/9 = 1248 tall. Types 2 and 5
        // give 918 wide and 918*9/16 = 516 tall, with integer division dropping 0.375. Any other
        // type gives 864 square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jiaoZiPlayer.getLayoutParams();
        //按屏幕类型设置播放器的宽高比
        switch (screen_type) {
            case 1:
            case 6:
                layoutParams.width = (int) (PhoneInfoUtils.getDisplayMetrics(this) * 0.65f);
                layoutParams.height = layoutParams.width * 16 / 9;
                break;
            case 2:
            case 5:
                layoutParams.width = (int) (PhoneInfoUtils.getDisplayMetrics(this) * 0.85f);
                layoutParams.height = layoutParams.width * 9 / 16;
                break;
            default:
                layoutParams.width = (int) (PhoneInfoUtils.getDisplayMetrics(this) * 0.8f);
                layoutParams.height = layoutParams.width;
                break;
        }
    }

    @Override
    public void onRequestData(int what, String... str) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_jiantou_back:
                // Deletion runs on the single-thread executor, so the click does not block and
                // finish() does not wait for it. Queued tasks run in submission order.
                ExecutorsUtils.getSingleExcutorService().execute(() -> {
                    File file = new File(App.cropVideoDir + fileName + ".mp4");
                    FileUtil.deleteFile(file);
                });
                finish();
                break;
            case R.id.orderList:
                ExecutorsUtils.getSingleExcutorService().execute(() -> {
                    // The unZip folder under the app's files dir is cleared as well as the cropped
                    // copy before returning to the main screen.
                    FileUtil.deleteAllFile(getFilesDir().getPath() + "/unZip");
                    File file = new File(App.cropVideoDir + fileName + ".mp4");
                    FileUtil.deleteFile(file);
                });
                startActivity(new Intent(this, IndexActivity.class));
                finish();
                break;
            case R.id.download_btn:
                // 视频路径不为空时复制到媒体目录
                if (path != null) {
                    // The last path segment becomes the copy's name in App.MEDIADIR, so saving the
                    // same video twice writes to the same file name.
                    String[] split = path.split("/");
                    String videoName = split[split.length - 1];
                    try {
                        FileUtil.generateFile(App.MEDIADIR);
                        //复制到媒体目录；
                        FileUtil.copyFile(path, App.MEDIADIR + videoName);
                        // The copy is announced to the media scanner twice, through
                        // ScannerFileToCamear and through a MEDIA_SCANNER_SCAN_FILE broadcast, so
                        // galleries can list it.
                        ScannerFileToCamear.scanneFileToCamear(this, new File(App.MEDIADIR + videoName));
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", UriUtil.getUri(this, new File(App.MEDIADIR + videoName)));
                        sendBroadcast(intent);
                        ToastUtil.show(R.string.save_sd);
                    } catch (IOException e) {
                        // An IOException from the copy steps shows its message and leaves the
                        // screen open.
                        ToastUtil.show(e.getMessage());
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.shareTxt:
                if (path != null) {
                    try {
                        String[] split = path.split("/");
                        String videoName = split[split.length - 1];
                        File file = new File(App.MEDIADIR + videoName);
                        //媒体目录中没有该文件时先复制过去；
                        if (!file.exists()) {
                            FileUtil.generateFile(App.MEDIADIR);
                            FileUtil.copyFile(path, App.MEDIADIR + videoName);
                            ScannerFileToCamear.scanneFileToCamear(this, new File(App.MEDIADIR + videoName));
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", UriUtil.getUri(this, new File(App.MEDIADIR + videoName)));
                            sendBroadcast(intent);
                        }
                        if (uri_share == null) {
                            uri_share = UriUtil.getMediaContentUri(this, file, UriUtil.VIDEO);
                        }
                        shareVideo(this, uri_share, "");
                    } catch (IOException e) {
                        ToastUtil.show(e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jiaoZiPlayer != null) {
            // Playback is also released in onPause, so it stops whenever the screen goes to the
            // background.
            jiaoZiPlayer.releaseMusicPlay();
            JZVideoPlayerStandard.releaseAllVideos();
        }
    }

    /**
     * 分享视频
     */
    public static void shareVideo(Context activity, Uri uri, String title) {
        // ACTION_SEND carries the URI as EXTRA_STREAM with type video/mp4, and the chooser lets
        // the user pick the receiving app.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/mp4");
        activity.startActivity(Intent.createChooser(intent, title));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (jiaoZiPlayer != null) {
            jiaoZiPlayer.releaseMusicPlay();
            JZVideoPlayerStandard.releaseAllVideos();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key triggers the same cleanup as the back arrow, and the event is still passed
        // to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExecutorsUtils.getSingleExcutorService().execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(App.cropVideoDir + fileName + ".mp4");
                    FileUtil.deleteFile(file);
                }
            });
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

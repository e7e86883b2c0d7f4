/*
 * Shows a looping preview of the video handed in through the intent extras and lets the user swap
 * it for another picked video or image. The change area stops playback and opens the media picker,
 * capped at the original duration. An mp4 pick goes to CropVideoActivity and anything else goes to
 * CropActivity, each carrying the original width, height and duration. When either returns a
 * non-null path, this activity passes it back with result code 10 and finishes. initVideoView runs
 * from obtainData and uses the VideoView that ButterKnife.bind fills in setContentLayout, so the
 * layout must be bound first.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.jhworks.library.ImageSelector;
import com.jhworks.library.bean.MediaSelectConfig;

import java.util.ArrayList;

public class CropVideoEditActivity extends BaseActivity implements View.OnClickListener {
    private float width;
    private float height;
    private String totalTime;
    private String videoPath;
    /**
     * Selects media type 12 instead of 11 in the picker, and is forwarded unchanged to
     * CropActivity.
     */
    private boolean aeFlag;

    LinearLayout linearLayout_change_cropvideo;
    ImageView imageView_back_cropvideoedit;
    VideoView videoView_cropvideoedit;

    /**
     * Request code for CropActivity; the picker uses 1 and CropVideoActivity uses 10.
     */
    private static final int CROP_RESULT =3;

    protected void setContentLayout() {
        setContentView(R.layout.activity_cropvideoedit);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        Intent intent = getIntent();
        String width = intent.getStringExtra("width");
        String height = intent.getStringExtra("height");
        totalTime = intent.getStringExtra("totalTime");
        videoPath = intent.getStringExtra("path");
        aeFlag = intent.getBooleanExtra("ae", false);

        this.width = convertFloat(width);
        this.height = convertFloat(height);
        initVideoView();

    }

    private void initVideoView(){
        videoView_cropvideoedit.setVideoPath(videoPath);
        // Playback starts only once the player is prepared, and looping keeps the preview running
        // until stopPlayback is called.
        videoView_cropvideoedit.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();    //MediaPlay播放开始
            }
        });
    }

    /**
     * Returns the parsed value, or 0 when num is null or Float.parseFloat throws, logging the
     * message in that case; for example "720" gives 720.0 and "abc" gives 0.
     */
    private float convertFloat(String num) {
        if (num != null) {
            try {
                return Float.parseFloat(num);
            } catch (Exception e) {
                Log.i("MDL", "errorMsg:" + e.getMessage());
            }
        }
        return 0;
    }

    @Override
    protected void initEvent() {
        imageView_back_cropvideoedit.setOnClickListener(this);
        linearLayout_change_cropvideo.setOnClickListener(this);
    }

    public void onRequestData(int what, String... params) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_back_cropvideoedit:
                videoView_cropvideoedit.stopPlayback();
                finish();
                break;
            case R.id.linearLayout_change_cropvideo:
                // Playback is stopped before the picker opens, so the preview does not keep
                // looping behind it.
                videoView_cropvideoedit.stopPlayback();
                // 从相册选择新的视频和图片
                skipToVideo();
                break;
            default:
                break;
        }
    }

    private void skipToVideo() {
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig config = new MediaSelectConfig();
        if (aeFlag) {
            config.setMediaType(12);
        } else {
            config.setMediaType(11);
        }
        config.setShowCamera(true);
        config.setImageSpanCount(3);
        // totalTime must be a numeric string here, since parseFloat throws otherwise; the
        // fractional part is dropped, so "15.8" gives a limit of 15.
        config.setDuration((int) Float.parseFloat(totalTime));
        config.setSelectMode(0);
        imageSelector.setMediaConfig(config);
        // Request code 1 routes the picked item to the first case of onActivityResult.
        imageSelector.startVideoAction(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // resultCode is never checked; each case acts only on a non-null data intent, so a return
        // without data leaves this screen open.
        switch (requestCode){
            case 1:
                if(data != null) {

                    ArrayList<String> list_photo = data.getStringArrayListExtra("select_result");
                    String path = list_photo.get(0);
                    // The suffix test is case sensitive, so a path ending in "MP4" is sent to the
                    // image crop branch.
                    if (path.endsWith("mp4")) {
                        intent.setClass(this, CropVideoActivity.class);
                        bundle.putFloat("height", height);
                        bundle.putFloat("width", width);
                        bundle.putString("path", path);
                        bundle.putString("duration", totalTime);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 10);
                    } else {
                        intent.setClass(this, CropActivity.class);
                        // width + "" gives strings such as "1080.0", which bili parses back as
                        // floats.
                        intent.putExtra("screenSize", bili(width + "", height + "")); //原始宽高比例
                        intent.putExtra("sort", "NO_CHANGE");
                        intent.putExtra("width", width + ""); //原始宽
                        intent.putExtra("height", height + ""); //原始高
                        intent.putExtra("totalTime", totalTime);  //时间
                        intent.putExtra("ae", aeFlag);
                        intent.putExtra("path", path);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, CROP_RESULT);
                    }
                }
                break;
            case CROP_RESULT:
                if(data != null){
                    String path = data.getStringExtra("path");
                    String originPath = data.getStringExtra("originPath");
                    if (path != null) {
                        // The cropped path and its origin are returned under result code 10, the
                        // same code the video branch uses.
                        intent.putExtra("path", path);
                        intent.putExtra("originPath", originPath);
                        setResult(10, intent);
                        finish();
                    }
                }
                break;
            case 10:
                if(data != null){
                    // CropVideoActivity returns only a path, so no originPath is forwarded.
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        intent.putExtra("path", path);
                        setResult(10, intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 按约分后的宽高返回比例类型: 相等为3, 宽大于高为2, 高大于宽为1
     */
    public int bili (String width,String height){
        int w = (int)Float.parseFloat(width);
        int h = (int)Float.parseFloat(height);
        // For 1920 and 1080 the divisor found is 120, giving 16 and 9 and a result of 2. Dividing
        // both by the same positive number keeps their order, so the branch taken matches
        // comparing the truncated values directly.
        int mod  = getMaxDivide_ab(w,h);
        w = w/mod;
        h = h/mod;
        if(w==h) {
            return 3;
        }else if(w>h) {
            return 2;
        }else if(w<h) {
            return 1;
        }else {
            return 0;
        }

    }
    /**
     * Swaps so that a holds the larger value, then tries every divisor from 2 up to but not
     * including the smaller one, keeping the last that divides both. It returns 1 when none is
     * found, and equal inputs return that value itself. For 12 and 18, divisors 2, 3 and 6 pass
     * below 12, so 6 is returned.
     */
    public int getMaxDivide_ab(int a, int b) {

        int t;
        if(a==b) {
            return a;
        }else {
            if (a <=b) {
                t = b;
                b = a;
                a=t;
            }
        }
        t=1;
        for (int divisor = 2; divisor  < b; divisor ++) {
            if (a % divisor  == 0 && b % divisor  == 0) {
                t = divisor ;
            }
        }
        return t;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stops the player again for the case where the activity is destroyed without passing
        // through either click branch.
        videoView_cropvideoedit.stopPlayback();
    }
}

/*
 * Lets the user pick a time range and a visual region of a video, then exports the trimmed and
 * cropped result and returns its path to the caller with result code 10. obtainData reads the
 * source path, maximum length and target size from the intent extras and reads the video length on
 * a background thread; initEditVideo then builds the range seek bar and starts a thumbnail thread
 * whose frames reach the adapter through MainHandler. The seek bar listener and the thumbnail
 * scroll listener both set leftProgress and rightProgress, offset by scrollPos. Playback loops
 * between those two values, and a reposted Runnable plus a ValueAnimator keep the playhead marker
 * in step. On completion, trimmerVideo sends one clip-and-crop job to EpEditor, whose callbacks
 * post to handler_updateUi.
 */
package com.selnetec.design.index.view;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.index.adapter.TrimVideoAdapter;
import com.selnetec.design.index.bean.VideoEditInfo;
import com.selnetec.design.index.util.ExtractFrameWorkThread;
import com.selnetec.design.index.util.ExtractVideoInfoUtil;
import com.selnetec.design.index.util.UIUtils;
import com.selnetec.design.index.util.VideoUtil;
import com.selnetec.design.index.weight.SpacesItemForRecycleView;
import com.selnetec.design.index.weight.video.CustomFrameLayout;
import com.selnetec.design.index.weight.video.CustomImageView;
import com.selnetec.design.index.weight.video.RangeSeekBar;
import com.cykjlibrary.util.LoadingDailog;
import com.cykjlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CropVideoActivity extends BaseActivity implements View.OnClickListener {
    /** 最多能裁剪的视频时长，单位：ms */
    private long max_cut_duration;
    /** 视频最小裁剪时间 ms */
    private final static long MIN_CUT_DURATION = 3 * 1000L;
    /** 缩略图的个数 */
    private final static int MAX_COUNT_RANGE = 10;
    /** SeekBar两边的间距 */
    private final static int MARGIN = UIUtils.dp2Px(56);
    /**
     * Screen width minus MARGIN on each side, which is the part of the thumbnail strip visible at
     * once; each thumbnail cell is a tenth of it.
     */
    private int mMaxWidth;
    /**
     * System touch slop in px; onScrolled ignores strip movements smaller than this since the last
     * movement it acted on.
     */
    private int mScaledTouchSlop;
    LinearLayout mLlTrimContainer;
    /**
     * Playhead marker; anim() slides its leftMargin across the strip while the range plays.
     */
    ImageView mIvPosition;

    private String mVideoPath;
    /**
     * Video length, compared against max_cut_duration in ms; it stays 0 until the background
     * length read delivers it.
     */
    private long duration;

    private String OutPutFileDirPath;
    private TrimVideoAdapter videoEditAdapter;
    private ExtractFrameWorkThread mExtractFrameWorkThread;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private MediaMetadataRetriever mediaMetadataRetriever;

    TextView mTvShootTip; // 拖动条上的时间
    RelativeLayout mRlVideo; // 视频的布局
    RecyclerView mRecyclerView; // 缩略图列表
    private VideoView mSurfaceView;
    /** 每毫秒所占的px */
    private float averagePxMs;
    /** 每px对应的毫秒数 */
    private float averageMsPx;

    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager = null;
    private RangeSeekBar seekBar;
    LinearLayout seekBarLayout;
    private boolean isSeeking;
    /**
     * Set by onScrolled when the last movement passed the slop; onScrollStateChanged pauses
     * playback only in that case.
     */
    private boolean isOverScaledTouchSlop;

    private int lastScrollX;
    /**
     * leftProgress and rightProgress hold the selected range in ms of the whole video, which is
     * the seek bar values plus scrollPos.
     */
    private long rightProgress;
    /**
     * Milliseconds of video scrolled off the left edge of the visible strip.
     */
    private long scrollPos = 0;
    private long leftProgress = 0;
    /**
     * Video size in px, taken from the MediaPlayer once it is prepared and 0 before that;
     * calulateCropParameter scales to it.
     */
    private int mOriginalWidth;
    private int mOriginalHeight;
    /**
     * Target output size from the extras; Bundle.getFloat yields 0 when a key is missing, and both
     * being 0 selects free cropping.
     */
    private float cropWidth, cropHeight;
    private String mSeparateVideoPath;
    CustomFrameLayout customFrameLayout;
    //视频裁剪
    private CustomImageView customImageView;
    /**
     * True when the user has muted; trimmerVideo then edits mSeparateVideoPath instead of the
     * source.
     */
    private boolean isSeparateVoice = false;
    private LoadingDailog loadingDailog = null;
    private Handler handler = new Handler();
    /**
     * Checks the loop point and then reposts itself, so it runs on every pass of the main looper
     * until removeCallbacks stops it.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            videoProgressUpdate();
            handler.post(run);
        }
    };
    /**
     * Created during field initialisation on the main thread, so EpEditor results sent here are
     * handled on the main thread, where views and finish() can be used.
     */
    private Handler handler_updateUi = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case ERROR://失败
                    ToastUtil.show(R.string.clip_error);
                    if (loadingDailog != null) {
                        loadingDailog.dismiss();
                    }
                    break;
                // First-pass result: the clipped file's path is handed to cropVideoArea for a
                // second, cropping pass.
                case CLIPVIDEO_SUCCESS://最先裁剪视频长度成功
                    if (data != null) {
                        String path = data.getString("path");
                        cropVideoArea(path);
                    }
                    break;
                case CROPVIDEP_SUCCESS://裁剪视觉区域成功
                    if (data != null) {
                        String path = data.getString("path");
                        loadingDailog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("path", path);
                        // The caller receives result code 10 and the output file's path under
                        // "path".
                        setResult(10, intent);
                        finish();
                    }
                    break;
            }
        }
    };
    TextView textView_back, textView_complete, textView_customCrop;
    ImageView imageView_crop;
    ImageView imageView_voice;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_cropvideo);
        // Bind only after setContentView, so the inflated views exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVideoPath = bundle.getString("path");
            String duration = bundle.getString("duration");
            if (duration != null) {
                // The extra holds whole seconds as a string; for example "15" gives 15000 ms, and
                // a non-numeric string throws NumberFormatException.
                max_cut_duration = Long.parseLong(duration) * 1000;
            } else {
                max_cut_duration = 10 * 1000;
            }
            cropHeight = bundle.getFloat("height");
            cropWidth = bundle.getFloat("width");
        }
        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(mVideoPath);
        mMaxWidth = UIUtils.getScreenWidth() - MARGIN * 2; // 最大显示的宽度
        mScaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        customFrameLayout.setData(cropWidth, cropHeight);
        customImageView = customFrameLayout.getCustomImageView();
        // No target size was requested, so the region is cropped freely and the row that toggles
        // the crop mode is hidden.
        if (cropHeight == cropWidth) {
            if (cropHeight == 0) {
                customImageView.setCustomCrop();
                findViewById(R.id.linearLayout_crop).setVisibility(View.GONE);
            }
        }
        mSurfaceView = customFrameLayout.getVideoView();

        // The length is read off the main thread, and the result is observed on the main thread
        // because initEditVideo touches views.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                String length = mExtractVideoInfoUtil.getVideoLength();
                emitter.onNext(length);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // duration must be set before initEditVideo, which derives every scale and
                        // range from it.
                        duration = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
                        initEditVideo();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Runs at once, while the length read may still be pending; the player and adapter do not
        // depend on duration.
        initRecycleViewAndVideoView();
        // Passes whatever size is known now; onPrepared passes the real video size when the player
        // is ready.
        customImageView.setOriginalScreen(mOriginalWidth, mOriginalHeight);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycleViewAndVideoView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each cell is mMaxWidth / 10 px wide, so ten cells fill the visible strip.
        videoEditAdapter = new TrimVideoAdapter(this, mMaxWidth / MAX_COUNT_RANGE);
        mRecyclerView.setAdapter(videoEditAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        initMediaPlayer();
    }

    /**
     * 初始化播放器
     */
    private void initMediaPlayer() {
        try {
            mSurfaceView.setVideoURI(Uri.parse(mVideoPath));
            mSurfaceView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer = mediaPlayer;
                    // Looping keeps preview playback going; videoProgressUpdate also jumps back to
                    // leftProgress whenever rightProgress is reached.
                    mMediaPlayer.setLooping(true);
                    mOriginalWidth = mediaPlayer.getVideoWidth();
                    mOriginalHeight = mediaPlayer.getVideoHeight();
                    customImageView.setOriginalScreen(mOriginalWidth, mOriginalHeight);
                    // Seeks issued by the listeners complete here; playback resumes only when no
                    // drag is under way, so a moving thumb does not restart the video between
                    // steps.
                    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            if (!isSeeking) {
                                videoStart();
                            }
                        }
                    });
                    videoStart();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        textView_back.setOnClickListener(this);
        textView_complete.setOnClickListener(this);
        textView_customCrop.setOnClickListener(this);
        imageView_voice.setOnClickListener(this);
    }

    /**
     * Message codes read by handler_updateUi.
     */
    private static final int ERROR = 0;
    private static final int CLIPVIDEO_SUCCESS = 1;
    private static final int CROPVIDEP_SUCCESS = 2;

    /**
     * Sizes the thumbnail strip and the seek bar from duration and max_cut_duration, starts frame
     * extraction, and sets the initial selection and pixel/time scales.
     */
    private void initEditVideo() {
        boolean isOverMaxCutDuration = duration > max_cut_duration;// true:视频长度大于最大裁剪时长 false:视频长度不大于最大裁剪时长
        int rangeWidth;// 缩略图的总实际宽度
        int thumbnailsCount;//缩略图的个数
        if (isOverMaxCutDuration) {// 当视频的长度大于最大裁剪时长的情况
            // For example, a 30000 ms video with a 10000 ms limit gives 30000 / 10000 * 10 = 30
            // thumbnails, three visible widths, and the rest is reached by scrolling.
            thumbnailsCount = (int) (duration * 1.0f / (max_cut_duration * 1.0f) * MAX_COUNT_RANGE);
            // The cell width is truncated by integer division before it is multiplied, matching
            // the width the adapter gives each cell.
            rangeWidth = mMaxWidth / MAX_COUNT_RANGE * thumbnailsCount;
            mRecyclerView.addItemDecoration(new SpacesItemForRecycleView(MARGIN, thumbnailsCount));
        } else {// 当视频的长度不大于最大裁剪时长的情况
            rangeWidth = mMaxWidth;
            thumbnailsCount = MAX_COUNT_RANGE;
            mRecyclerView.addItemDecoration(new SpacesItemForRecycleView(MARGIN, thumbnailsCount));
        }
        seekBar = new RangeSeekBar(this, 0L, max_cut_duration);
        seekBar.setSelectedMinValue(0L);
        seekBar.setSelectedMaxValue(max_cut_duration);
        if (isOverMaxCutDuration) {
            seekBar = new RangeSeekBar(this, 0L, max_cut_duration);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(max_cut_duration);
        } else {
            // The bar spans the shorter of the whole video and max_cut_duration, i.e. just the
            // visible strip; scrollPos supplies the offset.
            seekBar = new RangeSeekBar(this, 0L, duration);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(duration);

        }
        //下面几个是设置SeekBar的参数
        seekBar.setNotifyWhileDragging(true); // 如果设置为true，则在拖动过程中实时显示进度
        seekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        seekBar.setEnabled(true);
        seekBarLayout.addView(seekBar);
        /** 每px对应的毫秒数 */
        averageMsPx = 1.0f * duration / rangeWidth * 1.0f;
        OutPutFileDirPath = VideoUtil.getSaveEditThumbnailDir(CropVideoActivity.this);
        int extractW = mMaxWidth / MAX_COUNT_RANGE;
        int extractH = UIUtils.dp2Px(62);

        // Extracts thumbnailsCount frames across 0..duration at cell size, and each finished frame
        // is posted to mUIHandler.
        mExtractFrameWorkThread = new ExtractFrameWorkThread(extractW, extractH, mUIHandler, mVideoPath, OutPutFileDirPath, 0, duration, thumbnailsCount);
        mExtractFrameWorkThread.start();

        leftProgress = 0;

        if (isOverMaxCutDuration) {// 当视频的长度大于最大裁剪时长的情况
            rightProgress = max_cut_duration;
        } else {// 当视频的长度不大于最大裁剪时长的情况,以视频的实际总长为准
            rightProgress = duration;
        }

        mTvShootTip.setText(R.string.select_video_area);

        // Px per ms inside the visible strip, used by anim(); with mMaxWidth 744 and a 10000 ms
        // range it is 0.0744. A zero range gives float Infinity, not an exception.
        averagePxMs = (mMaxWidth * 1.0f / (rightProgress - leftProgress));// 每毫秒所占的px

        seekBar.setStartEndTime(leftProgress, rightProgress);
    }

    /**
     * 订阅
     *
     * @param d
     */
    public void subscribe(Disposable d) {
        // Collected so the subscription can be disposed together with any others.
        mDisposables.add(d);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_voice:
                if (isSeparateVoice == false) {
                    isSeparateVoice = true;
                    imageView_voice.setImageResource(R.mipmap.no_voice);
                } else {
                    isSeparateVoice = false;
                    imageView_voice.setImageResource(R.mipmap.voice);
                }
                // The split runs synchronously on the main thread on each toggle, in both
                // directions.
                separateVideoAndMusic();
                break;
            case R.id.textView_back:
                handler.removeCallbacks(run);
                finish();
                break;
            case R.id.textView_complete:
                videoPause();
                File file = new File(mVideoPath);
                if (file.exists()) {
                    // The millisecond prefix keeps repeated exports of the same source from
                    // sharing a name.
                    String outputPath = App.clipVideoDir + System.currentTimeMillis() + file.getName();
                    loadingDailog = showLoadingDialog2();
                    //剪辑视频
                    trimmerVideo(outputPath);
                } else {
                    ToastUtil.show(R.string.file_not_exist);
                }
                break;
            case R.id.textView_customCrop:
                // The mode is switched first so the label and icon follow the new state reported
                // by isCustomCrop.
                customImageView.setCustomCrop();
                if (customImageView.isCustomCrop()) {
                    imageView_crop.setImageResource(R.mipmap.videocrop);
                    textView_customCrop.setText("裁剪");
                } else {
                    imageView_crop.setImageResource(R.mipmap.videorecover);
                    textView_customCrop.setText("原始");
                }
                break;
        }
    }

    private void separateVideoAndMusic() {
        if (mVideoPath != null) {
            File file = new File(mVideoPath);
            // The name is fixed per source, so every toggle rewrites the same file.
            mSeparateVideoPath = App.clipVideoDir + "separate" + file.getName();
            if (VideoUtil.splitMp4(mVideoPath, mSeparateVideoPath)) {
                // The mute affects only preview volume; which file is edited is chosen in
                // trimmerVideo.
                if (isSeparateVoice)
                    mMediaPlayer.setVolume(0, 0);
                else
                    mMediaPlayer.setVolume(1, 1);
            } else {
                // Without the silent file the sound stays on, so the edit reads the original.
                isSeparateVoice = false;
                imageView_voice.setImageResource(R.mipmap.voice);
                ToastUtil.show("该视频无法分离音频");
            }
        }
    }

    /**
     * @param outputPath 保存路径
     */
    private void trimmerVideo(String outputPath) {
        videoPause();
        if (isSeparateVoice) {
            mVideoPath = mSeparateVideoPath;
        }
        // Converts the selection from ms to whole seconds, dropping any fraction, because clip
        // takes a start and a length in seconds. The fields stay in ms for a retry after a failure.
        long leftSecond = leftProgress / 1000;
        long rightSecond = rightProgress / 1000;
        EpVideo epVideo = new EpVideo(mVideoPath);
        // For example, leftProgress 2500 and rightProgress 12800 become 2 and 12, so clip(2, 10).
        epVideo.clip(leftSecond, rightSecond - leftSecond);
        // The list order is width, height, left, top, which matches the argument order passed to
        // crop.
        List<Integer> cropParameter = calulateCropParameter(customImageView);
        epVideo.crop(cropParameter.get(0), cropParameter.get(1), cropParameter.get(2), cropParameter.get(3));
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outputPath);
        // Only a fixed-size target sets an output size; free cropping passes none.
        if (customImageView.isCustomCrop() == false) {
            outputOption.setHeight((int) cropHeight);
            outputOption.setWidth((int) cropWidth);
        }
        // Clip and crop run in one job, so success goes straight to CROPVIDEP_SUCCESS and the
        // screen closes with the result.
        EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                Message message = Message.obtain();
                message.what = CROPVIDEP_SUCCESS;
                Bundle bundle = new Bundle();
                bundle.putString("path", outputPath);
                message.setData(bundle);
                handler_updateUi.sendMessage(message);
            }

            @Override
            public void onFailure() {
                handler_updateUi.sendEmptyMessage(ERROR);
            }

            @Override
            public void onProgress(float v) {

            }
        });
    }

    /**
     * 裁剪视频的视觉区域
     *
     * @param path
     */
    private void cropVideoArea(String path) {
        // Second pass over an already clipped file; the output keeps the file name but goes to
        // cropVideoDir.
        File file = new File(path);
        if (file.exists()) {
            EpVideo epVideo = new EpVideo(path);
            List<Integer> cropParameter = calulateCropParameter(customImageView);
            epVideo.crop(cropParameter.get(0), cropParameter.get(1), cropParameter.get(2), cropParameter.get(3));
            String outputPath = App.cropVideoDir + file.getName();
            EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outputPath);
            outputOption.frameRate = 30;
            outputOption.bitRate = 10;
            outputOption.setHeight((int) cropHeight);
            outputOption.setWidth((int) cropWidth);
            EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Message message = Message.obtain();
                    message.what = CROPVIDEP_SUCCESS;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", outputPath);
                    message.setData(bundle);
                    handler_updateUi.sendMessage(message);
                }

                @Override
                public void onFailure() {
                    handler_updateUi.sendEmptyMessage(ERROR);
                }

                @Override
                public void onProgress(float progress) {

                }
            });
        } else {
            ToastUtil.show("文件不存在");
        }
    }

    /**
     * Maps the on-screen crop box to video pixels by scaling x values by mOriginalWidth / shown
     * width and y values by mOriginalHeight / shown height. For example, with a 1920x1080 video
     * shown at 960x540, a box at 100,50 sized 400x300 becomes 200,100 sized 800x600. Each value is
     * multiplied before it is divided, which keeps integer precision, and a zero shown width or
     * height throws ArithmeticException.
     */
    private List<Integer> calulateCropParameter(CustomImageView customImageView) {
        int videoWidth = customImageView.getScreenWidth();
        int videoHeight = customImageView.getScreenHeight();
        int left = customImageView.getLeftMargin();
        int top = customImageView.getTopMargin();
        int width = customImageView.getCropWidth();
        int height = customImageView.getCropHeight();
        int cropLeft = left * mOriginalWidth / videoWidth;
        int cropTop = top * mOriginalHeight / videoHeight;
        int cropWidth = width * mOriginalWidth / videoWidth;
        int cropHeight = height * mOriginalHeight / videoHeight;
        List<Integer> list = new ArrayList<Integer>();
        list.add(cropWidth);
        list.add(cropHeight);
        list.add(cropLeft);
        list.add(cropTop);
        return list;
    }

    /**
     * 视频裁剪侦听器
     */
    private final RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            // Bar values are relative to the visible strip; for example, 1000..8000 with scrollPos
            // 5000 gives 6000..13000.
            leftProgress = minValue + scrollPos;
            rightProgress = maxValue + scrollPos;
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    isSeeking = false;
                    videoPause();
                    break;
                case MotionEvent.ACTION_UP:
                    isSeeking = false;
                    // On release, playback restarts from the new start, because onSeekComplete
                    // sees isSeeking false.
                    mMediaPlayer.seekTo((int) leftProgress);
                    // The tip shows the selected length in whole seconds; 7400 ms shows "7".
                    mTvShootTip.setText("" + ((rightProgress - leftProgress) / 1000));
                    break;
                case MotionEvent.ACTION_MOVE:
                    isSeeking = true;
                    // While dragging, the preview shows the frame under the dragged thumb, and
                    // isSeeking true stops onSeekComplete from resuming playback.
                    mMediaPlayer.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? leftProgress : rightProgress));
                    break;
            }
            seekBar.setStartEndTime(leftProgress, rightProgress);
        }
    };
    /**
     * Holds the activity weakly, so queued thumbnail messages do not keep a finished activity
     * reachable.
     */
    private final MainHandler mUIHandler = new MainHandler(this);

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle ends seeking; any other state pauses only if the last movement passed the slop.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isSeeking = false;
            } else {
                isSeeking = true;
                if (isOverScaledTouchSlop) {
                    videoPause();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int scrollX = getScrollXDistance();
            isSeeking = false;
            // Small movements are ignored, and lastScrollX is not updated, so they add up until
            // one passes the slop.
            if (Math.abs(lastScrollX - scrollX) < mScaledTouchSlop) {
                isOverScaledTouchSlop = false;
                return;
            }
            isOverScaledTouchSlop = true;
            // 初始状态，左侧有MARGIN宽度的空白
            if (scrollX == -MARGIN) {
                scrollPos = 0;
            } else {
                videoPause();
                isSeeking = true;
                // MARGIN + scrollX is the px scrolled from the start; for example, averageMsPx
                // 13.5 with MARGIN 168 and scrollX 200 gives 13.5 * 368 = 4968 ms.
                scrollPos = (long) (averageMsPx * (MARGIN + scrollX));
                leftProgress = seekBar.getSelectedMinValue() + scrollPos;
                rightProgress = seekBar.getSelectedMaxValue() + scrollPos;
                mMediaPlayer.seekTo((int) leftProgress);
                seekBar.setStartEndTime(leftProgress, rightProgress);
            }
            lastScrollX = scrollX;
        }
    };


    private static class MainHandler extends Handler {
        private final WeakReference<CropVideoActivity> mActivity;
        private static final int MSG_SAVE_SUCCESS = 0;

        MainHandler(CropVideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CropVideoActivity activity = mActivity.get();
            if (activity != null) {
                // Only code 0 is handled; its obj is cast to VideoEditInfo and appended to the
                // adapter, one frame at a time.
                if (msg.what == MSG_SAVE_SUCCESS) {
                    if (activity.videoEditAdapter != null) {
                        VideoEditInfo info = (VideoEditInfo) msg.obj;
                        activity.videoEditAdapter.addItemVideoInfo(info);
                    }
                }

            }
        }
    }

    /**
     * 根据视频的滚动距离，判断第一张图片显示的偏移量
     *
     * @return
     */
    @SuppressLint("NewApi")
    private int getScrollXDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisiableChildView.getWidth();
        return (position) * itemWidth - firstVisiableChildView.getLeft();
    }

    /**
     * Stops the loop check only when the player was actually playing, and always hides and stops
     * the marker.
     */
    private void videoPause() {
        isSeeking = false;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            handler.removeCallbacks(run);
        }
        if (mIvPosition.getVisibility() == View.VISIBLE)
            mIvPosition.setVisibility(View.GONE);
        mIvPosition.clearAnimation();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Only videoStart posts run, and it needs a prepared player, so mMediaPlayer is set here; at
     * the range end it jumps back to leftProgress and restarts the marker.
     */
    private void videoProgressUpdate() {
        if (mMediaPlayer.getCurrentPosition() >= rightProgress) {
            mMediaPlayer.seekTo((int) leftProgress);
            mIvPosition.clearAnimation();
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            anim();
        }
    }

    private ValueAnimator animator;

    private void videoStart() {
        mMediaPlayer.start();
        mMediaPlayer.getCurrentPosition();
        mIvPosition.clearAnimation();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        anim();
        // Removing before posting keeps a single run chain queued, however often videoStart is
        // called.
        handler.removeCallbacks(run);
        handler.post(run);
    }


    private void anim() {
        if (mIvPosition.getVisibility() == View.GONE)
            mIvPosition.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvPosition.getLayoutParams();
        // For example, MARGIN 168, leftProgress 6000, scrollPos 5000 and averagePxMs 0.0744 give
        // 168 + 1000 * 0.0744 = 242 px; rightProgress 13000 gives 763 px.
        int start = (int) (MARGIN + (leftProgress - scrollPos) * averagePxMs);
        int end = (int) (MARGIN + (rightProgress - scrollPos) * averagePxMs);
        // scrollPos cancels out, so the duration is the selected length in ms and the linear slide
        // keeps pace with playback.
        animator = ValueAnimator.ofInt(start, end).setDuration((rightProgress - scrollPos) - (leftProgress - scrollPos));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same params object is changed and set again, so the marker is laid out anew
                // at each step.
                params.leftMargin = (int) animation.getAnimatedValue();
                mIvPosition.setLayoutParams(params);
            }
        });
        animator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The run chain is stopped before finishing, so it does not keep polling the player.
            handler.removeCallbacks(run);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reposting Runnable once the activity is destroyed.
        handler.removeCallbacks(run);
    }

    @Override
    public void onRequestData(int requestCode, String... args) {

    }
}

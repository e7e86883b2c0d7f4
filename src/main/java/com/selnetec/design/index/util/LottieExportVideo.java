/*
 * Exports a template in two stages. The render path draws each Lottie frame into one reusable ARGB
 * bitmap, optionally over the matching frame of a background video, converts it to YUV 4:2:0, and
 * feeds it to an H.264 MediaCodec encoder whose output a MediaMuxer writes to mp4; this path
 * blocks the calling thread. The command path builds an FFmpeg command line and runs it through
 * EpEditor. init must run before any render, and the callback must be set before either stage,
 * since every progress, success and failure report goes straight to it.
 */
package com.selnetec.design.index.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.widget.ImageView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.selnetec.design.index.weight.ExportProgressCallback;

import java.io.File;
import java.nio.ByteBuffer;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

/**
 * 本地模板导出：
 * 1. generateLottie*：逐帧把 Lottie 动画（可叠在 setDataSource 的视频帧上）画到 Bitmap，
 *    转成 YUV 交给 MediaCodec(H.264) 编码，MediaMuxer 写成 mp4，完成回调一次 success()；
 * 2. genrate* / generateLottieMusic：交给 EpEditor（FFmpeg）和模板的蒙版视频、音乐（水印）合成，完成再回调一次 success()。
 * 出错回调 failure()。generateLottie* 是同步的，要在工作线程调用。
 */
public class LottieExportVideo {
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final long TIMEOUT_US = 10000;
    /**
     * Caps empty polls while waiting for end of stream. At up to 10 ms each, 500 polls bound the
     * wait to roughly five seconds.
     */
    private static final int MAX_EOS_TRIES = 500;

    private final LottieComposition composition;
    private final float fps;
    private final ImageView drawTarget;
    private float density = 1f;
    private LottieDrawable lottieDrawable;
    private ExportProgressCallback exportProgressCallback;
    private String dataSource;

    /**
     * drain sets both fields when the encoder reports its output format. render resets them first
     * so one instance can export repeatedly, though only one export at a time.
     */
    private int muxerTrack = -1;
    private boolean muxerStarted;

    public LottieExportVideo(LottieComposition composition, float fps, Context context, ImageView drawTarget) {
        this.composition = composition;
        this.fps = fps;
        this.drawTarget = drawTarget;
    }

    /** 屏幕密度：Lottie 按它放大了合成尺寸，导出时缩回原始像素 */
    public void setDensity(float density) {
        this.density = density;
    }

    /** 创建 LottieDrawable，在主线程调用 */
    public void init() {
        lottieDrawable = new LottieDrawable();
        lottieDrawable.setComposition(composition);
        // Dividing by density undoes Lottie's density scaling, so the intrinsic size, and with it
        // the video size, is in the composition's own pixels.
        lottieDrawable.setScale(1f / density);
        // Lottie 只有 callback 是 View 时才加载图片资源
        lottieDrawable.setCallback(drawTarget);
    }

    /** 图片资源从 imagesDir（以 / 结尾）读取 */
    public void setImageFileDelegate(final String imagesDir) {
        // inScaled false stops BitmapFactory from rescaling by density. The path is plain
        // concatenation, so imagesDir needs its trailing slash. Call this after init, because it
        // uses lottieDrawable.
        lottieDrawable.setImageAssetDelegate(asset -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            return BitmapFactory.decodeFile(imagesDir + asset.getFileName(), options);
        });
    }

    public void setExportProgressCallback(ExportProgressCallback exportProgressCallback) {
        this.exportProgressCallback = exportProgressCallback;
    }

    /** 作为背景逐帧读取的视频 */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /** 只渲染 Lottie（黑底） */
    public void generateLottieFirst(File out) {
        render(out, null);
    }

    /** Lottie 叠在背景视频（mvBg）上 */
    public void generateLottieFirstMvBg(File out) {
        // Uses whatever setDataSource stored. If nothing was set, the background is null and the
        // result matches generateLottieFirst. generateLottieMp4 does the same rendering.
        render(out, dataSource);
    }

    /** Lottie 叠在数据源视频（mvColor）上 */
    public void generateLottieMp4(File out) {
        render(out, dataSource);
    }

    /**
     * second 按 mask（灰度为透明度）叠到 first 上，再配音乐（从 startMusic 秒开始），时长 duration 秒
     */
    public void genrateFFmpegMp4(String first, String second, String mask, String music, String out, float duration,
                                 int startMusic, String waterPath, boolean water) {
        // Inputs are numbered in order: 0 first, 1 second, 2 mask, 3 music, 4 optional watermark.
        // The mask is converted to gray and used as the alpha of second, which is then overlaid on
        // first at the top-left. -ss placed before the music input seeks that input only.
        String cmd = "-y -i " + first + " -i " + second + " -i " + mask + " -ss " + startMusic + " -i " + music
                + (water ? " -i " + waterPath : "")
                + " -filter_complex [2:v]format=gray[mask];[1:v][mask]alphamerge[top];[0:v][top]overlay=0:0"
                + videoTail(water, 4, 3, duration, out);
        exec(cmd, duration);
    }

    /**
     * second（如 mvMaskScreen）以滤色（screen）方式和 lottie 混合，再配音乐
     */
    public void genrateFFmepgeLight(String lottie, String second, String music, String out, float duration,
                                    int startMusic, String waterPath, boolean water) {
        // Inputs are 0 lottie, 1 second, 2 music and 3 the optional watermark. Screen blending
        // brightens the lottie wherever second is light, and black areas of second leave it
        // unchanged.
        String cmd = "-y -i " + lottie + " -i " + second + " -ss " + startMusic + " -i " + music
                + (water ? " -i " + waterPath : "")
                + " -filter_complex [0:v][1:v]blend=all_mode=screen"
                + videoTail(water, 3, 2, duration, out);
        exec(cmd, duration);
    }

    /** 只给 lottie 视频配音乐（可加水印） */
    public void generateLottieMusic(String music, String lottie, String out, String waterPath, int startMusic,
                                    float duration, boolean water) {
        // Without a watermark, the video is copied without re-encoding and only the audio is
        // encoded to AAC. With one, the null filter feeds input 0 into the shared tail, which
        // overlays input 2 and re-encodes.
        String cmd = "-y -i " + lottie + " -ss " + startMusic + " -i " + music;
        if (water) {
            cmd += " -i " + waterPath + " -filter_complex [0:v]null" + videoTail(true, 2, 1, duration, out);
        } else {
            cmd += " -map 0:v -map 1:a -c:v copy -c:a aac -t " + duration + " " + out;
        }
        exec(cmd, duration);
    }

    /**
     * 接在滤镜链后面：可选的右下角水印（输入 waterInput），然后输出视频和第 audioInput 路的音频
     */
    private static String videoTail(boolean water, int waterInput, int audioInput, float duration, String out) {
        // With a watermark, the chain so far is labelled base and the watermark is placed 20 px
        // from the right and bottom edges. Without one, the format step is appended to the same
        // chain. Either way the result is label v in yuv420p, which is mapped with the chosen
        // audio input and cut at duration seconds by -t.
        String tail = water ? "[base];[base][" + waterInput + ":v]overlay=W-w-20:H-h-20,format=yuv420p[v]" : ",format=yuv420p[v]";
        return tail + " -map [v] -map " + audioInput + ":a -c:v libx264 -preset superfast -c:a aac -t " + duration + " " + out;
    }

    private void exec(String cmd, float duration) {
        // The duration is passed in microseconds, and each listener event is forwarded to the
        // export callback.
        EpEditor.execCmd(cmd, (long) (duration * 1000000), new OnEditorListener() {
            @Override
            public void onSuccess() {
                exportProgressCallback.success();
            }

            @Override
            public void onFailure() {
                exportProgressCallback.failure();
            }

            @Override
            public void onProgress(float progress) {
                exportProgressCallback.exportProgress(progress);
            }
        });
    }

    /**
     * 逐帧渲染并编码到 out；background 不为空时每帧先画它对应时间的画面
     */
    private void render(File out, String background) {
        // Every resource is created inside the try and released in finally, even on failure. The
        // result is reported only after cleanup, and on failure the partial output file is
        // deleted.
        MediaCodec codec = null;
        MediaMuxer muxer = null;
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        // Without this reset, a started flag left over from an earlier export would let samples
        // reach a muxer that has not started.
        muxerTrack = -1;
        muxerStarted = false;
        boolean ok = false;
        try {
            // Rounded down to even numbers because 4:2:0 chroma covers 2x2 blocks. A 375 x 667
            // composition is therefore encoded at 374 x 666.
            int width = lottieDrawable.getIntrinsicWidth() / 2 * 2;
            int height = lottieDrawable.getIntrinsicHeight() / 2 * 2;
            float durationMs = composition.getDuration();
            // The frame count covers the composition length at fps and is never below one; for
            // example, 3000 ms at 25 fps gives 75 frames.
            int frameCount = Math.max(1, Math.round(durationMs / 1000f * fps));

            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // The bit rate is five bits per pixel, so 720 x 1280 gives 4,608,000 bit/s. Key frames
            // come every second.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 5);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, Math.max(1, Math.round(fps)));
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (background != null) {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(background);
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            Rect dst = new Rect(0, 0, width, height);
            int[] argb = new int[width * height];
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long ptsUs = 0;
            int lastPercent = -1;
            for (int i = 0; i < frameCount; i++) {
                // Frame i's time in microseconds, so at 25 fps frame 3 falls at 120000. The same
                // time drives the background seek and the Lottie progress, which keeps them in
                // step.
                ptsUs = (long) (i * 1000000.0 / fps);
                canvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC);
                if (retriever != null) {
                    // OPTION_CLOSEST decodes the frame nearest the timestamp, not just the nearest
                    // sync frame. The frame is stretched to the full output size without keeping
                    // its aspect ratio.
                    Bitmap frame = retriever.getFrameAtTime(ptsUs, MediaMetadataRetriever.OPTION_CLOSEST);
                    if (frame != null) {
                        canvas.drawBitmap(frame, null, dst, paint);
                        frame.recycle();
                    }
                }
                // Progress is the frame time as a fraction of the composition length, capped at 1.
                // A zero-length composition stays at 0.
                lottieDrawable.setProgress(durationMs > 0 ? Math.min(1f, ptsUs / 1000f / durationMs) : 0f);
                lottieDrawable.draw(canvas);
                bitmap.getPixels(argb, 0, width, 0, 0, width, height);

                // While it waits for a free input buffer, dequeueInput also drains encoded output.
                int inIndex = dequeueInput(codec, muxer, info);
                Image image = codec.getInputImage(inIndex);
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    // The Image supplies each plane's row and pixel stride, which covers both
                    // planar and semi-planar layouts. U and V are planes 1 and 2.
                    fillYuv(argb, width, height, planes[0].getBuffer(), 0, planes[0].getRowStride(), planes[0].getPixelStride(),
                            planes[1].getBuffer(), 0, planes[1].getRowStride(), planes[1].getPixelStride(),
                            planes[2].getBuffer(), 0, planes[2].getRowStride(), planes[2].getPixelStride());
                } else {
                    // 输入不是 Image 形式时按 I420（Y、U、V 三个连续平面）写入
                    ByteBuffer buffer = codec.getInputBuffer(inIndex);
                    buffer.clear();
                    // I420 puts a Y plane of width*height bytes first, then U and V, each a
                    // quarter of that size with rows width/2 bytes long. For 1280 x 720, U starts
                    // at 921600 and V at 1152000.
                    int ySize = width * height;
                    fillYuv(argb, width, height, buffer, 0, width, 1,
                            buffer, ySize, width / 2, 1, buffer, ySize + ySize / 4, width / 2, 1);
                }
                codec.queueInputBuffer(inIndex, 0, width * height * 3 / 2, ptsUs, 0);
                drain(codec, muxer, info, false);

                // Progress is reported only when the whole percent changes, so there are at most
                // 100 callbacks however many frames there are.
                int percent = (i + 1) * 100 / frameCount;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    exportProgressCallback.exportProgress(percent / 100f);
                }
            }
            // End of stream is sent as an empty buffer carrying the last frame's time. drain then
            // waits for the encoder's end marker.
            int inIndex = dequeueInput(codec, muxer, info);
            codec.queueInputBuffer(inIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(codec, muxer, info, true);
            // Success requires that the muxer started, which means the encoder produced an output
            // format.
            ok = muxerStarted;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                codec.release();
            }
            if (muxer != null) {
                try {
                    // MediaMuxer.stop throws if the muxer never started. A failing stop marks the
                    // export as failed.
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                muxer.release();
            }
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        if (ok) {
            exportProgressCallback.success();
        } else {
            out.delete();
            exportProgressCallback.failure();
        }
    }

    private int dequeueInput(MediaCodec codec, MediaMuxer muxer, MediaCodec.BufferInfo info) {
        int index;
        while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
            drain(codec, muxer, info, false);
        }
        return index;
    }

    /**
     * 取出已编码的数据写进 muxer；endOfStream 时一直取到结束标记
     */
    private void drain(MediaCodec codec, MediaMuxer muxer, MediaCodec.BufferInfo info, boolean endOfStream) {
        int tries = 0;
        while (true) {
            int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
                if (++tries > MAX_EOS_TRIES) {
                    throw new IllegalStateException("encoder did not finish");
                }
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer can start only after its track is added, and the track needs the
                // encoder's output format.
                muxerTrack = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (outIndex >= 0) {
                ByteBuffer data = codec.getOutputBuffer(outIndex);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is already part of the format given to addTrack, so it is
                    // not written as a sample.
                    info.size = 0;
                }
                if (info.size > 0 && muxerStarted && data != null) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(muxerTrack, data, info);
                }
                codec.releaseOutputBuffer(outIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * ARGB 转 YUV420（BT.601）：按各平面的起点、行跨度、像素跨度写入
     */
    private static void fillYuv(int[] argb, int width, int height,
                                ByteBuffer yBuffer, int yOffset, int yRow, int yPixel,
                                ByteBuffer uBuffer, int uOffset, int uRow, int uPixel,
                                ByteBuffer vBuffer, int vOffset, int vRow, int vPixel) {
        // Uses integer BT.601 limited-range formulas. Pure red (255, 0, 0) gives Y 82, U 90 and V
        // 240. Chroma is taken from the top-left pixel of each 2x2 block, not averaged.
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                yBuffer.put(yOffset + j * yRow + i * yPixel, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if ((j & 1) == 0 && (i & 1) == 0) {
                    uBuffer.put(uOffset + (j / 2) * uRow + (i / 2) * uPixel, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    vBuffer.put(vOffset + (j / 2) * vRow + (i / 2) * vPixel, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                }
            }
        }
    }
}

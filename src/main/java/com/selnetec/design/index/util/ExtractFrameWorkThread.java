/*
 * Runs on its own thread to take count evenly spaced frames from a video between startTime and
 * endTime in milliseconds. Each frame is center-cropped to extractW by extractH, saved as a JPEG
 * in outDir, and its path and time are posted to the handler. Frames that cannot be read or saved
 * are skipped without a message, so the receiver may get fewer than count messages.
 */
package com.selnetec.design.index.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.selnetec.design.index.bean.VideoEditInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 在 [startTime, endTime]（毫秒）内等间隔取 count 张缩略图，存成 jpg，
 * 每张用 what = 0、obj = VideoEditInfo 发给 handler
 */
public class ExtractFrameWorkThread extends Thread {
    private static final int MSG_SAVE_SUCCESS = 0;

    private final int extractW;
    private final int extractH;
    private final Handler handler;
    private final String videoPath;
    private final String outDir;
    private final long startTime;
    private final long endTime;
    private final int count;

    public ExtractFrameWorkThread(int extractW, int extractH, Handler handler, String videoPath, String outDir,
                                  long startTime, long endTime, int count) {
        this.extractW = extractW;
        this.extractH = extractH;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outDir = outDir;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
    }

    @Override
    public void run() {
        if (count <= 0) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Spacing covers both ends: start 0, end 9000 and count 4 give interval 3000 and
            // frames at 0, 3000, 6000 and 9000. A single frame is taken at startTime. Integer
            // division truncates, so the last frame can fall slightly before endTime.
            long interval = count > 1 ? (endTime - startTime) / (count - 1) : 0;
            // The timestamp prefix keeps files from runs started in different milliseconds from
            // overwriting each other in the same directory.
            String prefix = System.currentTimeMillis() + "_";
            for (int i = 0; i < count; i++) {
                long time = startTime + interval * i;
                // The retriever takes microseconds, hence the factor of 1000. OPTION_CLOSEST_SYNC
                // returns the nearest sync frame, so the picture may come from near the requested
                // time rather than exactly at it. info.time still records the requested time.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                Bitmap thumb = centerCrop(frame, extractW, extractH);
                frame.recycle();
                String path = saveJpg(thumb, new File(outDir, prefix + i + ".jpg"));
                thumb.recycle();
                if (path != null) {
                    VideoEditInfo info = new VideoEditInfo();
                    info.path = path;
                    info.time = time;
                    Message msg = handler.obtainMessage(MSG_SAVE_SUCCESS, info);
                    handler.sendMessage(msg);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales by the larger ratio so the source covers the whole target, then centers it and lets
     * the overflow fall off the canvas. For example, a 1920x1080 frame into 100x100 scales by
     * about 0.0926 and is drawn about 178 wide, from x -39 to 139.
     */
    private static Bitmap centerCrop(Bitmap src, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
        float sw = src.getWidth() * scale;
        float sh = src.getHeight() * scale;
        new Canvas(out).drawBitmap(src, null, new RectF((w - sw) / 2f, (h - sh) / 2f, (w + sw) / 2f, (h + sh) / 2f),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Returns the absolute path on success, or null if the file cannot be opened or written. The
     * caller posts a message only for non-null paths.
     */
    private static String saveJpg(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Fits a picture into a scene of a given width and height. The picture is decoded at a reduced
 * size, a shrunk, box-blurred copy is stretched to cover the frame as background, and the full
 * picture is centered on top. getImageFormat and saveBitmapToSD share the private format codes, so
 * the result can be written back as PNG or JPEG like the source.
 */
package com.selnetec.design.index.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 批量替换场景图：把图片放进场景的宽高里（高斯模糊的铺满背景 + 居中完整原图）并按原格式写回
 */
public class SaveBitmapUtils {
    private static final int FORMAT_JPEG = 0;
    private static final int FORMAT_PNG = 1;

    /**
     * 图片格式（按文件头的 MIME），PNG 以外都按 JPEG
     */
    public static int getImageFormat(String path) {
        // inJustDecodeBounds reads only the header. An unreadable file leaves outMimeType null and
        // is reported as JPEG.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outMimeType != null && options.outMimeType.contains("png")) {
            return FORMAT_PNG;
        }
        return FORMAT_JPEG;
    }

    /**
     * 按 format 保存到 path
     */
    public static void saveBitmapToSD(Bitmap bitmap, String path, int format) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // PNG is lossless, so its quality value has no effect, while JPEG uses 95. Write errors
        // are logged and the method returns normally.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (format == FORMAT_PNG) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成 width x height 的图：原图放大铺满并模糊作背景，原图完整居中在上面。读不到图返回 null
     */
    public static Bitmap generateGaussianBlurFilterBitmap(Context context, String imagePath, String width, String height) {
        int w = Math.round(StringUtils.stringToFloat(width));
        int h = Math.round(StringUtils.stringToFloat(height));
        // A rounded width or height of zero or less returns null before any decoding.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap source = decodeSampled(imagePath, w, h);
        if (source == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int sw = source.getWidth();
        int sh = source.getHeight();

        // 背景：缩小后模糊，再放大铺满（居中裁切）
        float cover = Math.max((float) w / sw, (float) h / sh);
        float coverW = sw * cover;
        float coverH = sh * cover;
        // Blurring at one-eighth size makes the 4 px radius spread over roughly 32 px once
        // stretched, and keeps the blur loop small.
        int smallW = Math.max(1, Math.round(coverW / 8));
        int smallH = Math.max(1, Math.round(coverH / 8));
        Bitmap small = Bitmap.createScaledBitmap(source, smallW, smallH, true);
        Bitmap blurred = blur(small, 4);
        RectF coverRect = new RectF((w - coverW) / 2f, (h - coverH) / 2f, (w + coverW) / 2f, (h + coverH) / 2f);
        canvas.drawBitmap(blurred, null, coverRect, paint);

        // 前景：完整居中
        float fit = Math.min((float) w / sw, (float) h / sh);
        float fitW = sw * fit;
        float fitH = sh * fit;
        RectF fitRect = new RectF((w - fitW) / 2f, (h - fitH) / 2f, (w + fitW) / 2f, (h + fitH) / 2f);
        canvas.drawBitmap(source, new Rect(0, 0, sw, sh), fitRect, paint);

        // createScaledBitmap can return the source itself when the size already matches, so small
        // is recycled only when it is a separate bitmap.
        if (small != source) {
            small.recycle();
        }
        blurred.recycle();
        source.recycle();
        return result;
    }

    private static Bitmap decodeSampled(String path, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while both halved dimensions stay at least the requested size. For a
        // 4000 x 3000 file at 800 x 800, sample 2 gives 2000 x 1500; sample 4 would give 750 in
        // height, too small.
        while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 三次盒式模糊（近似高斯），radius 为像素半径
     */
    private static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Each pass blurs rows into temp and then columns back into pixels, so the result ends in
        // pixels. Three box passes approximate a Gaussian.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges and divided by the actual count n, so border
                // pixels average fewer neighbours. With radius 4, an interior window holds 9
                // pixels.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}

/*
 * Compresses a batch of files on an AsyncTask worker thread and hands the resulting list back on
 * the main thread. doInBackground walks a copy of the input in order and calls compress for each
 * file along with its index. compress first reads only the bounds to decide whether to touch the
 * file. It then decodes with a power-of-two sample size, scales and rotates through one Matrix,
 * and writes the result into a compress folder under the cache directory. Each early exit or write
 * error returns the input file unchanged, so on these paths the result keeps one entry per input,
 * in order.
 */
package com.selnetec.design.index.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import com.selnetec.design.index.weight.OnBackCompressFileListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传前在后台压缩图片：长边大于 MAX_SIDE 的缩小，JPEG 重新按质量压缩；
 * 不是图片的文件（视频、音频）原样返回。结果按原顺序在主线程交给 listener
 */
public class CompressImageFileAysnctask extends AsyncTask<Void, Void, List<File>> {
    /**
     * Longest allowed side in pixels after compression; it is also the threshold above which PNGs
     * get re-encoded.
     */
    private static final int MAX_SIDE = 1920;
    /**
     * Quality from 0 to 100 for JPEG output; Bitmap.compress ignores it for PNG, which is
     * lossless.
     */
    private static final int QUALITY = 80;

    private final List<File> files;
    private final Context context;
    private final OnBackCompressFileListener listener;

    public CompressImageFileAysnctask(List<File> files, Context context, OnBackCompressFileListener listener) {
        // Copies the list so that later changes by the caller cannot affect the background loop.
        this.files = new ArrayList<>(files);
        // Keeps only the application context, so a running task does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected List<File> doInBackground(Void... voids) {
        List<File> result = new ArrayList<>();
        File dir = new File(context.getCacheDir(), "compress");
        // mkdirs returns false if the folder already exists, and the result is ignored here. A
        // folder that cannot be created surfaces later as a write error, which falls back to the
        // input file.
        dir.mkdirs();
        for (int i = 0; i < files.size(); i++) {
            // Passing the index keeps output names distinct even when two inputs share a file name
            // and are written in the same millisecond.
            result.add(compress(files.get(i), dir, i));
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<File> result) {
        // AsyncTask calls this on the main thread, and not at all once the task is cancelled, so
        // in that case the listener receives nothing.
        listener.backCompressFile(result);
    }

    private File compress(File file, File dir, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels. For a video or audio file these stay unset, which the next check catches.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0 || options.outMimeType == null) {
            return file;
        }
        boolean png = options.outMimeType.contains("png");
        boolean jpeg = options.outMimeType.contains("jpeg");
        int longSide = Math.max(options.outWidth, options.outHeight);
        // JPEGs are always re-encoded, PNGs only when the long side exceeds MAX_SIDE, and other
        // image types pass through unchanged. Example: a 1000×800 PNG is returned as is, while a
        // 1000×800 JPEG is re-encoded at QUALITY.
        if (!jpeg && !(png && longSide > MAX_SIDE)) {
            return file;
        }
        int sample = 1;
        // Finds the largest power of two that keeps the decoded long side at or above MAX_SIDE, so
        // the Matrix afterwards only shrinks the image. Example: for 5000, 5000/2 = 2500 ≥ 1920
        // gives sample 2, then 5000/4 = 1250 < 1920 stops the loop, so the image decodes at about
        // 2500. For 3000, 1500 < 1920 on the first test, so sample stays 1.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        // The same options object is reused, so bounds-only mode must be switched off or the
        // second decode would return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // 缩到长边不超过 MAX_SIDE，并按 EXIF 方向转正（重新编码会丢掉 EXIF）
        Matrix matrix = new Matrix();
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            // Example: a decoded long side of 2500 gives a scale of 1920/2500 = 0.768, bringing it
            // to exactly 1920.
            float scale = (float) MAX_SIDE / side;
            matrix.postScale(scale, scale);
        }
        // The rotation is added after the scale. createBitmap places the rotated image inside its
        // new bounds, so no translation is needed, and a rotation of 0 adds nothing.
        matrix.postRotate(getExifDegrees(file));
        // An identity matrix means no scaling and no rotation, so the decoded bitmap is written as
        // it is.
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same object when nothing changes; recycling it in that
            // case would destroy the bitmap about to be written.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        // 保留原扩展名，上传时按它取格式
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "_" + file.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG input is written as PNG and everything else reaching this point as JPEG, so the
            // output format matches the kept extension.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            // The bitmap is recycled on both success and failure, and only after compress has
            // finished writing it.
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Maps only the three plain rotations to degrees. Mirrored orientations, a missing tag and
     * unreadable files all give 0, so such images are not rotated.
     */
    private static int getExifDegrees(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}

/*
 * Copies a single asset file onto the device file system, creating any missing parent directories
 * first and streaming the bytes through a fixed buffer.
 */
package com.cykjlibrary.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtils {

    /**
     * 把 assets 中的一个文件复制到 destFilePath（绝对路径），已有的文件会被覆盖
     */
    public static void copyDirFromAssets(Context context, String assetName, String destFilePath) {
        File dest = new File(destFilePath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Both streams close automatically, and an IOException is only printed, so the caller gets
        // no signal that the copy failed or stopped partway.
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

package com.selnetec.design.index.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class ScannerFileToCamear {

    /**
     * 通知媒体库扫描文件，让它出现在相册里
     */
    public static void scanneFileToCamear(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}

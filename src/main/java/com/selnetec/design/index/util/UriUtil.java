package com.selnetec.design.index.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class UriUtil {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    /**
     * 文件的 file:// Uri（媒体扫描广播用）
     */
    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    /**
     * 文件在媒体库中的 content:// Uri（分享、网页选图用）；库中没有时先登记进去
     */
    public static Uri getMediaContentUri(Context context, File file, int type) {
        Uri base = type == VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String path = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(base, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(base, cursor.getLong(0));
            }
        }
        if (!file.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        return resolver.insert(base, values);
    }
}

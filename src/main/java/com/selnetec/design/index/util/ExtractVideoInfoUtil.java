/*
 * Opens the video in a MediaMetadataRetriever at construction and reads its duration metadata as a
 * millisecond string, which is null if the key is absent.
 */
package com.selnetec.design.index.util;

import android.media.MediaMetadataRetriever;

/**
 * 读取视频信息
 */
public class ExtractVideoInfoUtil {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public ExtractVideoInfoUtil(String path) {
        retriever.setDataSource(path);
    }

    /**
     * 视频时长（毫秒）的字符串
     */
    public String getVideoLength() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }
}

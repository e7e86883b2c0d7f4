/*
 * Holds the path and duration of a video being edited, exposed as public Serializable fields.
 */
package com.selnetec.design.index.bean;

import java.io.Serializable;

/**
 * 编辑视频信息
 */
public class VideoEditInfo implements Serializable {

    /**
     * 视频路径
     */
    public String path;
    /**
     * 时长
     */
    public long time;

    /**
     * The time value is printed wrapped in quotes, like the path.
     */
    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}

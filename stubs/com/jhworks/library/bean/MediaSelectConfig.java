// Stand-in for the jhworks ImageSelector's MediaSelectConfig: what the picker lists and how many may be chosen.
package com.jhworks.library.bean;

import java.io.Serializable;

public class MediaSelectConfig implements Serializable {
    /** 10 images, 11 videos, 12 both. */
    private int mediaType = 10;
    private int imageSpanCount = 3;
    /** 0 single (returns at the first tap), 1 several up to maxCount. */
    private int selectMode;
    /** Shortest video listed, in seconds (0 = any). */
    private int duration;
    private int maxCount = 9;

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /** Kept for the caller; this picker has no camera tile. */
    public void setShowCamera(boolean showCamera) {
    }

    public void setImageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Kept for the caller; it changes nothing in this picker. */
    public void setMvMuti(boolean mvMuti) {
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getImageSpanCount() {
        return imageSpanCount;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public int getDuration() {
        return duration;
    }

    public int getMaxCount() {
        return maxCount;
    }
}

package com.selnetec.design.index.bean;

/**
 * 滤镜效果
 */

public class FilterEffect {
    private String title;
    /**
     * Preview image of the filter, as a path or URL Glide can load.
     */
    private String filterImg;
    /**
     * Which filter this is; GPUImageFilterTools builds the filter from it.
     */
    private int type;
    /**
     * Position in the filter list, written by the adapter on bind.
     */
    private int index;
    /**
     * Defaults to false. Nothing here clears the other entries, so keeping a single selection is
     * up to the caller.
     */
    private boolean selected;

    /**
     * index and selected start at 0 and false until set.
     */
    public FilterEffect(String title, String filterImg, int type) {
        this.title = title;
        this.filterImg = filterImg;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getFilterImg() {
        return filterImg;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

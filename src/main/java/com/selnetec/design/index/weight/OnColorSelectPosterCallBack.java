/*
 * Callback that delivers a chosen color as a string.
 */
package com.selnetec.design.index.weight;

/**
 * 颜色选择海报页面使用
 */
public interface OnColorSelectPosterCallBack {

    public void onColorSelectBack(String color);
}

package com.selnetec.design.index.weight;

/**
 * Receives the selected typeface alias together with its display name.
 */
public interface OnFontSetCallBack {

    /**
     * @param typefaceName 字体别名
     * @param fontName 字体名称 以便区分
     */
    public void setFontTypeface(String typefaceName, String fontName);

}

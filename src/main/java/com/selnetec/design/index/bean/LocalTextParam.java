/*
 * A Serializable set of style values for one local text entry. Colors, sizes, path, alignment and
 * content are kept as strings; shadow offset and alpha, line spacing and letter spacing are
 * floats. The constructor takes all sixteen values in field order and replaces every field's
 * initial value. Setters then let a single value change later, without any validation or parsing.
 */
package com.selnetec.design.index.bean;

import java.io.Serializable;

/**
 * 本地文字列表参数
 */

public class LocalTextParam implements Serializable {
    /**
     * These initial values never survive construction, because the only constructor assigns every
     * field, so a null argument leaves null here rather than "" or "12".
     */
    private String color = "", strokeColor = "", path="", width="", height="", algin="", content = "", textSize="12", strokeWidth = "0";
    private String fontName;
    /**
     * Float fields hold whatever the constructor passes; a float field with no assignment would
     * default to 0.
     */
    private float  shadowoffset,shadowalpha;
    private String shadowcolor;
    private float  lineSpace,letterSpace;
    private String defalutTypeface;


    /**
     * Many adjacent String parameters share a type, so swapping two arguments still compiles and
     * silently stores values in the wrong fields.
     */
    public LocalTextParam(String color, String strokeColor, String path, String width, String height,
                          String algin, String content, String textSize, String strokeWidth,
                          String fontName,float shadowoffset,float shadowalpha,String shadowcolor,
                          float lineSpace,float letterSpace,String defalutTypeface) {
        this.color = color;
        this.strokeColor = strokeColor;
        this.path = path;
        this.width = width;
        this.height = height;
        this.algin = algin;
        this.content = content;
        this.textSize = textSize;
        this.strokeWidth = strokeWidth;
        this.fontName = fontName;
        this.shadowoffset=shadowoffset;
        this.shadowalpha=shadowalpha;
        this.shadowcolor=shadowcolor;
        this.lineSpace=lineSpace;
        this.letterSpace=letterSpace;
        this.defalutTypeface=defalutTypeface;
    }

    public float getShadowoffset() {
        return shadowoffset;
    }

    public void setShadowoffset(float shadowoffset) {
        this.shadowoffset = shadowoffset;
    }

    public float getShadowalpha() {
        return shadowalpha;
    }

    public void setShadowalpha(float shadowalpha) {
        this.shadowalpha = shadowalpha;
    }

    public String getShadowcolor() {
        return shadowcolor;
    }

    public void setShadowcolor(String shadowcolor) {
        this.shadowcolor = shadowcolor;
    }

    public String getColor() {
        return color;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public String getPath() {
        return path;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getAlgin() {
        return algin;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returned as the raw string; no numeric check is done here.
     */
    public String getTextSize() {
        return textSize;
    }

    public String getStrokeWidth() {
        return strokeWidth;
    }


    public void setColor(String color) {
        this.color = color;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setAlgin(String algin) {
        this.algin = algin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Any string is accepted, including one that is not a number.
     */
    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public void setStrokeWidth(String strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * Letter and line spacing are plain floats with no range check.
     */
    public float getLetterSpace() {
        return letterSpace;
    }

    public void setLetterSpace(float letterSpace) {
        this.letterSpace = letterSpace;
    }

    public float getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
    }

    public String getDefalutTypeface() {
        return defalutTypeface;
    }

    public void setDefalutTypeface(String defalutTypeface) {
        this.defalutTypeface = defalutTypeface;
    }
}

package com.selnetec.design.index.bean;

/**
 * 模板预览
 */

public class WrokPreviewBean {
}

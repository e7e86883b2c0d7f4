package com.selnetec.design.index.bean;

/**
 * 压缩结果（模板素材）
 */

public class FileMvModelBean {
}

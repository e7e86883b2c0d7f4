package com.selnetec.design.index.bean;

/**
 * 模板分类
 */

public class TemplateCategoryBean {
}

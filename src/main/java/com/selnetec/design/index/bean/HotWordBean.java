package com.selnetec.design.index.bean;

/**
 * 热搜词
 */

public class HotWordBean {
}

/*
 * Holds the single status flag returned when checking whether poster generation has finished.
 */
package com.selnetec.design.index.bean;

/**
 * 海报生成检查，is_ok 为 1 表示完成
 */

public class PosterCheckModelBean {
    private int is_ok;

    public int getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }
}

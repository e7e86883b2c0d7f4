/*
 * Holds one download URL, which stays null until it is set.
 */
package com.selnetec.design.index.bean;

/**
 * 作品下载信息
 */

public class AePayBean {
    private String download_url;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}

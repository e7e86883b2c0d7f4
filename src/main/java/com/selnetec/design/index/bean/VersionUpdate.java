/*
 * Holds app update data: a version string, an explanation text, a forced-update flag and a status
 * as ints, and the APK download URL.
 */
package com.selnetec.design.index.bean;

/**
 * 应用更新
 */

public class VersionUpdate {
    private String version;
    private String version_explain;
    /**
     * A plain int flag; it stays 0 when no value is set.
     */
    private int if_forced_update;
    private int version_status;
    /**
     * Stored as given; nothing here checks the URL.
     */
    private String apk_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion_explain() {
        return version_explain;
    }

    public void setVersion_explain(String version_explain) {
        this.version_explain = version_explain;
    }

    public int getIf_forced_update() {
        return if_forced_update;
    }

    public void setIf_forced_update(int if_forced_update) {
        this.if_forced_update = if_forced_update;
    }

    public int getVersion_status() {
        return version_status;
    }

    public void setVersion_status(int version_status) {
        this.version_status = version_status;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }
}

/*
 * Describes one locally stored template package: its zip file name, a hash, a display name and a
 * download url. DecryptJson.decryptJson derives its key and IV from a zip name, so wherever this
 * zipname is passed there, it must match exactly for decryption to succeed.
 */
package com.selnetec.design.index.bean;

import java.io.Serializable;

/**
 * 本地模板资源包
 */

public class ZipModelBean implements Serializable {
    private String zipname;
    private String hash;
    private String name;
    private String url;

    public String getZipname() {
        return zipname;
    }

    public void setZipname(String zipname) {
        this.zipname = zipname;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

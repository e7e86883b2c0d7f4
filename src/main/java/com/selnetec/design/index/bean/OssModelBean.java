/*
 * Holds storage access settings: key id and secret, a security token with its expiration,
 * endpoint, bucket name, callback, upload and return URLs, and an integer status. Getters and
 * setters copy values in and out without checks.
 */
package com.selnetec.design.index.bean;

/**
 * ossmodel
 */

public class OssModelBean {

    /**
     * Field names start with capitals, unlike the other beans in this package.
     */
    private String AccessKeySecret;
    private String AccessKeyId;
    /**
     * Kept as a raw string; nothing here parses or compares it.
     */
    private String Expiration;
    private String SecurityToken;
    private String Endpoint;
    private String CallbackUrl;
    private String BucketName;
    private String UploadUrl;
    private String ReturnUrl;
    /**
     * An int with no meaning defined in this class; it is 0 until set.
     */
    private int status;

    public String getReturnUrl() {
        return ReturnUrl;
    }

    /**
     * The parameter name differs from the field only in case, so the bare assignment still targets
     * the field.
     */
    public void setReturnUrl(String returnUrl) {
        ReturnUrl = returnUrl;
    }

    public String getUploadUrl() {
        return UploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        UploadUrl = uploadUrl;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public String getCallbackUrl() {
        return CallbackUrl;
    }

    public void setCallbackUrl(String CallbackUrl) {
        this.CallbackUrl = CallbackUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBucketName() {
        return BucketName;
    }

    public void setBucketName(String BucketName) {
        this.BucketName = BucketName;
    }

    public String getEndpoint() {
        return Endpoint;
    }

    public void setEndpoint(String Endpoint) {
        this.Endpoint = Endpoint;
    }
}

/*
 * Serves as one Serializable holder for the user's profile, VIP membership state and request
 * credentials, with plain getters and setters and no checks. Because appkey and accesstoken sit
 * beside the display fields, anything that persists, logs or serializes this object carries the
 * credentials too.
 */
package com.selnetec.design.index.bean;

import java.io.Serializable;

/**
 * 用户信息（保存在 SP 中）
 */

public class UserInfo implements Serializable {
    /**
     * The user id is a String, so compare it with equals rather than ==.
     */
    private String userid;
    private String nickname;
    private String avatar;
    /**
     * svip_status and is_forever_vip are int flags stored as received; this class derives nothing
     * from them.
     */
    private int svip_status;
    private int is_forever_vip;
    /**
     * level is the numeric level, and level_str is separate text from the server; neither is
     * computed from the other here.
     */
    private int level;
    private String level_str;
    /**
     * svip_period and current_svip_period are independent strings; updating one does not touch the
     * other.
     */
    private String svip_period;
    private String current_svip_period;
    /**
     * VIP end time as a long. DateUtils.timesOne and timesTwo expect seconds, so confirm the unit
     * before formatting it with them.
     */
    private long app_svip_level_dateline;
    /**
     * Video count attached to the VIP level, as an int.
     */
    private int app_svip_videos;
    /**
     * Credentials used for requests. Replacing the stored UserInfo replaces them too, so a partial
     * update must copy them over.
     */
    private String appkey;
    private String accesstoken;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSvip_status() {
        return svip_status;
    }

    public void setSvip_status(int svip_status) {
        this.svip_status = svip_status;
    }

    public int getIs_forever_vip() {
        return is_forever_vip;
    }

    public void setIs_forever_vip(int is_forever_vip) {
        this.is_forever_vip = is_forever_vip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_str() {
        return level_str;
    }

    public void setLevel_str(String level_str) {
        this.level_str = level_str;
    }

    public String getSvip_period() {
        return svip_period;
    }

    public void setSvip_period(String svip_period) {
        this.svip_period = svip_period;
    }

    public String getCurrent_svip_period() {
        return current_svip_period;
    }

    public void setCurrent_svip_period(String current_svip_period) {
        this.current_svip_period = current_svip_period;
    }

    public long getApp_svip_level_dateline() {
        return app_svip_level_dateline;
    }

    public void setApp_svip_level_dateline(long app_svip_level_dateline) {
        this.app_svip_level_dateline = app_svip_level_dateline;
    }

    public int getApp_svip_videos() {
        return app_svip_videos;
    }

    public void setApp_svip_videos(int app_svip_videos) {
        this.app_svip_videos = app_svip_videos;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }
}

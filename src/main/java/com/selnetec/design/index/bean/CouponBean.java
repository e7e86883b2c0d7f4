/*
 * Holds a coupon list together with three separate counts. The counts are stored on their own and
 * nothing here derives them from the list's use_status values, so each is only as accurate as
 * whatever was set.
 */
package com.selnetec.design.index.bean;

import java.util.List;

/**
 * 优惠券列表
 */

public class CouponBean {
    private List<CouponDetail> list;
    /**
     * All three counts default to 0 when never set.
     */
    private int usable_counts;
    private int have_used_counts;
    private int have_expired_counts;

    public List<CouponDetail> getList() {
        return list;
    }

    public void setList(List<CouponDetail> list) {
        this.list = list;
    }

    public int getUsable_counts() {
        return usable_counts;
    }

    public void setUsable_counts(int usable_counts) {
        this.usable_counts = usable_counts;
    }

    public int getHave_used_counts() {
        return have_used_counts;
    }

    public void setHave_used_counts(int have_used_counts) {
        this.have_used_counts = have_used_counts;
    }

    public int getHave_expired_counts() {
        return have_expired_counts;
    }

    public void setHave_expired_counts(int have_expired_counts) {
        this.have_expired_counts = have_expired_counts;
    }

    /**
     * use_status: 0 = usable, 1 = used, anything else expired.
     */
    public static class CouponDetail {
        /**
         * Start and expiry times stay as strings in whatever form they were set. Nothing here
         * parses or compares them, so any expiry check must parse them first.
         */
        private String start_time;
        private String expire_time;
        /**
         * Reads 0 when never set, which the class comment treats as usable. A record with no
         * status therefore counts as usable.
         */
        private int use_status;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public int getUse_status() {
            return use_status;
        }

        public void setUse_status(int use_status) {
            this.use_status = use_status;
        }
    }
}

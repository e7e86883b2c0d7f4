/*
 * Groups VIP-account data. Only the nested SvipListBean, one purchasable plan, is defined here,
 * and the outer class has no fields of its own. money and current are strings: the price must be
 * parsed before any arithmetic, and the default plan is found by comparing current with the string
 * "1", not with a number.
 */
package com.selnetec.design.index.bean;

/**
 * 会员账户
 */

public class VipAccountBean {

    /**
     * One VIP plan; current "1" marks the default.
     */
    public static class SvipListBean {
        private String name;
        private String money;
        private String desc;
        private String current;
        /**
         * Plan identifier, kept as a string exactly as received.
         */
        private String product_id;
        /**
         * send_videos is this plan's own count; sum_send_videos is a separate total from the
         * server and is not computed from send_videos here.
         */
        private int send_videos;
        private int sum_send_videos;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public int getSend_videos() {
            return send_videos;
        }

        public void setSend_videos(int send_videos) {
            this.send_videos = send_videos;
        }

        public int getSum_send_videos() {
            return sum_send_videos;
        }

        public void setSum_send_videos(int sum_send_videos) {
            this.sum_send_videos = sum_send_videos;
        }
    }
}

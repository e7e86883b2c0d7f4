/*
 * Holds a list of order records. Each record is a plain set of fields with getters and setters,
 * and nothing validates or converts any value. The list is null until set, so callers must test it
 * before looping.
 */
package com.selnetec.design.index.bean;

import java.util.List;

/**
 * 充值记录
 */

public class ChargeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order; status 0 = pending, 1 = paid, anything else failed.
     */
    public static class ListBean {
        private String trade_sn;
        private String trade_name;
        /**
         * An int that defaults to 0 when never set. Nothing here gives its values any meaning.
         */
        private int type;
        /**
         * Reads 0 when never set, which is the same value the class comment gives to pending. A
         * record with no status therefore looks pending.
         */
        private int status;
        /**
         * Kept as text, so any arithmetic or comparison must parse it first.
         */
        private String original_price;
        /**
         * Both times are longs that default to 0 when unset. Nothing here fixes their unit or
         * checks that pay_time comes after create_time.
         */
        private long create_time;
        private long pay_time;

        public String getTrade_sn() {
            return trade_sn;
        }

        public void setTrade_sn(String trade_sn) {
            this.trade_sn = trade_sn;
        }

        public String getTrade_name() {
            return trade_name;
        }

        public void setTrade_name(String trade_name) {
            this.trade_name = trade_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public long getPay_time() {
            return pay_time;
        }

        public void setPay_time(long pay_time) {
            this.pay_time = pay_time;
        }
    }
}

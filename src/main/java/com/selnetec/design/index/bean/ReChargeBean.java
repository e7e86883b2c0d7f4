/*
 * Holds the whole response of a WeChat Pay order request: an error code, a message and data. The
 * data carries the app-pay parameters that a client hands to the WeChat Pay SDK to open payment.
 * Nothing here relates error to data, so callers should check data for null before reading the
 * payment fields.
 */
package com.selnetec.design.index.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单的返回（整个响应体）
 */

public class ReChargeBean {
    /**
     * Server error code; the value that means success is not defined in this class.
     */
    private int error;
    private String msg;
    /**
     * Payment parameters; they are only meaningful when the order call succeeded.
     */
    private DataBean data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * WeChat pay request parameters of the order.
     */
    public static class DataBean {
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and this Gson annotation binds
         * it to the JSON key "package". The field can be renamed freely, but removing the
         * annotation would leave it unfilled.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a long so the server's numeric timestamp is passed through without conversion.
         */
        private long timestamp;
        /**
         * Signature computed over the other payment parameters; changing any of them after parsing
         * makes the signature no longer match.
         */
        private String sign;
        private String out_trade_no;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}

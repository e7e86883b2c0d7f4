/*
 * Holds a list of plans plus two single-work objects. The plan list reuses
 * VipAccountBean.SvipListBean, so its fields are defined in that class. All three fields are null
 * until set, and callers must check each one before reading through it.
 */
package com.selnetec.design.index.bean;

import java.util.List;

/**
 * 会员套餐
 */

public class NewVipList {
    private List<VipAccountBean.SvipListBean> svip_list;
    private DiscountsListBean discounts_list;
    private SingleListBean single_list;

    public List<VipAccountBean.SvipListBean> getSvip_list() {
        return svip_list;
    }

    public void setSvip_list(List<VipAccountBean.SvipListBean> svip_list) {
        this.svip_list = svip_list;
    }

    public DiscountsListBean getDiscounts_list() {
        return discounts_list;
    }

    public void setDiscounts_list(DiscountsListBean discounts_list) {
        this.discounts_list = discounts_list;
    }

    public SingleListBean getSingle_list() {
        return single_list;
    }

    public void setSingle_list(SingleListBean single_list) {
        this.single_list = single_list;
    }

    /**
     * Price of one work for a VIP.
     */
    public static class DiscountsListBean {
        /**
         * Discount and money are strings, so they must be parsed before any arithmetic. For
         * example, Double.parseDouble("9.9") gives 9.9, while a null or non-numeric value throws.
         */
        private String discounts;
        private String money;
        /**
         * Kept as plain text and never checked here, so an empty or missing value passes through
         * unchanged.
         */
        private String product_id;

        public String getDiscounts() {
            return discounts;
        }

        public void setDiscounts(String discounts) {
            this.discounts = discounts;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }

    /**
     * Product of one work for a normal user.
     */
    public static class SingleListBean {
        /**
         * This class carries only a product id and no price, unlike DiscountsListBean, so any
         * price shown for it has to come from somewhere else.
         */
        private String product_id;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }
}

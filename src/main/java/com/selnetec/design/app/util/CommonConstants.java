package com.selnetec.design.app.util;

/**
 * Process-wide mutable values. They reset to their defaults whenever the process restarts.
 */
public class CommonConstants {
    // 搜索历史的 SharedPreferences 键
    public static final String TAB_SEARCH = "tab_search";
    // 当前充值金额
    public static String REAL_MONEY;
    // 充值类型：0 普通充值，1 升级充值
    public static int VIP_RECHANGE;
    // 当前充值订单号
    public static String out_no_trade;
    // 当前模板背景音乐时长
    public static String MUSIC_DURATION;
}

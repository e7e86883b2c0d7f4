/*
 * Exercises the VIP screen for a signed-in user against a test server whose payments come back
 * unpaid, so orders are made but nothing is granted until a test calls AppServer.payOrder. vip()
 * opens the screen from Mine and waits for its two plans. pay() taps a payment way in the pay
 * popup and waits for this user's latest server order to change, then returns that order. The
 * tests walk through the order records and their refresh and load-more, a dimming popup closed by
 * dismissal, and a price tap made before any plans arrived.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.app.util.CommonConstants;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.UserInfo;
import com.selnetec.design.index.util.PopupWindowUtils;
import com.selnetec.design.index.view.AccountIndexActivity;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.VipManagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** VIP: plans, the pay popup, the order records; payment answers unpaid, so nothing is granted. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * Id of the user signed in before each test, used to ask AppServer for that user's latest
     * order.
     */
    private String userid;

    @Before
    public void setUp() {
        AppDriver.server();
        userid = AppDriver.signIn("judy").getUserid();
    }

    private VipManagerActivity vip() {
        IndexActivity index = Steps.mine();
        AppDriver.click(index.findViewById(R.id.mine_vip_layout));
        VipManagerActivity vip = AppDriver.next(index, VipManagerActivity.class);
        RecyclerView plans = vip.findViewById(R.id.account_list);
        // The server offers two plans; waiting on the count also makes sure the plan rows exist
        // before a test taps them.
        AppDriver.waitUntil("plans", () -> plans.getAdapter().getItemCount() == 2);
        return vip;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a payment way in the pay popup and returns the new order the server makes. */
    private String pay(int way) {
        // The order before the tap, so an older order can't satisfy the wait; it is null when the
        // user has no order yet.
        String before = AppServer.latestOrder(userid);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must already be open, from a tap on the price, and tapping a payment way must
        // close it.
        assertTrue(popup.isShowing());
        AppDriver.click(popup.getContentView().findViewById(way));
        assertFalse(popup.isShowing());
        // Waits for an order that is not null and differs from before, so the returned order is
        // the one this tap made.
        AppDriver.waitUntil("order", () -> AppServer.latestOrder(userid) != null && !AppServer.latestOrder(userid).equals(before));
        return AppServer.latestOrder(userid);
    }

    @Test
    public void vipShowsThePlansAndBuysTheChosenOneUnpaid() {
        VipManagerActivity vip = vip();
        View screen = vip.getWindow().getDecorView();
        assertEquals("judy", text(screen, R.id.vip_user_name));
        assertEquals("未开通", text(screen, R.id.open_vip_status));
        // 198 shows before any plan is chosen; choosing row 0, the monthly plan, changes it to 30.
        assertEquals("198", text(screen, R.id.vip_money_text));
        RecyclerView plans = vip.findViewById(R.id.account_list);
        assertEquals("月度会员", text(Steps.row(plans, 0), R.id.members_type));
        AppDriver.click(Steps.row(plans, 0).findViewById(R.id.member_item_layout));
        assertEquals("30", text(screen, R.id.vip_money_text));

        AppDriver.click(vip.findViewById(R.id.vip_price));
        pay(R.id.aliPayTxt);
        // The server's Alipay answer ends in the failure toast, so the order stays pending.
        AppDriver.waitUntil("alipay answer", () -> "充值失败".equals(Steps.toast()));

        AppDriver.click(vip.findViewById(R.id.vip_price));
        pay(R.id.weixinTxt);
        // Passes once the server's newest order equals CommonConstants.out_no_trade, which ties
        // the WeChat order to the number the app holds.
        AppDriver.waitUntil("wechat order", () -> AppServer.latestOrder(userid).equals(CommonConstants.out_no_trade));

        AppDriver.click(vip.findViewById(R.id.account_details));
        AccountIndexActivity records = AppDriver.next(vip, AccountIndexActivity.class);
        RecyclerView list = records.findViewById(R.id.account_list);
        // Both orders, from Alipay and from WeChat, appear as monthly-plan records at ￥30, still
        // pending, while the VIP status stays unopened.
        AppDriver.waitUntil("records", () -> list.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = Steps.row(list, i);
            assertEquals("月度会员", text(row, R.id.trade_name));
            assertEquals("￥30", text(row, R.id.price));
            assertEquals("待支付", text(row, R.id.status));
        }
        assertEquals("未开通", text(screen, R.id.open_vip_status));
    }

    @Test
    public void aPendingOrderPaidFromTheRecordsStaysUnpaidAndGrantsNothing() {
        VipManagerActivity vip = vip();
        View screen = vip.getWindow().getDecorView();
        AppDriver.click(vip.findViewById(R.id.vip_price));
        pay(R.id.aliPayTxt);
        AppDriver.waitUntil("alipay answer", () -> "充值失败".equals(Steps.toast()));
        String order = AppServer.latestOrder(userid);

        AppDriver.click(vip.findViewById(R.id.account_details));
        AccountIndexActivity records = AppDriver.next(vip, AccountIndexActivity.class);
        RecyclerView list = records.findViewById(R.id.account_list);
        AppDriver.waitUntil("records", () -> list.getAdapter().getItemCount() == 1);
        // The single record is the order made above, matched by its number.
        assertEquals(order, text(Steps.row(list, 0), R.id.orderNum));
        for (int attempt = 0; attempt < 2; attempt++) {
            // Reset so the wait below sees this attempt's toast and not the previous one.
            org.robolectric.shadows.ShadowToast.reset();
            AppDriver.click(Steps.row(list, 0).findViewById(R.id.zhifu));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            AppDriver.click(popup.getContentView().findViewById(R.id.aliPayTxt));
            AppDriver.waitUntil("alipay answer", () -> "充值失败".equals(Steps.toast()));
        }
        // Paying a pending order again from its row reuses that order; no new order is made.
        assertEquals(order, AppServer.latestOrder(userid));
        assertEquals("待支付", text(Steps.row(list, 0), R.id.status));
        // Checks the server's copy of the user and App.userInfo alike: a failed payment must leave
        // svip_status at 0 in both.
        UserInfo onServer = (UserInfo) Steps.api().getUserIndex(userid, 1, 1).blockingFirst().getData();
        assertEquals(0, onServer.getSvip_status());
        assertEquals(0, App.userInfo.getSvip_status());
        assertEquals("未开通", text(screen, R.id.open_vip_status));

        // only the payment provider's notice (the test's payOrder) makes it paid
        assertTrue(AppServer.payOrder(order));
        // A 300-pixel downward drag refreshes the records so the now-paid status is fetched.
        Steps.pull(records.findViewById(R.id.account_refresh), 300);
        AppDriver.waitUntil("paid", () -> text(Steps.row(list, 0), R.id.status).equals("交易成功"));
        // Paid rows hide their pay button.
        assertEquals(View.GONE, Steps.row(list, 0).findViewById(R.id.zhifu).getVisibility());
    }

    /** A dimming popup of the shared PopupWindowUtils, closed with the back key, undims the screen. */
    @Test
    public void backOnADimmedPopupUndimsTheScreen() {
        VipManagerActivity vip = vip();
        PopupWindowUtils popups = PopupWindowUtils.getInstance();
        popups.initPopupWindow(vip);
        popups.makePopupWindowFromBottom(new View(vip), 200, 200);
        popups.showPopupWindowFromCenter(vip.getWindow().getDecorView());
        // 0.3 is the window alpha while the popup shows; after dismissal it must be back at 1.
        assertEquals(0.3f, vip.getWindow().getAttributes().alpha, 0.001f);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.dismiss(); // as the back key closes it, not through dismissPopupWindow
        assertFalse(popup.isShowing());
        // Alpha back at 1 shows the screen is restored on any dismissal of the popup.
        assertEquals(1f, vip.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void theRecordsTakePayResultsAfterThePopupClosesAndEveryPullEnds() {
        VipManagerActivity vip = vip();
        AppDriver.click(vip.findViewById(R.id.vip_price));
        pay(R.id.aliPayTxt);
        AppDriver.waitUntil("alipay answer", () -> "充值失败".equals(Steps.toast()));
        AppDriver.click(vip.findViewById(R.id.account_details));
        AccountIndexActivity records = AppDriver.next(vip, AccountIndexActivity.class);
        RecyclerView list = records.findViewById(R.id.account_list);
        AppDriver.waitUntil("records", () -> list.getAdapter().getItemCount() == 1);

        // the pay popup closed with Back, twice: a payment's result still reaches the screen
        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowToast.reset();
            AppDriver.click(Steps.row(list, 0).findViewById(R.id.zhifu));
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
            // A result with code -2, sent after the popup is gone, must still reach the records
            // screen and bring up its cancel toast in each of the two rounds.
            records.sendBroadcast(new Intent("com.selnetec.design").putExtra("code", -2));
            // Runs the queued main-thread work so the broadcast is handled before the toast is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("已取消支付", Steps.toast());
        }

        // paid (no pay button now), a load-more past the end, then a recharge: page 1 again
        assertTrue(AppServer.payOrder(AppServer.latestOrder(userid)));
        View refresh = records.findViewById(R.id.account_refresh);
        Steps.pull(refresh, 300);
        AppDriver.waitUntil("paid", () -> text(Steps.row(list, 0), R.id.status).equals("交易成功"));
        // The upward pull that follows then gets a network error, and the wait checks that the
        // loading footer still goes away.
        System.setProperty("app.base.url", "http://127.0.0.1:1/"); // no server there: the load-more fails
        Steps.pull(refresh, -300);
        AppDriver.waitUntil("the failed load-more's end", () -> !AppDriver.dump(records).contains("正在加载"));
        // With the server running again the next load-more gets an answer; an empty page 2 brings
        // the no-more-data footer.
        AppServer.start();
        Steps.pull(refresh, -300);
        AppDriver.waitUntil("page 2, empty", () -> AppDriver.dump(records).contains("没有更多数据了"));
        // A recharge_success event reloads the records from page 1, which leaves the single
        // record.
        EventBus.getDefault().post(new MessageEvent("recharge_success", null));
        int[] rounds = {0};
        // Nothing visible marks the reload, so the wait only lets more than 20 rounds pass before
        // the count is checked.
        AppDriver.waitUntil("the reload", () -> ++rounds[0] > 20);
        assertEquals(1, list.getAdapter().getItemCount());

        // the server refuses (the user is gone): the pull still ends
        AppServer.reset();
        Steps.pull(refresh, 300);
        AppDriver.waitUntil("the refusal", () -> "用户不存在".equals(Steps.toast()));
        AppDriver.waitUntil("the pull's end", () -> !AppDriver.dump(records).contains("正在刷新"));
    }

    @Test
    public void thePriceTappedBeforeThePlansCameOpensNothing() {
        AppServer.reset(); // the signed-in user is unknown now: the plans are refused
        VipManagerActivity vip = Robolectric.buildActivity(VipManagerActivity.class).setup().get();
        AppDriver.waitUntil("the refusal", () -> "用户不存在".equals(Steps.toast()));
        // With no plans loaded, the tap must not open the pay popup; a latest popup of null also
        // passes.
        AppDriver.click(vip.findViewById(R.id.vip_price));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup == null || !popup.isShowing());
    }
}

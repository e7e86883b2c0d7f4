/*
 * Opens CouponActivity directly for a signed-in user and checks the coupon list tab by tab. The
 * usable tab holds one coupon, and the three tab labels show counts of 1, 0 and 0. The used tab is
 * empty and shows the empty-state text, and the usable coupon comes back when its tab is chosen
 * again.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.view.CouponActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coupons: nothing in the app starts CouponActivity, so it starts from its own class. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.signIn("kate");
    }

    /**
     * Casts the found view to TextView, so id must name a TextView under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void couponsListByTabWithTheirCounts() {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.coupon_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        AppDriver.waitUntil("coupons", () -> adapter.getData().size() == 1);
        // The decor view is the root, so the tab labels are found wherever the layout places them.
        View root = coupons.getWindow().getDecorView();
        assertEquals("可使用(1)", text(root, R.id.available_coupon_btn));
        assertEquals("已使用(0)", text(root, R.id.used_coupon_btn));
        assertEquals("已失效(0)", text(root, R.id.invalid_coupon_btn));
        View row = Steps.row(list, 0);
        assertEquals("去使用", text(row, R.id.coupon_status_text));
        // The two date texts are compared as strings, which orders them by time only while both
        // share one fixed-width format.
        assertTrue(text(row, R.id.start_time).compareTo(text(row, R.id.end_time)) < 0);

        Steps.tap(coupons.findViewById(R.id.used_coupon_btn));
        AppDriver.waitUntil("used", () -> adapter.getData().isEmpty());
        // The whole dump is the failure message, so a failing check shows what the screen held.
        assertTrue(AppDriver.dump(coupons), AppDriver.dump(coupons).contains("暂无数据"));
        // The usable count is still 1 after switching, so a tab change does not reset the labels.
        assertEquals("可使用(1)", text(root, R.id.available_coupon_btn));
        Steps.tap(coupons.findViewById(R.id.available_coupon_btn));
        AppDriver.waitUntil("available again", () -> adapter.getData().size() == 1);
    }
}

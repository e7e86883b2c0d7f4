/*
 * Checks the Mine tab of IndexActivity: a member's name and membership labels from the server, the
 * switch between the works and collections pages, and the help, settings and VIP screens its
 * buttons open. The second test shows both pages and a works sub-tab, then recreates the activity.
 * It checks that the fragment manager then holds exactly one instance of each page type.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.fragment.CollectionFragment;
import com.selnetec.design.index.fragment.PostWorksFragment;
import com.selnetec.design.index.fragment.VideoWorksFragment;
import com.selnetec.design.index.fragment.WorkFragment;
import com.selnetec.design.index.view.AgreementActivity;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.SettingActivity;
import com.selnetec.design.index.view.VipManagerActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    /**
     * Casts the found view to TextView, so id must name a TextView in the activity.
     */
    private static String text(IndexActivity index, int id) {
        return ((TextView) index.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of that type that is visible, or null; a hidden fragment still
     * held by the manager counts as not shown.
     */
    private static Fragment shown(IndexActivity index, Class<? extends Fragment> type) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void mineShowsTheMemberWorksAndCollectionsAndOpensHelpSettingsAndVip() {
        String userid = AppDriver.signIn("carol").getUserid();
        // Membership is set on the server for the signed-in user before the tab loads, so the
        // labels below come from that record.
        AppServer.setVip(userid, 30, 3);
        IndexActivity index = Steps.mine();
        // The membership label is awaited first; the name and expiry text are checked once it has
        // arrived.
        AppDriver.waitUntil("membership", () -> text(index, R.id.mine_vip_time).equals("年度会员"));
        assertEquals("carol", text(index, R.id.mine_user_name));
        // Only the suffix is checked, since the expiry date in front of it depends on the current
        // day.
        assertTrue(text(index, R.id.mine_vip_real_time).endsWith("到期"));

        // Exactly one of the two pages is visible at a time, and each tap swaps which one it is.
        assertTrue(shown(index, WorkFragment.class) != null && shown(index, CollectionFragment.class) == null);
        Steps.tap(index.findViewById(R.id.mine_collection_btn));
        assertTrue(shown(index, WorkFragment.class) == null && shown(index, CollectionFragment.class) != null);
        Steps.tap(index.findViewById(R.id.mine_word_btn));
        assertTrue(shown(index, WorkFragment.class) != null && shown(index, CollectionFragment.class) == null);

        AppDriver.click(index.findViewById(R.id.feedback_question_btn));
        AgreementActivity help = AppDriver.next(index, AgreementActivity.class);
        // The help URL reaches the page as the url extra, and the title view shows the help page's
        // name.
        assertEquals("https://app.example/v1/index/feqnew?drivers=android", help.getIntent().getStringExtra("url"));
        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.textView_agreement)).getText().toString());

        AppDriver.click(index.findViewById(R.id.mine_setting_btn));
        AppDriver.next(index, SettingActivity.class);

        AppDriver.click(index.findViewById(R.id.mine_vip_layout));
        AppDriver.next(index, VipManagerActivity.class);
    }

    @Test
    public void recreatingTheActivityKeepsOneCopyOfEachMinePage() {
        AppDriver.signIn("carol");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        Steps.tap(controller.get().findViewById(R.id.index_mine_btn));
        // Tapping video_btn in WorkFragment shows its video sub-tab, so the works sub-page
        // fragments are in play before recreation.
        AppDriver.click(Steps.in(controller.get(), WorkFragment.class, R.id.video_btn));
        Steps.tap(controller.get().findViewById(R.id.mine_collection_btn));
        // After recreate, idling the main looper lets the restored fragments finish their
        // transactions before they are counted.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Each type must appear exactly once; the class name is the failure message, so a
        // duplicate page names itself.
        for (Class<?> type : Arrays.asList(WorkFragment.class, CollectionFragment.class, VideoWorksFragment.class, PostWorksFragment.class)) {
            assertEquals(type.getSimpleName(), 1, controller.get().getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count());
        }
    }
}

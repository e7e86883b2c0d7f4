/*
 * Opens WorksPreviewActivity on a work the server has rendered and checks playback, re-editing,
 * deletion and the ways to a download. open builds the activity with the work parcelled under
 * "work_bean" and waits for the purchase plans. tapDialogButton clicks the latest dialog's button
 * found by its label, fresh names the download's target file and clears it, and number reads a
 * numeric field from the server's work map. The download test runs on one account in order:
 * unpaid, paid by order, a VIP free download, then the member price. Each step relies on the
 * server state the one before left.
 */
package com.selnetec.design.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.view.VideoEditActivity;
import com.selnetec.design.index.view.WorksPreviewActivity;

import cn.jzvd.JZVideoPlayer;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Job 24: a rendered work's preview. */
@RunWith(RobolectricTestRunner.class)
public class WorksPreviewTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void previewPlaysTheWorkReEditsItAndDeletesItOnConfirm() throws Exception {
        AppDriver.start();
        AppDriver.signIn("viewer");
        // EditDriver.renderedWork is called after sign-in, so the work belongs to the signed-in
        // user.
        TemplateDetailBean.ListBean.TemplateListBean work = EditDriver.renderedWork("十八岁");
        WorksPreviewActivity preview = open(work);
        // The player is loaded with the work's preview URL.
        assertEquals(work.getPreview_url(), ((JZVideoPlayer) preview.findViewById(R.id.video_play)).getCurrentUrl());
        assertTrue(AppDriver.dump(preview).contains("生日快乐"));

        AppDriver.click(preview.findViewById(R.id.work_edit_btn));
        VideoEditActivity edit = AppDriver.next(preview, VideoEditActivity.class);
        // The editor is opened in "work" mode and shows the work's own text once its grid has
        // loaded.
        assertEquals("work", edit.getIntent().getStringExtra("type"));
        EditDriver.waitForGrid(edit);
        assertTrue(AppDriver.dump(edit).contains("十八岁"));

        AppDriver.click(preview.findViewById(R.id.delete_work));
        // Deletion goes ahead only after the dialog's confirm button is tapped.
        tapDialogButton("确认");
        AppDriver.waitUntil("the deletion", preview::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the deletion the server holds no works for this user.
        assertTrue(AppServer.works(EditDriver.userid()).isEmpty());
    }

    @Test
    public void downloadNeedsThePaidWorkOrAVipCreditAndThenOffersTheMemberPrice() throws Exception {
        AppDriver.start();
        AppDriver.signIn("buyer");
        TemplateDetailBean.ListBean.TemplateListBean work = EditDriver.renderedWork("十八岁");
        WorksPreviewActivity preview = open(work);
        AppDriver.click(preview.findViewById(R.id.down_work_btn));
        // With neither a paid work nor a free download, the download tap shows the membership
        // panel, with the annual plan listed.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.open_vip_layout).getVisibility());
        assertTrue(AppDriver.dump(preview).contains("年度会员"));
        preview.findViewById(R.id.dialog_buy_work_btn).performClick();
        // Buying the work alone is priced at 9.90.
        assertEquals("单独购买 ￥9.90", ((TextView) preview.findViewById(R.id.purchase_text)).getText().toString());
        AppDriver.click(preview.findViewById(R.id.purchase_btn));
        PopupWindow charge = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.click(charge.getContentView().findViewById(R.id.aliPayTxt));
        // The payment reports failure in the test, but the order is still recorded and the work
        // stays unpaid, with is_pay 0.
        AppDriver.waitUntil("the payment answer", () -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
        String order = AppServer.latestOrder(EditDriver.userid());
        assertNotNull(order);
        assertEquals(0, number(AppServer.works(EditDriver.userid()).get(0), "is_pay"));

        // once the order is paid the works list has the work bought: no editing, a plain download
        assertTrue(AppServer.payOrder(order));
        // The works list is read again to get the work as paid.
        work = EditDriver.newestWork();
        File saved = fresh(work);
        preview = open(work);
        // A paid work offers no editing, and the download goes straight to the file.
        assertEquals(View.GONE, preview.findViewById(R.id.work_edit_btn).getVisibility());
        AppDriver.click(preview.findViewById(R.id.down_work_btn));
        // The file was cleared by fresh, so any length above zero means this download wrote it.
        AppDriver.waitUntil("the download", () -> saved.length() > 0);

        // a member with one free download spends it on the next work
        AppServer.setVip(EditDriver.userid(), 30, 1);
        // Signing in again lets the app take up the VIP state just set on the server.
        AppDriver.signIn("buyer");
        TemplateDetailBean.ListBean.TemplateListBean second = EditDriver.renderedWork("二十岁");
        File saved2 = fresh(second);
        preview = open(second);
        AppDriver.click(preview.findViewById(R.id.down_work_btn));
        tapDialogButton("确认下载");
        AppDriver.waitUntil("the download", () -> saved2.length() > 0);
        // works(...).get(0) is the newest work, the second one, now marked paid.
        assertEquals(1, number(AppServer.works(EditDriver.userid()).get(0), "is_pay"));
        // The app's user info shows the single free download used up.
        assertEquals(0, App.userInfo.getApp_svip_videos());

        // none left: the third is offered at the member price
        preview = open(EditDriver.renderedWork("三十岁"));
        AppDriver.click(preview.findViewById(R.id.down_work_btn));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.member_down_hint_layout).getVisibility());
        // The member price is 20% off: 9.90 × 0.8 = 7.92.
        assertEquals("立即购买 ￥7.92", ((TextView) preview.findViewById(R.id.purchase_text)).getText().toString());
        assertTrue(AppDriver.dump(preview).contains("会员购买享8折"));
    }

    /** Where the download of the work goes, cleared of an earlier run's file. */
    private static File fresh(TemplateDetailBean.ListBean.TemplateListBean work) {
        // The file takes the name after the URL's last "/", so ".../x/y.mp4" is saved as y.mp4 in
        // App.MEDIADIR.
        File file = new File(App.MEDIADIR, work.getDownload_url().replaceAll(".*/", ""));
        // The result of delete is ignored, because on a first run there is no earlier file.
        file.delete();
        return file;
    }

    /** The works list opens the preview with the work as its extra. */
    private static WorksPreviewActivity open(TemplateDetailBean.ListBean.TemplateListBean work) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("work_bean", work);
        // setup() takes the activity through create, start and resume, as the works list's launch
        // would.
        WorksPreviewActivity preview = Robolectric.buildActivity(WorksPreviewActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        RecyclerView plans = preview.findViewById(R.id.dialog_purchase_list);
        // Waits for the plans to load so that later taps on download see them.
        AppDriver.waitUntil("the plans", () -> plans.getAdapter().getItemCount() > 0);
        return preview;
    }

    private static void tapDialogButton(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        AppDriver.click(button);
    }

    private static View find(View view, String label) {
        // contentEquals compares the shown CharSequence, so styled text matches too. The search is
        // depth-first and the first match wins.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under this view shows the label, and the caller asserts on that.
        return null;
    }

    private static int number(Map<String, Object> map, String key) {
        // Going through Number reads the field as an int whatever numeric type the map holds.
        return ((Number) map.get(key)).intValue();
    }

    @Test
    public void aMemberWithNoDownloadsLeftWhosePlansDidNotComeIsNotThrownOut() throws Exception {
        AppDriver.start();
        AppDriver.signIn("late");
        AppServer.setVip(EditDriver.userid(), 30, 0);
        // Signed in again so the app sees a member with 0 downloads left.
        AppDriver.signIn("late");
        TemplateDetailBean.ListBean.TemplateListBean work = EditDriver.renderedWork("十八岁");
        AppServer.reset(); // the signed-in user is unknown now: the VIP list is refused
        Bundle bundle = new Bundle();
        bundle.putParcelable("work_bean", work);
        WorksPreviewActivity preview = Robolectric.buildActivity(WorksPreviewActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        // The plan request on opening is refused, and the test waits for its toast.
        AppDriver.waitUntil("the refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The toasts are cleared so the next wait can only be met by a new refusal.
        ShadowToast.reset();
        AppDriver.click(preview.findViewById(R.id.down_work_btn));
        // Tapping download asks for the plans again and is refused again.
        AppDriver.waitUntil("the list asked again", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays put with the membership panel hidden, rather than closing.
        assertEquals(View.GONE, preview.findViewById(R.id.open_vip_layout).getVisibility());
    }
}

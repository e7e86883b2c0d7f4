/*
 * Drives IndexActivity under Robolectric through its bottom tabs, the home video and poster pages
 * and the update dialog, then checks which fragments are visible, which activities start and what
 * extras they carry. Each test starts the app with AppDriver.start and acts through clicks. It
 * then either idles the main looper, for fragment transactions that are only posted, or polls with
 * AppDriver.waitUntil, for list loads and downloads that finish later. Browse supplies the lookups
 * of fragments, list cells and texts. The two update tests also read the downloaded file, the
 * intents handed to the system and the stored "showUpdate" flag.
 */
package com.selnetec.design.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.fragment.HomePageFragment;
import com.selnetec.design.index.fragment.HomePostFragment;
import com.selnetec.design.index.fragment.HomeVideoFragment;
import com.selnetec.design.index.fragment.MineFragment;
import com.selnetec.design.index.fragment.TemplateFragment;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.PosterPreviewActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.selnetec.design.index.view.TemplateSubjectctivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 2 to 5: the tabs, the home video and poster pages, the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        // Runs before every test; the item counts and titles asserted below are the ones the app
        // loads after this set-up.
        AppDriver.server();
    }

    @Test
    public void tabsSwitchAndFlagTabOpensTheGivenTab() {
        IndexActivity index = AppDriver.start();
        // The sign-in comes after start, so the Mine tab opened below has a user to show.
        AppDriver.signIn("tabs1");
        index.findViewById(R.id.index_template_btn).performClick();
        // The tab click only posts the fragment transaction; without idling the main looper, the
        // visibility checks would still see the previous tab.
        shadowOf(Looper.getMainLooper()).idle();
        // Browse.fragment returns any added fragment of the class, and hidden tabs stay added, so
        // isVisible rather than presence is what tells the current tab.
        assertTrue(Browse.fragment(index, TemplateFragment.class).isVisible());
        assertFalse(Browse.fragment(index, HomePageFragment.class).isVisible());
        // the Mine tab with a signed-in user: the fragment is added, and shows the user
        index.findViewById(R.id.index_mine_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = Browse.fragment(index, MineFragment.class);
        assertTrue(mine.isVisible());
        // App.userInfo is what signIn filled, so the name shown must be that same nickname.
        assertEquals(App.userInfo.getNickname(), Browse.text(mine.getView(), R.id.mine_user_name));
        assertFalse(Browse.fragment(index, TemplateFragment.class).isVisible());
        index.findViewById(R.id.index_home_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Browse.fragment(index, HomePageFragment.class).isVisible());
        assertFalse(mine.isVisible());

        // flag_tab = 2, as the editors open it after an export: the Mine tab, checked
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class);
        intent.putExtra("flag_tab", 2);
        // A second IndexActivity built straight from the intent; setup() takes it to resumed with
        // flag_tab already in its extras.
        IndexActivity works = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) works.findViewById(R.id.index_mine_btn)).isChecked());
        assertTrue(Browse.fragment(works, MineFragment.class).isVisible());
        // Requires that opening on flag_tab 2 adds no HomePageFragment at all, not merely that it
        // is hidden.
        assertFalse(works.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomePageFragment));
    }

    @Test
    public void homeVideosShowTagsAndRowsAndOpenSubjectAndPreview() {
        IndexActivity index = AppDriver.start();
        // No click is needed, because the home tab and its video page are what the app opens on.
        View page = Browse.fragment(index, HomeVideoFragment.class).getView();
        RecyclerView tags = page.findViewById(R.id.short_tag_list);
        RecyclerView rows = page.findViewById(R.id.video_list);
        // Both waits come before Browse.cell, which fails with "no item" if the adapter has not
        // filled yet.
        Browse.waitCount("video tags", tags, 3);
        Browse.waitCount("video rows", rows, 2);
        assertEquals("生日", Browse.text(Browse.cell(tags, 0), R.id.short_text));
        // The row view is kept: its "more" button and its strip of cells are used further down.
        View row = Browse.cell(rows, 0);
        assertEquals("大家都在用的视频模板", Browse.text(row, R.id.category_text));

        // a tag opens its subject
        AppDriver.click(Browse.cell(tags, 0));
        // The tag click must start a TemplateSubjectctivity from index, which AppDriver.next hands
        // back for the checks on its intent and list.
        TemplateSubjectctivity subject = AppDriver.next(index, TemplateSubjectctivity.class);
        assertEquals("生日", subject.getIntent().getStringExtra("template_name"));
        assertEquals("home", subject.getIntent().getStringExtra("dataTag"));
        // tag_type travels as a string: "2" from this video page and "1" from the poster page in
        // the next test.
        assertEquals("2", subject.getIntent().getStringExtra("tag_type"));
        RecyclerView found = subject.findViewById(R.id.template_list);
        Browse.waitCount("birthday templates", found, 2);
        // Browse.data reads the BaseQuickAdapter's items and Browse.titles casts them to template
        // beans to pull out each title.
        assertEquals(Arrays.asList("生日快乐", "生日相册"), Browse.titles(Browse.data(found)));

        // "more" opens the row's subject
        AppDriver.click(row.findViewById(R.id.more_category));
        subject = AppDriver.next(index, TemplateSubjectctivity.class);
        assertEquals("热门推荐", Browse.text(subject, R.id.template_subject_name));
        Browse.waitCount("recommended templates", (RecyclerView) subject.findViewById(R.id.template_list), 3);

        // a cell opens the preview on that template, with the row's list
        RecyclerView strip = row.findViewById(R.id.recycle_list);
        // The tap goes to the cover inside cell 1, not to the cell view itself.
        AppDriver.click(Browse.cell(strip, 1).findViewById(R.id.template_cover));
        TemplatePreviewActivity preview = AppDriver.next(index, TemplatePreviewActivity.class);
        // The preview gets the whole row as list_data, three templates, not just the tapped one.
        ArrayList<TemplateDetailBean.ListBean.TemplateListBean> list = preview.getIntent().getExtras().getParcelableArrayList("list_data");
        assertEquals(Arrays.asList("生日快乐", "春节祝福", "生日相册"), Browse.titles(list));
        // current_position 1 matches the tapped cell, and item 1 of the list is "春节祝福", the name
        // the preview's cell 1 must show.
        assertEquals(1, preview.getIntent().getExtras().getInt("current_position"));
        assertEquals("春节祝福", Browse.text(Browse.cell((RecyclerView) preview.findViewById(R.id.recycle_list), 1), R.id.template_name));
    }

    @Test
    public void homePostersShowTagsAndRowsAndOpenPosterPreview() {
        IndexActivity index = AppDriver.start();
        // This video_btn is on IndexActivity's home page and switches it to the poster page, which
        // isShown then confirms.
        AppDriver.click(index.findViewById(R.id.video_btn));
        View page = Browse.fragment(index, HomePostFragment.class).getView();
        assertTrue(page.isShown());
        RecyclerView tags = page.findViewById(R.id.short_tag_list);
        RecyclerView rows = page.findViewById(R.id.post_list);
        // The poster page has its own tag and row lists, two tags and one row here.
        Browse.waitCount("poster tags", tags, 2);
        Browse.waitCount("poster rows", rows, 1);
        assertEquals("招聘", Browse.text(Browse.cell(tags, 1), R.id.short_text));
        View row = Browse.cell(rows, 0);
        assertEquals("精选海报模板", Browse.text(row, R.id.category_text));

        AppDriver.click(Browse.cell(tags, 1));
        TemplateSubjectctivity subject = AppDriver.next(index, TemplateSubjectctivity.class);
        assertEquals("1", subject.getIntent().getStringExtra("tag_type"));
        RecyclerView found = subject.findViewById(R.id.template_list);
        Browse.waitCount("recruiting posters", found, 1);
        assertEquals(Arrays.asList("招聘海报"), Browse.titles(Browse.data(found)));

        RecyclerView strip = row.findViewById(R.id.recycle_list);
        // As with videos, a cover in the row's strip opens the preview at that cell's position,
        // here 1.
        AppDriver.click(Browse.cell(strip, 1).findViewById(R.id.template_cover));
        PosterPreviewActivity preview = AppDriver.next(index, PosterPreviewActivity.class);
        assertEquals(1, preview.getIntent().getExtras().getInt("current_position"));
        assertEquals("招聘海报", Browse.text(Browse.cell((RecyclerView) preview.findViewById(R.id.recycle_list), 1), R.id.template_name));
    }

    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // as on a phone, the app's storage path (fixed when App loads) is the external storage the FileProvider shares
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(App.SAVE_PIC_PATH));
        // The APK is deleted first, so the exists check and the byte comparison below only pass
        // for a file this run wrote.
        File apk = new File(App.apkDir, "app-1.1.0.apk");
        apk.delete();
        IndexActivity index = AppDriver.start();
        // The dialog is found by its title text in AppDriver.dump, and the release notes line
        // checked next must be in it too.
        AppDriver.waitUntil("update dialog", () -> AppDriver.dump(index).contains("发现新版本"));
        assertTrue(AppDriver.dump(index).contains("1.新增快速模板"));
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.button_update_dialog);
        // not yet allowed to install packages: the settings page to allow it, and no download
        AppDriver.click(update);
        // getNextStartedActivity removes the settings intent, so the later peek can only find the
        // installer.
        Intent settings = shadowOf(index).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:com.selnetec.design", settings.getDataString());
        // Without install permission the click must not start the download.
        assertFalse(apk.exists());
        // allowed: the APK is downloaded and handed to the installer
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        AppDriver.click(update);
        // The download runs in the background, so this polls until an activity has been started
        // rather than checking once.
        AppDriver.waitUntil("installer", () -> shadowOf(index).peekNextStartedActivity() != null);
        Intent install = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        // The URI must carry the app's FileProvider authority, with the APK's name at the end of
        // its path.
        assertEquals("com.selnetec.design.fileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/app-1.1.0.apk"));
        // The bytes on disk are compared in full with the text expected for this file, so an empty
        // or cut-off write fails here.
        assertEquals("stand-in package files/apk/app-1.1.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void updateLaterClosesTheDialogAndStopsOfferingIt() {
        IndexActivity index = AppDriver.start();
        AppDriver.waitUntil("update dialog", () -> AppDriver.dump(index).contains("发现新版本"));
        // The close image cancels the dialog; unlike the update button it starts nothing.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.imageView_cancel_dialog));
        assertFalse(AppDriver.dump(index).contains("发现新版本"));
        // HomePostFragment shows a later non-forced update only while this is true
        assertFalse(SPUtils.getElem2sp(index, "showUpdate"));
        // Neither the settings page nor the installer may have been started.
        assertNull(shadowOf(index).peekNextStartedActivity());
    }
}

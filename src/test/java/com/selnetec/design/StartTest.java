/*
 * Drives the app's start-up in Robolectric, with every test first calling AppDriver.server() in
 * setUp. Most tests reach IndexActivity through AppDriver.start(); the splash test builds
 * WelcomeActivity itself. The tests check the first-run work: the font list, the three watermark
 * files in the files directory and the privacy dialog. They also check what agreeing does (the
 * dialog closes, the stored flag reads false, storage permission is requested), the double-back
 * exit, that leaving the splash starts nothing, and that denying permissions leads to a settings
 * dialog whose cancel leaves the activity open.
 */
package com.selnetec.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.weight.UserPrivacyDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void startCopiesWatermarksLoadsFontsAndAsksForPrivacy() {
        // App.fonts is static, so it is cleared first; otherwise the wait below could pass on
        // fonts left by an earlier start instead of this one.
        App.fonts.clear();
        IndexActivity index = AppDriver.start();
        AppDriver.waitUntil("fonts", () -> !App.fonts.isEmpty());
        // Entries 0 and 2 are checked, so the list must hold at least three entries; entry 1 is
        // not asserted.
        assertEquals("免费字体", App.fonts.get(0).getTitle());
        assertEquals("商用字体", App.fonts.get(2).getTitle());
        // Only the vertical file is waited for; the square and horizontal files are then asserted
        // at once, so they must already exist by the time the vertical one does.
        AppDriver.waitUntil("watermarks", () -> new File(AppDriver.filesDir(), "vertical_water_mark_img.png").exists());
        assertTrue(new File(AppDriver.filesDir(), "square_water_mark_img.png").exists());
        assertTrue(new File(AppDriver.filesDir(), "horizontal_water_mark_img.png").exists());
        assertTrue(AppDriver.dump(index).contains("用户协议与隐私政策"));
    }

    @Test
    public void agreeingToPrivacyAsksForPermissionsAndBackTwiceExits() {
        IndexActivity index = AppDriver.start();
        // If several UserPrivacyDialogs were shown, the last one wins; null means none was shown,
        // which the assertion below reports.
        UserPrivacyDialog privacy = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserPrivacyDialog) {
                privacy = (UserPrivacyDialog) dialog;
            }
        }
        assertNotNull(privacy);
        AppDriver.click(privacy.findViewById(R.id.user_privacy_dialog_agree_btn));
        assertFalse(privacy.isShowing());
        assertFalse(SPUtils.getElem2sp(index, "user_privacy_key"));
        assertTrue(shadowOf(index).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // The first back press only arms the exit, so the activity stays open; a second press,
        // with no looper time passing in between, finishes it.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(index.isFinishing());
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNoIndexScreen() {
        // setup() runs create, start and resume, so anything the splash schedules on creation is
        // already queued before back is pressed and the activity is torn down.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Moving the main looper's clock 2100 ms forward runs any delayed post still queued, so a
        // null next-started activity shows that none launched a screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionsOfferTheSettingsAndCancelSaysWhatIsLost() {
        IndexActivity index = AppDriver.start();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserPrivacyDialog) {
                AppDriver.click(dialog.findViewById(R.id.user_privacy_dialog_agree_btn));
            }
        }
        // Every requested permission is answered as denied, with the request code of that same
        // request, so the activity sees a full refusal.
        String[] asked = shadowOf(index).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        index.onRequestPermissionsResult(shadowOf(index).getLastRequestedPermission().requestCode, asked, denied);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        // The negative button dismisses the settings dialog and shows the checked toast, without
        // finishing the activity.
        AppDriver.click(settings.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(settings.isShowing());
        assertEquals("权限被禁止后,可能导致部分功能不能使用", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
    }
}

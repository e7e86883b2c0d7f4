package com.selnetec.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.KeyEvent;

import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.weight.UserPrivacyDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void startCopiesWatermarksLoadsFontsAndAsksForPrivacy() {
        App.fonts.clear();
        IndexActivity index = AppDriver.start();
        AppDriver.waitUntil("fonts", () -> !App.fonts.isEmpty());
        assertEquals("免费字体", App.fonts.get(0).getTitle());
        assertEquals("商用字体", App.fonts.get(2).getTitle());
        AppDriver.waitUntil("watermarks", () -> new File(AppDriver.filesDir(), "vertical_water_mark_img.png").exists());
        assertTrue(new File(AppDriver.filesDir(), "square_water_mark_img.png").exists());
        assertTrue(new File(AppDriver.filesDir(), "horizontal_water_mark_img.png").exists());
        assertTrue(AppDriver.dump(index).contains("用户协议与隐私政策"));
    }

    @Test
    public void agreeingToPrivacyAsksForPermissionsAndBackTwiceExits() {
        IndexActivity index = AppDriver.start();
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

        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(index.isFinishing());
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }
}

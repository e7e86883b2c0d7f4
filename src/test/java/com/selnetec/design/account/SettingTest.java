/*
 * Drives the Settings screen, reached from the Mine tab, under Robolectric, with a user signed in
 * before every test. One test checks the version text and the two agreement pages. It then logs
 * out and checks that the in-memory user and the stored "userBean" are both gone and that Mine
 * shows the signed-out texts. The other test seeds files in the cache directory and the files
 * directory, waits for the size label to show the seeded cache, clears it, and checks which files
 * went and which one stayed.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.fragment.VideoWorksFragment;
import com.selnetec.design.index.view.AgreementActivity;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.SettingActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Set by settings() and read again after logout, because the Mine screen behind Settings must
     * show the signed-out state.
     */
    private IndexActivity index;

    @Before
    public void setUp() {
        // Every test starts from the server set up here with the user grace signed in, so logging
        // out has a user to remove.
        AppDriver.server();
        AppDriver.signIn("grace");
    }

    /**
     * Opens Settings from the Mine tab and keeps index, so the later checks look at the same Mine
     * screen that opened Settings.
     */
    private SettingActivity settings() {
        index = Steps.mine();
        AppDriver.click(index.findViewById(R.id.mine_setting_btn));
        return AppDriver.next(index, SettingActivity.class);
    }

    private static String text(SettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Taps one agreement row and checks the page that opens: the url extra it was started with and
     * the title shown on it.
     */
    private static void agreement(SettingActivity settings, int row, String title, String url) {
        AppDriver.click(settings.findViewById(row));
        AgreementActivity page = AppDriver.next(settings, AgreementActivity.class);
        assertEquals(url, page.getIntent().getStringExtra("url"));
        assertEquals(title, ((TextView) page.findViewById(R.id.textView_agreement)).getText().toString());
    }

    /**
     * Creates the directory if needed and a file of exactly size bytes; setLength sizes the file
     * without writing data, so 3 * 1024 * 1024 gives 3,145,728 bytes.
     */
    private static File file(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    @Test
    public void settingsShowPagesAndVersionAndLogOut() {
        SettingActivity settings = settings();
        assertEquals("1.0.0", text(settings, R.id.current_version_text));
        agreement(settings, R.id.user_agreement, "用户协议", "https://app.example/v1/index/userAgreement?isUpgrade=1");
        agreement(settings, R.id.privacy_policy, "隐私政策", "https://app.example/v1/index/privacyPolicy");

        AppDriver.click(settings.findViewById(R.id.exit_login_btn));
        // Logging out finishes Settings, so waiting on isFinishing lets it complete before the
        // stored state is checked.
        AppDriver.waitUntil("log out", settings::isFinishing);
        assertEquals("退出成功", Steps.toast());
        assertNull(App.userInfo);
        assertNull(SPUtils.getObjFromSp(settings, "userBean"));
        // Back on Mine, the name row and the video works list both show their signed-out texts.
        assertEquals("点击登录", ((TextView) index.findViewById(R.id.mine_user_name)).getText().toString());
        assertEquals("您还没有登录", ((TextView) Steps.in(index, VideoWorksFragment.class, R.id.list_no_data)).getText().toString());
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheUnpackedAndDownloadedFiles() throws IOException {
        File files = App.getAppContext().getFilesDir();
        // Uses the external cache when external storage is mounted and the internal cache
        // otherwise, so the seeded file sits in the directory the clear is expected to reach.
        File cacheDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? App.getAppContext().getExternalCacheDir() : App.getAppContext().getCacheDir();
        // 3 MB here against 10 bytes for each of the others, so this file alone makes the size
        // label start with "3.".
        File cached = file(cacheDir, "cached.bin", 3 * 1024 * 1024);
        File unzipped = file(new File(files, "unZip/tpl"), "data.json", 10);
        File downloaded = file(new File(files, "download"), "tpl.zip", 10);
        // Sits directly in the files directory, outside unZip and download; it must survive, which
        // shows the clear touches only those folders and the cache.
        File kept = file(files, "kept.png", 10);

        SettingActivity settings = settings();
        // The size is filled in after Settings opens, so the test waits for it instead of reading
        // it at once.
        AppDriver.waitUntil("cache size", () -> text(settings, R.id.textView_size_set).startsWith("3."));
        AppDriver.click(settings.findViewById(R.id.relativeLayout_clearCache_set));
        // Clearing also finishes later; "0MB" is the exact text expected once everything is
        // removed.
        AppDriver.waitUntil("cleared", () -> text(settings, R.id.textView_size_set).equals("0MB"));
        assertFalse(cached.exists());
        assertFalse(unzipped.exists());
        assertFalse(downloaded.exists());
        assertTrue(kept.exists());
    }
}

/*
 * Checks the help page opened from the Mine tab. The test covers the URL its WebView loads and the
 * two methods of the script bridge registered as huahua. It also checks the back button that
 * closes the page. setUp starts the server and signs a user in, so Steps.mine() can reach the tab.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.view.AgreementActivity;
import com.selnetec.design.index.view.FeedbackActivity;
import com.selnetec.design.index.view.IndexActivity;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The help page and its script bridge (object "huahua"). */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.signIn("heidi");
    }

    /** What the page's script does: calls a method of the bridge (on the bridge's thread in a real WebView). */
    private static void script(AgreementActivity page, String method) throws Exception {
        Object bridge = shadowOf(page.<android.webkit.WebView>findViewById(R.id.webview_agreement)).getJavascriptInterface("huahua");
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void helpPageOpensFeedbackAndSendsToWeChatWithTheAccountCopied() throws Exception {
        IndexActivity index = Steps.mine();
        AppDriver.click(index.findViewById(R.id.feedback_question_btn));
        AgreementActivity page = AppDriver.next(index, AgreementActivity.class);
        assertEquals("https://app.example/v1/index/feqnew?drivers=android",
                shadowOf(page.<android.webkit.WebView>findViewById(R.id.webview_agreement)).getLastLoadedUrl());

        script(page, "skipToFeedbackActivity");
        AppDriver.next(page, FeedbackActivity.class);

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no package of that name installed, confirming the dialog only shows a toast and
        // starts no activity.
        script(page, "skipToWeixin");
        AppDriver.click(Steps.dialogButton("去往微信"));
        assertEquals("您还没有安装微信", Steps.toast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // A bare PackageInfo that carries only the package name is enough for the same bridge call
        // to take the launch path.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(weChat);
        script(page, "skipToWeixin");
        AppDriver.click(Steps.dialogButton("去往微信"));
        // Confirming copies the account name to the clipboard before the launcher intent is
        // started.
        assertEquals("示例公众号", clipboard.getText().toString());
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm", opened.getComponent().getPackageName());
        assertEquals("com.tencent.mm.ui.LauncherUI", opened.getComponent().getClassName());
        assertTrue(opened.hasCategory(Intent.CATEGORY_LAUNCHER));

        // The page's own back image finishes it.
        AppDriver.click(page.findViewById(R.id.imageView_back_agreement));
        assertTrue(page.isFinishing());
    }
}

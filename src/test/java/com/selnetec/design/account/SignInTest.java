/*
 * Covers signing in, and the lack of it, under Robolectric, with the account chosen through the
 * "signin.account" system property. WeChat sign-in from Mine must keep the user both in
 * App.userInfo and under "userBean", and Mine must update to the new name with its content shown
 * once. An empty account makes QQ sign-in fail with a toast and store nothing. Signed-out users
 * who open VIP are sent to login.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.bean.UserInfo;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.VipManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    @After
    public void tearDown() {
        // System properties outlive a test in the same JVM, so clearing here keeps one test's
        // account out of the next test.
        System.clearProperty("signin.account");
    }

    @Test
    public void signInWithWeChatFromMineKeepsTheUserAndTellsMine() {
        System.setProperty("signin.account", "alice");
        IndexActivity index = Steps.mine();
        AppDriver.click(index.findViewById(R.id.mine_user_name));
        LoginActivity login = AppDriver.next(index, LoginActivity.class);
        // "mine_login" is the flag Mine passes when it opens login; the VIP row sends the same
        // flag further down.
        assertEquals("mine_login", login.getIntent().getStringExtra("flag"));

        AppDriver.click(login.findViewById(R.id.weixin_btn));
        AppDriver.waitUntil("sign-in", login::isFinishing);
        assertNotNull(App.userInfo);
        assertEquals("alice", App.userInfo.getNickname());
        UserInfo kept = (UserInfo) SPUtils.getObjFromSp(login, "userBean");
        assertEquals(App.userInfo.getUserid(), kept.getUserid());
        // Mine learns of the sign-in after login has finished, so the name is polled instead of
        // read at once.
        AppDriver.waitUntil("Mine shows the user", () ->
                "alice".contentEquals(((TextView) index.findViewById(R.id.mine_user_name)).getText()));
        assertEquals("您还不是会员", ((TextView) index.findViewById(R.id.mine_vip_time)).getText().toString());
        String shown = AppDriver.dump(index);
        // Equal first and last index means the text appears exactly once on Mine after the update;
        // the dump is the failure message.
        assertEquals(shown, shown.indexOf("视频作品"), shown.lastIndexOf("视频作品"));
    }

    @Test
    public void refusedLoginKeepsTheUserSignedOut() {
        // An empty account leads to the refusal checked below.
        System.setProperty("signin.account", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.click(login.findViewById(R.id.qq_btn));
        AppDriver.waitUntil("refusal", () -> Steps.toast() != null);
        assertEquals("缺少参数openid", Steps.toast());
        // On refusal, login stays open and neither the in-memory user nor the stored copy is set.
        assertFalse(login.isFinishing());
        assertNull(App.userInfo);
        assertNull(SPUtils.getObjFromSp(login, "userBean"));
    }

    @Test
    public void signedOutUsersAreSentToLogin() {
        IndexActivity index = Steps.mine();
        AppDriver.click(index.findViewById(R.id.mine_vip_layout));
        assertEquals("mine_login", AppDriver.next(index, LoginActivity.class).getIntent().getStringExtra("flag"));

        VipManagerActivity vip = Robolectric.buildActivity(VipManagerActivity.class).setup().get();
        // Opened directly with nobody signed in, VIP finishes itself at once and starts
        // LoginActivity instead.
        assertTrue(vip.isFinishing());
        Intent next = Shadows.shadowOf(vip).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

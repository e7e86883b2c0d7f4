/*
 * Runs PosterPresenter's getUserIndex through a bare BaseActivity subclass and records which
 * callback the answer reaches. A server reply reaches onSuccess both when the server accepts
 * (error 0 with the user) and when it refuses (error -1, a message and no data). An address with
 * nothing listening reaches onError with code 1002 and a message. The last test changes the
 * app.base.url system property, so tearDown restarts the server after every test, leaving no later
 * test on the dead port.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selnetec.design.AppDriver;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.bean.UserInfo;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The base request path (beans and server) through PosterPresenter, with a screen as its view. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {
    /** A screen that asks for a user's index and keeps what comes back. */
    public static class Screen extends BaseActivity {
        /**
         * The callbacks fill these fields; ask() polls bean and error, so whichever is set first
         * ends its wait.
         */
        String userid;
        RequestResultBean<?> bean;
        String error;
        int errorCode;

        /**
         * The layout, data and event hooks stay empty: the screen needs only the request
         * callbacks.
         */
        @Override
        protected void setContentLayout() {
        }

        @Override
        protected void obtainData() {
        }

        @Override
        protected void initEvent() {
        }

        @Override
        public void onRequestData(int requestCode, String... params) {
            // requestTask from ask() lands here. userid must be set before requestTask is called;
            // 4 and the request code pass to getUserIndex unchanged.
            new PosterPresenter(this).getUserIndex(requestCode, 4, userid);
        }

        @Override
        public void onSuccess(int requestCode, Object data, int er_code) {
            // super runs first, so BaseActivity's own handling happens before the bean is
            // recorded.
            super.onSuccess(requestCode, data, er_code);
            bean = (RequestResultBean<?>) data;
        }

        @Override
        public void onError(int requestCode, int er_code, String hint, int flag) {
            super.onError(requestCode, er_code, hint, flag);
            errorCode = er_code;
            error = hint;
        }
    }

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @After
    public void tearDown() {
        AppServer.start(); // points app.base.url back at the server
    }

    /**
     * Builds a fresh screen for each call and returns only after one of the two callbacks has
     * recorded a result.
     */
    private static Screen ask(String userid) {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.userid = userid;
        screen.requestTask(1, "noDialog");
        AppDriver.waitUntil("answer", () -> screen.bean != null || screen.error != null);
        return screen;
    }

    @Test
    public void requestReachesOnSuccessWithTheBean() {
        String userid = AppDriver.signIn("bob").getUserid();
        Screen screen = ask(userid);
        assertEquals(0, screen.bean.getError());
        assertEquals("bob", ((UserInfo) screen.bean.getData()).getNickname());
        assertEquals(userid, ((UserInfo) screen.bean.getData()).getUserid());
    }

    @Test
    public void serverRefusalReachesOnSuccessWithItsMessage() {
        Screen screen = ask("99999");
        assertEquals(-1, screen.bean.getError());
        assertEquals("用户不存在", screen.bean.getMsg());
        assertNull(screen.bean.getData());
    }

    @Test
    public void failedConnectionReachesOnError() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there, so the request's connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("app.base.url", "http://localhost:" + port + "/");
        Screen screen = ask("1");
        assertNull(screen.bean);
        assertNotNull(screen.error);
        assertEquals(1002, screen.errorCode);
        assertEquals("连接失败，请检查网络", screen.error);
    }
}

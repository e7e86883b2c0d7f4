package com.selnetec.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.bean.UserInfo;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.LoginActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/** Drives the app in Robolectric as Android would: the start, screen hand-overs, waits, text dumps. */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * Starts the stand-in server with its seed state, and gives the app a fresh event bus: screens of
     * earlier tests in this JVM stay subscribed to the default one, and their requests still in flight
     * land first and may sign a user in: the test begins signed out.
     */
    public static void server() {
        // The condition is false for 15 rounds, each running the looper for 50 ms and sleeping 20
        // ms. This lets answers to earlier tests' requests arrive before anything is reset.
        int[] rounds = {0};
        waitUntil("earlier requests", () -> ++rounds[0] > 15);
        // The user is cleared only after that drain, so a late sign-in from an earlier test cannot
        // survive into this one.
        App.userInfo = null;
        SPUtils.saveObj2SP(RuntimeEnvironment.getApplication(), null, "userBean");
        AppServer.reset();
        try {
            // With EventBus's defaultInstance set to null, the next getDefault() builds a new bus
            // without the old screens' subscriptions.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The wall-clock limit is 15 s. Each round moves the looper clock 50 ms, and the sleep
        // gives request threads time to post.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs whatever the final successful check posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one started last, created and resumed, of the expected class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        // Only the target class name is compared. The activity is then built from that same intent
        // so it sees the extras.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Launches WelcomeActivity, waits out the splash and returns the IndexActivity it opens. */
    public static IndexActivity start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // This moves the main looper clock 2.1 s forward so the welcome screen's delayed work runs
        // and it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(welcome.isFinishing());
        return next(welcome, IndexActivity.class);
    }

    /** Signs in through LoginActivity with WeChat as the given platform account; the server makes the user. */
    public static UserInfo signIn(String account) {
        // The account reaches the server through a system property.
        System.setProperty("signin.account", account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.weixin_btn));
        // LoginActivity finishes once sign-in is done.
        waitUntil("sign-in", login::isFinishing);
        return App.userInfo;
    }

    /** Clicks a view and lets the main looper run what it posted. */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under the activity's window and the latest dialog, one per line. */
    public static String dump(Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), "", out);
        // Only dialogs still showing are dumped, after the window, and indented.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("[dialog]\n");
                dump(dialog.getWindow().getDecorView(), "  ", out);
            }
        }
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        // A hidden view hides its whole subtree, texts included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String inner = indent;
            if (view instanceof RecyclerView) {
                // A list prints its adapter's item count, not just the rows that are attached. Its
                // rows are indented under it.
                out.append(indent).append("[list of ").append(((RecyclerView) view).getAdapter() == null ? 0
                        : ((RecyclerView) view).getAdapter().getItemCount()).append("]\n");
                inner = indent + "  ";
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), inner, out);
            }
        }
    }

    static String filesDir() {
        return RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
    }
}

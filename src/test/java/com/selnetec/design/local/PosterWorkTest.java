/*
 * Robolectric tests for the poster-work screens: the list of my works, one work's preview, and the
 * web editor reached through the "poster_js" script bridge. Helpers make works on the server, open
 * the list and wait until it has loaded, fetch a laid-out row, pull the list up to load the next
 * page, and call bridge methods on a separate thread as the page would. PhotoEditTest reuses
 * call(). The main test runs a draft through editing, saving, downloading and deleting. Others
 * cover paging, editor lifecycle and download urls.
 */
package com.selnetec.design.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.app.intent.RetrofitUtil;
import com.selnetec.design.index.bean.PosterWorkBean;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.PosterEditZhanguActivity;
import com.selnetec.design.index.view.PosterWorkActivity;
import com.selnetec.design.index.view.PosterWorkPreviewActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 26: my poster works, one work's preview, and the web poster editor with its script bridge. */
@RunWith(RobolectricTestRunner.class)
public class PosterWorkTest {
    @Before
    public void setUp() {
        // Runs before every test, ahead of AppDriver.start and the server calls the helpers make.
        AppDriver.server();
    }

    /** Poster works made on the server as PosterPreviewActivity's "make" makes them; returns the last id. */
    static String makePosterWorks(String userid, int... templates) {
        // With no templates the loop never runs and null is returned.
        String id = null;
        for (int template : templates) {
            // Only the last id survives the loop; earlier ones are overwritten, so callers that
            // need an id make that work last.
            id = (String) RetrofitUtil.getApiService().createPosterWork(template, userid, 1).blockingFirst().getData();
        }
        return id;
    }

    /** PosterWorkActivity as PersonalCenterFragment starts it, with its first page shown. */
    static PosterWorkActivity works() {
        PosterWorkActivity works = Robolectric.buildActivity(PosterWorkActivity.class,
                new Intent(App.getAppContext(), PosterWorkActivity.class)).setup().get();
        RecyclerView list = works.findViewById(R.id.poster_work_list);
        // Either a filled list or the visible empty view ends the wait, so works() also returns
        // for a user with no works.
        AppDriver.waitUntil("my poster works", () -> list.getAdapter().getItemCount() > 0
                || works.findViewById(R.id.list_no_data).getVisibility() == View.VISIBLE);
        return works;
    }

    static View item(PosterWorkActivity works, int position) {
        RecyclerView list = works.findViewById(R.id.poster_work_list);
        // The scroll alone only schedules layout; idling the main looper runs it so a view holder
        // exists for the position, which the next line would otherwise not find.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void posterWorkIsEditedOnTheWebSavedDownloadedAndDeleted() throws Exception {
        AppDriver.start();
        String userid = AppDriver.signIn("poster1").getUserid();
        makePosterWorks(userid, 6);
        // Template 8 is made second, so its work is the newest and the id of the draft edited
        // below.
        String id = makePosterWorks(userid, 8);

        // the newest work comes first and is a draft: its preview opens the editor
        PosterWorkActivity works = works();
        assertEquals(2, ((RecyclerView) works.findViewById(R.id.poster_work_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(works, 0).findViewById(R.id.draft_status).getVisibility());
        AppDriver.click(item(works, 0));
        // Peeking leaves the started intent in place for AppDriver.next.
        Intent started = shadowOf(works).peekNextStartedActivityForResult().intent;
        PosterWorkPreviewActivity preview = AppDriver.next(works, PosterWorkPreviewActivity.class);
        assertTrue(AppDriver.dump(preview).contains("促销海报"));
        assertEquals(View.GONE, preview.findViewById(R.id.success_work_status_layout).getVisibility());
        AppDriver.click(preview.findViewById(R.id.draft_work_edit));
        PosterEditZhanguActivity editor = AppDriver.next(preview, PosterEditZhanguActivity.class);
        WebView web = editor.findViewById(R.id.webview_h5);
        // The editor url carries both the work id and the user id as query parameters after a hash
        // route.
        assertEquals("https://editor.example/hedit/#/?id=" + id + "&userid=" + userid, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("poster_js");

        // the page's <input type=file>: the picker's choice goes back to the page as a content Uri
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        String picture = LocalTemplateTest.picture("poster.png", Color.YELLOW);
        LocalTemplateTest.pick(editor, picture);
        // Exactly one Uri must come back for the single picked file.
        assertEquals(1, chosen[0].length);
        assertArrayEquals(Files.readAllBytes(new File(picture).toPath()),
                editor.getContentResolver().openInputStream(chosen[0][0]).readAllBytes());

        // Back asks the page (backFn) and stays
        assertTrue(editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Back is passed to the page by loading a javascript: url that calls its backFn.
        assertEquals("javascript:backFn()", shadowOf(web).getLastLoadedUrl());
        assertFalse(editor.isFinishing());

        // the page saves: the app polls the check until the server has made the poster, then opens the works tab
        call(bridge, "goPreview", "{\"template_id\":\"" + id + "\"}");
        AppDriver.waitUntil("the poster", editor::isFinishing);
        Intent index = shadowOf(editor).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        assertEquals(2, index.getIntExtra("flag_tab", 0));
        // Bit test: the flag must be set among possibly other flags.
        assertTrue((index.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // my works again (the task was cleared): the work is made, and can be downloaded and deleted
        works = works();
        assertEquals(View.GONE, item(works, 0).findViewById(R.id.draft_status).getVisibility());
        AppDriver.click(item(works, 0));
        started = shadowOf(works).peekNextStartedActivityForResult().intent;
        preview = AppDriver.next(works, PosterWorkPreviewActivity.class);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.success_work_status_layout).getVisibility());
        String[] names = new File(App.MEDIADIR).list();
        // File.list returns null when the directory does not exist, so that case becomes an empty
        // list.
        List<String> before = names == null ? List.of() : Arrays.asList(names);
        AppDriver.click(preview.findViewById(R.id.down_load_work_btn));
        AppDriver.waitUntil("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only a file ending in F5A623.png that was not there before the click counts, so
        // leftovers from other runs cannot pass the check.
        File[] saved = new File(App.MEDIADIR).listFiles((dir, name) -> name.endsWith("F5A623.png") && !before.contains(name));
        assertEquals(1, saved.length);
        assertEquals(640, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // a url with no query gives no file name: the download fails and says so
        PosterWorkBean.ListsBean.DataBean plain = (PosterWorkBean.ListsBean.DataBean) started.getSerializableExtra("work_bean");
        // split on a literal question mark keeps only the part before it, e.g. "a.png?x=1" becomes
        // "a.png".
        plain.setDownurl(plain.getDownurl().split("\\?")[0]);
        // A second preview is built from that intent so the query-less url is tried without
        // touching the first preview.
        AppDriver.click(Robolectric.buildActivity(PosterWorkPreviewActivity.class, started).setup().get()
                .findViewById(R.id.down_load_work_btn));
        // No wait here: the failure toast is expected by the time the click returns.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

        AppDriver.click(preview.findViewById(R.id.delete_btn));
        // Effectively-final copy for the lambda, since preview was reassigned earlier.
        PosterWorkPreviewActivity deleting = preview;
        AppDriver.waitUntil("the delete", deleting::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // back in the list, which reloads page 1 on return
        PosterWorkActivity list = works;
        // Delivers a cancelled result for the preview request as if the user came back, which must
        // make the list reload page 1; with one of two works deleted the count drops to 1.
        shadowOf(list).receiveResult(started, Activity.RESULT_CANCELED, null);
        AppDriver.waitUntil("the reload", () -> ((RecyclerView) list.findViewById(R.id.poster_work_list)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void posterWorksComeFifteenAPageAndNoneSaysSo() {
        AppDriver.start();
        AppDriver.signIn("poster2");
        PosterWorkActivity none = works();
        assertEquals(View.VISIBLE, none.findViewById(R.id.list_no_data).getVisibility());
        // The empty view shows the no-works text.
        assertTrue(AppDriver.dump(none).contains("暂无作品"));

        String userid = AppDriver.signIn("poster3").getUserid();
        // Sixteen works, one more than a full page of fifteen.
        makePosterWorks(userid, 6, 8, 6, 8, 6, 8, 6, 8, 6, 8, 6, 8, 6, 8, 6, 8);
        PosterWorkActivity works = works();
        RecyclerView list = works.findViewById(R.id.poster_work_list);
        assertEquals(15, list.getAdapter().getItemCount());
        pullUp(works);
        // Page 2 holds the single remaining work: 15 + 1 = 16.
        AppDriver.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 16);
        pullUp(works);
        // Page 3 is empty, so the footer reports that there is no more data instead of adding
        // rows.
        AppDriver.waitUntil("page 3, empty", () -> AppDriver.dump(works).contains("没有更多数据了"));
        pullUp(works);
        // Asserted at once: after the empty page a further pull must not add rows.
        assertEquals(16, list.getAdapter().getItemCount());
    }

    /** Pulls the list up at its end, as a finger does. */
    static void pullUp(PosterWorkActivity works) {
        RecyclerView list = works.findViewById(R.id.poster_work_list);
        // Scrolls to the last item, then far past it, so the list is at its end before the drag
        // starts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = works.findViewById(R.id.smart_refresh);
        long t = SystemClock.uptimeMillis();
        // The drag starts at the horizontal centre and 80% down the refresh layout.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() * 0.8f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each 50 px higher than the start, so by i = 10 the finger is 500
        // px up; the up event at 200 ms ends there.
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 50, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 500, 0));
        // Idling lets the refresh layout handle the gesture and start the load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a @JavascriptInterface method on the JavaBridge thread, as the page does. */
    static void call(Object bridge, String method, String... args) throws Exception {
        // Every parameter type is String, one per argument, so call(bridge, "goBack") looks up a
        // method with no parameters.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getDeclaredMethod(method, types);
        // The page can only reach methods with this annotation, so the test refuses any method
        // without it.
        assertNotNull(m.getAnnotation(android.webkit.JavascriptInterface.class));
        // Lets the method be invoked even when the bridge class or method is not public.
        m.setAccessible(true);
        // The thread is named after the thread WebView uses for bridge calls, so code that checks
        // it is not on the main thread behaves as it does with a real page.
        Thread page = new Thread(() -> {
            try {
                m.invoke(bridge, (Object[]) args);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "JavaBridge");
        page.start();
        // Joining makes each call finish before the test goes on, so bridge calls stay in order.
        page.join();
    }

    @Test
    public void posterEditorLoadsNoPlainHttpAndStopsCheckingOnceLeft() throws Exception {
        AppDriver.start();
        String userid = AppDriver.signIn("poster4").getUserid();
        // The editor is started with only an "id" extra, here 8, and no work made yet.
        ActivityController<PosterEditZhanguActivity> controller = Robolectric.buildActivity(PosterEditZhanguActivity.class,
                new Intent(App.getAppContext(), PosterEditZhanguActivity.class).putExtra("id", "8")).setup();
        PosterEditZhanguActivity editor = controller.get();
        WebView web = editor.findViewById(R.id.webview_h5);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // the page saves twice before the server has the poster, then leaves through goBack
        Object bridge = shadowOf(web).getJavascriptInterface("poster_js");
        // Two saves while the server has no poster for this id, so any checking they start cannot
        // succeed yet.
        call(bridge, "goPreview", "{\"template_id\":\"8\"}");
        call(bridge, "goPreview", "{\"template_id\":\"8\"}");
        shadowOf(Looper.getMainLooper()).idle();
        call(bridge, "goBack");
        // Runs the activity through pause, stop and destroy, as leaving it would.
        controller.pause().stop().destroy();
        // the poster is made later: no check outlives the editor to open the works tab
        makePosterWorks(userid, 8);
        long end = System.currentTimeMillis() + 3000;
        // Waits three seconds of wall time to give a leftover check the chance to fire.
        AppDriver.waitUntil("3 s", () -> System.currentTimeMillis() > end);
        // null means nothing was started, such as the works tab.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aDownloadUrlEndingInAQuestionMarkStillDownloads() {
        AppDriver.start();
        makePosterWorks(AppDriver.signIn("poster4").getUserid(), 6);
        PosterWorkActivity works = works();
        AppDriver.click(item(works, 0));
        Intent started = shadowOf(works).peekNextStartedActivityForResult().intent;
        PosterWorkBean.ListsBean.DataBean work = (PosterWorkBean.ListsBean.DataBean) started.getSerializableExtra("work_bean");
        // The thumb url with a bare trailing question mark, i.e. an empty query, which must still
        // download.
        work.setDownurl(work.getThumb() + "?");
        AppDriver.click(Robolectric.buildActivity(PosterWorkPreviewActivity.class, started).setup().get()
                .findViewById(R.id.down_load_work_btn));
        AppDriver.waitUntil("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

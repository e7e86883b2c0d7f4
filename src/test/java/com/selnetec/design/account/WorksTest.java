/*
 * Tests the Mine tab's two work lists, video works and poster works, for a signed-in user.
 * videoWork and posterWork make the works through the app's own ApiService before Mine opens,
 * rendering or finishing them when asked, so the lists load them when first shown. The tests check
 * that drafts and running renders refuse to open and that render progress appears as the main
 * looper's clock moves on. They also cover paging by pull, refresh from page 1, reloads on an
 * update event, error answers that still end the spinner, and the empty text after signing in
 * again.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.app.intent.ApiService;
import com.selnetec.design.index.bean.CreateVideoBean;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.PosterWorkBean;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.fragment.PostWorksFragment;
import com.selnetec.design.index.fragment.VideoWorksFragment;
import com.selnetec.design.index.fragment.WorkFragment;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.PosterWorkPreviewActivity;
import com.selnetec.design.index.view.SettingActivity;
import com.selnetec.design.index.view.WorksPreviewActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppServer;

/** My video works and my posters, in the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    /**
     * Id of the user signed in before each test; every work is made for this user.
     */
    private String userid;

    @Before
    public void setUp() {
        AppDriver.server();
        userid = AppDriver.signIn("erin").getUserid();
    }

    /** A video work of template 1 saved on the server, as the editor saves it; rendering when asked. */
    private String videoWork(boolean render) {
        ApiService api = Steps.api();
        // Makes a new work of template 1; its id is then used for the save and for the render.
        CreateVideoBean made = (CreateVideoBean) api.getTemplateCreate(1, userid).blockingFirst().getData();
        String id = made.getWorkinfo().getId();
        Map<String, String> save = new HashMap<>();
        save.put("userid", userid);
        // An empty scene list; the failed-render test saves a scene with a picture instead.
        save.put("workinfo", "{\"id\":\"" + id + "\",\"scene\":[]}");
        api.saveVideo(save).blockingFirst();
        if (render) {
            // Only rendered works show progress; the others stay drafts in the list.
            api.orderRender(userid, id).blockingFirst();
        }
        return id;
    }

    /** A poster work of template 6, finished in the editor when asked. */
    private int posterWork(boolean finished) {
        // The server returns the new poster's id as a string, which is parsed to int to compare
        // with the preview's poster id.
        String id = (String) Steps.api().createPosterWork(6, userid, 0).blockingFirst().getData();
        if (finished) {
            Steps.api().checkPosterWork(id, userid).blockingFirst();
        }
        return Integer.parseInt(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void videoWorksShowRenderProgressAndOpenTheFinishedWork() {
        String rendering = videoWork(true);
        videoWork(false);
        IndexActivity index = Steps.mine();
        RecyclerView list = index.findViewById(R.id.works_list);
        AppDriver.waitUntil("works", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 0 is the draft made second, so newer works come first and the rendering work is at
        // row 1.
        assertEquals("草稿", text(Steps.row(list, 0), R.id.draft_status));
        View first = Steps.row(list, 1);
        AppDriver.click(first);
        // While the render runs, a tap only shows a toast and starts no activity.
        assertEquals("视频生成中,可稍后再来查看", Steps.toast());
        assertNull(shadowOf(index).getNextStartedActivity());

        // Each 10-second advance of the main looper's clock moves the render on: after the first
        // the cell shows 50, and after the second its progress text is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppDriver.waitUntil("progress", () -> text(Steps.row(list, 1), R.id.textView_flush).equals("渲染中:50"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppDriver.waitUntil("render done", () ->
                Steps.row(list, 1).findViewById(R.id.textView_flush).getVisibility() == View.GONE);
        AppDriver.click(Steps.row(list, 1));
        WorksPreviewActivity preview = AppDriver.next(index, WorksPreviewActivity.class);
        TemplateDetailBean.ListBean.TemplateListBean work = preview.getIntent().getParcelableExtra("work_bean");
        assertEquals(rendering, String.valueOf(work.getId()));
        // The preview receives the rendered work itself, with status 5.
        assertEquals(5, work.getStatus());
    }

    @Test
    public void posterWorksKeepDraftsClosedAndOpenTheFinishedPoster() {
        int done = posterWork(true);
        posterWork(false);
        IndexActivity index = Steps.mine();
        // Switches the visible WorkFragment to its poster list.
        AppDriver.click(Steps.in(index, WorkFragment.class, R.id.video_btn));
        RecyclerView list = index.findViewById(R.id.poster_work_list);
        AppDriver.waitUntil("posters", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View draft = Steps.row(list, 0);
        // The unfinished poster, made last, is row 0 and keeps its draft label; tapping it only
        // shows a toast.
        assertEquals(View.VISIBLE, draft.findViewById(R.id.draft_status).getVisibility());
        AppDriver.click(draft);
        assertEquals("渲染中请稍后再试", Steps.toast());
        assertNull(shadowOf(index).getNextStartedActivity());

        AppDriver.click(Steps.row(list, 1));
        PosterWorkPreviewActivity preview = AppDriver.next(index, PosterWorkPreviewActivity.class);
        PosterWorkBean.ListsBean.DataBean poster = (PosterWorkBean.ListsBean.DataBean) preview.getIntent().getSerializableExtra("work_bean");
        assertEquals(done, poster.getId());
    }

    /** On a phone-sized screen: the default one leaves the list too short to pull. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void posterWorksPageByFifteenAndRefreshFromTheFirstPage() {
        // 16 posters is one more than a page of 15, so a load-more brings exactly one more row.
        for (int i = 0; i < 16; i++) {
            posterWork(true);
        }
        IndexActivity index = Steps.mine();
        AppDriver.click(Steps.in(index, WorkFragment.class, R.id.video_btn));
        RecyclerView list = index.findViewById(R.id.poster_work_list);
        View refresh = index.findViewById(R.id.smart_refresh);
        AppDriver.waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        // Scrolling far past the end and waiting until the list can't go further makes the upward
        // pull a load-more.
        list.scrollBy(0, 100000);
        AppDriver.waitUntil("end", () -> !list.canScrollVertically(1));
        Steps.pull(refresh, -300);
        AppDriver.waitUntil("second page", () -> list.getAdapter().getItemCount() == 16);
        list.scrollToPosition(0);
        // Waiting for row 0 to be laid out puts the list at its top, so the downward pull
        // refreshes instead of scrolling.
        Steps.row(list, 0);
        Steps.pull(refresh, 300);
        // A refresh starts again from page 1, so the count drops back to 15.
        AppDriver.waitUntil("refreshed", () -> list.getAdapter().getItemCount() == 15);
    }

    /** A render whose picture the server can't fetch fails: its cell then says so, with no progress left on it. */
    @Test
    public void aFailedRenderShowsItsFailureInPlaceOfTheProgress() {
        ApiService api = Steps.api();
        String id = ((CreateVideoBean) api.getTemplateCreate(1, userid).blockingFirst().getData()).getWorkinfo().getId();
        Map<String, String> save = new HashMap<>();
        save.put("userid", userid);
        // The scene's picture points at a local port with nothing listening, which makes the
        // render fail.
        save.put("workinfo", "{\"id\":\"" + id + "\",\"scene\":[{\"source_new\":\"http://127.0.0.1:9/gone.png\"}]}");
        api.saveVideo(save).blockingFirst();
        api.orderRender(userid, id).blockingFirst();
        IndexActivity index = Steps.mine();
        RecyclerView list = index.findViewById(R.id.works_list);
        AppDriver.waitUntil("works", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppDriver.waitUntil("progress", () -> text(Steps.row(list, 0), R.id.textView_flush).equals("渲染中:50"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The failure shows on the draft label and the progress text is hidden.
        AppDriver.waitUntil("failed", () -> "渲染失败".equals(text(Steps.row(list, 0), R.id.draft_status)));
        View row = Steps.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.draft_status).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.textView_flush).getVisibility());
    }

    /** Scrolls the list to its end and pulls up for the next page. */
    private static void loadMore(RecyclerView list, View refresh) {
        list.scrollBy(0, 100000);
        AppDriver.waitUntil("end", () -> !list.canScrollVertically(1));
        Steps.pull(refresh, -300);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void videoWorksReloadFromTheFirstPageAndAnErrorEndsTheSpinner() {
        videoWork(true);
        // 21 works with a page of 20: the rendering work, made first, lands alone on page 2.
        for (int i = 0; i < 20; i++) {
            videoWork(false);
        }
        IndexActivity index = Steps.mine();
        RecyclerView list = index.findViewById(R.id.works_list);
        View refresh = Steps.in(index, VideoWorksFragment.class, R.id.works_smart);
        AppDriver.waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        loadMore(list, refresh);
        AppDriver.waitUntil("second page", () -> list.getAdapter().getItemCount() == 21);
        // the rendering work, on page 2, finishes: the list reloads from page 1
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppDriver.waitUntil("progress", () -> text(Steps.row(list, 20), R.id.textView_flush).equals("渲染中:50"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The finished render reloads the list from page 1, which drops the count back to 20.
        AppDriver.waitUntil("first page after the render", () -> list.getAdapter().getItemCount() == 20);
        // an event reloads from page 1 too
        loadMore(list, refresh);
        AppDriver.waitUntil("second page", () -> list.getAdapter().getItemCount() == 21);
        EventBus.getDefault().post(new MessageEvent("update_work", null));
        AppDriver.waitUntil("first page after the event", () -> list.getAdapter().getItemCount() == 20);
        // a refresh answered with an error ends the spinner
        AppServer.failNext("v1/works/index");
        list.scrollToPosition(0);
        Steps.row(list, 0);
        Steps.pull(refresh, 300);
        // The spinner counts as stopped once the refresh text is gone from the dump.
        AppDriver.waitUntil("refresh ended", () -> !AppDriver.dump(index).contains("正在刷新..."));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void posterWorksReloadFromTheFirstPageAndAnErrorEndsTheSpinner() {
        for (int i = 0; i < 16; i++) {
            posterWork(true);
        }
        IndexActivity index = Steps.mine();
        AppDriver.click(Steps.in(index, WorkFragment.class, R.id.video_btn));
        RecyclerView list = index.findViewById(R.id.poster_work_list);
        View refresh = Steps.in(index, PostWorksFragment.class, R.id.smart_refresh);
        AppDriver.waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        loadMore(list, refresh);
        AppDriver.waitUntil("second page", () -> list.getAdapter().getItemCount() == 16);
        EventBus.getDefault().post(new MessageEvent("update_work", null));
        AppDriver.waitUntil("first page after the event", () -> list.getAdapter().getItemCount() == 15);
        // The poster list is fetched through this request, so failing it makes the refresh get an
        // error.
        AppServer.failNext("v1/plans/myplans");
        list.scrollToPosition(0);
        Steps.row(list, 0);
        Steps.pull(refresh, 300);
        AppDriver.waitUntil("refresh ended", () -> !AppDriver.dump(index).contains("正在刷新..."));
    }

    @Test
    public void posterWorksSayThereAreNoneToAUserSignedInAgain() {
        IndexActivity index = Steps.mine();
        AppDriver.click(Steps.in(index, WorkFragment.class, R.id.video_btn));
        // Logs out from Settings and signs the same user in again while Mine and its poster list
        // stay open.
        AppDriver.click(index.findViewById(R.id.mine_setting_btn));
        SettingActivity settings = AppDriver.next(index, SettingActivity.class);
        AppDriver.click(settings.findViewById(R.id.exit_login_btn));
        AppDriver.waitUntil("log out", settings::isFinishing);
        AppDriver.signIn("erin");
        TextView none = Steps.in(index, PostWorksFragment.class, R.id.list_no_data);
        // After the new sign-in the poster list shows the no-posters text, since this user has
        // made none.
        AppDriver.waitUntil("no posters", () -> none.getText().toString().equals("您还没有海报作品"));
    }
}

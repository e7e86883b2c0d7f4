/*
 * Tests the Template tab's two libraries, the video one in RecommendFragment and the poster one in
 * IndexPosterFragment, through paging, filtering, failed requests, opening previews and recreating
 * the activity. Paging is driven by Browse.pull gestures on the refresh layout and checked by item
 * counts and footer texts. Filters are set by opening a popup from a button, tapping a tag with
 * Browse.pickTag(group, tag) and, for the select popup, pressing confirm; chip buttons on the page
 * then show each filter and drop it when tapped. AppServer.failNext makes the named request fail
 * once, so the error paths can be exercised.
 */
package com.selnetec.design.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.fragment.HomePageFragment;
import com.selnetec.design.index.fragment.IndexPosterFragment;
import com.selnetec.design.index.fragment.RecommendFragment;
import com.selnetec.design.index.fragment.TemplateFragment;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.PosterPreviewActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** Jobs 6 and 7: the video and poster template libraries of the Template tab. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Before
    public void setUp() {
        // Each test begins again from AppDriver.server(), the same set-up HomeTest uses.
        AppDriver.server();
    }

    /**
     * Starts the app on the Template tab and idles the looper, so TemplateFragment and its video
     * library are added before Browse.fragment looks them up.
     */
    private static IndexActivity templateTab() {
        IndexActivity index = AppDriver.start();
        index.findViewById(R.id.index_template_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    @Test
    public void videoLibraryPagesAndFiltersByCategoryAndTypeAndOpensPreview() {
        IndexActivity index = templateTab();
        View page = Browse.fragment(index, RecommendFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.list_view);
        View refresh = page.findViewById(R.id.smart_refresh);
        // Page 1 of the video library holds five templates.
        Browse.waitCount("video templates", list, 5);
        // page 2 is empty: the list stays, and loading more ends
        Browse.pull(refresh, list, true);
        AppDriver.waitUntil("no more", () -> Browse.texts(refresh).contains("没有更多数据了"));
        assertEquals(5, list.getAdapter().getItemCount());

        // category 节日 / 生日
        AppDriver.click(page.findViewById(R.id.name_btn));
        // In the category popup, group 0 tag 1 is 生日; it applies at once, with no confirm, and the
        // name_btn text becomes the tag's name.
        Browse.pickTag(0, 1);
        Browse.waitCount("birthday", list, 2);
        assertEquals(Arrays.asList("生日快乐", "生日相册"), Browse.titles(Browse.data(list)));
        assertEquals("生日", Browse.text(page, R.id.name_btn));
        // and template type 快速模板 (phone-rendered), applied on confirm
        AppDriver.click(page.findViewById(R.id.select_btn));
        // In the select popup, group 1 is the template type; picking sets the chip's text at once,
        // but the list only changes after confirm.
        Browse.pickTag(1, 1);
        assertEquals("快速模板", Browse.text(page, R.id.chargetype_btn));
        AppDriver.click(Browse.popup().findViewById(R.id.confirm_btn));
        Browse.waitCount("birthday, phone-rendered", list, 1);
        assertEquals("生日相册", Browse.titles(Browse.data(list)).get(0));
        // the chip drops the type filter
        AppDriver.click(page.findViewById(R.id.chargetype_btn));
        Browse.waitCount("birthday", list, 2);
        assertFalse(page.findViewById(R.id.chargetype_btn).isShown());
        // layout 横版 with category 生日: none
        AppDriver.click(page.findViewById(R.id.select_btn));
        // In the select popup group 0 is the layout, not the category group that pickTag(0, 1) hit
        // in the name popup.
        Browse.pickTag(0, 1);
        AppDriver.click(Browse.popup().findViewById(R.id.confirm_btn));
        // An empty result is shown by the list_no_data view, so the wait is on that view rather
        // than on a count of 0.
        AppDriver.waitUntil("no templates", () -> page.findViewById(R.id.list_no_data).isShown());
        // reset clears every filter
        AppDriver.click(page.findViewById(R.id.select_btn));
        // clear_btn needs no confirm: the list, the name button and the chips all go back to their
        // unfiltered state.
        AppDriver.click(Browse.popup().findViewById(R.id.clear_btn));
        Browse.waitCount("video templates", list, 5);
        assertEquals("全部", Browse.text(page, R.id.name_btn));
        assertFalse(page.findViewById(R.id.screentype_btn).isShown());

        AppDriver.click(Browse.cell(list, 2));
        TemplatePreviewActivity preview = AppDriver.next(index, TemplatePreviewActivity.class);
        // The preview gets all five templates and position 2, the tapped cell.
        assertEquals(2, preview.getIntent().getExtras().getInt("current_position"));
        assertEquals(5, preview.getIntent().getExtras().getParcelableArrayList("list_data").size());
        assertEquals("新品促销", Browse.text(Browse.cell((RecyclerView) preview.findViewById(R.id.recycle_list), 2), R.id.template_name));
    }

    @Test
    public void posterLibraryPagesAndFiltersByLayoutAndChargeAndOpensPreview() {
        IndexActivity index = templateTab();
        // This video_btn belongs to TemplateFragment and switches it from the video library to the
        // poster library.
        AppDriver.click(Browse.fragment(index, com.selnetec.design.index.fragment.TemplateFragment.class).getView().findViewById(R.id.video_btn));
        View page = Browse.fragment(index, IndexPosterFragment.class).getView();
        assertTrue(page.isShown());
        RecyclerView list = page.findViewById(R.id.list_view);
        View refresh = page.findViewById(R.id.smart_refresh);
        // The poster library pages by ten: 10 on page 1, and page 2 appends 3 more, for 13.
        Browse.waitCount("posters, page 1", list, 10);
        Browse.pull(refresh, list, true);
        Browse.waitCount("posters, pages 1 and 2", list, 13);
        // Items 10 to 12 are page 2's, appended after page 1 rather than replacing it.
        assertEquals(Arrays.asList("节日海报8", "节日海报9", "节日海报10"), Browse.titles(Browse.data(list)).subList(10, 13));
        // A third pull finds nothing more, so the footer text changes and the count stays at 13.
        Browse.pull(refresh, list, true);
        AppDriver.waitUntil("no more", () -> Browse.texts(refresh).contains("没有更多数据了"));
        assertEquals(13, list.getAdapter().getItemCount());

        // charge VIP
        AppDriver.click(page.findViewById(R.id.select_btn));
        // In the poster select popup, group 1 is the charge, and tag 1 is VIP.
        Browse.pickTag(1, 1);
        AppDriver.click(Browse.popup().findViewById(R.id.confirm_btn));
        Browse.waitCount("VIP posters", list, 1);
        assertEquals("招聘海报", Browse.titles(Browse.data(list)).get(0));
        assertEquals("VIP", Browse.text(page, R.id.chargetype_btn));
        // the chip drops it, and the list starts again at page 1
        AppDriver.click(page.findViewById(R.id.chargetype_btn));
        // After the chip is dropped the list reloads from page 1, so it shows 10 items, not the 13
        // it held before filtering.
        Browse.waitCount("posters, page 1", list, 10);
        // layout 横版
        AppDriver.click(page.findViewById(R.id.select_btn));
        // Group 0 of the same popup is the layout; tag 1 is 横版, which the screentype chip then
        // shows.
        Browse.pickTag(0, 1);
        AppDriver.click(Browse.popup().findViewById(R.id.confirm_btn));
        Browse.waitCount("landscape posters", list, 1);
        assertEquals("促销海报", Browse.titles(Browse.data(list)).get(0));
        assertEquals("横版", Browse.text(page, R.id.screentype_btn));

        AppDriver.click(Browse.cell(list, 0));
        PosterPreviewActivity preview = AppDriver.next(index, PosterPreviewActivity.class);
        assertEquals(0, preview.getIntent().getExtras().getInt("current_position"));
        assertEquals("促销海报", Browse.text(Browse.cell((RecyclerView) preview.findViewById(R.id.recycle_list), 0), R.id.template_name));
    }

    @Test
    public void libraryErrorsEndTheSpinnersAndTheFiltersAskForTheCategoriesAgain() {
        // Queued before the app starts, so the library's first request for the filter categories
        // fails.
        AppServer.failNext("v1/template/getScreeningConditionWithChange");
        IndexActivity index = templateTab();
        View page = Browse.fragment(index, RecommendFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.list_view);
        View refresh = page.findViewById(R.id.smart_refresh);
        Browse.waitCount("video templates", list, 5);
        // the category request failed: the filter asks for it again instead of crashing, then opens
        AppDriver.click(page.findViewById(R.id.name_btn));
        // The condition only turns true on its 16th check, which gives waitUntil that many rounds
        // for the retried request; the counter sits in an array because the lambda can only
        // capture an effectively final variable.
        int[] rounds = {0};
        AppDriver.waitUntil("categories again", () -> ++rounds[0] > 15);
        // The first click started the retry; this second one opens the popup over the categories
        // that came back.
        AppDriver.click(page.findViewById(R.id.name_btn));
        Browse.pickTag(0, 1);
        Browse.waitCount("birthday", list, 2);
        // a refresh answered with an error ends the spinner, so the next pull refreshes
        AppServer.failNext("v1/template/videoCategoryTemplate");
        Browse.pull(refresh, list, false);
        AppDriver.waitUntil("refresh ended", () -> Browse.texts(refresh).contains("下拉可以刷新"));
        Browse.pull(refresh, list, false);
        AppDriver.waitUntil("refreshed", () -> Browse.texts(refresh).contains("下拉可以刷新"));
        // The birthday filter stays applied through both refreshes, so the list holds 2.
        assertEquals(2, list.getAdapter().getItemCount());

        // posters: the same for the layout and charge filter; a failed load-more asks for page 2 again
        AppServer.failNext("v1/template/getScreeningConditionWithChange");
        AppDriver.click(Browse.fragment(index, com.selnetec.design.index.fragment.TemplateFragment.class).getView().findViewById(R.id.video_btn));
        View posters = Browse.fragment(index, IndexPosterFragment.class).getView();
        RecyclerView postersList = posters.findViewById(R.id.list_view);
        View postersRefresh = posters.findViewById(R.id.smart_refresh);
        Browse.waitCount("posters, page 1", postersList, 10);
        AppDriver.click(posters.findViewById(R.id.select_btn));
        rounds[0] = 0;
        AppDriver.waitUntil("categories again", () -> ++rounds[0] > 15);
        AppDriver.click(posters.findViewById(R.id.select_btn));
        // Group 0 being named "版式" shows that the retried conditions request filled the popup.
        assertEquals("版式", Browse.text(Browse.cell((RecyclerView) Browse.popup().findViewById(R.id.category_id), 0), R.id.name_text));
        // The popup is closed so it is not left open over the pulls that follow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        AppServer.failNext("v1/template/photoCategoryTemplate");
        Browse.pull(postersRefresh, postersList, true);
        // Waits until the "正在加载..." footer is gone, meaning the failed load-more has finished.
        AppDriver.waitUntil("load-more ended", () -> !Browse.texts(postersRefresh).contains("正在加载..."));
        Browse.pull(postersRefresh, postersList, true);
        // The second pull fills in page 2, which means the failure did not move the page counter
        // past it.
        Browse.waitCount("posters, pages 1 and 2", postersList, 13);
    }

    @Test
    public void recreatingTheActivityKeepsOneCopyOfEachLibrary() {
        // Built with Robolectric directly so the controller can recreate the activity.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(R.id.index_template_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the poster library adds IndexPosterFragment, so all four fragment types exist
        // before the recreate.
        AppDriver.click(Browse.fragment(controller.get(), TemplateFragment.class).getView().findViewById(R.id.video_btn));
        // recreate tears the activity down and builds a new one from its saved state, which brings
        // back the saved fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<?> type : Arrays.asList(HomePageFragment.class, TemplateFragment.class, RecommendFragment.class, IndexPosterFragment.class)) {
            // Exactly one of each type must remain; a count of 2 means the new activity added its
            // own copy next to the restored one.
            assertEquals(type.getSimpleName(), 1, controller.get().getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count());
        }
    }
}

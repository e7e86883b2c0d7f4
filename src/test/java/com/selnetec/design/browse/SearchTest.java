/*
 * Walks the search screen from the home screen: a keyword is searched in one kind of template,
 * then the other, and results are paged by pulling up. The test also opens a result's preview and
 * checks the keyword history that later openings of the screen show. open() and search() are the
 * two steps every check is built from. search() submits the keyword the way the keyboard would,
 * and idles the main looper so the outcome is in place before any assertion.
 */
package com.selnetec.design.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.SearchActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: SearchActivity finds video or poster templates by keyword, pages them, keeps and clears the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        // Runs before each test, ahead of AppDriver.start() in the test body.
        AppDriver.server();
    }

    /**
     * Reopening through this from the same IndexActivity gives a new SearchActivity, which is how
     * the history is shown to outlive one screen.
     */
    private static SearchActivity open(IndexActivity index) {
        AppDriver.click(index.findViewById(R.id.search_btn));
        return AppDriver.next(index, SearchActivity.class);
    }

    private static void search(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.et_search_text);
        box.setText(keyword);
        // The editor action with IME_ACTION_SEARCH is what submits the search; setting the text
        // alone only fills the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFindsVideosAndPostersByKeywordPagesThemAndKeepsHistory() {
        IndexActivity index = AppDriver.start();
        SearchActivity search = open(index);
        View history = search.findViewById(R.id.searchTips_history);
        // Nothing has been searched yet, so no history is shown.
        assertFalse(history.isShown());
        RecyclerView list = search.findViewById(R.id.mViewPager);
        View refresh = search.findViewById(R.id.search_smart);

        // videos first: no video is named 海报
        search(search, "海报");
        // Polled rather than asserted at once, since the empty result comes back asynchronously.
        AppDriver.waitUntil("no video found", () -> search.findViewById(R.id.list_no_data).isShown());
        // posters: 13 in two pages
        AppDriver.click(search.findViewById(R.id.video_btn));
        // Pages hold 10, so 13 posters are 10 on page 1 and 3 more after one pull up.
        Browse.waitCount("posters, page 1", list, 10);
        assertEquals("春节海报", Browse.titles(Browse.data(list)).get(0));
        Browse.pull(refresh, list, true);
        Browse.waitCount("posters, pages 1 and 2", list, 13);

        // a new keyword starts again at page 1
        search(search, "春节");
        // The new keyword drops the 13 earlier rows; its 11 matches load again as 10 plus 1.
        Browse.waitCount("spring posters, page 1", list, 10);
        Browse.pull(refresh, list, true);
        Browse.waitCount("spring posters, pages 1 and 2", list, 11);
        // and so does the other kind
        AppDriver.click(search.findViewById(R.id.pic_btn));
        // Switching kind keeps the keyword and reruns the search.
        Browse.waitCount("spring videos", list, 1);
        assertEquals(Collections.singletonList("春节祝福"), Browse.titles(Browse.data(list)));
        AppDriver.click(Browse.cell(list, 0));
        TemplatePreviewActivity preview = AppDriver.next(search, TemplatePreviewActivity.class);
        assertEquals("春节祝福", Browse.text(Browse.cell((RecyclerView) preview.findViewById(R.id.recycle_list), 0), R.id.template_name));

        // clearing the box shows the history, newest first, and hides the clear icon
        AppDriver.click(search.findViewById(R.id.clearTxt));
        // The second keyword comes first.
        assertEquals(Arrays.asList("春节", "海报"), Browse.texts(history));
        assertFalse(search.findViewById(R.id.clearTxt).isShown());
        // a chip searches again
        AppDriver.click(search.findViewById(R.id.video_btn));
        // video_btn was tapped just before, so the chip's search runs in posters.
        AppDriver.click(Browse.find(history, "海报"));
        assertEquals("海报", Browse.text(search, R.id.et_search_text));
        // Both the count and the first title are checked so the earlier one-row video list cannot
        // pass.
        AppDriver.waitUntil("posters again", () -> Browse.data(list).size() == 10 && "春节海报".equals(Browse.titles(Browse.data(list)).get(0)));

        // the history outlives the screen, until it is deleted
        SearchActivity again = open(index);
        View kept = again.findViewById(R.id.searchTips_history);
        assertEquals(Arrays.asList("春节", "海报"), Browse.texts(kept));
        AppDriver.click(again.findViewById(R.id.delete_history_btn));
        assertFalse(kept.isShown());
        again = open(index);
        assertFalse(again.findViewById(R.id.searchTips_history).isShown());
        // With no history, this other section is shown instead.
        assertTrue(again.findViewById(R.id.relativeLayout_caixiang).isShown());
    }
}

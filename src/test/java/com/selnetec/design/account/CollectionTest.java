/*
 * Seeds two collections for a signed-in user through the API, then opens each one from both the
 * Mine tab's CollectionFragment and CollectionActivity. Each check waits for the list to show the
 * one matching template, taps it and checks that the right preview starts with that template at
 * position 0. The two screens start on different tabs: the fragment first lists the video template
 * and the activity the poster; video_btn switches each to the other.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.fragment.CollectionFragment;
import com.selnetec.design.index.view.CollectionActivity;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.PosterPreviewActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My collections: the Mine tab's CollectionFragment and CollectionActivity (started from its own class). */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    /**
     * Template ids seeded in setUp, then matched against the row's id and the preview's list_data.
     */
    private static final int VIDEO = 1, POSTER = 6;

    @Before
    public void setUp() {
        AppDriver.server();
        String userid = AppDriver.signIn("frank").getUserid();
        // as the previews collect them: a poster as type 1, a video template as type 2
        Steps.api().collectionTemp(POSTER, userid, 1).blockingFirst();
        // blockingFirst waits for each call's first reply, so both collections are stored before
        // any screen asks for them.
        Steps.api().collectionTemp(VIDEO, userid, 2).blockingFirst();
    }

    /** Taps the only row of the list and checks the preview it opens holds that template. */
    private static void open(Activity from, RecyclerView list, int template, Class<? extends Activity> preview) {
        // Both the count and the id must match, so a row from the other tab still in the adapter
        // does not satisfy the wait.
        AppDriver.waitUntil("collected " + template, () -> list.getAdapter().getItemCount() == 1
                && ((TemplateDetailBean.ListBean.TemplateListBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getId() == template);
        AppDriver.click(Steps.row(list, 0));
        Activity shown = AppDriver.next(from, preview);
        // The preview receives the list under list_data and the tapped index under
        // current_position; the default of -1 makes a missing extra fail the check.
        ArrayList<TemplateDetailBean.ListBean.TemplateListBean> data = shown.getIntent().getParcelableArrayListExtra("list_data");
        assertEquals(template, data.get(0).getId());
        assertEquals(0, shown.getIntent().getIntExtra("current_position", -1));
    }

    @Test
    public void mineCollectionsListVideosAndPostersAndOpenTheirPreview() {
        IndexActivity index = Steps.mine();
        Steps.tap(index.findViewById(R.id.mine_collection_btn));
        RecyclerView list = Steps.in(index, CollectionFragment.class, R.id.collection_list);
        open(index, list, VIDEO, TemplatePreviewActivity.class);
        AppDriver.click(Steps.in(index, CollectionFragment.class, R.id.video_btn));
        open(index, list, POSTER, PosterPreviewActivity.class);
    }

    @Test
    public void collectionActivityListsPostersAndVideosAndOpensTheirPreview() {
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = collection.findViewById(R.id.collection_list);
        open(collection, list, POSTER, PosterPreviewActivity.class);
        AppDriver.click(collection.findViewById(R.id.video_btn));
        open(collection, list, VIDEO, TemplatePreviewActivity.class);
    }
}

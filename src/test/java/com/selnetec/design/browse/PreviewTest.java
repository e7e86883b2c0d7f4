/*
 * Tests the poster and video template previews: collecting and uncollecting, making a work, and
 * the sign-in, VIP and storage-permission checks on the way. It also covers the fetch of a
 * phone-rendered template's package and font, and how the preview adapters rebind a reused page.
 * Previews are opened from the first home row through openFromHome. Collection state is read from
 * the icon's resource id and cross-checked with a blocking call for the user's collection list.
 * The last test builds the adapters by hand on a bare Activity, with beans made by item, so no
 * request is involved.
 */
package com.selnetec.design.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.app.intent.RetrofitUtil;
import com.selnetec.design.index.adapter.PosterPreviewAdapter;
import com.selnetec.design.index.adapter.TemplatePreviewAdapter;
import com.selnetec.design.index.bean.LocalVideoEditBean;
import com.selnetec.design.index.bean.PosterWorkBean;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.ZipModelBean;
import com.selnetec.design.index.fragment.HomePostFragment;
import com.selnetec.design.index.fragment.HomeVideoFragment;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.LocalVideoEditActivity;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.PosterEditZhanguActivity;
import com.selnetec.design.index.view.PosterPreviewActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.selnetec.design.index.view.VideoEditActivity;
import com.selnetec.design.index.view.VipManagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 10 and 11: the poster preview and the video template preview. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** The preview page's view at position, after the home row's cell at position was tapped. */
    private static <T extends Activity> T openFromHome(IndexActivity index, RecyclerView rows, int position, Class<T> preview) {
        // The row count expected depends on the list: the video page has 2 rows (1 + 1), the
        // poster page 1.
        Browse.waitCount("home row", rows, 1 + (rows.getId() == R.id.video_list ? 1 : 0));
        // The strip always comes from row 0 of that page.
        RecyclerView strip = Browse.cell(rows, 0).findViewById(R.id.recycle_list);
        AppDriver.click(Browse.cell(strip, position).findViewById(R.id.template_cover));
        return AppDriver.next(index, preview);
    }

    private static int icon(View page) {
        // The shadow gives the resource id the drawable was loaded from, which shows whether the
        // default or the selected mipmap is set.
        return shadowOf(((ImageView) page.findViewById(R.id.collection_btn)).getDrawable()).getCreatedFromResId();
    }

    /** Titles the user's collections list (the Mine tab's request) holds, of one kind. */
    private static List<String> collections(String userid, int type) {
        // blockingFirst waits for the request on the test thread; the callers pass type 1 for
        // posters and 2 for videos.
        return Browse.titles(RetrofitUtil.getApiService().getCollectionList(userid, type).blockingFirst().getData().getList());
    }

    @Test
    public void posterPreviewCollectsAndMakesAPosterWork() {
        IndexActivity index = AppDriver.start();
        // Switches the home page to posters before the poster rows are looked up.
        AppDriver.click(index.findViewById(R.id.video_btn));
        RecyclerView rows = Browse.fragment(index, HomePostFragment.class).getView().findViewById(R.id.post_list);
        PosterPreviewActivity preview = openFromHome(index, rows, 0, PosterPreviewActivity.class);
        RecyclerView pages = preview.findViewById(R.id.recycle_list);
        // a guest is sent to sign in
        AppDriver.click(Browse.cell(pages, 0).findViewById(R.id.collection_btn));
        AppDriver.next(preview, LoginActivity.class);
        AppDriver.click(Browse.cell(pages, 0).findViewById(R.id.make_template));
        AppDriver.next(preview, LoginActivity.class);

        String userid = AppDriver.signIn("poster1").getUserid();
        AppDriver.click(Browse.cell(pages, 0).findViewById(R.id.collection_btn));
        // Collecting takes a server round trip, so the icon is polled until it switches.
        AppDriver.waitUntil("collected", () -> icon(Browse.cell(pages, 0)) == R.mipmap.collection_selected_img);
        assertEquals(Collections.singletonList("春节海报"), collections(userid, 1));
        // A second tap removes the collection, and the server's list for posters is then empty.
        AppDriver.click(Browse.cell(pages, 0).findViewById(R.id.collection_btn));
        AppDriver.waitUntil("not collected", () -> icon(Browse.cell(pages, 0)) == R.mipmap.collection_default_img);
        assertEquals(Collections.emptyList(), collections(userid, 1));

        // a VIP poster for a member only: the VIP page, and no work
        AppDriver.click(Browse.cell(pages, 1).findViewById(R.id.make_template));
        AppDriver.next(preview, VipManagerActivity.class);
        // a free one: the server makes the work, and the editor opens on it
        AppDriver.click(Browse.cell(pages, 0).findViewById(R.id.make_template));
        // The editor only opens once the server has made the work, so this waits for a started
        // activity.
        AppDriver.waitUntil("editor", () -> shadowOf(preview).peekNextStartedActivity() != null);
        // The first entry of page 1 (size 10) of the user's poster works must be the one just
        // made.
        PosterWorkBean.ListsBean.DataBean work = RetrofitUtil.getApiService().getPostWorkList(userid, 1, 10)
                .blockingFirst().getData().getLists().getData().get(0);
        assertEquals("春节海报", work.getTitle());
        PosterEditZhanguActivity editor = AppDriver.next(preview, PosterEditZhanguActivity.class);
        // The editor receives the work's id as a string extra.
        assertEquals(String.valueOf(work.getId()), editor.getIntent().getExtras().getString("id"));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void templatePreviewCollectsAndMakesServerAndPhoneRenderedVideos() {
        // The font is deleted first, so the check near the end shows it was downloaded during this
        // test.
        new File(App.fontDir, "DejaVuSansMono-Oblique.ttf").delete();
        IndexActivity index = AppDriver.start();
        // The font catalogue must be loaded before the phone-rendered template needs its font.
        AppDriver.waitUntil("font catalogue", () -> !App.fonts.isEmpty());
        RecyclerView rows = Browse.fragment(index, HomeVideoFragment.class).getView().findViewById(R.id.video_list);
        TemplatePreviewActivity preview = openFromHome(index, rows, 1, TemplatePreviewActivity.class);
        RecyclerView pages = preview.findViewById(R.id.recycle_list);
        AppDriver.click(Browse.cell(pages, 1).findViewById(R.id.make_template));
        AppDriver.next(preview, LoginActivity.class);

        String userid = AppDriver.signIn("video1").getUserid();
        AppDriver.click(Browse.cell(pages, 1).findViewById(R.id.collection_btn));
        AppDriver.waitUntil("collected", () -> icon(Browse.cell(pages, 1)) == R.mipmap.collection_selected_img);
        assertEquals(Collections.singletonList("春节祝福"), collections(userid, 2));

        // without storage permission it is asked for, and nothing opens
        AppDriver.click(Browse.cell(pages, 1).findViewById(R.id.make_template));
        // Without storage permission the click only starts the permission request;
        // getNextStartedActivity takes it, and the null peek shows nothing else started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(preview).getNextStartedActivity().getAction());
        assertNull(shadowOf(preview).peekNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // server-rendered (2 photos, 1 text): the video editor on the template
        AppDriver.click(Browse.cell(pages, 1).findViewById(R.id.make_template));
        VideoEditActivity edit = AppDriver.next(preview, VideoEditActivity.class);
        Bundle extras = edit.getIntent().getExtras();
        // Template id 2 is opened as type "system" with room for its two photos.
        assertEquals(2, extras.getInt("id"));
        assertEquals("system", extras.getString("type"));
        assertEquals(2, extras.getInt("imageCount"));

        // phone-rendered: the package and its font are fetched, then the local editor opens
        AppDriver.click(Browse.cell(pages, 2).findViewById(R.id.make_template));
        // The package download and unzip finish later, so this waits for the started activity.
        AppDriver.waitUntil("local editor", () -> shadowOf(preview).peekNextStartedActivity() != null);
        // Peeked rather than taken, so AppDriver.next at the end can still find it.
        Intent intent = shadowOf(preview).peekNextStartedActivity();
        ZipModelBean zip = (ZipModelBean) intent.getSerializableExtra("zipModelBean");
        assertEquals("lottie_tpl_4.zip", zip.getZipname());
        File unzipped = new File(intent.getStringExtra("unZipPath"));
        // The unzipped path is files/unZip/ plus the zip name, then the name without ".zip";
        // lottie_tpl_4.zip gives unZip/lottie_tpl_4.zip/lottie_tpl_4.
        assertEquals(new File(preview.getFilesDir(), "unZip/lottie_tpl_4.zip/lottie_tpl_4"), unzipped);
        assertTrue(new File(unzipped, "encode.json").isFile());
        assertTrue(new File(App.fontDir, "DejaVuSansMono-Oblique.ttf").isFile());
        LocalVideoEditBean work = (LocalVideoEditBean) intent.getSerializableExtra("localVideoEditBean");
        assertEquals("生日相册", work.getWorkinfo().getTitle());
        AppDriver.next(preview, LocalVideoEditActivity.class);
    }

    /**
     * Builds a bean with the given size, screen type and template type, marked as a VIP template
     * with vip_template 1, with an empty ParamBean and a video url on the app's base URL.
     */
    private static TemplateDetailBean.ListBean.TemplateListBean item(int w, int h, int screenType, int templateType) {
        TemplateDetailBean.ListBean.TemplateListBean item = new TemplateDetailBean.ListBean.TemplateListBean();
        item.setW_size(w);
        item.setH_size(h);
        item.setScreen_type(screenType);
        item.setTemplate_type(templateType);
        item.setVip_template(1);
        item.setParam(new TemplateDetailBean.ListBean.TemplateListBean.ParamBean());
        item.setUrl(RetrofitUtil.getBaseUrl() + "files/video/sample.mp4");
        return item;
    }

    /** Binds the items in turn into one page, as a pager recycles it; returns the page. */
    private static View bindInOnePage(Activity host, BaseQuickAdapter<TemplateDetailBean.ListBean.TemplateListBean, BaseViewHolder> adapter) {
        // One holder is created and every item is bound into it in order, so each bind runs over
        // whatever the previous bind left in the view.
        BaseViewHolder page = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(page, i);
        }
        return page.itemView;
    }

    /** A square template bound into a page last used by a portrait one sits as on a new page: no margins, no VIP badge. */
    @Test
    public void aSquareTemplateInARecycledPageKeepsNoMarginsOrBadgeOfTheLastOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A 9 by 16 portrait poster is bound first, then a 10 by 10 square one over it.
        View poster = bindInOnePage(host, new PosterPreviewAdapter(host, R.layout.adapter_poster_preview_item_layout,
                new ArrayList<>(List.of(item(9, 16, 1, 1), item(10, 10, 3, 1)))));
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) poster.findViewById(R.id.template_cover_layout).getLayoutParams();
        // The square one leaves margins of 0, so none of the portrait's margins are left behind.
        assertEquals(0, box.leftMargin);
        assertEquals(0, box.topMargin);
        // The video adapter gets the same size sequence, with template types 3 and then 2.
        View video = bindInOnePage(host, new TemplatePreviewAdapter(host, R.layout.adapter_template_preview_layout,
                new ArrayList<>(List.of(item(9, 16, 1, 3), item(10, 10, 3, 2)))));
        box = (RelativeLayout.LayoutParams) video.findViewById(R.id.template_cover_layout).getLayoutParams();
        assertEquals(0, box.leftMargin);
        assertEquals(0, box.topMargin);
        // Both items have vip_template 1, yet the badge of the last bound one is INVISIBLE.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.vip_template_img).getVisibility());
        // Releases any video players the bound pages set up, since item gives each bean a video
        // url.
        JZVideoPlayer.releaseAllVideos();
    }
}

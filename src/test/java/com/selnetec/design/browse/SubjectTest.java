/*
 * Opens a tag's subject screen from a home tag list and checks that it pages that tag's templates
 * 10 at a time. Pulling up adds pages until the footer reports the end. Pulling down starts again
 * at page 1 and restores the load-more footer. A tapped poster opens the poster preview at the
 * same position. A video tag's subject opens the video preview instead.
 */
package com.selnetec.design.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.fragment.HomePostFragment;
import com.selnetec.design.index.fragment.HomeVideoFragment;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.PosterPreviewActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.selnetec.design.index.view.TemplateSubjectctivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: TemplateSubjectctivity pages the templates of one tag. */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void subjectPagesTheTemplatesOfOneTagAndOpensTheirPreview() {
        IndexActivity index = AppDriver.start();
        AppDriver.click(index.findViewById(R.id.video_btn));
        // After video_btn, the poster fragment's tag list is the one used.
        RecyclerView tags = Browse.fragment(index, HomePostFragment.class).getView().findViewById(R.id.short_tag_list);
        // Waiting for both tags keeps cell 0 from being tapped before the list has loaded.
        Browse.waitCount("poster tags", tags, 2);
        AppDriver.click(Browse.cell(tags, 0));
        TemplateSubjectctivity subject = AppDriver.next(index, TemplateSubjectctivity.class);
        assertEquals("春节", Browse.text(subject, R.id.template_subject_name));
        RecyclerView list = subject.findViewById(R.id.template_list);
        View refresh = subject.findViewById(R.id.smart_refresh);
        // 11 posters tagged 春节: 10, then 1, then no more
        Browse.waitCount("page 1", list, 10);
        Browse.pull(refresh, list, true);
        Browse.waitCount("pages 1 and 2", list, 11);
        // Index 10 is the eleventh row, the only one from page 2.
        assertEquals("节日海报10", Browse.titles(Browse.data(list)).get(10));
        Browse.pull(refresh, list, true);
        // The third pull finds nothing more, and only the footer's text changes.
        AppDriver.waitUntil("no more", () -> Browse.texts(refresh).contains("没有更多数据了"));
        // a refresh starts again at page 1
        Browse.pull(refresh, list, false);
        Browse.waitCount("page 1 again", list, 10);
        assertTrue(Browse.texts(refresh).contains("上拉加载更多"));
        AppDriver.click(Browse.cell(list, 3));
        PosterPreviewActivity poster = AppDriver.next(subject, PosterPreviewActivity.class);
        // The preview opens on the tapped row, so its cell 3 shows the same template.
        assertEquals("节日海报3", Browse.text(Browse.cell((RecyclerView) poster.findViewById(R.id.recycle_list), 3), R.id.template_name));

        // a video tag's subject opens the video preview
        AppDriver.click(index.findViewById(R.id.post_btn));
        RecyclerView videoTags = Browse.fragment(index, HomeVideoFragment.class).getView().findViewById(R.id.short_tag_list);
        AppDriver.click(Browse.cell(videoTags, 2));
        subject = AppDriver.next(index, TemplateSubjectctivity.class);
        RecyclerView videos = subject.findViewById(R.id.template_list);
        // This tag has a single video.
        Browse.waitCount("sales videos", videos, 1);
        AppDriver.click(Browse.cell(videos, 0));
        TemplatePreviewActivity video = AppDriver.next(subject, TemplatePreviewActivity.class);
        assertEquals("新品促销", Browse.text(Browse.cell((RecyclerView) video.findViewById(R.id.recycle_list), 0), R.id.template_name));
    }
}

package com.selnetec.design.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.view.VideoEditActivity;
import com.selnetec.design.index.view.WorksPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WorksPreviewTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** The works list opens the preview with the work as its extra. */
    private static WorksPreviewActivity open(TemplateDetailBean.ListBean.TemplateListBean work) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("work_bean", work);
        WorksPreviewActivity preview = Robolectric.buildActivity(WorksPreviewActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        AppDriver.waitUntil("the plans", () -> true);
        return preview;
    }

    @Test
    public void explore() throws Exception {
        AppDriver.start();
        AppDriver.signIn("viewer");
        TemplateDetailBean.ListBean.TemplateListBean work = EditDriver.renderedWork("十八岁");
        WorksPreviewActivity preview = open(work);
        System.out.println(AppDriver.dump(preview));
        AppDriver.click(preview.findViewById(R.id.work_edit_btn));
        VideoEditActivity edit = AppDriver.next(preview, VideoEditActivity.class);
        EditDriver.waitForGrid(edit);
        System.out.println(AppDriver.dump(edit));
        AppDriver.click(preview.findViewById(R.id.down_work_btn));
        AppDriver.waitUntil("x", () -> true);
        System.out.println(AppDriver.dump(preview));
    }
}

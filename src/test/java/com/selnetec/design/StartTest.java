package com.selnetec.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnetec.design.index.view.IndexActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void startCopiesWatermarksLoadsFontsAndAsksForPrivacy() {
        App.fonts.clear();
        IndexActivity index = AppDriver.start();
        AppDriver.waitUntil("fonts", () -> !App.fonts.isEmpty());
        assertEquals("免费字体", App.fonts.get(0).getTitle());
        AppDriver.waitUntil("watermarks", () -> new File(AppDriver.filesDir(), "vertical_water_mark_img.png").exists());
        assertTrue(new File(AppDriver.filesDir(), "square_water_mark_img.png").exists());
        String shown = AppDriver.dump(index);
        System.out.println(shown);
        assertTrue(shown, shown.contains("[dialog]"));
    }
}

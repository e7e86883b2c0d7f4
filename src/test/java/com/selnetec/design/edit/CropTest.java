/*
 * Drives the editor's crop screen for scene 0's photo. GPUImage filtering runs through
 * ShadowGPUImage, and setUp gives the ActivityManager an OpenGL ES 2 configuration. A WebP photo
 * is refused with a toast and the screen stays open. A JPEG chosen from the picker is cropped to
 * the slot's ratio and returned with its original path. Reopening the scene starts from that
 * original. Swapping in another file there then filters and ticks against the new file, and a free
 * crop returns the whole picture fitted to the slot.
 */
package com.selnetec.design.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.view.CropActivity;
import com.selnetec.design.index.view.VideoEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 22: cropping a slot's photo, filtered (through ShadowGPUImage: Robolectric has no GPU). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGPUImage.class)
public class CropTest {
    @Before
    public void setUp() {
        AppDriver.server();
        // the device has OpenGL ES 2, as GPUImage asks
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        // The configuration is set on the ActivityManager's shadow, which is where the device
        // configuration is read from.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
    }

    @Test
    public void cropToSlotRatioRefusesOtherFormatsAndReCropsASwappedFileFreely() throws Exception {
        // EditDriver.openTemplate signs in, opens home cell 0's preview and waits for the editor's
        // scene grid.
        VideoEditActivity edit = EditDriver.openTemplate(0, "生日快乐");
        EditDriver.tapScene(edit, 0);
        // EditDriver.pick answers the picker the scene tap started; the crop screen follows from
        // that result.
        EditDriver.pick(edit, EditDriver.photo("a.webp", 400, 300, 0xFF3366CC));
        CropActivity crop = AppDriver.next(edit, CropActivity.class);
        EditDriver.loadedCrop(crop);
        AppDriver.click(crop.findViewById(R.id.imageView_head_ok_cropvideo));
        assertEquals("图片格式错误", ShadowToast.getTextOfLatestToast());
        // Refusal leaves the screen open, so the same crop screen can pick another file.
        assertFalse(crop.isFinishing());

        // another file from the picker, cropped to the slot's 360:640
        AppDriver.click(crop.findViewById(R.id.iv_change));
        String a = EditDriver.photo("a.jpg", 400, 300, 0xFF3366CC);
        EditDriver.pick(crop, a);
        EditDriver.loadedCrop(crop);
        AppDriver.click(crop.findViewById(R.id.imageView_head_ok_cropvideo));
        AppDriver.waitUntil("the crop", crop::isFinishing);
        // The crop screen reports result code 3 with isClip "true" for a ratio crop.
        assertEquals(3, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals("true", result.getStringExtra("isClip"));
        assertEquals(a, result.getStringExtra("originPath"));
        // The 400x300 landscape photo comes back at the slot's 360x640, within 3 pixels.
        assertSize(result.getStringExtra("path"), 360, 640);
        // Handing the result to the editor lets the slot record both the crop and its original
        // path.
        EditDriver.returnTo(edit, crop);

        // the slot's photo crops again from its original: swapped for another, cropped freely
        EditDriver.tapScene(edit, 0);
        CropActivity again = AppDriver.next(edit, CropActivity.class);
        // The second crop screen gets the original a as its path, not the cropped file.
        assertEquals(a, again.getIntent().getStringExtra("path"));
        EditDriver.loadedCrop(again);
        // A filter is chosen before the swap, so the test can check the swap does not keep it on
        // the old picture.
        tapFilter(again, 1);
        AppDriver.click(again.findViewById(R.id.iv_change));
        String b = EditDriver.photo("b.png", 200, 600, 0xFFCC3333);
        EditDriver.pick(again, b);
        EditDriver.loadedCrop(again);
        // a filter on the swapped file filters its picture, not the first one, and is the one ticked
        tapFilter(again, 2);
        // The shown bitmap has b's colour, so the filter ran on b's picture.
        assertEquals(0xFFCC3333, EditDriver.loadedCrop(again).getImageBitmap().getPixel(0, 0));
        assertTrue(ticked(again, 2));
        assertFalse(ticked(again, 1));
        // iv_crop_way switches to a free crop, and layout redraws the frame for it.
        AppDriver.click(again.findViewById(R.id.iv_crop_way));
        EditDriver.layout(again);
        AppDriver.click(again.findViewById(R.id.imageView_head_ok_cropvideo));
        AppDriver.waitUntil("the crop", again::isFinishing);
        result = shadowOf(again).getResultIntent();
        assertEquals("false", result.getStringExtra("isClip"));
        // For a free crop the 200x600 picture is fitted into 360x640: scale 640/600 gives
        // 200*640/600 = 213.3, so about 213x640.
        assertEquals(b, result.getStringExtra("originPath"));
        // the whole picture, fitted into the slot's size
        assertSize(result.getStringExtra("path"), 213, 640);
    }

    /** Taps filter i under the picture. */
    private static void tapFilter(CropActivity crop, int i) {
        // Laying out first makes the filter cells exist; laying out after draws the tap's effect.
        EditDriver.layout(crop);
        AppDriver.click(filterCell(crop, i));
        EditDriver.layout(crop);
    }

    /** Whether filter i shows the tick. */
    private static boolean ticked(CropActivity crop, int i) {
        // ticked() does no layout of its own, so it relies on a tapFilter call having laid the
        // list out.
        return filterCell(crop, i).findViewById(R.id.item_filter_img_selected_img).getVisibility() == View.VISIBLE;
    }

    private static View filterCell(CropActivity crop, int i) {
        // findViewHolderForAdapterPosition returns null for cells not laid out, so callers lay out
        // first.
        return ((RecyclerView) crop.findViewById(R.id.rv_filter)).findViewHolderForAdapterPosition(i).itemView;
    }

    /** The file's picture is w x h, give or take the frame's rounding. */
    private static void assertSize(String path, int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without decoding any pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        String size = o.outWidth + "x" + o.outHeight;
        // A 3-pixel tolerance allows for the crop frame's rounding, and the size string is the
        // failure message.
        assertTrue(size, Math.abs(o.outWidth - w) <= 3 && Math.abs(o.outHeight - h) <= 3);
    }
}

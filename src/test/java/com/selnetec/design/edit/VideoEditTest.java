/*
 * Exercises the server-rendered template editor end to end against AppServer: filling photo, text
 * and video scenes, exporting, and reading back the work the server stored. The first test fills
 * all four scenes of one template and expects a render order, the works tab of IndexActivity and
 * stored status 4. The second uses batch replacement on a VIP template that refuses the render,
 * leaves the work at status 0, and then saves on back. The third exports twice in one screen, then
 * deletes a picked photo so its upload fails. ShadowInetAddresses is installed for every test
 * here.
 */
package com.selnetec.design.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.ShadowInetAddresses;
import com.selnetec.design.index.view.CropActivity;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.TextEditActivity;
import com.selnetec.design.index.view.VideoEditActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Job 21: the server-rendered template editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInetAddresses.class)
public class VideoEditTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void replaceEachPhotoVideoAndTextThenExportUploadsSavesOrdersRenderAndOpensWorksTab() throws Exception {
        VideoEditActivity edit = EditDriver.openTemplate(0, "生日快乐");
        // The screen dump doubles as the failure message, so a miss shows what text was on screen.
        assertTrue(AppDriver.dump(edit), AppDriver.dump(edit).contains("场景2"));

        EditDriver.tapScene(edit, 0);
        EditDriver.pick(edit, EditDriver.photo("a.jpg", 400, 300, 0xFF3366CC));
        EditDriver.cropAndReturn(edit, AppDriver.next(edit, CropActivity.class));

        EditDriver.tapScene(edit, 1);
        TextEditActivity text = AppDriver.next(edit, TextEditActivity.class);
        // the slot takes 10 units, a CJK character counting two
        ((EditText) text.findViewById(R.id.editText_text_edit)).setText("生日快乐十八岁");
        // Seven CJK characters would count 14 units, so the text is cut after five, which is
        // exactly 10.
        assertEquals("生日快乐十", ((EditText) text.findViewById(R.id.editText_text_edit)).getText().toString());
        // Cutting the text also shows the over-limit notice.
        assertEquals(View.VISIBLE, text.findViewById(R.id.textView_over_limit_text_edit).getVisibility());
        AppDriver.click(text.findViewById(R.id.imageView_head_ok));
        EditDriver.returnTo(edit, text);
        assertTrue(AppDriver.dump(edit).contains("生日快乐十"));

        EditDriver.tapPage(edit, 1);
        EditDriver.tapScene(edit, 0);
        EditDriver.pick(edit, EditDriver.photo("b.jpg", 300, 300, 0xFF33CC66));
        EditDriver.cropAndReturn(edit, AppDriver.next(edit, CropActivity.class));
        EditDriver.tapScene(edit, 1);
        String clip = EditDriver.video("clip.mp4");
        EditDriver.pick(edit, clip);
        // The 5000 ms clip is trimmed to its slot before the export, so every scene is filled.
        EditDriver.completeTrim(edit, EditDriver.openTrim(edit, clip, 5000));

        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        // A successful render order ends with the editor finishing, which is what the wait watches
        // for.
        AppDriver.waitUntil("the render order", edit::isFinishing);
        Intent works = shadowOf(edit).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), works.getComponent().getClassName());
        // The editor opens tab 2 of IndexActivity and clears the task, so back does not return to
        // the editor.
        assertEquals(2, works.getIntExtra("flag_tab", 0));
        assertTrue((works.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The work is read from the server's side, the first one AppServer lists for this user.
        Map<String, Object> work = AppServer.works(EditDriver.userid()).get(0);
        // In this flow the stored status must be 4, while the refused render in the next test
        // leaves 0.
        assertEquals(4, ((Number) work.get("status")).intValue());
        List<?> scenes = (List<?>) work.get("scenes");
        assertEquals(4, scenes.size());
        // app.base.url is the base that uploaded sources are expected under, followed by
        // "upload/".
        String base = System.getProperty("app.base.url");
        for (Object o : scenes) {
            Map<?, ?> scene = (Map<?, ?>) o;
            // A text scene is checked by its new content, every other scene by an uploaded source.
            if (scene.get("type").equals("text")) {
                assertEquals("生日快乐十", scene.get("content_new"));
            } else {
                assertTrue(scene.toString(), ((String) scene.get("source_new")).startsWith(base + "upload/"));
            }
        }
        // Scene order follows the editor's pages: the video picked on page 1 comes last.
        assertEquals("video", ((Map<?, ?>) scenes.get(3)).get("type"));
        // 0.5625 is 9/16, compared within 1e-6 because the ratio comes back as a floating-point
        // number.
        assertEquals(0.5625, ((Number) ((Map<?, ?>) scenes.get(0)).get("ratio")).doubleValue(), 1e-6);
    }

    @Test
    public void batchReplaceMustFillEverySlotAndVipTemplateRefusesRenderThenSaveLeaves() throws Exception {
        VideoEditActivity edit = EditDriver.openTemplate(1, "春节祝福");
        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        // Export is blocked while slots are empty, and the toast counts the two photos still
        // missing.
        assertEquals("还有2张图片没有替换,请继续替换", ShadowToast.getTextOfLatestToast());

        AppDriver.click(edit.findViewById(R.id.relativeLayout_batch));
        // A batch pick of one photo fills one of the two slots, leaving one.
        EditDriver.pick(edit, EditDriver.photo("c.jpg", 300, 500, 0xFFCC9933));
        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        assertEquals("还有1张图片没有替换,请继续替换", ShadowToast.getTextOfLatestToast());

        AppDriver.click(edit.findViewById(R.id.relativeLayout_batch));
        // Two photos are given though one slot is empty; the count check passes after this.
        EditDriver.pick(edit, EditDriver.photo("d.jpg", 300, 500, 0xFF9933CC), EditDriver.photo("e.jpg", 300, 500, 0xFF3399CC));
        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        // The VIP template's render is refused by the server, which the test waits for
        // asynchronously.
        AppDriver.waitUntil("the render refusal", () -> "会员模板需开通会员后导出".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        Map<String, Object> work = AppServer.works(EditDriver.userid()).get(0);
        // The refusal still leaves a saved work, at status 0.
        assertEquals(0, ((Number) work.get("status")).intValue());
        List<?> scenes = (List<?>) work.get("scenes");
        assertEquals(2, scenes.size());
        assertEquals("ae2_0_0", ((Map<?, ?>) scenes.get(0)).get("aeid"));
        // The ratio is checked exactly, with delta 0.
        assertEquals(0.0, ((Number) ((Map<?, ?>) scenes.get(0)).get("ratio")).doubleValue(), 0);
        // Scene 0 holds d.jpg, not c.jpg from the first batch: the second batch filled from the
        // first slot again. Only the file name after the last "/" is compared.
        assertEquals("d.jpg", ((Map<?, ?>) scenes.get(0)).get("originalS").toString().replaceAll(".*/", ""));

        // Back is sent through onKeyDown, which shows the save prompt as a PopupWindow rather than
        // leaving.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        AppDriver.click(popup.getContentView().findViewById(R.id.button_save_popupWindow));
        // Saving finishes the editor and shows the success toast.
        AppDriver.waitUntil("the save", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportingAgainUploadsTheNewPhotosAndAFailedUploadEndsItsThread() throws Exception {
        VideoEditActivity edit = EditDriver.openTemplate(1, "春节祝福");
        AppDriver.click(edit.findViewById(R.id.relativeLayout_batch));
        // Both slots are filled at once, so the export goes as far as the VIP refusal.
        EditDriver.pick(edit, EditDriver.photo("c.png", 300, 500, 0xFFCC9933), EditDriver.photo("d.png", 300, 500, 0xFF9933CC));
        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        AppDriver.waitUntil("the render refusal", () -> "会员模板需开通会员后导出".equals(ShadowToast.getTextOfLatestToast()));

        // a second export in the same screen uploads the one new photo and saves it
        AppDriver.click(edit.findViewById(R.id.relativeLayout_batch));
        EditDriver.pick(edit, EditDriver.photo("e.png", 300, 500, 0xFF3399CC));
        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        // The second export is done once the stored scenes mention e.png, the one new photo.
        AppDriver.waitUntil("the second save", () -> AppServer.works(EditDriver.userid()).get(0).get("scenes").toString().contains("e.png"));

        // a photo gone before its upload: the failure is told and the upload thread ends
        AppDriver.click(edit.findViewById(R.id.relativeLayout_batch));
        // g.png is created by EditDriver.photo, so it exists when picked and can be deleted later.
        String g = EditDriver.photo("g.png", 300, 500, 0xFF33CC99);
        EditDriver.pick(edit, EditDriver.photo("f.png", 300, 500, 0xFF3399CC), g);
        // The export is started first and g.png is deleted only after the click returns, so it
        // goes missing once the upload has begun.
        assertTrue(edit.findViewById(R.id.textView_finish_video_edit).performClick());
        assertTrue(new File(g).delete());
        AppDriver.waitUntil("the failure", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // uploadImagesThread is private; it is read by reflection so the test can check that the
        // thread ends after the failure.
        Field thread = VideoEditActivity.class.getDeclaredField("uploadImagesThread");
        thread.setAccessible(true);
        AppDriver.waitUntil("the upload thread to end", () -> {
            try {
                return !((Thread) thread.get(edit)).isAlive();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}

/*
 * Drives the template editor through filling a scene slot with a video and trimming it in
 * CropVideoActivity. The tests check the seek bar's window against the slot, the mute path, and
 * the path and result code handed back. Both tests open the same template at page 1, scene 1, and
 * pick a clip. The first then reopens the filled slot, swaps in a shorter clip from
 * CropVideoEditActivity and trims that one too. The second makes the mute fail and one trim fail,
 * and checks that the retry keeps the same window. AppDriver.server() runs before each test.
 */
package com.selnetec.design.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.view.CropVideoActivity;
import com.selnetec.design.index.view.CropVideoEditActivity;
import com.selnetec.design.index.view.VideoEditActivity;
import com.selnetec.design.index.weight.video.RangeSeekBar;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 23: trimming a slot's video, and swapping it from the video preview. */
@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void trimKeepsWindowWithinSlotMutesThenPreviewSwapsAndTrimsAnother() throws Exception {
        VideoEditActivity edit = EditDriver.openTemplate(0, "生日快乐");
        EditDriver.tapPage(edit, 1);
        EditDriver.tapScene(edit, 1);
        String clip = EditDriver.video("clip.mp4");
        EditDriver.pick(edit, clip);
        // a 5 s video for the slot's 3 s
        CropVideoActivity trim = EditDriver.openTrim(edit, clip, 5000);
        // The window's end is in milliseconds: 3000 against a 5000 ms clip shows the selection is
        // capped at the slot's length, so the trimmed output cannot run past it.
        assertEquals(3000, seekBar(trim).getSelectedMaxValue());
        assertEquals("拖动选择要裁剪的视频区间", ((TextView) trim.findViewById(R.id.tv_shoot_tip)).getText().toString());

        // mute: the video track alone is written beside it and is what gets trimmed
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), MediaFormat.createVideoFormat("video/avc", 320, 240),
                new byte[] {0, 0, 0, 1, 103, 66});
        // performClick returns true only when a click listener is set, so this also checks that
        // the mute button is wired.
        assertTrue(trim.findViewById(R.id.imageView_voice).performClick());
        // separateclip.mp4 in App.clipVideoDir is where the split-off video track is expected to
        // be written.
        File silent = new File(App.clipVideoDir + "separateclip.mp4");
        assertTrue(silent.exists());
        // A length different from the source shows a rewritten single-track file rather than a
        // copy of the clip.
        assertFalse(silent.length() == new File(clip).length());
        EditDriver.completeTrim(edit, trim);
        // The trim screen reports back with result code 10 and the output under the "path" extra,
        // named after the picked clip.
        String out = shadowOf(trim).getResultIntent().getStringExtra("path");
        assertEquals(10, shadowOf(trim).getResultCode());
        assertTrue(out, out.startsWith(App.clipVideoDir) && out.endsWith("clip.mp4"));
        // Equal bytes show the trim took the muted track as its input, not the original clip.
        assertArrayEquals(Files.readAllBytes(silent.toPath()), Files.readAllBytes(new File(out).toPath()));

        // the slot now holds a local video: its preview swaps it for a shorter one, trimmed in turn
        EditDriver.tapScene(edit, 1);
        CropVideoEditActivity preview = AppDriver.next(edit, CropVideoEditActivity.class);
        // The preview is given the trimmed file from the first round, not the picked source.
        assertEquals(out, preview.getIntent().getStringExtra("path"));
        AppDriver.click(preview.findViewById(R.id.linearLayout_change_cropvideo));
        String other = EditDriver.video("other.mp4");
        EditDriver.pick(preview, other);
        // other.mp4 lasts 2000 ms, less than the slot's 3000, so the window spans the whole clip:
        // min(2000, 3000) = 2000.
        CropVideoActivity trim2 = EditDriver.openTrim(preview, other, 2000);
        assertEquals(2000, seekBar(trim2).getSelectedMaxValue());
        EditDriver.completeTrim(preview, trim2);
        // The preview finishes itself and relays the new trim with the same result code 10.
        assertTrue(preview.isFinishing());
        assertEquals(10, shadowOf(preview).getResultCode());
        String out2 = shadowOf(preview).getResultIntent().getStringExtra("path");
        assertTrue(out2, out2.startsWith(App.clipVideoDir) && out2.endsWith("other.mp4"));
        // With the whole clip selected and no mute, the output keeps the source's bytes.
        assertArrayEquals(Files.readAllBytes(new File(other).toPath()), Files.readAllBytes(new File(out2).toPath()));
        // Hands the preview's result back to the editor so the slot takes the new video.
        EditDriver.returnTo(edit, preview);
    }

    /**
     * Reaches the RangeSeekBar by position, as the first child of seekBarLayout, not by an id of
     * its own.
     */
    private static RangeSeekBar seekBar(CropVideoActivity trim) {
        return (RangeSeekBar) ((ViewGroup) trim.findViewById(R.id.seekBarLayout)).getChildAt(0);
    }

    @Test
    public void muteThatCannotSplitKeepsTheSoundAndFailedTrimRetriesTheSameWindow() throws Exception {
        VideoEditActivity edit = EditDriver.openTemplate(0, "生日快乐");
        EditDriver.tapPage(edit, 1);
        EditDriver.tapScene(edit, 1);
        // No ShadowMediaExtractor track is registered for plain.mp4, so the extractor finds no
        // video track to split off.
        String clip = EditDriver.video("plain.mp4");
        EditDriver.pick(edit, clip);
        CropVideoActivity trim = EditDriver.openTrim(edit, clip, 5000);

        // no video track is found: the sound stays, and the original is what gets trimmed
        assertTrue(trim.findViewById(R.id.imageView_voice).performClick());
        // The mute shows its failure toast and leaves the clip as it was.
        assertEquals("该视频无法分离音频", ShadowToast.getTextOfLatestToast());

        // the editor fails once (its output folder is a file); complete again keeps the 3 s window
        String dir = App.clipVideoDir;
        // An existing file plus "/" cannot serve as a folder, so the first edit cannot write its
        // output and fails.
        App.clipVideoDir = EditDriver.video("full.mp4") + "/";
        boolean clicked = trim.findViewById(R.id.textView_complete).performClick();
        // Restored right after the click, before any check, so the retry and later tests see the
        // real folder.
        App.clipVideoDir = dir;
        assertTrue(clicked);
        // The failure is reported asynchronously, so the test waits for its toast instead of
        // asserting at once.
        AppDriver.waitUntil("the failure", () -> "视频剪辑失败".equals(ShadowToast.getTextOfLatestToast()));
        // rightProgress is private; reflection shows the window's end is still 3000 ms after the
        // failure, so the retry trims the same range.
        Field right = CropVideoActivity.class.getDeclaredField("rightProgress");
        right.setAccessible(true);
        assertEquals(3000L, right.get(trim));
        EditDriver.completeTrim(edit, trim);
        String out = shadowOf(trim).getResultIntent().getStringExtra("path");
        // Nothing was muted, so the output after the retry matches the original clip.
        assertArrayEquals(Files.readAllBytes(new File(clip).toPath()), Files.readAllBytes(new File(out).toPath()));
    }
}

/*
 * Runs the phone-rendered (Lottie) template flow: choosing the template, filling its picture and
 * text cells, exporting a video, and saving or sharing it. setUp installs an H.264 encoder that
 * counts each non-empty input into frames, gives every mp4 a 2000 ms length, and grants storage
 * permissions. The static helpers act as the user between LocalVideoEditActivity and the screens
 * it starts, and birthdayAlbum reaches the template from Home. JUnit makes a fresh instance for
 * each test, so frames starts at 0 each time. A test reads it after an export: 50 for 2 s at 25
 * fps.
 */
package com.selnetec.design.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cykjlibrary.util.FileUtil;
import com.jhworks.library.MediaSelectActivity;
import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.LocalTextParam;
import com.selnetec.design.index.bean.LocalVideoEditBean;
import com.selnetec.design.index.view.CropForLocalRenderActivity;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.LocalVideoEditActivity;
import com.selnetec.design.index.view.LocalVideoPreviewActivity;
import com.selnetec.design.index.view.SearchActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.selnetec.design.index.view.TextEditLocalActivity;
import com.selnetec.design.index.view.VipManagerActivity;
import com.selnetec.design.index.weight.StrokeEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Job 25: a phone-rendered (Lottie) template, from TemplatePreviewActivity's "make" to the saved video. */
@RunWith(RobolectricTestRunner.class)
public class LocalTemplateTest {
    /** The frames the H.264 encoder was given. */
    private final int[] frames = new int[1];

    @Before
    public void setUp() {
        AppDriver.server();
        // Robolectric neither encodes nor decodes video: an H.264 encoder that counts the frames, and mp4 lengths
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(512 * 1024, 16, (in, out) -> {
            // Buffers with no data are skipped, so only buffers carrying a frame are counted.
            if (in.remaining() > 0) {
                frames[0]++;
            }
            // Moving the position to the limit consumes the whole input buffer.
            in.position(in.limit());
            out.put(new byte[]{0, 0, 1});
        }));
        // Every media source reports a duration of 2000 ms, which sets the 50 frames the export
        // tests expect.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Storage permissions are granted so the gallery, crop and save paths work.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Presses "make" on the preview's page and returns the LocalVideoEditActivity it opens once the package is ready. */
    static LocalVideoEditActivity make(TemplatePreviewActivity preview, int page) {
        RecyclerView pages = preview.findViewById(R.id.recycle_list);
        // Only laid-out pages exist in findViewByPosition, so the page must be on screen.
        AppDriver.click(pages.getLayoutManager().findViewByPosition(page).findViewById(R.id.make_template));
        // The package download is done once the preview has started an activity; peek leaves it
        // for AppDriver.next.
        AppDriver.waitUntil("the template package", () -> shadowOf(preview).peekNextStartedActivity() != null);
        return AppDriver.next(preview, LocalVideoEditActivity.class);
    }

    /** A picture on the device, as the gallery holds it. */
    static String picture(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // mkdirs makes DCIM on the first call and does nothing later.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the picture is 200×300 of one
            // colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Answers the picker the activity opened last with the given paths. */
    static void pick(Activity from, String... paths) {
        Intent picker = shadowOf(from).getNextStartedActivityForResult().intent;
        // startActivityForResult also lands in the plain started list, so it is taken from there
        // too and later checks do not see the picker.
        shadowOf(from).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The chosen paths go back as an ArrayList under "select_result".
        Intent data = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK, data);
        // Idling the main looper runs the work the activity posted while handling the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a finished child's result back to the parent that started it with the given intent. */
    static void back(Activity parent, Activity child, Intent started) {
        assertTrue(child.isFinishing());
        // The child's own result code and intent are handed to the parent, as the framework would
        // on its finish.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window as the screen would (Robolectric lays views out but never draws them). */
    static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The root must already be laid out: a width or height of zero would make createBitmap
        // throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Picks one picture for the grid's cell and crops it; returns the scene file written. */
    static String replace(LocalVideoEditActivity edit, int cell, String picture) {
        AppDriver.click(cell(edit, cell));
        pick(edit, picture);
        // Peek keeps the crop's intent in the list for AppDriver.next while keeping it here for
        // back and the savePath extra.
        Intent started = shadowOf(edit).peekNextStartedActivityForResult().intent;
        CropForLocalRenderActivity crop = AppDriver.next(edit, CropForLocalRenderActivity.class);
        ViewGroup area = crop.findViewById(R.id.rl_crop_area_local);
        // The picture is loaded asynchronously into the crop area's last child, so the test waits
        // for it to get a drawable.
        AppDriver.waitUntil("the picture", () -> ((ImageView) area.getChildAt(area.getChildCount() - 1)).getDrawable() != null);
        draw(crop);
        AppDriver.click(crop.findViewById(R.id.textView_ok_crop_local));
        // The crop saves in the background and finishes when done.
        AppDriver.waitUntil("the crop", crop::isFinishing);
        back(edit, crop, started);
        // savePath is the scene file that the crop is told to write.
        return started.getStringExtra("savePath");
    }

    static View cell(LocalVideoEditActivity edit, int position) {
        RecyclerView grid = edit.findViewById(R.id.recycleView_grid_video_edit);
        // findViewByPosition gives only laid-out cells, so the cell must be visible in the grid.
        return grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.imageView_adapter_video);
    }

    static LocalVideoPreviewActivity export(LocalVideoEditActivity edit) {
        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        // The render runs in the background, and the export is done once the next screen is
        // started.
        AppDriver.waitUntil("the export", () -> shadowOf(edit).peekNextStartedActivity() != null);
        return AppDriver.next(edit, LocalVideoPreviewActivity.class);
    }

    @Test
    public void localTemplateIsFilledExportedWithLottieSavedAndShared() throws Exception {
        File font = new File(App.fontDir + "DejaVuSansMono-Oblique.ttf");
        // Deleting the font first means a file present after make shows that it was downloaded.
        font.delete();
        LocalVideoEditActivity edit = make(birthdayAlbum("local1"), 2);
        assertTrue("the text's font is downloaded", font.length() > 0);

        String scene0 = replace(edit, 0, picture("red.png", Color.RED));
        Bitmap replaced = BitmapFactory.decodeFile(scene0);
        // The crop output is 640 pixels high; its centre at y = 320 is red, so the picked picture
        // filled the scene.
        assertEquals(640, replaced.getHeight());
        assertEquals(Color.RED, replaced.getPixel(replaced.getWidth() / 2, 320));
        replace(edit, 1, picture("blue.png", Color.BLUE));

        // the text: aligned right and baked into the scene's picture
        AppDriver.click(cell(edit, 2));
        // Peeking keeps the text editor's intent for back, and its param gives the scene picture
        // the text will go into.
        Intent started = shadowOf(edit).peekNextStartedActivityForResult().intent;
        String textFile = ((LocalTextParam) started.getSerializableExtra("param")).getPath();
        // Before editing, that picture's corner is fully opaque; the alpha-0 check after the edit
        // shows the text picture replaced it.
        assertEquals(0xff, Color.alpha(BitmapFactory.decodeFile(textFile).getPixel(0, 0)));
        TextEditLocalActivity text = AppDriver.next(edit, TextEditLocalActivity.class);
        // the soft keyboard opens over the lower half: the window's visible frame ends above it and the edit box is attached
        int screenHeight = text.getResources().getDisplayMetrics().heightPixels;
        ShadowDisplay screen = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Halving the display height is how the test makes room for a keyboard.
        screen.setHeight(screenHeight / 2);
        // The layout is requested again and the looper idled, so the window takes the smaller size
        // before the box is checked.
        text.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        StrokeEditText box = (StrokeEditText) ((ViewGroup) text.findViewById(R.id.linearLayout_edit)).getChildAt(0);
        assertTrue(box.isAttachedToWindow() && box.hasFocus());
        // The text goes in through an InputConnection, selecting everything and replacing it, as a
        // keyboard would.
        InputConnection ime = box.onCreateInputConnection(new EditorInfo());
        ime.setSelection(0, box.length());
        ime.commitText("生日快乐", 1);
        AppDriver.click(text.findViewById(R.id.imageView_right));
        AppDriver.click(text.findViewById(R.id.imageView_head_ok));
        // The full height is restored so the editor and later screens lay out normally.
        screen.setHeight(screenHeight);
        back(edit, text, started);
        assertEquals("the text is baked into the scene's picture", 0, Color.alpha(BitmapFactory.decodeFile(textFile).getPixel(0, 0)));
        AppDriver.click(cell(edit, 2));
        // This tap's intent is popped, and its param shows what the editor kept from the first
        // edit.
        LocalTextParam typed = (LocalTextParam) shadowOf(edit).getNextStartedActivity().getSerializableExtra("param");
        assertEquals("生日快乐", typed.getContent());
        assertEquals("right", typed.getAlgin());

        LocalVideoPreviewActivity preview = export(edit);
        // 2000 ms at 25 frames a second: 2000 × 25 / 1000 = 50 encoded frames.
        assertEquals("2 s of Lottie frames at 25 fps", 50, frames[0]);
        String video = preview.getIntent().getStringExtra("path");
        // The export writes a non-empty file under App.generate.
        assertTrue(video.startsWith(App.generate) && new File(video).length() > 0);
        assertTrue(AppDriver.dump(preview).contains("生日相册"));

        AppDriver.click(preview.findViewById(R.id.download_btn));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        File saved = new File(App.MEDIADIR, new File(video).getName());
        // Saving copies the export into App.MEDIADIR under the same name, byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(video).toPath()), Files.readAllBytes(saved.toPath()));
        AppDriver.click(preview.findViewById(R.id.shareTxt));
        // Sharing starts a chooser, and the send intent travels in its EXTRA_INTENT.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is opened through the content resolver and yields the saved file's bytes.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), preview.getContentResolver().openInputStream(stream).readAllBytes());

        // back in the editor with nothing changed, export shows the same video without rendering again
        AppDriver.click(preview.findViewById(R.id.left_jiantou_back));
        // With nothing changed, export returns the same path.
        assertEquals(video, export(edit).getIntent().getStringExtra("path"));
        // The frame count stays at 50, so no second render took place.
        assertEquals(50, frames[0]);
    }

    @Test
    public void vipTemplateExportsOnlyForVipAfterEveryPictureIsReplacedInABatch() throws Exception {
        IndexActivity index = AppDriver.start();
        // The user id is kept to give this account VIP status later.
        String userid = AppDriver.signIn("local2").getUserid();
        // Search finds 年会开场, a VIP local template (1 picture, 1 text)
        AppDriver.click(index.findViewById(R.id.search_btn));
        SearchActivity search = AppDriver.next(index, SearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search_text);
        keyword.setText("年会");
        // onEditorAction with IME_ACTION_SEARCH starts the search as the keyboard's search key
        // would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.mViewPager);
        // Exactly one result is expected, the VIP template.
        AppDriver.waitUntil("search results", () -> found.getAdapter().getItemCount() == 1);
        AppDriver.click(found.findViewHolderForAdapterPosition(0).itemView);
        LocalVideoEditActivity edit = make(AppDriver.next(search, TemplatePreviewActivity.class), 0);

        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        assertEquals("还有1张图片没有替换,请继续替换", ShadowToast.getTextOfLatestToast());
        // The blocked export starts nothing.
        assertNull(shadowOf(edit).getNextStartedActivity());

        // The scene's picture lies in the unzipped package at images/img_0.png. Its bytes are kept
        // to show that the batch overwrote them.
        File scene = new File(edit.getIntent().getStringExtra("unZipPath") + "/images/img_0.png");
        byte[] template = Files.readAllBytes(scene.toPath());
        AppDriver.click(edit.findViewById(R.id.relativeLayout_batch));
        pick(edit, picture("green.png", Color.GREEN));
        // The batch runs behind a progress dialog, and it is done when the dialog closes.
        AppDriver.waitUntil("the batch", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse("the picture is written over the scene's", Arrays.equals(template, Files.readAllBytes(scene.toPath())));

        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        // A user who is not VIP is sent to VipManagerActivity instead of the render.
        assertEquals(VipManagerActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        AppServer.setVip(userid, 30, 3);
        // Signing in again lets the app see the VIP status just set on the server.
        AppDriver.signIn("local2");
        // the render's folder can't be written (a file stands in its place): the user is told, and a retry works
        File renders = new File(App.cropVideoDir);
        // delete only removes an empty folder, and the assert makes sure the swap for a plain file
        // took place.
        assertTrue(renders.delete() && renders.createNewFile());
        AppDriver.click(edit.findViewById(R.id.textView_finish_video_edit));
        AppDriver.waitUntil("the failure", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The later toast is the latest, so showedToast checks that the export failure was shown
        // earlier too.
        assertTrue(ShadowToast.showedToast("导出失败"));
        // The failure closes the progress dialog and starts nothing, so the user can try again.
        assertFalse("the progress dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(edit).getNextStartedActivity());
        // The folder is restored, so the retry can write its render.
        assertTrue(renders.delete() && renders.mkdir());
        LocalVideoPreviewActivity preview = export(edit);
        assertTrue(AppDriver.dump(preview).contains("年会开场"));
        assertTrue(new File(preview.getIntent().getStringExtra("path")).length() > 0);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textStrokeWidthComesBackInPixelsOnADenseScreen() throws Exception {
        // the text cell's parameters as LocalVideoEditActivity gives them, sizes in px
        LocalTextParam param = new LocalTextParam("#FFFFFF", "#000000", picture("text.png", Color.BLACK), "200", "60",
                "center", "生日", "36", "4", "default", 0, 0, "#000000", 0, 0, "default");
        // xhdpi has density 2, so any px/dp slip on the way through the editor would change the 4.
        assertEquals("4", confirmText(param).getStrokeWidth());
    }

    /** Opens the text editor on these parameters, as LocalVideoEditActivity does, and confirms them unchanged. */
    private static LocalTextParam confirmText(LocalTextParam param) {
        // setup() takes the editor through create, start and resume before OK is tapped.
        TextEditLocalActivity text = Robolectric.buildActivity(TextEditLocalActivity.class,
                new Intent().putExtra("param", param)).setup().get();
        AppDriver.click(text.findViewById(R.id.imageView_head_ok));
        // The editor's result intent carries the confirmed param back under "param".
        return (LocalTextParam) shadowOf(text).getResultIntent().getSerializableExtra("param");
    }

    @Test
    public void layoutFourRendersTheLottieOverTheColourVideoBeforeTheMerge() throws Exception {
        TemplatePreviewActivity preview = birthdayAlbum("local3");
        RecyclerView pages = preview.findViewById(R.id.recycle_list);
        // This is the same as make, but it stops before the launch so the intent can be changed
        // first.
        AppDriver.click(pages.getLayoutManager().findViewByPosition(2).findViewById(R.id.make_template));
        AppDriver.waitUntil("the template package", () -> shadowOf(preview).peekNextStartedActivity() != null);
        // 生日相册 laid out as layout 4: its package has mvColor.mp4 and no mvMaskScreen.mp4
        Intent started = shadowOf(preview).peekNextStartedActivity();
        LocalVideoEditBean work = (LocalVideoEditBean) started.getSerializableExtra("localVideoEditBean");
        work.getWorkinfo().setTemplate_position(4);
        // The changed bean is put back into the intent, so the activity built from it sees layout
        // 4.
        started.putExtra("localVideoEditBean", work);
        LocalVideoEditActivity edit = AppDriver.next(preview, LocalVideoEditActivity.class);
        AppDriver.click(edit.findViewById(R.id.relativeLayout_batch));
        // Two pictures fill both picture cells in one batch.
        pick(edit, picture("red.png", Color.RED), picture("blue.png", Color.BLUE));
        AppDriver.waitUntil("the batch", () -> !ShadowDialog.getLatestDialog().isShowing());

        LocalVideoPreviewActivity video = export(edit);
        // The Lottie layer is still rendered at 2 s × 25 fps = 50 frames in this layout.
        assertEquals("2 s of Lottie frames at 25 fps", 50, frames[0]);
        assertTrue(new File(video.getIntent().getStringExtra("path")).length() > 0);
    }

    @Test
    public void textEditorTakesAColourWithAlphaAndTheTemplatesSpacing() throws Exception {
        // a colour with its alpha and a shadow, 10 px between lines and 1 em between letters
        LocalTextParam param = new LocalTextParam("#FFFF0000", "#000000", picture("text.png", Color.BLACK), "200", "60",
                "center", "生日", "36", "4", "default", 2, 0.5f, "#000000", 10, 1, "default");
        LocalTextParam back = confirmText(param);
        // A delta of 0 asks for the exact spacing values back.
        assertEquals(10, back.getLineSpace(), 0);
        assertEquals(1, back.getLetterSpace(), 0);
    }

    @Test
    public void shareBeforeAnyDownloadMakesTheMediaFolder() throws Exception {
        File video = new File(App.generate, "shared.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // The media folder is removed so sharing must create it itself.
        FileUtil.deleteFile(new File(App.MEDIADIR));
        LocalVideoPreviewActivity preview = Robolectric.buildActivity(LocalVideoPreviewActivity.class, new Intent()
                .putExtra("path", video.getPath()).putExtra("fileName", "shared").putExtra("title", "生日相册")).setup().get();
        AppDriver.click(preview.findViewById(R.id.shareTxt));
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream gives exactly the three bytes written.
        assertArrayEquals(new byte[]{1, 2, 3}, preview.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void textSpacingChosenInTheEditorIsKeptForTheNextEdit() throws Exception {
        LocalVideoEditActivity edit = make(birthdayAlbum("local4"), 2);
        AppDriver.click(cell(edit, 2));
        Intent started = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The editor's launch is also popped from the plain started list, so the reopening below
        // reads the next launch.
        shadowOf(edit).getNextStartedActivity();
        LocalTextParam param = (LocalTextParam) started.getSerializableExtra("param");
        param.setLineSpace(10);
        param.setLetterSpace(1);
        // The editor's result is fed in with its RESULT_CODE, so the editor itself is never
        // launched.
        shadowOf(edit).receiveResult(started, TextEditLocalActivity.RESULT_CODE, new Intent().putExtra("param", param));
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.click(cell(edit, 2));
        // The second tap's param carries the spacing set in the result.
        LocalTextParam again = (LocalTextParam) shadowOf(edit).getNextStartedActivity().getSerializableExtra("param");
        assertEquals(10, again.getLineSpace(), 0);
        assertEquals(1, again.getLetterSpace(), 0);
    }

    /** Signs in and opens 生日相册 (Home, row 热门推荐, third cell), a local template with 2 pictures and 1 text. */
    static TemplatePreviewActivity birthdayAlbum(String account) {
        IndexActivity index = AppDriver.start();
        AppDriver.signIn(account);
        RecyclerView rows = index.findViewById(R.id.video_list);
        // The home rows load asynchronously, so the test waits for an adapter with items.
        AppDriver.waitUntil("home rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        RecyclerView row = rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.recycle_list);
        // The row is scrolled so position 2 is laid out and has a view holder once the looper is
        // idled.
        row.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.click(row.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.template_cover));
        return AppDriver.next(index, TemplatePreviewActivity.class);
    }

    @Test
    public void aStrokeFieldShowsEachTextItIsGiven() {
        StrokeEditText field = new StrokeEditText(RuntimeEnvironment.getApplication());
        field.setText("生日");
        // A second setText must replace the first text.
        field.setText("快乐");
        assertEquals("快乐", field.getText().toString());
    }
}

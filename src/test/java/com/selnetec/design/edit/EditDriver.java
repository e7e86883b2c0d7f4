package com.selnetec.design.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.index.adapter.TemplateHorizontalListAdapter;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.selnetec.design.index.view.CropVideoActivity;
import com.selnetec.design.index.view.VideoEditActivity;
import com.selnetec.design.index.weight.video.CustomFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.isseiaoki.simplecropview.CropImageView;
import com.jhworks.library.MediaSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Steps the edit tests share: reaching the editor from the app's start, the picker, results, media files. */
final class EditDriver {
    private EditDriver() {
    }

    /** Start, sign in, open the home row's template in this cell, press "make": the editor, loaded. */
    static VideoEditActivity openTemplate(int cell, String title) {
        IndexActivity index = AppDriver.start();
        AppDriver.signIn("editor");
        // Granted before any screen starts, so the storage checks of later screens already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The home rows load after start, so this polls until the wanted cell exists.
        AppDriver.waitUntil("the home rows", () -> cover(index, cell) != null);
        AppDriver.click(cover(index, cell));
        TemplatePreviewActivity preview = AppDriver.next(index, TemplatePreviewActivity.class);
        // The pages must be laid out, or findViewByPosition returns null.
        layout(preview);
        RecyclerView pages = preview.findViewById(R.id.recycle_list);
        // The preview's page at the cell's own index holds the tapped template.
        View page = pages.getLayoutManager().findViewByPosition(cell);
        assertTrue(title, texts(page).contains(title));
        AppDriver.click(page.findViewById(R.id.make_template));
        VideoEditActivity edit = AppDriver.next(preview, VideoEditActivity.class);
        waitForGrid(edit);
        return edit;
    }

    static void waitForGrid(Activity edit) {
        RecyclerView grid = edit.findViewById(R.id.recycleView_grid_video_edit);
        // The scenes arrive after the editor opens; the layout after the wait creates their cells.
        AppDriver.waitUntil("the scenes", () -> grid.getAdapter().getItemCount() > 0);
        layout(edit);
    }

    /**
     * Returns null until a row is loaded, so waitUntil keeps polling. getChildAt(cell) counts
     * visible children, which equals the adapter position only while the row is scrolled to its
     * start.
     */
    private static View cover(IndexActivity index, int cell) {
        layout(index);
        for (RecyclerView list : lists(index.getWindow().getDecorView(), new ArrayList<>())) {
            // Takes the first horizontal template row in view order, searching the whole window.
            if (list.getAdapter() instanceof TemplateHorizontalListAdapter && list.getChildCount() > cell) {
                return list.getChildAt(cell).findViewById(R.id.template_cover);
            }
        }
        return null;
    }

    /** The texts shown under a view. */
    static String texts(View view) {
        // Depth-first, one line per TextView, so contains() below matches any substring, including
        // text inside a longer title.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Collects every RecyclerView under the view depth-first, nested lists included.
     */
    private static ArrayList<RecyclerView> lists(View view, ArrayList<RecyclerView> out) {
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Lays the window out (and draws it once, as a frame would) so list cells and crop frames exist. */
    static void layout(Activity activity) {
        // Idles first so posted work has run before measuring, and again after, for work the
        // layout and draw posted.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Always a 1080x1920 window, whatever the device config says.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The draw goes to a throwaway bitmap. Views that settle only when drawn, like the crop
        // frame, need one pass.
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid cell of scene i. */
    static void tapScene(Activity edit, int i) {
        RecyclerView grid = edit.findViewById(R.id.recycleView_grid_video_edit);
        layout(edit);
        AppDriver.click(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imageView_adapter_video));
    }

    /** Taps page i of the strip below. */
    static void tapPage(Activity edit, int i) {
        RecyclerView pages = edit.findViewById(R.id.recyclerView_horizontal_video_edit);
        layout(edit);
        AppDriver.click(pages.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imageView_below_scene));
        // Laid out again because the tap changes what the editor shows.
        layout(edit);
    }

    /**
     * Opens the trim screen the editor started for this video of ms length; once it has read the
     * length, its player reports prepared as a device's would (Robolectric decodes no video). From
     * then on the screen polls the player on every loop pass, so the looper never idles: tap with
     * performClick until a tap pauses the player (complete does).
     */
    static CropVideoActivity openTrim(Activity from, String path, int ms) throws IOException {
        // Registered before the screen starts, because it reads the length as it opens.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        // MediaInfo(ms, 0): this length and no preparation delay, so the player below can be given
        // the path and prepared at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        CropVideoActivity trim = AppDriver.next(from, CropVideoActivity.class);
        ViewGroup seekBarLayout = trim.findViewById(R.id.seekBarLayout);
        AppDriver.waitUntil("the video length", () -> seekBarLayout.getChildCount() > 0);
        layout(trim);
        // A separate player, prepared here and handed to the VideoView's listener, stands in for
        // the prepare the VideoView never gets.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        VideoView player = ((CustomFrameLayout) trim.findViewById(R.id.customFrameLayout)).getVideoView();
        shadowOf(player).getOnPreparedListener().onPrepared(mp);
        return trim;
    }

    /** Taps complete (which pauses the player) and hands the trimmed video back. */
    static void completeTrim(Activity parent, Activity trim) {
        // performClick rather than AppDriver.click, because the looper never idles until this tap
        // pauses the player; true means a click listener ran.
        assertTrue(trim.findViewById(R.id.textView_complete).performClick());
        AppDriver.waitUntil("the trim", trim::isFinishing);
        returnTo(parent, trim);
    }

    /** The crop view of a crop screen, once its picture has loaded and a frame was drawn. */
    static CropImageView loadedCrop(Activity crop) {
        ViewGroup area = crop.findViewById(R.id.rl_cropImage);
        AppDriver.waitUntil("the picture", () -> {
            // Takes the area's last child, re-read after layout, so the caller gets whichever crop
            // view is last once its picture is in.
            View last = area.getChildAt(area.getChildCount() - 1);
            return last instanceof CropImageView && ((CropImageView) last).getImageBitmap() != null;
        });
        layout(crop);
        return (CropImageView) area.getChildAt(area.getChildCount() - 1);
    }

    /** Crops with the frame as it is and hands the result back to the parent. */
    static void cropAndReturn(Activity parent, Activity crop) {
        loadedCrop(crop);
        AppDriver.click(crop.findViewById(R.id.imageView_head_ok_cropvideo));
        AppDriver.waitUntil("the crop", crop::isFinishing);
        returnTo(parent, crop);
    }

    /** Answers the picker the activity opened last with these paths. */
    static void pick(Activity from, String... paths) {
        // Takes the next recorded start, so each call answers one picker start; with no start left
        // this fails with a null.
        Intent picker = shadowOf(from).getNextStartedActivityForResult().intent;
        // A different screen started in between fails here rather than at the result.
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());
        Intent data = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished child's result back to the parent that started it. */
    static void returnTo(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        // The child's own intent is passed back so the result matches the request the parent made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG (or PNG) photo of w x h in one colour, in the device's pictures. */
    static String photo(String name, int w, int h, int color) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a name ending ".png" gets PNG; every other name gets JPEG at quality 90.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The server's sample MP4, copied into the device's movies. */
    static String video(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name);
        file.getParentFile().mkdirs();
        try (InputStream in = EditDriver.class.getResourceAsStream("/server/sample.mp4")) {
            assertNotNull(in);
            // Overwrites a file of the same name, so repeated calls are harmless.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getAbsolutePath();
    }

    static String userid() {
        return App.userInfo.getUserid();
    }

    /**
     * A work of template 1 made, saved (its text scene set to text) and rendered through the
     * server's API, as the editor and the works list would; returned as the works list has it.
     */
    static TemplateDetailBean.ListBean.TemplateListBean renderedWork(String text) throws IOException {
        String user = userid();
        JsonObject work = api("v1/template/createNew", "id", "1", "userid", user).getAsJsonObject("workinfo");
        String id = work.get("id").getAsString();
        api("v1/works/savevideo", "userid", user, "workinfo",
                "{\"id\":\"" + id + "\",\"scene\":[{\"aeid\":\"ae1_0_1\",\"type\":\"text\",\"content_new\":\"" + text + "\"}]}");
        api("v1/order/render", "userid", user, "id", id);
        api("v1/works/worksStatus", "userid", user, "ids", id);
        api("v1/works/worksStatus", "userid", user, "ids", id);
        return newestWork();
    }

    /** The user's newest work as the works list has it. */
    static TemplateDetailBean.ListBean.TemplateListBean newestWork() throws IOException {
        JsonObject listed = api("v1/works/index", "userid", userid(), "page", "1", "pagenum", "10")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        return new Gson().fromJson(listed, TemplateDetailBean.ListBean.TemplateListBean.class);
    }

    /** A POST to the app's server with form parameters; the envelope's data. */
    private static JsonObject api(String path, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        // params run as name, value pairs, with only the values URL-encoded; an odd count throws.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // path is appended directly, so app.base.url must end with '/'.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.base.url") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an error status, so a failed call fails the test.
        try (InputStream in = http.getInputStream()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Unwraps data only when it is an object. Otherwise the whole body is returned, as
            // when data is absent or an array.
            return body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : body;
        }
    }
}

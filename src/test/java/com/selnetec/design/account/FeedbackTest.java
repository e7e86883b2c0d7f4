/*
 * Drives the feedback form, reached from the Mine tab through the VIP page, where a screenshot
 * picked through the media picker is uploaded before the feedback is sent. With
 * ShadowInetAddresses the upload reaches the server, and the sent record links to bytes equal to
 * the file. Without it the upload fails, a toast says so, nothing is sent and the form keeps its
 * text. Two tests look at UploadImagesThread itself: after a failure its thread ends, and two
 * overlapping threads that share App.uploadQueue each get exactly one onError of their own.
 */
package com.selnetec.design.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jhworks.library.MediaSelectActivity;
import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.ShadowInetAddresses;
import com.selnetec.design.index.bean.OssModelBean;
import com.selnetec.design.index.util.XUploadFilesCallback;
import com.selnetec.design.index.view.FeedbackActivity;
import com.selnetec.design.index.view.IndexActivity;
import com.selnetec.design.index.view.VipManagerActivity;
import com.selnetec.design.index.weight.UploadImagesThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.AppServer;

/** Feedback with screenshots uploaded through OSS first. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackActivity feedback;

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.signIn("ivan");
        // Both storage permissions are granted to the application before the form opens, for the
        // screenshot-picking path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        IndexActivity index = Steps.mine();
        AppDriver.click(index.findViewById(R.id.mine_vip_layout));
        VipManagerActivity vip = AppDriver.next(index, VipManagerActivity.class);
        AppDriver.click(vip.findViewById(R.id.have_problems));
        feedback = AppDriver.next(vip, FeedbackActivity.class);
    }

    /** Fills the form; with a screenshot, picks it through the gallery as the add tile opens it. */
    private void fill(String question, File screenshot) {
        ((EditText) feedback.findViewById(R.id.editText_question_desc)).setText(question);
        ((EditText) feedback.findViewById(R.id.editText_contact)).setText("ivan@example.com");
        if (screenshot != null) {
            RecyclerView shots = feedback.findViewById(R.id.recyclerView_screen_shot);
            // The add tile is the list's last row; with no screenshot picked yet, it is row 0.
            AppDriver.click(Steps.row(shots, shots.getAdapter().getItemCount() - 1).findViewById(R.id.imageView_gallery));
            // The picker never runs: its result is handed back by hand, with the file path under
            // select_result.
            ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
            assertEquals(MediaSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
            ArrayList<String> picked = new ArrayList<>(List.of(screenshot.getAbsolutePath()));
            shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
            // One picked screenshot plus the add tile make two rows.
            assertEquals(2, shots.getAdapter().getItemCount());
        }
    }

    /**
     * Writes a 60×40 blue PNG into the app's files directory; each call overwrites the same
     * shot.png.
     */
    private static File screenshot() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(App.getAppContext().getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    @Config(shadows = ShadowInetAddresses.class)
    public void feedbackSendsTheQuestionWithItsUploadedScreenshot() throws IOException {
        File shot = screenshot();
        fill("模板无法导出", shot);
        AppDriver.click(feedback.findViewById(R.id.button_commit));
        // AppServer.feedback() holds each feedback the server received, in arrival order.
        AppDriver.waitUntil("sent", () -> AppServer.feedback().size() == 1);
        Map<String, Object> sent = AppServer.feedback().get(0);
        assertEquals("模板无法导出", sent.get("question"));
        assertEquals("ivan@example.com", sent.get("contact"));
        assertEquals(App.userInfo.getUserid(), sent.get("userid"));
        List<?> images = (List<?>) sent.get("images");
        assertEquals(1, images.size());
        // Fetches the image URL that the form sent with a plain OkHttp client and compares its
        // bytes with the file on disk, so the upload must have stored exactly that file.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url((String) images.get(0)).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(shot.toPath()), served);
        // The success toast marks the form's reset, after which the question field is empty.
        AppDriver.waitUntil("reset", () -> "提交成功，感谢您的反馈".equals(Steps.toast()));
        assertEquals("", ((EditText) feedback.findViewById(R.id.editText_question_desc)).getText().toString());

        // a second question without screenshots carries none
        fill("还想要更多字体", null);
        AppDriver.click(feedback.findViewById(R.id.button_commit));
        // The second record's images list is present but empty.
        AppDriver.waitUntil("second", () -> AppServer.feedback().size() == 2);
        assertTrue(((List<?>) AppServer.feedback().get(1).get("images")).isEmpty());
    }

    /**
     * Without ShadowInetAddresses, Robolectric takes the OSS endpoint's host name for an IP address,
     * and the OSS client sends its PUT without a Host header: the upload fails in the client, as
     * a lost connection would make it fail.
     */
    @Test
    public void failedUploadTellsTheUserAndSendsNothing() throws IOException {
        fill("截图传不上去", screenshot());
        AppDriver.click(feedback.findViewById(R.id.button_commit));
        AppDriver.waitUntil("failure", () -> "上传失败".equals(Steps.toast()));
        assertTrue(AppServer.feedback().isEmpty());
        assertEquals("截图传不上去", ((EditText) feedback.findViewById(R.id.editText_question_desc)).getText().toString());
    }

    /** After a failed upload its thread ends, where it would wait for ever and hand a retry's turn to its own next file. */
    @Test
    public void aFailedUploadEndsItsThread() throws Exception {
        fill("截图传不上去", screenshot());
        AppDriver.click(feedback.findViewById(R.id.button_commit));
        AppDriver.waitUntil("failure", () -> "上传失败".equals(Steps.toast()));
        // Reads the private uploadImagesThread field by reflection. join waits at most 5 s, so a
        // thread still blocked fails the assertion instead of hanging the test.
        Field field = FeedbackActivity.class.getDeclaredField("uploadImagesThread");
        field.setAccessible(true);
        Thread upload = (Thread) field.get(feedback);
        upload.join(5000);
        assertFalse(upload.isAlive());
    }

    /** Two uploads at once, both failing: each failure reaches the thread whose upload failed, and both threads end. */
    @Test
    public void overlappingUploadsEachReportTheirOwnFailure() throws Exception {
        // The upload settings are built by hand; the endpoint and return URL are both the server's
        // base URL, and the expiry is one hour ahead, in ISO-8601 with whole seconds.
        OssModelBean oss = new OssModelBean();
        oss.setEndpoint(System.getProperty("app.base.url"));
        oss.setBucketName("appbucket");
        oss.setAccessKeyId("STS.standin");
        oss.setAccessKeySecret("secret");
        oss.setSecurityToken("sts");
        oss.setExpiration(Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString());
        oss.setUploadUrl("upload/");
        oss.setReturnUrl(System.getProperty("app.base.url"));
        Failures first = new Failures(), second = new Failures();
        UploadImagesThread earlier = new UploadImagesThread(List.of(screenshot()), first, oss);
        UploadImagesThread later = new UploadImagesThread(List.of(screenshot()), second, oss);
        earlier.start();
        // Each thread starts only once the one before it waits in App.uploadQueue, so the two
        // uploads overlap.
        waitInQueue(earlier);
        later.start();
        waitInQueue(later);
        // Two failures in total and one on each callback show that neither thread received the
        // other's failure.
        AppDriver.waitUntil("both failures", () -> first.count + second.count == 2);
        assertEquals(1, first.count);
        assertEquals(1, second.count);
        earlier.join(5000);
        later.join(5000);
        assertFalse(earlier.isAlive() || later.isAlive());
    }

    /** Waits, with the main looper held, until the thread has handed its upload to OSS and waits in App.uploadQueue. */
    private static void waitInQueue(Thread upload) throws InterruptedException {
        // Polls up to 1500 times, 10 ms apart (about 15 s), then asserts the state, so a thread
        // that never waits fails here.
        for (int i = 0; i < 1500 && upload.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(10);
        }
        assertEquals(Thread.State.WAITING, upload.getState());
    }

    /**
     * Counts onError calls only; the other callbacks are ignored.
     */
    private static class Failures implements XUploadFilesCallback {
        int count;

        @Override public void onError(String msg, int i) { count++; }
        @Override public void onSuccess(String json, int i) { }
        @Override public void progress(long total, long current, int i) { }
        @Override public void onFinished(int i) { }
        @Override public void onCancelled(String msg, int i) { }
    }
}

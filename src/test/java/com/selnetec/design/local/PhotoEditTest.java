/*
 * Robolectric tests that open the photo editor the way HomeFragment does and drive it through its
 * page's file chooser and its "photoedit" script bridge. editor() signs in, gets the editor page
 * for an uploaded photo from the API, starts PhotoEditWebView with it and checks that it was
 * loaded. bridge() returns the bridge object so tests can invoke its methods through
 * PosterWorkTest.call.
 */
package com.selnetec.design.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selnetec.design.App;
import com.selnetec.design.AppDriver;
import com.selnetec.design.R;
import com.selnetec.design.app.intent.RetrofitUtil;
import com.selnetec.design.index.view.PhotoEditWebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 27: the web photo editor (PhotoEditWebView) with its script bridge, opened as HomeFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest {
    @Before
    public void setUp() {
        // Runs before every test, ahead of AppDriver.start and the API calls that editor() makes.
        AppDriver.server();
    }

    /** The editor for an uploaded photo: HomeFragment asks v1/PhotoEdit/create for the page and starts the editor with it. */
    static PhotoEditWebView editor() {
        AppDriver.start();
        String userid = AppDriver.signIn("photo1").getUserid();
        String photo = RetrofitUtil.getBaseUrl() + "files/img/300x400/2554F6.png";
        // blockingFirst waits for the first response, so the page url is known before the activity
        // is built.
        String page = RetrofitUtil.getApiService().getPhotoEditUrl(photo, userid).blockingFirst().getData().getWorkinfo().getPhoto_h5_url();
        Intent intent = new Intent(App.getAppContext(), PhotoEditWebView.class).putExtra("photo_edit_url", page);
        // setup() drives the activity through create, start and resume, so by the next line its
        // WebView must already have been asked to load the page.
        PhotoEditWebView editor = Robolectric.buildActivity(PhotoEditWebView.class, intent).setup().get();
        assertEquals(page, shadowOf((WebView) editor.findViewById(R.id.webView_photo_edit)).getLastLoadedUrl());
        return editor;
    }

    static Object bridge(PhotoEditWebView editor) {
        return shadowOf((WebView) editor.findViewById(R.id.webView_photo_edit)).getJavascriptInterface("photoedit");
    }

    @Test
    public void photoIsPickedEditedOnTheWebAndDownloaded() throws Exception {
        PhotoEditWebView editor = editor();
        WebView web = editor.findViewById(R.id.webView_photo_edit);

        // the page's <input type=file>: the picker's choice goes back to the page as a content Uri
        Uri[][] chosen = new Uri[1][];
        // A one-slot array lets the lambda store the result, since a captured local must be
        // effectively final.
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        // The chooser params are null; the test only needs the callback to be kept for the pick
        // that follows.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        String picture = LocalTemplateTest.picture("photo.png", Color.MAGENTA);
        LocalTemplateTest.pick(editor, picture);
        // Equal bytes show that the Uri handed to the page resolves to the very file that was
        // picked.
        assertArrayEquals(Files.readAllBytes(new File(picture).toPath()),
                editor.getContentResolver().openInputStream(chosen[0][0]).readAllBytes());

        // the page hands over the edited picture: it is saved to the gallery and the editor closes
        File saved = new File(App.MEDIADIR + "00FF00.png");
        // Deleting first makes the later decode prove that this run wrote the file, not an earlier
        // one.
        saved.delete();
        PosterWorkTest.call(bridge(editor), "downloadPic", RetrofitUtil.getBaseUrl() + "files/img/300x400/00FF00.png");
        AppDriver.waitUntil("the download", editor::isFinishing);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The same 300 appears in the 300x400 segment of the url passed to downloadPic.
        assertEquals(300, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void failedDownloadKeepsTheEditorAndExitLeavesIt() throws Exception {
        PhotoEditWebView editor = editor();
        // A path the test expects the server not to serve, so the download fails.
        PosterWorkTest.call(bridge(editor), "downloadPic", RetrofitUtil.getBaseUrl() + "files/img/none.png");
        AppDriver.waitUntil("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        PosterWorkTest.call(bridge(editor), "exitPhotoEdit");
        AppDriver.waitUntil("the exit", editor::isFinishing);
    }

    @Test
    public void editorLoadsNoPlainHttpIntoItsPage() {
        WebView web = editor().findViewById(R.id.webView_photo_edit);
        // MIXED_CONTENT_NEVER_ALLOW makes the WebView refuse http resources inside an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }
}

// Stand-in for the jhworks ImageSelector: opens MediaSelectActivity, which returns the chosen paths under "select_result".
package com.jhworks.library;

import android.app.Activity;
import android.content.Intent;

import com.jhworks.library.bean.MediaSelectConfig;

public class ImageSelector {
    private MediaSelectConfig config = new MediaSelectConfig();

    public static ImageSelector create() {
        return new ImageSelector();
    }

    public ImageSelector setMediaConfig(MediaSelectConfig config) {
        this.config = config;
        return this;
    }

    /** Lists what the config's media type asks for (10 images, 11 videos, 12 both). */
    public void startImageAction(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    public void startVideoAction(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    private void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MediaSelectActivity.class);
        intent.putExtra(MediaSelectActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}

package com.selnetec.design;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * External storage is mounted, as on a phone (Robolectric's default is "removed", which would send the
 * app's files to the host's /mnt/sdcard). Set for every test in robolectric.properties.
 */
@Implements(Environment.class)
public class MountedStorage extends ShadowEnvironment {
    /**
     * Every call answers mounted, so no test sees external storage as removed or read-only.
     */
    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}

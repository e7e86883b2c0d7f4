// Stand-in for Umeng share's UMShareAPI: sign-in answers with the account named by the system property signin.account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Starts at once, then completes on the main thread with the profile of the platform account
     * named by the system property "signin.account" (default "user1").
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String account = System.getProperty("signin.account", "user1");
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", account);
        profile.put("openid", account);
        profile.put("unionid", account);
        profile.put("name", account);
        profile.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, profile));
    }

    /** No platform screen is ever opened, so there is no result to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Keeps one process-wide map from names to Activity instances, so code elsewhere can close a
 * screen by the name it was registered under.
 */
package com.cykjlibrary.util;

import android.app.Activity;

import java.util.HashMap;

/**
 * 按名字记录打开的 Activity，便于在别处关闭它。
 */
public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();
    private final HashMap<String, Activity> activityMap = new HashMap<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return instance;
    }

    /**
     * A second call with the same name replaces the earlier entry, which then can no longer be
     * finished by name.
     */
    public void pushHashMap(String name, Activity activity) {
        activityMap.put(name, activity);
    }

    /**
     * 关闭并移除以该名字记录的 Activity
     */
    public void finishActivity(String name) {
        Activity activity = activityMap.remove(name);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

/*
 * Holds every registered activity in a single process-wide list, in the order added, so that any
 * screen can close all the others. The one instance is created eagerly and shared through
 * getInstance.
 */
package com.u8.sdk.plugin.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open feedback screens so that one of them can close them all.
 */
public class U8ActivityManager {
    private static final U8ActivityManager instance = new U8ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static U8ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        // Finishes the activity only if it was registered and is not already finishing; remove
        // drops just one occurrence if it was added twice.
        if (activities.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // The loop runs over a copy, so the registry can change while activities finish; it is
        // then emptied.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}

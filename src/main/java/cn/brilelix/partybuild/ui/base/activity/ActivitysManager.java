/*
 * A single shared registry of the live activities, so that AppExit can finish all of them at once.
 * BaseActivity adds each activity when it is created and removes it when it is destroyed.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that the app can close them all.
 */
public class ActivitysManager {
    private static final ActivitysManager INSTANCE = new ActivitysManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivitysManager getActivitysManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void AppExit(Context context) {
        // The loop runs over a copy, so a removeActivity made while it runs cannot disturb it;
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        // The list is emptied at once rather than waiting for each onDestroy to remove its entry.
        mActivities.clear();
    }
}

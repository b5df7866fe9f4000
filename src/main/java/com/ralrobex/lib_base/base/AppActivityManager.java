/*
 * A single shared instance that tracks open activities through Application lifecycle callbacks,
 * which register installs the first time it is called for an Application. started counts started
 * activities; when it drops to zero and the stopping page is not finishing, the app is marked
 * backgrounded, and the next start sends the hot-restart intent. front follows resumes and is
 * cleared when that page is destroyed.
 */
package com.ralrobex.lib_base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.lib_common.util.ContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the app's open pages and the one in front. Once registered, it shows the hot-restart
 * splash (the activity answering ACTION_HOT_RESTART) when the app comes back from the background.
 */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {
    public static final String ACTION_HOT_RESTART = "com.ralrobex.action.HOT_RESTART";

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application application;
    private Activity front;
    private int started;
    private boolean backgrounded;

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        // A different Application, or the first call, moves the callbacks over and resets the
        // count and the background flag.
        if (application != activity.getApplication()) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
            activities.clear();
            started = 0;
            backgrounded = false;
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        front = activity;
    }

    /**
     * The page in front, or the latest one opened.
     */
    public Activity getActivity() {
        if (front != null) {
            return front;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public String getString(int resId) {
        return ContextUtils.getContext().getString(resId);
    }

    public boolean isExiting(Activity activity) {
        return activity.isFinishing();
    }

    /**
     * Closes the page in front.
     */
    public void leaveCurrentPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (started == 1 && backgrounded) {
            backgrounded = false;
            // Skipped when the page starting is itself the hot-restart page, so that page does not
            // open itself again.
            if (!ACTION_HOT_RESTART.equals(activity.getIntent().getAction())) {
                // setPackage keeps the intent inside this app.
                Intent intent = new Intent(ACTION_HOT_RESTART).setPackage(activity.getPackageName());
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        front = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero because a page started before register stops without a counted start.
        started = Math.max(0, started - 1);
        // Closing the last page by finishing it does not count as going to the background.
        if (started == 0 && !activity.isFinishing()) {
            backgrounded = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing front makes getActivity fall back to the latest page still open.
        activities.remove(activity);
        if (front == activity) {
            front = null;
        }
    }
}

package com.zenmerel.wkxannotationlib.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the live activities: the base activities push themselves in onCreate and pop in onDestroy.
 */
public class LynActivityManager {
    private static LynActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized LynActivityManager getScreenManager() {
        if (instance == null) instance = new LynActivityManager();
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public synchronized void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The most recently created activity still alive, or null. */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** The oldest live activity of exactly this class, or null. */
    public synchronized Activity getActivityByClass(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass() == cls) return activity;
        }
        return null;
    }
}

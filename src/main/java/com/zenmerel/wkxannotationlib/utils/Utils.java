package com.zenmerel.wkxannotationlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small static helpers: empty strings, inflating, touch hit tests, double clicks, phone numbers, version, sizes.
 */
public class Utils {
    private static long lastClickTime;

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static View LoadXmlView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** True when the touch (window coordinates, as an activity receives it) lies inside view. */
    public static boolean isEvenAboveView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = event.getX(), y = event.getY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    /** True when called again within ms of the last accepted call. */
    public static synchronized boolean isFastDoubleClick(int ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) return true;
        lastClickTime = now;
        return false;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("1\\d{10}");
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int diptopx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}

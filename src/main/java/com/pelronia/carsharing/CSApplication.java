/*
 * Keeps a static handle to the running Application, a list of open activities, and the app's own
 * version read from PackageManager. getInstance returns null until onCreate has stored the
 * instance. Activities join and leave the list through addActivity and removeActivity, and
 * clearAllActivitys finishes and delists each one whose class is not in keep.
 */
package com.pelronia.carsharing;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CSApplication extends Application {

    private static CSApplication instance;
    //打开的界面
    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CSApplication getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        // Adding the same activity twice keeps a single entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有界面，keep中的界面除外
     */
    public static void clearAllActivitys(Class[] keep) {
        List<Class> keeps = Arrays.asList(keep);
        // Iterates over a copy because the loop removes entries from the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class, so a subclass of a kept class is still finished.
            if (!keeps.contains(activity.getClass())) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // With an empty PackageInfo, getAppVersion returns null and getAppVersionCode returns
            // 0.
            return new PackageInfo();
        }
    }

    public String getAppVersion() {
        return getPackageInfo().versionName;
    }

    public int getAppVersionCode() {
        return getPackageInfo().versionCode;
    }
}

/*
 * Tracks live activities in one static list so pages can be found or finished by their simple
 * class name. Every public method except removeActivity first prunes activities that are
 * finishing. Because of that, a page closed without removeActivity is dropped at the next add,
 * find or finish call.
 */
package com.rallavik.waimai.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开的页面，按类名（getSimpleName）查找或关闭
 */
public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        removeFinished();
        // Duplicates are skipped, so adding the same activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 页面销毁时调用，不再记录它
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类名的所有页面
     */
    public static void finishByClassName(String className) {
        removeFinished();
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Matches by simple name, so same-named classes in different packages are treated
            // alike.
            if (activity.getClass().getSimpleName().equals(className)) {
                activity.finish();
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // loop is still running.
                it.remove();
            }
        }
    }

    /**
     * 该类名的页面是否还开着
     */
    public static boolean findeByClassName(String className) {
        removeFinished();
        for (Activity activity : activities) {
            if (activity.getClass().getSimpleName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    //去掉已关闭的页面
    private static void removeFinished() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.isFinishing()) {
                it.remove();
            }
        }
    }
}

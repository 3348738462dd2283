package com.evrador.app.manager.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 全局 Activity 管理：按标记保存打开的 Activity
 */
public class ActivityTaskManager {
    private static ActivityTaskManager activityTaskManager = null;
    private HashMap<String, Activity> activityMap = new HashMap<String, Activity>();

    private ActivityTaskManager() {
    }

    public static synchronized ActivityTaskManager getInstance() {
        if (activityTaskManager == null) {
            activityTaskManager = new ActivityTaskManager();
        }
        return activityTaskManager;
    }

    /**
     * 保存 Activity
     */
    public void putActivity(String name, Activity activity) {
        activityMap.put(name, activity);
    }

    /**
     * 是否保存了该标记的 Activity
     */
    public boolean containsName(String name) {
        return activityMap.containsKey(name);
    }

    /**
     * 关闭并移除该标记的 Activity
     */
    public void removeActivity(String name) {
        Activity activity = activityMap.remove(name);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void closeAllActivity() {
        for (Activity activity : activityMap.values()) {
            activity.finish();
        }
        activityMap.clear();
    }

    /**
     * 关闭除 nameSpecified 之外的所有 Activity
     */
    public void closeAllActivityExceptOne(String nameSpecified) {
        Iterator<Map.Entry<String, Activity>> iterator = activityMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Activity> entry = iterator.next();
            if (!entry.getKey().equals(nameSpecified)) {
                entry.getValue().finish();
                iterator.remove();
            }
        }
    }
}

package com.app.baozi.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities; BaseActivity adds itself on create and removes itself on destroy.
 */
public class AppManager {
    /**
     * Created when the class loads, so getAppManager needs no locking.
     */
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Exits the app by finishing every open activity; the process is left to the system.
     */
    public synchronized void AppExit() {
        // Copied first: finish() may call back into remove() later.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once. The remove() calls that come later from destroyed activities find
        // nothing to remove.
        activityStack.clear();
    }
}

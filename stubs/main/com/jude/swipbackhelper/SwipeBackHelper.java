/* Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper), which no registry serves:
 * keeps one SwipeBackPage per live activity. */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> PAGES = new HashMap<>();

    private SwipeBackHelper() {}

    public static void onCreate(Activity activity) {
        if (!PAGES.containsKey(activity)) {
            PAGES.put(activity, new SwipeBackPage());
        }
    }

    /** Nothing to attach: swipe gestures are not handled. */
    public static void onPostCreate(Activity activity) {}

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    /** Throws when onCreate was not called for the activity (or it is already destroyed). */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            throw new IllegalStateException("SwipeBackHelper.onCreate was not called for " + activity);
        }
        return page;
    }
}

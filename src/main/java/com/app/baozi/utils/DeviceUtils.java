/*
 * Display helpers that read metrics through the application context: the default display, dp to px
 * conversion and status bar height.
 */
package com.app.baozi.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.WindowManager;

import com.app.baozi.base.BaseApplication;

public class DeviceUtils {

    public static Display getDefaultDisplay() {
        WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    public static int dp2px(float dp) {
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 10 dp at density 2.625 is
        // 26.25 + 0.5, which gives 26 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Height of the system status bar in px, 0 when the system does not say.
     */
    public static int getStatusBarHeight() {
        Resources res = BaseApplication.getContext().getResources();
        // Looks up the framework's status_bar_height dimen by name; an id of 0 means it was not
        // found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

/* Stand-in for the ImmersionBar library (com.gyf.barlibrary), which no registry serves: collects
 * status/navigation bar settings and applies them to the activity's window in init(). */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Setters only record values, and init() writes them to the activity's window in one pass: bar
 * colours, the fullscreen flag, layout and light-status-bar bits, content fitting and soft-input
 * resize. After destroy() clears the activity, init() returns at once.
 */
public class ImmersionBar {
    private Activity activity;
    private boolean fitsSystemWindows;
    private boolean fullScreen;
    private BarHide barHide;
    private boolean keyboardEnable;
    private boolean darkFont;
    private int statusBarColorResId;
    private boolean hasStatusBarColor;
    private int navigationBarColor;
    private boolean hasNavigationBarColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar fullScreen(boolean full) {
        fullScreen = full;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        barHide = hide;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarColorInt(int color) {
        navigationBarColor = color;
        hasNavigationBarColor = true;
        return this;
    }

    /** Takes a colour resource id. */
    public ImmersionBar statusBarColor(int colorResId) {
        statusBarColorResId = colorResId;
        hasStatusBarColor = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** Applies every setting to the window; call after setContentView. */
    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Below Lollipop no bar colour is applied at all, whereas ImmersionBar tints the status
        // bar on KitKat with a translucent status flag and a coloured view of its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (hasStatusBarColor) {
                window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorResId));
            }
            if (hasNavigationBarColor) {
                window.setNavigationBarColor(navigationBarColor);
            }
        }
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Full screen lays the content out behind the status bar.
        ui = fullScreen ? ui | layoutFlags : ui & ~layoutFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light status bar = dark icons.
            ui = darkFont ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(ui);

        if (fitsSystemWindows && !fullScreen) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
        if (keyboardEnable) {
            int mode = window.getAttributes().softInputMode;
            window.setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        activity = null;
    }
}

package com.app.baozi.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Application entry: keeps the app context for code that has no Context of its own and sets up
 * the libraries the app uses at runtime.
 */
public class BaseApplication extends Application {
    /**
     * Set in onCreate, so getContext returns null for any code that runs before the application is
     * created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // blankj utils (ActivityUtils, ServiceUtils, AppUtils ...) need the application.
        Utils.init(this);
        // Game APK downloads in GameUtils go through FileDownloader.
        FileDownloader.setup(this);
    }

    /**
     * This holds the Application, not an Activity, so keeping it in a static field holds no screen
     * alive.
     */
    public static Context getContext() {
        return context;
    }
}

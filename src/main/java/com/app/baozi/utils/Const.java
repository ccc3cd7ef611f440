package com.app.baozi.utils;

import android.content.Context;
import android.os.Environment;

import com.app.baozi.base.BaseApplication;

import java.io.File;

public class Const {
    /**
     * Directory (no trailing separator) where GameUtils saves downloaded game APKs: the app's
     * external Download dir, which needs no storage permission and lies under the FileProvider's
     * external-path; the cache dir when no external storage is mounted.
     */
    public static final String DOWNLOAD_FILE_URL = downloadDir();

    /**
     * Runs once, when Const is first used, so BaseApplication must already hold its context by
     * then.
     */
    private static String downloadDir() {
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "download");
        }
        return dir.getAbsolutePath();
    }
}

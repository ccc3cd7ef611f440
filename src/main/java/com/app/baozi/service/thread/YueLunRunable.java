/*
 * Contract for a connection job: run it, give it a configure intent, and shut it down.
 */
package com.app.baozi.service.thread;

import android.app.PendingIntent;

public interface YueLunRunable {
    void run();

    void setConfigureIntent(PendingIntent pendingIntent);

    void shutDown(boolean isDownload);
}

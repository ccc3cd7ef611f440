/*
 * Downloads a DownInfo's URL to its save path in 8 KB chunks, on a new thread for each call.
 * startDown starts the thread and download does the I/O. Every listener callback is posted to the
 * main looper through one shared Handler, so listener code always runs on the main thread. A
 * finished file ends in onNext and any exception ends in onError, with progress updates in
 * between.
 */
package com.app.baozi.update;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP file download on a background thread. Progress, result and errors are posted to the
 * main thread.
 */
public class HttpDownManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private volatile static HttpDownManager INSTANCE;

    /**
     * Bound to the main looper, so posts from the download thread run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpDownManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpDownManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDownManager();
                }
            }
        }
        return INSTANCE;
    }

    private HttpDownManager() {
    }

    /**
     * Returns at once; each call starts its own thread named HttpDownManager, with no queue or
     * limit.
     */
    public void startDown(final DownInfo info, final HttpProgressOnNextListener<DownInfo> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info, listener);
            }
        }, "HttpDownManager").start();
    }

    private void download(final DownInfo info, final HttpProgressOnNextListener<DownInfo> listener) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            // getInputStream throws for a 4xx/5xx answer, before the file is created.
            InputStream in = conn.getInputStream();
            // -1 when the server gives no length, which turns off progress reporting below.
            final long total = conn.getContentLength();
            OutputStream out = new FileOutputStream(info.getSavePath());
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                int n;
                // read returns -1 at end of stream; n may be smaller than the buffer, so only n
                // bytes are written.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // The listener gets progress only when the server sent the total size.
                    if (total > 0) {
                        // Posts one message per chunk; e.g. a 1 MB file yields at least 128
                        // progress callbacks.
                        postProgress(listener, read, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Posted only after both streams are closed, so onNext sees a complete file.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNext(info);
                }
            });
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(e);
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postProgress(final HttpProgressOnNextListener<DownInfo> listener, final long read, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.updateProgress(read, total);
            }
        });
    }
}

package com.app.baozi.update;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP file download on a background thread. Progress, result and errors are posted to the
 * main thread.
 */
public class HttpDownManager {

    private static final int MAX_REDIRECTS = 5;
    /**
     * Minimum time between two progress callbacks.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private volatile static HttpDownManager INSTANCE;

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

    public void startDown(final DownInfo info, final HttpProgressOnNextListener<DownInfo> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info, listener);
            }
        }, "HttpDownManager").start();
    }

    private void download(final DownInfo info, final HttpProgressOnNextListener<DownInfo> listener) {
        File file = null;
        HttpURLConnection conn = null;
        try {
            file = new File(info.getSavePath());
            conn = open(info.getUrl());
            final long total = contentLength(conn);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                long lastPost = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    long now = SystemClock.uptimeMillis();
                    if (total > 0 && (now - lastPost >= PROGRESS_INTERVAL_MS || read == total)) {
                        lastPost = now;
                        postProgress(listener, read, total);
                    }
                }
                if (total > 0 && read != total) {
                    throw new IOException("incomplete download: " + read + "/" + total);
                }
            } finally {
                out.close();
                in.close();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNext(info);
                }
            });
        } catch (final Exception e) {
            // A partial file must not be installed later.
            if (file != null) {
                file.delete();
            }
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

    /**
     * Opens the url, following redirects also between http and https (HttpURLConnection does not
     * do that itself). Any final status other than 2xx is an error.
     */
    private HttpURLConnection open(String url) throws IOException {
        URL target = new URL(url);
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection conn = (HttpURLConnection) target.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(false);
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                return conn;
            }
            String location = conn.getHeaderField("Location");
            conn.disconnect();
            if (code >= 300 && code < 400 && location != null) {
                target = new URL(target, location);
                continue;
            }
            throw new IOException("HTTP " + code + " for " + target);
        }
        throw new IOException("too many redirects for " + url);
    }

    /**
     * Content-Length as long (getContentLengthLong needs API 24); -1 when unknown.
     */
    private static long contentLength(HttpURLConnection conn) {
        try {
            return Long.parseLong(conn.getHeaderField("Content-Length"));
        } catch (NumberFormatException e) {
            return -1;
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

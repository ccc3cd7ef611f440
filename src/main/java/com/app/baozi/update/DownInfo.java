/*
 * Carries one download's source URL, target file path and state between the caller and
 * HttpDownManager.
 */
package com.app.baozi.update;

/**
 * One download: where from, where to, and its state.
 */
public class DownInfo {

    private String url;
    /**
     * Must be set before startDown; a null path makes the file open throw, and the download
     * reports that through onError.
     */
    private String savePath;
    private DownState state;

    public DownInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setState(DownState state) {
        this.state = state;
    }
}

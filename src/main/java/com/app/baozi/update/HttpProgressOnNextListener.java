package com.app.baozi.update;

/**
 * Download callbacks, all called on the main thread.
 */
public abstract class HttpProgressOnNextListener<T> {

    /**
     * The download finished; the file is at the save path.
     */
    public abstract void onNext(T t);

    /**
     * Bytes read so far and total size. Called only when the server sent the total size.
     */
    public void updateProgress(long readLength, long countLength) {
    }

    /**
     * The default ignores errors. Override it to react to a failed download.
     */
    public void onError(Throwable e) {
    }
}

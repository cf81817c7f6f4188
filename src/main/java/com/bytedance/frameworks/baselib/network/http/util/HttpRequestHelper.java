package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Cancel token shared by a screen's requests and downloads: loops check isCanceled() and stop;
 * pause() holds new work until resume(). release() ends it for good when the screen goes.
 */
public class HttpRequestHelper {
    private volatile boolean canceled;
    private volatile boolean paused;

    public void cancel() {
        this.canceled = true;
    }

    public void cancelAll() {
        cancel();
    }

    public void stop() {
        cancel();
    }

    public void release() {
        cancel();
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public boolean isPaused() {
        return this.paused;
    }
}

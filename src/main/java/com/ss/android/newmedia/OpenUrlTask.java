package com.ss.android.newmedia;

import com.ss.android.newmedia.util.UrlOpener;

/** Opens on the main thread a URL that was handed to the application (handleOpenUrl). */
public class OpenUrlTask implements Runnable {
    final NewMediaAppBase host;
    final String url;

    OpenUrlTask(NewMediaAppBase host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void run() {
        UrlOpener.openUrl(host, url);
    }
}

package com.ss.android.newmedia.favorite;

/**
 * Posted by PreloadWebViewClient when a page starts: a page still loading 5 s later is stopped,
 * so the preloader moves on to the next URL.
 */
class PreloadTimeoutRunnable implements Runnable {
    final PreloadWebViewClient client;

    PreloadTimeoutRunnable(PreloadWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        UrlPreloader owner = client.owner;
        if (owner.loading && owner.webView != null) {
            owner.webView.stopLoading();
            owner.loading = false;
        }
    }
}

/*
 * Loads web pages one at a time in a hidden WebView so that later visits find them already loaded.
 * preload queues a PreloadTask on a single-thread executor. In the background, the task blocks in
 * awaitLoading while the previous page is still loading, then passes the url on only if its path
 * is not yet in loadedPaths; onPostExecute then loads it on the main thread. PreloadWebViewClient
 * closes the loop by clearing loading, notifying this object and recording the path. The loading
 * flag and this object's monitor are the state shared by the worker thread and the main thread.
 */
package com.ss.android.newmedia.favorite;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.webview.SSWebView;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UrlPreloader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each building one. The first call must come from a thread
     * with a Looper, because the constructor creates a Handler bound to it.
     */
    public static UrlPreloader getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23850, new Class[0], UrlPreloader.class)) {
            return (UrlPreloader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23850, new Class[0], UrlPreloader.class);
        }
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) instance = new UrlPreloader();
            }
        }
        return instance;
    }

    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23851, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23851, new Class[0], Void.TYPE);
        } else {
            // Only loaded paths are forgotten, so those urls will be loaded again by later
            // preloads; pageCache keeps its entries.
            loadedPaths.clear();
        }
    }

    /**
     * Both maps are static, so every user in the process shares their contents.
     */
    static Map<String, ArticleExtraInfo> pageCache = new InfoLRUCache<String, ArticleExtraInfo>(16, 4);
    /**
     * Keys are url paths and values are always null, so lookups go through containsKey.
     */
    static Map<String, Void> loadedPaths = new InfoLRUCache<String, Void>(64, 32);

    private final ExecutorService executor;
    WebView webView;
    Handler handler;

    private static Object lock = new Object();
    private static UrlPreloader instance = null;

    private UrlPreloader(){
        // One worker thread runs the tasks in submission order, which is what lets each task wait
        // for the page of the one before.
        executor = Executors.newSingleThreadExecutor();
        // new Handler() binds to the calling thread's Looper, and the timeout runnables posted by
        // PreloadWebViewClient run on that thread.
        handler = new Handler();
    }

    void ensureWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23852, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23852, new Class[0], Void.TYPE);
            return;
        }
        // Built on first use from onPostExecute, on the main thread, with the application instance
        // as its context, then reused for every later preload.
        if (webView == null) {
            webView = new SSWebView(NewMediaAppBase.getInstance());
            WebViewClient client = new PreloadWebViewClient(this);
            webView.setWebViewClient(client);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    public static boolean canPreload(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 23854, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 23854, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return StringUtils.isEmpty(url) || loadedPaths.containsKey(Uri.parse(url).getPath());
    }

    private class PreloadTask extends AsyncTask<String, Void, String> {

        private Map<String, String> headers;

        public PreloadTask(Map<String,String> headers) {
            this.headers = headers;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        protected String doInBackground(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23873, new Class[]{String[].class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 23873, new Class[]{String[].class}, String.class);
            }
            // Blocks this worker thread until the previous task's page has finished, for at most
            // 5000 ms.
            awaitLoading();

            if (!canPreload(params[0])) {
                // Set before the page starts on the main thread, so the next task waits for it.
                loading = true;
                return params[0];

            } else {
                // A null result makes loadPreloadUrl skip loading.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the main thread, where the WebView is created and driven.
            loadPreloadUrl(s);
        }

        public void loadPreloadUrl(String s) {
            if(PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 23874, new Class[]{String.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 23874, new Class[]{String.class}, Void.TYPE);
                return;
            }

            ensureWebView();
            // The stored headers go to loadUrl as extra request headers for this page.
            if (!StringUtils.isEmpty(s) && webView != null) {
                webView.loadUrl(s, headers);
            }
        }
    }

    public void preload(String url, Map<String,String> headers) {
        if(PatchProxy.isSupport(new Object[]{url,headers}, this, changeQuickRedirect, false, 23858, new Class[]{String.class,Map.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{url,headers}, this, changeQuickRedirect, false, 23858, new Class[]{String.class,Map.class}, Void.TYPE);
            return;
        }
        PreloadTask task = new PreloadTask(headers);
        // Returns at once; the url is loaded later, after every task queued before it.
        task.executeOnExecutor(executor, url);
    }

    /**
     * Set by doInBackground and onPageStarted, and cleared by onPageFinished and onReceivedError.
     */
    boolean loading;
    /**
     * Incremented once for each finished page other than about:blank.
     */
    int loadCount;

    private void awaitLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23863, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23863, new Class[0], Void.TYPE);
        } else {
            synchronized (this) {
                // If no page is loading, there is nothing to wait for.
                if (!loading) {
                    return;
                }
                try {
                    // wait releases the monitor so onPageFinished can enter it and notify; the
                    // 5000 ms limit caps the block when no notify arrives.
                    wait(5000);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and the task carries on as if the page had
                    // finished.
                    e.printStackTrace();
                }
            }
        }
    }
}

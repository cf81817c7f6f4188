/*
 * Loads one picture per call on a single background thread and reports back on the main thread.
 * fetch looks for the file the DownloadManager names for the URL, downloads it there when absent,
 * then decodes it at full size. The bitmap goes to the target, or a failure to the listener,
 * unless stop() or destroy() has been called by the time the main-thread post runs. Loads run one
 * at a time in call order.
 */
package com.ss.android.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.ss.android.image.DownloadManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads full-size pictures for a dialog: from the image cache when the file is there, else
 * downloaded into it; the picture (or the failure) goes back to the target on the main thread.
 * Stopped or destroyed, it hands nothing back.
 */
public class ImageLoader2 {
    /** Where a loaded picture goes. */
    public interface ImageTarget {
        void onImageLoaded(String url, Bitmap bitmap);
    }

    /** Told when a picture cannot be had. */
    public interface LoadListener {
        void onImageLoadFailed(String url);
    }

    private final Context context;
    private final HttpRequestHelper requestHelper;
    private final DownloadManager cache;
    private final ImageTarget target;
    private final LoadListener listener;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by callers and read on the main thread inside the post (destroyed also in
     * loadImage), hence volatile; stop only drops results, and resume lets later ones through.
     */
    private volatile boolean stopped;
    private volatile boolean destroyed;

    public ImageLoader2(Context context, HttpRequestHelper requestHelper, DownloadManager cache, ImageTarget target, LoadListener listener) {
        this.context = context;
        this.requestHelper = requestHelper;
        this.cache = cache;
        this.target = target;
        this.listener = listener;
    }

    public void loadImage(final String url) {
        if (destroyed || url == null || url.length() == 0) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stopped || destroyed) {
                            return;
                        }
                        if (bitmap != null) {
                            target.onImageLoaded(url, bitmap);
                        } else if (listener != null) {
                            listener.onImageLoadFailed(url);
                        }
                    }
                });
            }
        });
    }

    Bitmap fetch(String url) {
        File file = new File(cache.getImagePath(url, null));
        // The download is skipped once the helper reports cancellation; a file still missing then
        // yields null, which becomes a failure report.
        if (!file.exists() && (requestHelper == null || !requestHelper.isCanceled())) {
            DownloadManager.download(url, file);
        }
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void resume() {
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    public void destroy() {
        destroyed = true;
        // The flag is set first so loadImage stops submitting; shutdownNow drops queued loads and
        // interrupts the running one.
        executor.shutdownNow();
    }
}

package com.ss.android.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.model.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews: from memory, else from the disk cache of the DownloadManager,
 * else from the image's URLs (tried in order) into that cache. Bitmaps are scaled down to the
 * loader's maximum size. Loads queue on a few threads; pause() holds the queue while a list
 * scrolls, stop() and destroy() end the loader.
 */
public class ImageLoader {
    private final DownloadManager diskCache;
    private final int maxWidth;
    private final int maxHeight;
    private final int placeholderRes;
    private final LruCache<String, Bitmap> memoryCache;
    private final Map<ImageView, String> boundViews = new WeakHashMap<>();
    private final AsyncTaskRunner<String, List<String>, Void, Void, Bitmap> runner;
    private boolean loadEnabled = true;

    public ImageLoader(Context context, Object requestHelper, int memoryCount, int maxQueue, int threads,
                       Object cache, int maxWidth, int maxHeight) {
        this(context, requestHelper, memoryCount, maxQueue, threads, cache, maxWidth, maxHeight, 0);
    }

    public ImageLoader(Context context, Object requestHelper, int memoryCount, int maxQueue, int threads,
                       Object cache, int maxWidth, int maxHeight, int placeholderRes) {
        this.diskCache = cache instanceof DownloadManager ? (DownloadManager) cache : new DownloadManager(context);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.placeholderRes = placeholderRes;
        this.memoryCache = new LruCache<>(Math.max(1, memoryCount));
        this.runner = new AsyncTaskRunner<>(maxQueue, threads, new AsyncTaskRunner.Callback<String, List<String>, Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(String key, List<String> urls, Void extra) {
                return fetch(key, urls);
            }

            @Override
            public void onLoaded(String key, List<String> urls, Void extra, Void extra2, Bitmap bitmap) {
                deliver(key, bitmap);
            }
        }, true);
    }

    private static String keyOf(ImageInfo info) {
        if (!TextUtils.isEmpty(info.mUri)) {
            return info.mUri;
        }
        List<String> urls = info.getUrlList();
        return urls.isEmpty() ? null : urls.get(0);
    }

    /** The picture at url (one URL, no fallbacks). */
    public void bindImage(ImageView view, String url) {
        loadImage(view, TextUtils.isEmpty(url) ? null : new ImageInfo(url, null), false);
    }

    public void bindImage(ImageView view, ImageInfo info, boolean thumbOnly) {
        loadImage(view, info, thumbOnly);
    }

    /** Shows the image in the view (the placeholder until it is loaded); null clears the view. */
    public void loadImage(ImageView view, ImageInfo info, boolean thumbOnly) {
        if (view == null) {
            return;
        }
        String key = info == null ? null : keyOf(info);
        if (key == null) {
            unbindImage(view);
            return;
        }
        boundViews.put(view, key);
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        } else {
            view.setImageDrawable(null);
        }
        if (loadEnabled) {
            runner.enqueue(key, info.getUrlList(), null, null);
        }
    }

    /** NEVER keeps the placeholders (pictures already in memory still show); ALWAYS loads. */
    public void setImagePolicy(LoadImagePolicy policy) {
        setLoadEnabled(policy != LoadImagePolicy.NEVER);
    }

    public void setLoadEnabled(boolean enabled) {
        this.loadEnabled = enabled;
    }

    /** Called on the loading thread with each decoded picture; the result is what shows. */
    protected Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }

    /** A picture arrived for key and is shown in views. */
    protected void onImageLoaded(String key, Bitmap bitmap, java.util.Collection<ImageView> views) {
    }

    public void releaseImage(ImageView view, ImageInfo info, boolean thumbOnly) {
        unbindImage(view);
    }

    public void unbind(ImageView view) {
        boundViews.remove(view);
    }

    public void unbindImage(ImageView view) {
        if (view != null) {
            boundViews.remove(view);
            view.setImageDrawable(null);
        }
    }

    public void pause() {
        runner.pause();
    }

    public void resume() {
        runner.resume();
    }

    public void stop() {
        runner.stop();
    }

    public void destroy() {
        runner.stop();
        boundViews.clear();
        memoryCache.evictAll();
    }

    public void release() {
        destroy();
    }

    private void deliver(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        memoryCache.put(key, bitmap);
        List<ImageView> views = new ArrayList<>();
        for (Map.Entry<ImageView, String> e : new ArrayList<>(boundViews.entrySet())) {
            if (key.equals(e.getValue()) && e.getKey() != null) {
                e.getKey().setImageBitmap(bitmap);
                views.add(e.getKey());
            }
        }
        onImageLoaded(key, bitmap, views);
    }

    private Bitmap fetch(String key, List<String> urls) {
        File file = new File(diskCache.getImagePath(key, null));
        if (!file.isFile() && urls != null) {
            for (String url : urls) {
                if (DownloadManager.download(url, file)) {
                    break;
                }
            }
        }
        Bitmap bitmap = file.isFile() ? decode(file) : null;
        return bitmap != null ? transform(bitmap) : null;
    }

    /** Decodes the file, halving its size until it fits the loader's maximum width and height. */
    private Bitmap decode(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        while ((maxWidth > 0 && bounds.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && bounds.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), opts);
    }
}

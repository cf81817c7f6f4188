package com.ss.android.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.NamedThreadFactory;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.image.fetcher.NetworkFetchProducer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Static wrapper around the image pipeline. All state is static, so init must run once per process
 * before loads, cache queries or prefetches.
 */
public class FrescoImageLoader {

    public static boolean initialized = false;
    /**
     * Released only at the very end of init, after initialized is set. If init throws earlier,
     * waiters on it are never released.
     */
    public static final CountDownLatch initLatch = new CountDownLatch(1);
    
    /**
     * Holds the application context, not the one passed to init, so keeping it statically does not
     * keep a shorter-lived context alive.
     */
    public static Context appContext;

    @Deprecated
    public static void loadImage(ImageView imageView, Image image, int placeHolderImage,
        boolean setAnim, @Nullable ImageCallback callback) {
        // Starts at url_list entry 0. Each null drawable reported back moves it to the next entry.
        new UrlFallbackCallback(imageView, image, placeHolderImage, setAnim, callback)
            .loadCurrentUrl();
    }

    @Deprecated
    @TargetApi(11)
    public static void loadUri(ImageView imageView, Uri uri, int placeHolderImage, boolean setAnim,
        @Nullable ImageCallback callback) {
        ImageRequest request = ImageRequest.a(uri);
        com.facebook.imagepipeline.c.g imagePipeline = com.facebook.drawee.a.a.a.d();
        com.facebook.datasource.d<com.facebook.common.references.a<com.facebook.imagepipeline.e.c>> cachedDataSource =
            com.facebook.drawee.a.a.a.d().a(request, null);
        // When c() is true on this first data source, its result is shown directly, with no
        // placeholder and no subscriber. Otherwise the placeholder is shown and a second data
        // source is subscribed.
        if (cachedDataSource.c()) {
            showResult(imageView, cachedDataSource.d(), setAnim, callback);
        } else {
            // A value of -1 means no placeholder, so the view keeps whatever it already shows.
            if (placeHolderImage != -1)
                imageView.setImageResource(placeHolderImage);
            com.facebook.datasource.d<com.facebook.common.references.a<com.facebook.imagepipeline.e.c>> dataSource = imagePipeline
                .b(ImageRequestBuilder.a(uri).l(), null);

            // The subscriber runs on this executor. showResult then posts the view update to the
            // main looper, so this executor need not be the UI thread.
            Executor executor;
            final int SDK11 = 11;
            // Below API 11, subscriber callbacks run on whichever thread delivers them.
            if (Build.VERSION.SDK_INT >= SDK11) {
                executor = AsyncTask.THREAD_POOL_EXECUTOR;
            } else {
                executor = new DirectExecutor();
            }
            dataSource.a(new ImageViewSubscriber(imageView, setAnim, callback), executor);
        }
    }

    /**
     * Passed to loadUri as the callback, so it sees each result before the caller does. With a
     * null or empty url_list, only one URI is ever tried.
     */
    static class UrlFallbackCallback implements ImageCallback {
        final ImageView imageView;
        final Image image;
        final boolean animate;
        final int placeholderRes;
        final ImageCallback callback;
        /**
         * Index into image.url_list. It starts at 0, only grows, and never passes size - 1.
         */
        int urlIndex;

        UrlFallbackCallback(ImageView imageView, Image image, int placeholderRes, boolean animate,
                ImageCallback callback) {
            this.imageView = imageView;
            this.image = image;
            this.placeholderRes = placeholderRes;
            this.animate = animate;
            this.callback = callback;

            this.urlIndex = 0;
        }

        public void loadCurrentUrl() {
            Uri imageUri;
            if (image.url_list != null && !image.url_list.isEmpty()) {
                imageUri = Uri.parse(image.url_list.get(urlIndex).url);
            } else {
                // With no list, url is used, and local_uri only when url is null or empty.
                imageUri = Uri.parse(TextUtils.isEmpty(image.url) ? image.local_uri : image.url);
                // we only have one uri, hence can't fallback
            }
            loadUri(imageView, imageUri, placeholderRes, animate, this);
        }

        @Override
        public void onDrawableReady(@Nullable Drawable drawable) {
            // A non-null drawable with no callback is dropped, and no fallback happens.
            if (drawable != null && callback != null) {
                callback.onDrawableReady(drawable);
            } else if (drawable == null) {
                // Retries only while a later entry exists. For example, with 3 entries, failures
                // at 0 and 1 load entries 1 and 2, and a failure at 2 reports null.
                if (image.url_list != null && urlIndex < image.url_list.size() - 1) {
                    ++urlIndex;
                    loadCurrentUrl();
                } else if (callback != null) {
                    callback.onDrawableReady(null);
                }
            }
        }

        @Override
        public void onProgress(float progress) {
            if (callback != null) {
                callback.onProgress(progress);
            }
        }
    }

    /**
     * Takes ownership of ref and closes it on every path. Any Throwable while building the
     * drawable is swallowed, so the view keeps its placeholder and the callback is never called.
     */
    private static void showResult(ImageView imageView,
        com.facebook.common.references.a<com.facebook.imagepipeline.e.c> ref, boolean setAnim,
        ImageCallback callback) {
        try {
            Drawable drawable = createDrawable(imageView.getContext(), imageView.getResources(), ref);
            // The view and callback are touched only from the main looper. The update always runs
            // later, even when this is already the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new DrawableUpdater(imageView, drawable, setAnim, callback));
        } catch (Throwable e) {
            return;
        } finally {
            com.facebook.common.references.a.c(ref);
        }
    }
    
    /**
     * Never returns null. It throws IllegalStateException or UnsupportedOperationException
     * instead, and showResult swallows both.
     */
    private static Drawable createDrawable(Context context, Resources resources,
        com.facebook.common.references.a<com.facebook.imagepipeline.e.c> ref) {
        Drawable drawable;
        Preconditions.checkState(com.facebook.common.references.a.a(ref));
        com.facebook.imagepipeline.e.c closeableImage = ref.a();
        if (closeableImage instanceof com.facebook.imagepipeline.e.d) {
            com.facebook.imagepipeline.e.d closeableStaticBitmap = (com.facebook.imagepipeline.e.d) closeableImage;
            // The drawable wraps a copy one pixel larger each way: 100x60 becomes 101x61.
            drawable = new BitmapDrawable(resources, enlargeBitmap(closeableStaticBitmap.d()));
        } else if (closeableImage instanceof com.facebook.imagepipeline.e.a) {
            drawable = com.facebook.imagepipeline.c.m.a().b().a(context).a(closeableImage);
        } else {
            throw new UnsupportedOperationException(
                "Unrecognized image class: " + closeableImage);
        }
        return drawable;
    }
    
    /**
     * The size always differs from the source, so a new bitmap is returned and source is left
     * untouched. Filtering is off.
     */
    private static Bitmap enlargeBitmap(Bitmap source) {
        return Bitmap.createScaledBitmap(source, source.getWidth() + 1, source.getHeight() + 1, false);
    }

    /**
     * Subscriber registered by loadUri. a(...) shows a result only when dataSource.b() is true.
     * f(...) and b(...) hand off to ResultDispatcher and CancelDispatcher on the main looper.
     */
    static class ImageViewSubscriber
        extends com.facebook.datasource.c<com.facebook.common.references.a<com.facebook.imagepipeline.e.c>> {
        final ImageView imageView;
        final boolean animate;
        final ImageCallback callback;
        final Resources resources;

        ImageViewSubscriber(ImageView imageView, boolean animate, ImageCallback callback) {
            this.imageView = imageView;
            this.animate = animate;
            this.callback = callback;
            // Captured on the thread that builds the subscriber, before any callback runs.
            this.resources = imageView.getResources();
        }

        @Override
        public void f(
            com.facebook.datasource.d<com.facebook.common.references.a<com.facebook.imagepipeline.e.c>> dataSource) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ResultDispatcher(this, dataSource));
        }

        @Override
        public void a(
            com.facebook.datasource.d<com.facebook.common.references.a<com.facebook.imagepipeline.e.c>> dataSource) {
            if (dataSource.b()) {
                showResult(imageView, dataSource.d(), animate, callback);
            }
        }

        @Override
        public void b(
            com.facebook.datasource.d<com.facebook.common.references.a<com.facebook.imagepipeline.e.c>> dataSource) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new CancelDispatcher(this));
        }
    }

    /**
     * Called from DrawableUpdater, which runs on the main looper. UrlFallbackCallback passes
     * onProgress through unchanged.
     */
    public interface ImageCallback {

        void onDrawableReady(@Nullable Drawable drawable);

        void onProgress(float progress);
    }

    public static void prefetch(Uri uri) {
        prefetchWithListener(uri, null);
    }

    /**
     * The data source is not returned. A non-null requestListener is its only observer and is
     * called on com.facebook.common.b.a.a().
     */
    public static void prefetchWithListener(Uri uri, com.facebook.imagepipeline.d.c requestListener) {
        final boolean PREFETCH_FOR_DISPLAY = true;
        ImageRequest imageRequest = ImageRequestBuilder.a(uri)
                .b(PREFETCH_FOR_DISPLAY)
                .l();

        com.facebook.imagepipeline.c.g imagePipeline = com.facebook.drawee.a.a.a.d();
        final com.facebook.datasource.d<com.facebook.common.references.a<com.facebook.imagepipeline.e.c>> dataSource =
                imagePipeline.b(imageRequest, null);

        if (requestListener != null) {
            dataSource.a(requestListener, com.facebook.common.b.a.a());
        }
    }

    /**
     * Returns an empty array for a null image. Otherwise it returns one request per url_list
     * entry, or a single request from url or local_uri.
     */
    public static ImageRequest[] createRequests(Image image) {
        ImageRequest[] userImageRequests;
        if (image == null) {
            userImageRequests = new ImageRequest[0];
        } else {
            if (image.url_list != null && !image.url_list.isEmpty()) {
                userImageRequests = new ImageRequest[image.url_list.size()];
                // optimize runs on a copy, so image.url_list itself is left as loadImage walks it.
                // The array length comes from the original list size.
                List<Image.UrlItem> urlList = new ArrayList<>();
                urlList.addAll(image.url_list);
                UrlListOptimizer.getInstance().optimize(urlList);
                for (int i = 0; i < urlList.size(); i++) {
                    userImageRequests[i] = ImageRequest.a(urlList.get(i).url);
                }
            } else {
                userImageRequests = new ImageRequest[1];
                userImageRequests[0] = ImageRequest
                    .a(TextUtils.isEmpty(image.url) ? image.local_uri : image.url);
            }
        }
        return userImageRequests;
    }

    /**
     * Same selection rules as createRequests. Each request also carries width and height, and
     * a(true) in both branches.
     */
    public static ImageRequest[] createSizedRequests(Image image, int width, int height) {
        ImageRequest[] userImageRequests;
        if (image == null) {
            userImageRequests = new ImageRequest[0];
        } else {
            if (image.url_list != null && !image.url_list.isEmpty()) {
                userImageRequests = new ImageRequest[image.url_list.size()];
                List<Image.UrlItem> urlList = new ArrayList<>();
                urlList.addAll(image.url_list);
                UrlListOptimizer.getInstance().optimize(urlList);
                for (int i = 0; i < urlList.size(); i++) {
                    userImageRequests[i] = ImageRequestBuilder.a(Uri.parse(urlList.get(i).url))
                            .a(true)
                            .a(new com.facebook.imagepipeline.common.c(width, height))
                            .l();
                }
            } else {
                userImageRequests = new ImageRequest[1];
                final boolean AUTO_ROTATE = true;
                userImageRequests[0] = ImageRequestBuilder
                        .a(Uri.parse(TextUtils.isEmpty(image.url) ? image.local_uri : image.url))
                        .a(AUTO_ROTATE)
                        .a(new com.facebook.imagepipeline.common.c(width, height))
                        .l();
            }
        }
        return userImageRequests;
    }

    /**
     * Only disk caches are checked, main first, then small. A null cache counts as a miss, and a
     * null uri gives false.
     */
    public static boolean isInDiskCache(Uri uri) {
        if (uri == null) {
            return false;
        }
        final ImageRequest settingsRequest = ImageRequest.a(uri);

        // check cache
        final com.facebook.cache.common.b cacheKey = com.facebook.imagepipeline.b.r.a().c(settingsRequest, null);
        final com.facebook.imagepipeline.c.m commonFileCache = com.facebook.imagepipeline.c.m.a();
        final com.facebook.cache.disk.m mainFileCache = commonFileCache.g();
        final com.facebook.cache.disk.m smallImageFileCache = commonFileCache.k();

        return (mainFileCache != null && mainFileCache.c(cacheKey))
                || (smallImageFileCache != null && smallImageFileCache.c(cacheKey));
    }

    /**
     * Returns null for a null uri, a miss, or a cached resource that is not com.facebook.a.b. The
     * main cache wins when both hold the key.
     */
    public static File getCachedFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        final ImageRequest settingsRequest = ImageRequest.a(uri);
        com.facebook.a.a resource = null;

        // check cache
        final com.facebook.cache.common.b cacheKey = com.facebook.imagepipeline.b.r.a().c(settingsRequest, null);
        final com.facebook.imagepipeline.c.m commonFileCache = com.facebook.imagepipeline.c.m.a();
        final com.facebook.cache.disk.m mainFileCache = commonFileCache.g();
        final com.facebook.cache.disk.m smallImageFileCache = commonFileCache.k();
        if (mainFileCache != null && mainFileCache.c(cacheKey)) {
            resource = mainFileCache.a(cacheKey);
        } else if (smallImageFileCache != null && smallImageFileCache.c(cacheKey)) {
            resource = smallImageFileCache.a(cacheKey);
        }

        if (resource instanceof com.facebook.a.b) {
            return ((com.facebook.a.b)resource).c();
        } else {
            return null;
        }
    }

    public static void clearCaches() {
        com.facebook.imagepipeline.c.m.a().h().a();
    }

    /**
     * A second call only logs and returns, ignoring isUseNewFresoo. Order: handler, config, thread
     * factories, pipeline init, memory trim callback, then the flag and latch.
     */
    public static void init(Context context, boolean isUseNewFresoo) {
        if (initialized) {
            Logger.log("FrescoUtils", "Fresco already init");
            return;
        }

        appContext = context.getApplicationContext();

        // Installed before the pipeline initialization below, so library loads during it go
        // through SoLoaderHandler.
        SoLoaderShim.setHandler(new SoLoaderHandler(context));

        com.facebook.imagepipeline.c.i.a builder = com.facebook.imagepipeline.c.i
            .a(context)
            .a(
                new NetworkFetchProducer())
            .a(new ContextBoundConfig(context))
            .a(new ExecutorSupplier())
            .a(com.facebook.cache.disk.d.a(context)
                .a(DiskCacheParamsFactory.create()).a())
            .a(true);
        
        // The same flag also picks g over a below, so both choices must change together.
        if (isUseNewFresoo) {
             builder.a(new com.facebook.imagepipeline.c.r(new com.facebook.imagepipeline.c.s()));
        }
        com.facebook.imagepipeline.c.i config = builder
            .b();

        // Replaces factories on the built config's executors. Threads a pool has already started
        // keep their old factory.
        applyThreadFactories(config);

        if (isUseNewFresoo) {
            com.facebook.drawee.a.a.g.a(context, config);
            com.facebook.drawee.view.f.a(com.facebook.drawee.a.a.g.a());
        } else {
            com.facebook.drawee.a.a.a.a(context, config);
            com.facebook.drawee.view.f.a(com.facebook.drawee.a.a.a.a());

        }
        
        com.facebook.common.memory.e.a().a(new MemoryTrimCallback());
            
        // Set last, so callers of isInitialized and waiters on initLatch see a fully configured
        // pipeline.
        initialized = true;
        initLatch.countDown();
    }
    
    /**
     * A null config or null supplier leaves executors untouched. Only a, c, d and e are updated; b
     * is not.
     */
    public static void applyThreadFactories(com.facebook.imagepipeline.c.i config) {
        if (config != null) {
            com.facebook.imagepipeline.c.e executorSupplier = config.i();
            if (executorSupplier != null) {
                PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
                NamedThreadFactory camera2ThreadFactory = new NamedThreadFactory("Fresco");
                setThreadFactory(executorSupplier.a(), priorityThreadFactory, camera2ThreadFactory);
                setThreadFactory(executorSupplier.c(), priorityThreadFactory, camera2ThreadFactory);
                setThreadFactory(executorSupplier.d(), priorityThreadFactory, camera2ThreadFactory);
                setThreadFactory(executorSupplier.e(), priorityThreadFactory, camera2ThreadFactory);
            }
        }
    }

    /**
     * Only ThreadPoolExecutors change. A current factory of type c.n is replaced by newFactory,
     * and any other factory by oldFactory.
     */
    private static void setThreadFactory(Executor executor, com.facebook.imagepipeline.c.n newFactory,
        NamedThreadFactory oldFactory) {
        if (ThreadPoolExecutor.class.isInstance(executor)) {
            ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
            ThreadFactory factory = oldFactory;
            if (com.facebook.imagepipeline.c.n.class.isInstance(threadPoolExecutor.getThreadFactory())) {
                factory = newFactory;
            }
            if (factory != null) {
                threadPoolExecutor.setThreadFactory(factory);
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns false before init instead of touching the pipeline.
     */
    public static boolean isInPipelineCache(Uri uri) {
        if (uri == null || !isInitialized()) {
            return false;
        }
        final boolean result = com.facebook.drawee.a.a.a.d().b(uri);
        return result;
    }

    /**
     * Does nothing for a null uri or before init.
     */
    public static void evictFromCache(Uri uri) {
        if (uri == null || !isInitialized()) {
            return;
        }
        com.facebook.drawee.a.a.a.d().a(uri);
    }

    public static Context getAppContext() {
        return appContext;
    }
}

/*
 * Wraps the Fresco image pipeline: init configures and starts it once, and the static helpers then
 * load images into an ImageView, prefetch, build requests, and query or clear caches. An ImageView
 * load first checks the bitmap memory cache. On a miss it shows a placeholder and subscribes an
 * ImageViewSubscriber on a background executor, and a final result becomes a drawable that
 * DrawableUpdater applies on the main looper. UrlFallbackCallback wraps a caller's callback and
 * retries with the next URL in an Image's list when a load reports a null drawable. The shared
 * static state is the initialized flag, the initLatch that opens after init, and the application
 * context.
 */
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
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.DiskStorageCacheFactory;
import com.facebook.imagepipeline.core.DynamicDefaultDiskStorageFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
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

public class FrescoImageLoader {

    /**
     * Set only by init, after the pipeline is configured and started; isInPipelineCache and
     * evictFromCache do nothing while it is false.
     */
    public static boolean initialized = false;
    /**
     * Counted down once, at the end of the first init that gets past the initialized check, so
     * threads that must not use the pipeline earlier can block on await().
     */
    public static final CountDownLatch initLatch = new CountDownLatch(1);
    
    /**
     * Application context saved by init; it stays null until init runs.
     */
    public static Context appContext;

    /**
     * Starts at the first URL of image (index 0), and UrlFallbackCallback moves on to later URLs
     * whenever a load reports a null drawable, so the caller's callback sees the drawable from
     * whichever URL succeeded.
     */
    @Deprecated
    public static void loadImage(ImageView imageView, Image image, int placeHolderImage,
        boolean setAnim, @Nullable ImageCallback callback) {
        new UrlFallbackCallback(imageView, image, placeHolderImage, setAnim, callback)
            .loadCurrentUrl();
    }

    /**
     * A bitmap-cache hit is shown without a placeholder. Otherwise placeHolderImage (-1 for none)
     * is set at once and a successful decode replaces it later through a DrawableUpdater posted to
     * the main looper.
     */
    @Deprecated
    @TargetApi(11)
    public static void loadUri(ImageView imageView, Uri uri, int placeHolderImage, boolean setAnim,
        @Nullable ImageCallback callback) {
        ImageRequest request = ImageRequest.fromUri(uri);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Looks only in the decoded bitmap memory cache, so the answer is known right away without
        // disk or network work.
        DataSource<CloseableReference<CloseableImage>> cachedDataSource =
            Fresco.getImagePipeline().fetchImageFromBitmapCache(request, null);
        if (cachedDataSource.hasResult()) {
            showResult(imageView, cachedDataSource.getResult(), setAnim, callback);
        } else {
            if (placeHolderImage != -1)
                imageView.setImageResource(placeHolderImage);
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), null);

            Executor executor;
            final int SDK11 = 11;
            // From API 11 the subscriber's callbacks run on the shared AsyncTask pool; below that,
            // DirectExecutor runs them on whichever pipeline thread delivers the result. In both
            // cases showResult and the failure paths post to the main looper before touching the
            // view.
            if (Build.VERSION.SDK_INT >= SDK11) {
                executor = AsyncTask.THREAD_POOL_EXECUTOR;
            } else {
                executor = new DirectExecutor();
            }
            dataSource.subscribe(new ImageViewSubscriber(imageView, setAnim, callback), executor);
        }
        // getResult gave showResult its own reference, so the cache lookup's is released here.
        cachedDataSource.close();
    }

    /**
     * Sits between loadUri and the caller's callback: a non-null drawable is passed on, and a null
     * one advances urlIndex and reloads. Example with three URLs: nulls at index 0 and 1 load
     * index 2, and a null at index 2 (2 is not below size - 1 = 2) reaches the caller as null.
     */
    static class UrlFallbackCallback implements ImageCallback {
        final ImageView imageView;
        final Image image;
        final boolean animate;
        final int placeholderRes;
        final ImageCallback callback;
        /**
         * Index into image.url_list of the URL being loaded; it only grows, and stays 0 when the
         * image has no list.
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
            // Walks url_list in its stored order, unlike createRequests, which reorders a copy
            // through UrlListOptimizer.
            if (image.url_list != null && !image.url_list.isEmpty()) {
                imageUri = Uri.parse(image.url_list.get(urlIndex).url);
            } else {
                // Uses local_uri when url is null or empty.
                imageUri = Uri.parse(TextUtils.isEmpty(image.url) ? image.local_uri : image.url);
                // we only have one uri, hence can't fallback
            }
            // Each attempt is a separate loadUri call with this object as the callback, so on a
            // cache miss a retry shows the placeholder again and subscribes a new
            // ImageViewSubscriber.
            loadUri(imageView, imageUri, placeholderRes, animate, this);
        }

        @Override
        public void onDrawableReady(@Nullable Drawable drawable) {
            // A non-null drawable with no caller callback is simply dropped; only a null drawable
            // triggers a retry.
            if (drawable != null && callback != null) {
                callback.onDrawableReady(drawable);
            } else if (drawable == null) {
                // A null or empty list gives no next URL, so the null goes straight to the caller.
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
     * Turns one image reference into a drawable and posts it to the main looper. The reference is
     * closed in finally whether or not that works, so callers must pass a reference they own and
     * not use it afterwards.
     */
    private static void showResult(ImageView imageView,
        CloseableReference<CloseableImage> ref, boolean setAnim,
        ImageCallback callback) {
        try {
            Drawable drawable = createDrawable(imageView.getContext(), imageView.getResources(), ref);
            // A new main-looper Handler for each call; the view itself is touched only inside
            // DrawableUpdater.run.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new DrawableUpdater(imageView, drawable, setAnim, callback));
        } catch (Throwable e) {
            return;
        } finally {
            CloseableReference.closeSafely(ref);
        }
    }
    
    /**
     * Static bitmaps become a BitmapDrawable over an enlarged copy, and animated images go through
     * the pipeline's animated drawable factory for this context. Any other CloseableImage type
     * throws, and showResult swallows that.
     */
    private static Drawable createDrawable(Context context, Resources resources,
        CloseableReference<CloseableImage> ref) {
        Drawable drawable;
        // Throws IllegalStateException when ref is null or already closed, for example when a
        // finished data source had no result.
        Preconditions.checkState(CloseableReference.isValid(ref));
        CloseableImage closeableImage = ref.get();
        if (closeableImage instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) closeableImage;
            drawable = new BitmapDrawable(resources, enlargeBitmap(closeableStaticBitmap.getUnderlyingBitmap()));
        } else if (closeableImage instanceof CloseableAnimatedImage) {
            drawable = ImagePipelineFactory.getInstance().getAnimatedDrawableFactory(context).createDrawable(closeableImage);
        } else {
            throw new UnsupportedOperationException(
                "Unrecognized image class: " + closeableImage);
        }
        return drawable;
    }
    
    /**
     * Scales to one pixel larger in each dimension without filtering, so 100x50 becomes 101x51.
     * Because the size differs, createScaledBitmap returns a new bitmap rather than the source,
     * and the drawable keeps it after showResult closes the reference.
     */
    private static Bitmap enlargeBitmap(Bitmap source) {
        return Bitmap.createScaledBitmap(source, source.getWidth() + 1, source.getHeight() + 1, false);
    }

    /**
     * Subscriber registered by loadUri. a(...) shows a result only when dataSource.isFinished() is true.
     * f(...) and b(...) hand off to ResultDispatcher and CancelDispatcher on the main looper.
     */
    static class ImageViewSubscriber
        extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
        final ImageView imageView;
        final boolean animate;
        final ImageCallback callback;
        final Resources resources;

        ImageViewSubscriber(ImageView imageView, boolean animate, ImageCallback callback) {
            this.imageView = imageView;
            this.animate = animate;
            this.callback = callback;
            this.resources = imageView.getResources();
        }

        /**
         * Runs on the executor chosen in loadUri, then hands this subscriber and the failed source
         * to ResultDispatcher on the main looper.
         */
        @Override
        public void onFailureImpl(
            DataSource<CloseableReference<CloseableImage>> dataSource) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ResultDispatcher(this, dataSource));
        }

        @Override
        public void onNewResultImpl(
            DataSource<CloseableReference<CloseableImage>> dataSource) {
            // Intermediate progressive results are skipped, and only the final one is shown.
            // getResult yields a reference that showResult then closes.
            if (dataSource.isFinished()) {
                showResult(imageView, dataSource.getResult(), animate, callback);
            }
        }

        @Override
        public void onCancellation(
            DataSource<CloseableReference<CloseableImage>> dataSource) {
            // Cancellation goes to CancelDispatcher on the main looper, which receives only this
            // subscriber.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new CancelDispatcher(this));
        }
    }

    /**
     * Receives the loaded drawable, or null when a load produced none, plus progress values that
     * UrlFallbackCallback forwards.
     */
    public interface ImageCallback {

        void onDrawableReady(@Nullable Drawable drawable);

        void onProgress(float progress);
    }

    /**
     * Warms the pipeline's caches for uri, and nothing observes the result.
     */
    public static void prefetch(Uri uri) {
        prefetchWithListener(uri, null);
    }

    /**
     * The data source is not returned. A non-null requestListener is its only observer and is
     * called on CallerThreadExecutor.getInstance(); without one, a subscriber that does nothing
     * else closes the source when the prefetch ends, so the source does not hold the image.
     */
    public static void prefetchWithListener(Uri uri, BaseBitmapDataSubscriber requestListener) {
        // Progressive rendering is enabled, as for a request meant for display.
        final boolean PREFETCH_FOR_DISPLAY = true;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(PREFETCH_FOR_DISPLAY)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // fetchDecodedImage goes as far as decoding, so a later bitmap-cache lookup for the same
        // URI, as in loadUri, can hit.
        final DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, null);

        if (requestListener != null) {
            dataSource.subscribe(requestListener, CallerThreadExecutor.getInstance());
        } else {
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Returns an empty array for a null image. If url_list has entries, it gives one request per
     * URL in UrlListOptimizer order; otherwise it gives a single request for url, or for local_uri
     * when url is null or empty.
     */
    public static ImageRequest[] createRequests(Image image) {
        ImageRequest[] userImageRequests;
        if (image == null) {
            userImageRequests = new ImageRequest[0];
        } else {
            if (image.url_list != null && !image.url_list.isEmpty()) {
                userImageRequests = new ImageRequest[image.url_list.size()];
                List<Image.UrlItem> urlList = new ArrayList<>();
                // Optimizing a copy leaves image.url_list itself untouched, so loadImage still
                // walks it in stored order.
                urlList.addAll(image.url_list);
                UrlListOptimizer.getInstance().optimize(urlList);
                for (int i = 0; i < urlList.size(); i++) {
                    userImageRequests[i] = ImageRequest.fromUri(urlList.get(i).url);
                }
            } else {
                userImageRequests = new ImageRequest[1];
                userImageRequests[0] = ImageRequest.fromUri(TextUtils.isEmpty(image.url) ? image.local_uri : image.url);
            }
        }
        return userImageRequests;
    }

    /**
     * Picks the same URLs as createRequests, but each request enables auto-rotation and asks the
     * pipeline to resize the decode to width x height.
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
                    userImageRequests[i] = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlList.get(i).url))
                            .setAutoRotateEnabled(true)
                            .setResizeOptions(new ResizeOptions(width, height))
                            .build();
                }
            } else {
                userImageRequests = new ImageRequest[1];
                final boolean AUTO_ROTATE = true;
                userImageRequests[0] = ImageRequestBuilder.newBuilderWithSource(Uri.parse(TextUtils.isEmpty(image.url) ? image.local_uri : image.url))
                        .setAutoRotateEnabled(AUTO_ROTATE)
                        .setResizeOptions(new ResizeOptions(width, height))
                        .build();
            }
        }
        return userImageRequests;
    }

    /**
     * Checks only the main and small-image disk caches, not memory, and treats a cache the factory
     * reports as null as a miss. There is no initialized check, so init must have run.
     */
    public static boolean isInDiskCache(Uri uri) {
        if (uri == null) {
            return false;
        }
        final ImageRequest settingsRequest = ImageRequest.fromUri(uri);

        // check cache
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(settingsRequest, null);
        final ImagePipelineFactory commonFileCache = ImagePipelineFactory.getInstance();
        final FileCache mainFileCache = commonFileCache.getMainFileCache();
        final FileCache smallImageFileCache = commonFileCache.getSmallImageFileCache();

        return (mainFileCache != null && mainFileCache.hasKey(cacheKey))
                || (smallImageFileCache != null && smallImageFileCache.hasKey(cacheKey));
    }

    /**
     * Returns null for a null uri, a miss, or a cached resource that is not FileBinaryResource. The
     * main cache wins when both hold the key.
     */
    public static File getCachedFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        final ImageRequest settingsRequest = ImageRequest.fromUri(uri);
        BinaryResource resource = null;

        // check cache
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(settingsRequest, null);
        final ImagePipelineFactory commonFileCache = ImagePipelineFactory.getInstance();
        final FileCache mainFileCache = commonFileCache.getMainFileCache();
        final FileCache smallImageFileCache = commonFileCache.getSmallImageFileCache();
        // hasKey guards each lookup, so a miss in the main cache falls through to the small-image
        // cache.
        if (mainFileCache != null && mainFileCache.hasKey(cacheKey)) {
            resource = mainFileCache.getResource(cacheKey);
        } else if (smallImageFileCache != null && smallImageFileCache.hasKey(cacheKey)) {
            resource = smallImageFileCache.getResource(cacheKey);
        }

        if (resource instanceof FileBinaryResource) {
            return ((FileBinaryResource)resource).getFile();
        } else {
            return null;
        }
    }

    /**
     * Clears the pipeline's memory and disk caches. Unlike evictFromCache it has no initialized
     * guard, so init must have run.
     */
    public static void clearCaches() {
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
    }

    /**
     * Configures and starts Fresco once, and later calls only log. Every pipeline-dependent helper
     * here assumes it has run. isUseNewFresoo adds a disk cache factory backed by
     * DynamicDefaultDiskStorageFactory.
     */
    public static void init(Context context, boolean isUseNewFresoo) {
        if (initialized) {
            Logger.log("FrescoUtils", "Fresco already init");
            return;
        }

        // Keeps the application context rather than the one passed in, so the static field does
        // not hold a shorter-lived context.
        appContext = context.getApplicationContext();

        // Installed before the config is built and Fresco.initialize runs, so the native libraries
        // Fresco asks for load through SoLoaderHandler.
        SoLoaderShim.setHandler(new SoLoaderHandler(context));

        // Network fetches go through NetworkFetchProducer, memory cache parameters come from
        // ContextBoundConfig, every executor comes from ExecutorSupplier, and the main disk cache
        // uses the directory name from DiskCacheParamsFactory. Downsampling lets resize options
        // shrink decodes.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
            .setNetworkFetcher(
                new NetworkFetchProducer())
            .setBitmapMemoryCacheParamsSupplier(new ContextBoundConfig(context))
            .setExecutorSupplier(new ExecutorSupplier())
            .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryName(DiskCacheParamsFactory.create()).build())
            .setDownsampleEnabled(true);
        
        if (isUseNewFresoo) {
             builder.setFileCacheFactory(new DiskStorageCacheFactory(new DynamicDefaultDiskStorageFactory()));
        }
        ImagePipelineConfig config = builder
            .build();

        // Runs after build and before Fresco.initialize, so the executors already have their
        // thread factories when the pipeline starts.
        applyThreadFactories(config);

        if (isUseNewFresoo) {
            Fresco.initialize(context, config);
            SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(context));
        } else {
            Fresco.initialize(context, config);
            SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(context));

        }
        
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(new MemoryTrimCallback());
            
        // Set before the latch opens, so a thread released by initLatch.await() also sees
        // initialized as true.
        initialized = true;
        initLatch.countDown();
    }
    
    /**
     * Replaces the thread factory of the executors for local reads, decoding, background and
     * lightweight background work; the local-write executor is not passed. With ExecutorSupplier
     * all four are the same FrescoExecutor, so that executor is handled four times with the same
     * factories.
     */
    public static void applyThreadFactories(ImagePipelineConfig config) {
        if (config != null) {
            com.facebook.imagepipeline.core.ExecutorSupplier executorSupplier = config.getExecutorSupplier();
            if (executorSupplier != null) {
                PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
                NamedThreadFactory camera2ThreadFactory = new NamedThreadFactory("Fresco");
                setThreadFactory(executorSupplier.forLocalStorageRead(), priorityThreadFactory, camera2ThreadFactory);
                setThreadFactory(executorSupplier.forDecode(), priorityThreadFactory, camera2ThreadFactory);
                setThreadFactory(executorSupplier.forBackgroundTasks(), priorityThreadFactory, camera2ThreadFactory);
                setThreadFactory(executorSupplier.forLightweightBackgroundTasks(), priorityThreadFactory, camera2ThreadFactory);
            }
        }
    }

    /**
     * Changes only a ThreadPoolExecutor. One whose factory is already a PriorityThreadFactory gets
     * newFactory at background priority, and any other gets oldFactory; for example, a pool built
     * with a default factory ends up with the NamedThreadFactory built with "Fresco".
     */
    private static void setThreadFactory(Executor executor, PriorityThreadFactory newFactory,
        NamedThreadFactory oldFactory) {
        if (ThreadPoolExecutor.class.isInstance(executor)) {
            ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
            ThreadFactory factory = oldFactory;
            if (PriorityThreadFactory.class.isInstance(threadPoolExecutor.getThreadFactory())) {
                factory = newFactory;
            }
            // If oldFactory were null and the executor had no priority factory, the executor would
            // keep its current factory.
            if (factory != null) {
                threadPoolExecutor.setThreadFactory(factory);
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Looks only in the decoded bitmap memory cache; isInDiskCache covers the disk caches.
     */
    public static boolean isInPipelineCache(Uri uri) {
        if (uri == null || !isInitialized()) {
            return false;
        }
        final boolean result = Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
        return result;
    }

    /**
     * Removes uri from the pipeline's memory and disk caches, so the next load of it goes through
     * the full pipeline again.
     */
    public static void evictFromCache(Uri uri) {
        if (uri == null || !isInitialized()) {
            return;
        }
        Fresco.getImagePipeline().evictFromCache(uri);
    }

    public static Context getAppContext() {
        return appContext;
    }
}

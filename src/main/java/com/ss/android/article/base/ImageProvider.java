/*
 * Serves cached images through a content provider whose URIs carry deflated, Base64-encoded JSON
 * naming an origin image and a thumbnail image, each with its download URLs. openFile passes the
 * URI to resolveImageFile, which decodes it, looks each image up in AvatarDrawableCache by the MD5
 * of its uri, and returns a cached file when one matches the request. On a miss with fetching
 * enabled, it queues a RequestInfo on a shared AsyncTaskRunner built lazily around one
 * ImageFetcher, and the lookup still returns null. ImageFetcher downloads into the same cache, and
 * onFetchDone tells every registered ImageListener how the fetch ended, so a caller can ask for
 * the URI again.
 */
package com.ss.android.article.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.model.ImageModel;
import com.ss.android.newmedia.util.UrlOpener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageProvider extends ContentProvider {

    /**
     * When PatchProxy.isSupport accepts this redirect for a call, each guarded method hands its
     * arguments to PatchProxy.accessDispatch and returns that result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Single inflate target shared by every decode; access is serialized by synchronizing on it,
     * and its 4096-byte size caps the JSON a URI can carry.
     */
    static final byte[] sReadBuffer = new byte[4096];
    /**
     * Listeners told of each finished fetch; removing the last one clears the pending request
     * queue.
     */
    static WeakContainer<ImageListener> sListeners = new WeakContainer<>();
    /**
     * Both stay null until the first fetch is needed, then are created together, once, inside a
     * lock on ImageProvider.class.
     */
    static ImageFetcher sFetcher = null;
    static AsyncTaskRunner<String, String, RequestInfo, Void, String> sRequestQueue = null;

    public static interface ImageListener {
        void onImageLoaded(ImageResult imageResult);
    }

    /**
     * Result passed to listeners: timestamp and count echo the timestamp and index segments of the
     * request URI, so a listener can match the result to its own request.
     */
    public static class ImageResult {
        public long timestamp;
        public int count;
        public boolean success;
        public boolean fromCache;

        public ImageResult(long timestamp, int count, boolean success, boolean fromCache) {
            this.timestamp = timestamp;
            this.count = count;
            this.success = success;
            this.fromCache = fromCache;
        }
    }

    public static void addListener(ImageListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, patchRedirect, true, 7543, new Class[]{ImageListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, patchRedirect, true, 7543, new Class[]{ImageListener.class}, Void.TYPE);
            return;
        }
        sListeners.add(listener);
    }

    public static void removeListener(ImageListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, patchRedirect, true, 7544, new Class[]{ImageListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, patchRedirect, true, 7544, new Class[]{ImageListener.class}, Void.TYPE);
            return;
        }
        sListeners.remove(listener);
        // Once no listener remains, queued requests are dropped because no one would receive their
        // results; a null queue means no fetch has been started yet.
        if (sListeners.isEmpty() && sRequestQueue != null) {
            sRequestQueue.clearQueue();
            Logger.debug("ImageProvider", "clear queue");
        }
    }

    public static String getAuthority(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 7545, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 7545, new Class[]{Context.class}, String.class);
        }
        // With no context or package name the authority is empty; otherwise, for package a.b it is
        // a.b.ImageProvider.
        if (context == null || TextUtils.isEmpty(context.getPackageName())) {
            return "";
        }
        return context.getPackageName() + ".ImageProvider";
    }

    public boolean onCreate() {
        return false;
    }

    /**
     * Query, type, insert, delete and update are not supported and return null or 0, so files are
     * reached through openFile.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (PatchProxy.isSupport(new Object[]{uri, mode}, this, patchRedirect, false, 7546, new Class[]{Uri.class, String.class}, ParcelFileDescriptor.class)) {
            return (ParcelFileDescriptor) PatchProxy.accessDispatch(new Object[]{uri, mode}, this, patchRedirect, false, 7546, new Class[]{Uri.class, String.class}, ParcelFileDescriptor.class);
        }
        // A null result covers malformed URIs, cache misses and misses that only queued a fetch;
        // the caller then gets null rather than a FileNotFoundException.
        File resolveImageFile = resolveImageFile(getContext(), uri);
        if (resolveImageFile == null) {
            return null;
        }
        return ParcelFileDescriptor.open(resolveImageFile, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * The failure is sent with the full URI text under the tag bad_image_uri, and only when
     * exception reporting is enabled.
     */
    private static void reportBadUri(Throwable throwable, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{throwable, uri}, null, patchRedirect, true, 7547, new Class[]{Throwable.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable, uri}, null, patchRedirect, true, 7547, new Class[]{Throwable.class, Uri.class}, Void.TYPE);
        } else if (AppLog.isExceptionReportEnabled()) {
            AppLog.reportException(throwable, uri.toString(), "bad_image_uri");
        }
    }

    /**
     * Accepted paths are /image/<x>/<data>, which only reads the cache, and
     * /getimage/<mode>/<data>/<timestamp>/<index>; a second segment of origin selects the origin
     * image, and in the getimage form none disables fetching. Any decode, JSON or number error is
     * logged, reported and yields null.
     */
    public static File resolveImageFile(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, patchRedirect, true, 7548, new Class[]{Context.class, Uri.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context, uri}, null, patchRedirect, true, 7548, new Class[]{Context.class, Uri.class}, File.class);
        }
        if (Logger.debug()) {
            Logger.v("ImageProvider", "== request image " + uri);
        }
        if (uri == null) {
            return null;
        }
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null) {
            return null;
        }
        int size = pathSegments.size();
        if (size < 3) {
            return null;
        }
        String firstSegment = pathSegments.get(0);
        String segment = pathSegments.get(1);
        // Any other second segment, including none, asks for the thumbnail.
        boolean wantOrigin = "origin".equals(segment);
        String encodedSegment = pathSegments.get(2);
        boolean canFetch;
        if ("image".equals(firstSegment)) {
            if (size != 3) {
                return null;
            }
            canFetch = false;
        } else if (!"getimage".equals(firstSegment)) {
            return null;
        } else {
            if (size != 5) {
                return null;
            }
            canFetch = !"none".equals(segment);
        }
        try {
            List<ImageModel> urls = new ArrayList<>();
            List<ImageModel> thumbUrls = new ArrayList<>();
            // the third segment is URL-safe Base64 of deflated JSON
            byte[] decode = Base64.decode(encodedSegment, 8);
            Inflater inflater = new Inflater();
            inflater.setInput(decode);
            String json;
            // The lock covers the shared buffer from inflate through the String copy; ending the
            // Inflater in finally frees its native state even when inflate throws.
            synchronized (sReadBuffer) {
                int inflate;
                try {
                    inflate = inflater.inflate(sReadBuffer);
                } finally {
                    inflater.end();
                }
                // Zero bytes means no usable output, and filling all 4096 bytes means the JSON may
                // be cut off, so both are rejected.
                if (inflate <= 0 || inflate >= sReadBuffer.length) {
                    return null;
                }
                json = new String(sReadBuffer, 0, inflate, "UTF-8");
            }
            JSONObject jsonObject = new JSONObject(json);
            JSONObject originObject = jsonObject.getJSONObject("origin");
            String uriString = originObject.getString("uri");
            // The cache is keyed by the MD5 hex of the uri string, not by any download URL; empty
            // URLs are left out of the lists.
            String key = DigestUtils.md5Hex(uriString);
            JSONArray originArray = originObject.getJSONArray("urls");
            int length = originArray.length();
            int i = 0;
            while (i < length) {
                String url = originArray.getString(i);
                if (!StringUtils.isEmpty(url)) {
                    urls.add(new ImageModel(url));
                }
                i++;
            }
            JSONObject thumbObject = jsonObject.getJSONObject("thumb");
            String thumbUri = thumbObject.getString("uri");
            String thumbKey = DigestUtils.md5Hex(thumbUri);
            JSONArray thumbArray = thumbObject.getJSONArray("urls");
            int length2 = thumbArray.length();
            for (i = 0; i < length2; i++) {
                String url = thumbArray.getString(i);
                if (!StringUtils.isEmpty(url)) {
                    thumbUrls.add(new ImageModel(url));
                }
            }
            File file;
            AvatarDrawableCache avatarDrawableCache = new AvatarDrawableCache(context);
            // A null key from DigestUtils.md5Hex skips the cache lookup. Each image is looked for in the
            // external path first, then the internal one.
            if (key != null) {
                file = new File(avatarDrawableCache.getImagePath(key));
                if (!file.isFile()) {
                    file = new File(avatarDrawableCache.getInternalImagePath(key));
                    if (!file.isFile()) {
                        file = null;
                    }
                }
            } else {
                file = null;
            }
            // Lookup order: a wanted, cached origin wins, then a wanted, cached thumbnail, then a
            // cached origin for a thumbnail request; an origin request never falls back to the
            // thumbnail.
            if (wantOrigin && file != null) {
                return file;
            }
            File file2;
            if (thumbKey != null) {
                file2 = new File(avatarDrawableCache.getImagePath(thumbKey));
                if (!file2.isFile()) {
                    file2 = new File(avatarDrawableCache.getInternalImagePath(thumbKey));
                    if (!file2.isFile()) {
                        file2 = null;
                    }
                }
            } else {
                file2 = null;
            }
            if (!wantOrigin && file2 != null) {
                return file2;
            }
            if (file != null) {
                return file;
            }
            // For a thumbnail request, the queued fetch uses the thumbnail's key, URLs and uri in
            // place of the origin's.
            if (canFetch) {
                boolean fromOrigin = wantOrigin;
                if (!wantOrigin) {
                    fromOrigin = false;
                    key = thumbKey;
                    urls = thumbUrls;
                    uriString = thumbUri;
                }
                // Segments 3 and 4 must parse as numbers or the catch below treats the URI as bad;
                // a timestamp of 0 or less, or a negative index, queues nothing.
                long timestamp = Long.parseLong(pathSegments.get(3));
                i = Integer.parseInt(pathSegments.get(4));
                if (key != null && timestamp > 0 && i >= 0) {
                    if (Logger.debug()) {
                        Logger.v("ImageProvider", "image cache miss, inqueue: " + uriString);
                    }
                    // Creating both under the class lock means concurrent misses build a single
                    // fetcher and queue.
                    synchronized (ImageProvider.class) {
                        if (sFetcher == null) {
                            sFetcher = new ImageFetcher(context, avatarDrawableCache);
                            sRequestQueue = new AsyncTaskRunner<>(80, 2, sFetcher, true);
                        }
                    }
                    // The request only goes onto the queue; this lookup still returns null below,
                    // and listeners hear the outcome through onFetchDone.
                    sRequestQueue.enqueue(key, uriString, new RequestInfo(timestamp, i, urls, fromOrigin), null);
                }
            }
        } catch (Exception e) {
            Logger.d("ImageProvider", "proivde image exception: " + e);
            reportBadUri(e, uri);
        }
        return null;
    }

    /**
     * Extra data for a queued fetch. equals compares timestamp, index and fromOrigin but not urls,
     * and hashCode uses only timestamp and index, so equal requests always share a hash.
     */
    static class RequestInfo {
        public static ChangeQuickRedirect patchRedirect;
        public final int index;
        public final long timestamp;
        public final List<ImageModel> urls;
        public final boolean fromOrigin;

        public RequestInfo(long timestamp, int index, List<ImageModel> urls, boolean fromOrigin) {
            this.timestamp = timestamp;
            this.index = index;
            this.urls = urls;
            this.fromOrigin = fromOrigin;
        }

        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7551, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7551, new Class[0], String.class);
            }
            return "RequestInfo(" + this.timestamp + " " + this.index + ")";
        }

        public boolean equals(Object obj) {
            if (obj instanceof RequestInfo) {
                RequestInfo requestInfo = (RequestInfo) obj;
                if (this.timestamp == requestInfo.timestamp && this.index == requestInfo.index && this.fromOrigin == requestInfo.fromOrigin) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            // Example: timestamp 3 and index 2 give 48 | 2 = 50; the long is then cut to its low
            // 32 bits.
            return (int) (this.timestamp << 4 | ((long) this.index));
        }
    }

    /**
     * Runs on the request queue: fetchImage finds or downloads the file, and onFetchDone reports
     * the outcome to listeners.
     */
    static class ImageFetcher implements AsyncTaskRunner.Callback<String, String, RequestInfo, Void, String> {
        public static ChangeQuickRedirect patchRedirect;
        final AvatarDrawableCache imageCache;
        final Context context;

        public ImageFetcher(Context context, AvatarDrawableCache avatarDrawableCache) {
            this.context = context;
            this.imageCache = avatarDrawableCache;
        }

        @Override
        public String fetchImage(String key, String url, RequestInfo requestInfo) {
            if (PatchProxy.isSupport(new Object[]{key, url, requestInfo}, this, patchRedirect, false, 7549, new Class[]{String.class, String.class, RequestInfo.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{key, url, requestInfo}, this, patchRedirect, false, 7549, new Class[]{String.class, String.class, RequestInfo.class}, String.class);
            } else if (key == null) {
                return null;
            } else {
                try {
                    // The cache is checked again, since the file may have been stored after the
                    // request was queued.
                    String imagePath = this.imageCache.getImagePath(key);
                    if (new File(imagePath).isFile()) {
                        return imagePath;
                    }
                    String internalPath = this.imageCache.getInternalImagePath(key);
                    if (new File(internalPath).isFile()) {
                        return internalPath;
                    }
                    // Without a network nothing is downloaded, and null marks the fetch as failed.
                    if (!NetworkUtils2.isNetworkAvailable(this.context)) {
                        return null;
                    }
                    String imageDir = this.imageCache.getImageDir(key);
                    String internalDir = this.imageCache.getInternalImageDir(key);
                    String imageName = this.imageCache.getImageName(key);
                    // The download gets both cache directories and the file name; after it reports
                    // success, the path comes from whichever location now holds the file, or null
                    // if neither does.
                    if (UrlOpener.downloadImage(this.context, -1, url, requestInfo.urls, imageDir, internalDir, imageName, null, null, null)) {
                        if (new File(imagePath).isFile()) {
                            return imagePath;
                        }
                        if (new File(internalPath).isFile()) {
                            return internalPath;
                        }
                    } else if (Logger.debug()) {
                        Logger.v("ImageProvider", "fetch image fail: " + url);
                    }
                } catch (Throwable throwable) {
                    if (Logger.debug()) {
                        Logger.v("ImageProvider", "fetch image exception: " + throwable);
                    }
                }
                return null;
            }
        }

        @Override
        public void onFetchDone(String key, String requestUrl, RequestInfo request, Void result, String path) {
            if (PatchProxy.isSupport(new Object[]{key, requestUrl, request, result, path}, this, patchRedirect, false, 7550, new Class[]{String.class, String.class, RequestInfo.class, Void.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{key, requestUrl, request, result, path}, this, patchRedirect, false, 7550, new Class[]{String.class, String.class, RequestInfo.class, Void.class, String.class}, Void.TYPE);
                return;
            }
            // A non-null path means success; fromCache is filled from request.fromOrigin, and null
            // listener entries or a null request are skipped.
            boolean success = path != null;
            for (ImageListener imageListener : ImageProvider.sListeners) {
                if (imageListener != null && request != null) {
                    imageListener.onImageLoaded(new ImageResult(request.timestamp, request.index, success, request.fromOrigin));
                }
            }
        }
    }
}

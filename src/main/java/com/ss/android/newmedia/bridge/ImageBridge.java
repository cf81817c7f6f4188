/*
 * Serves the image module by registering one eager ImageBridge as the listener of ImageManager.
 * Theme resource lookup, file downloads, cache timing and cache size, and URL checks are all
 * forwarded to ThemeResources, UrlOpener, BaseAppData or AppUtils, and their results are returned
 * unchanged. Each method first asks PatchProxy whether changeQuickRedirect supplies a replacement
 * under that method's constant, and if so returns the replacement's result. The bridge stores no
 * image data or cache state itself; BaseAppData holds the cache clean time.
 */
package com.ss.android.newmedia.bridge;

import android.content.Context;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.frameworks.baselib.network.http.HttpCallback;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.ImageListener;
import com.ss.android.image.ImageManager;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeResources;

public class ImageBridge implements ImageListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created at class load; every register() call passes ImageManager this same object.
     */
    private static ImageBridge instance = new ImageBridge();

    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23538, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23538, new Class[0], Void.TYPE);
            return;
        }
        // ImageManager reaches these callbacks only through this listener, so this call has to run
        // before it needs themed resources or downloads.
        ImageManager.getInstance().setListener(instance);
    }

    @Override // com.ss.android.image.ImageListener
    public int resolveResId(int resId, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), new Byte(nightMode ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23539, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(resId), new Byte(nightMode ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23539, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        // resId and nightMode are passed to ThemeResources unchanged, and its result is returned as is.
        return ThemeResources.passThroughResId(resId, nightMode);
    }

    @Override // com.ss.android.image.ImageListener
    public boolean downloadFile(Context context, int maxSize, String url, String key, String dir, String tmpDir, String fileName, HttpCallback callback, HttpRequestHelper helper) throws Throwable {
        // maxSize is boxed as an Integer and matched by Integer.TYPE. Both arrays must list all nine
        // arguments in the same order.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(maxSize), url, key, dir, tmpDir, fileName, callback, helper}, this, changeQuickRedirect, false, 23540, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, HttpCallback.class, HttpRequestHelper.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(maxSize), url, key, dir, tmpDir, fileName, callback, helper}, this, changeQuickRedirect, false, 23540, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, HttpCallback.class, HttpRequestHelper.class}, Boolean.TYPE)).booleanValue();
        }
        // Any Throwable from UrlOpener is passed up through the throws clause; this bridge catches
        // nothing.
        return UrlOpener.downloadFile(context, maxSize, url, key, dir, tmpDir, fileName, callback, helper);
    }

    @Override // com.ss.android.image.ImageListener
    public boolean downloadFile(Context context, int maxSize, String url, String key, String dir, String tmpDir, String fileName, HttpCallback callback, String extra, HttpRequestHelper helper) throws Throwable {
        // This overload has its own constant and ten-slot arrays, with String.class added in the
        // ninth slot for extra.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(maxSize), url, key, dir, tmpDir, fileName, callback, extra, helper}, this, changeQuickRedirect, false, 23541, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, HttpCallback.class, String.class, HttpRequestHelper.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(maxSize), url, key, dir, tmpDir, fileName, callback, extra, helper}, this, changeQuickRedirect, false, 23541, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, HttpCallback.class, String.class, HttpRequestHelper.class}, Boolean.TYPE)).booleanValue();
        }
        return UrlOpener.downloadFile(context, maxSize, url, key, dir, tmpDir, fileName, callback, extra, helper);
    }

    @Override // com.ss.android.image.ImageListener
    public long getCacheCleanTime(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 23542, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 23542, new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        // Reads the clean time from BaseAppData; setCacheCleanTime below writes the same value
        // through it.
        return BaseAppData.getInstance().getCacheCleanTime(context);
    }

    @Override // com.ss.android.image.ImageListener
    public void setCacheCleanTime(Context context, long time) {
        // time is boxed as a Long and matched by Long.TYPE in the Class array.
        if (PatchProxy.isSupport(new Object[]{context, new Long(time)}, this, changeQuickRedirect, false, 23543, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(time)}, this, changeQuickRedirect, false, 23543, new Class[]{Context.class, Long.TYPE}, Void.TYPE);
        } else {
            // time is stored as given, with no range check in this bridge.
            BaseAppData.getInstance().setCacheCleanTime(context, time);
        }
    }

    @Override // com.ss.android.image.ImageListener
    public int requestCacheSize(DownloadManager downloadManager) {
        if (PatchProxy.isSupport(new Object[]{downloadManager}, this, changeQuickRedirect, false, 23544, new Class[]{DownloadManager.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{downloadManager}, this, changeQuickRedirect, false, 23544, new Class[]{DownloadManager.class}, Integer.TYPE)).intValue();
        }
        // The size is worked out by BaseAppData from the given download manager; this bridge adds
        // no limits.
        return BaseAppData.getInstance().requestCacheSize(downloadManager);
    }

    @Override // com.ss.android.image.ImageListener
    public boolean isHttpUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23545, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23545, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Uses the same AppUtils check as AdBridge.isHttpUrl, so the image and ad modules classify
        // URLs alike.
        return AppUtils.isHttpUrl(url);
    }
}

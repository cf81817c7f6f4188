/*
 * Exposes one process-wide video cache whose work is delegated to an IVideoCache implementation
 * obtained from LiteProxy. If that object is missing, is not an IVideoCache or fails to load, the
 * adapter stays null. Every call then does nothing, except proxyUrl, which still returns a
 * playable address from the backup list. Get the instance through inst(); the constructor is
 * private.
 */
package com.ss.android.article.base.feature.video.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.plugin.faces.LiteProxy;
import com.bytedance.common.plugin.interfaces.videocache.IReportCallback;
import com.bytedance.common.plugin.interfaces.videocache.IVideoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoCacheManager implements IVideoCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * built manager.
     */
    private static volatile VideoCacheManager sInstance;
    /**
     * Set at most once, in the constructor; null means no cache backend is available and the
     * delegating methods do nothing.
     */
    private IVideoCache mVideoCacheAdapter = null;

    private VideoCacheManager() {
        // Any Throwable, including linkage errors from a missing plugin, is caught and printed so
        // that building the singleton never fails; the adapter just stays null.
        try {
            Object obj = LiteProxy.inst();
            if (obj instanceof IVideoCache) {
                mVideoCacheAdapter = (IVideoCache) obj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static VideoCacheManager inst() {
        // A patch registered through PatchProxy replaces this method's body; each method below
        // repeats this guard before its own logic.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14924, new Class[0],
                VideoCacheManager.class)) {
            return (VideoCacheManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    14924,
                    new Class[0], VideoCacheManager.class);
        }
        // Double-checked creation under the class lock, so concurrent first calls still yield one
        // instance.
        if (sInstance == null) {
            synchronized (VideoCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoCacheManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void startProxyServer(Context context, IReportCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, false, 14925,
                new Class[]{Context.class, IReportCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, false, 14925,
                    new Class[]{Context.class, IReportCallback.class}, Void.TYPE);
            return;
        }
        if (mVideoCacheAdapter != null) {
            mVideoCacheAdapter.startProxyServer(context, callback);
        }
    }

    @Override
    public void preLoad(int vType, String key, String... backupUrls) {
        if (PatchProxy.isSupport(new Object[]{new Integer(vType), key, backupUrls}, this, changeQuickRedirect, false,
                14926,
                new Class[]{Integer.TYPE, String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(vType), key, backupUrls}, this, changeQuickRedirect,
                    false, 14926,
                    new Class[]{Integer.TYPE, String.class, String[].class}, Void.TYPE);
            return;
        }
        if (mVideoCacheAdapter != null) {
            mVideoCacheAdapter.preLoad(vType, key, backupUrls);
        }
    }

    @Override
    public void cancelPreDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14927, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14927, new Class[0],
                    Void.TYPE);
            return;
        }
        if (mVideoCacheAdapter != null) {
            mVideoCacheAdapter.cancelPreDownload();
        }
    }

    @Override
    public String proxyUrl(String key, String... backUpUrls) {
        if (PatchProxy.isSupport(new Object[]{key, backUpUrls}, this, changeQuickRedirect, false, 14928, new Class[]{
                String.class, String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, backUpUrls}, this, changeQuickRedirect, false,
                    14928,
                    new Class[]{String.class, String[].class}, String.class);
        }
        String videoUrl = "";

        // try to get url via local proxy
        if (mVideoCacheAdapter != null) {
            videoUrl = mVideoCacheAdapter.proxyUrl(key, backUpUrls);
        }

        // failover goes here.
        if (TextUtils.isEmpty(videoUrl)) {
            // Only the first backup is used as the fallback; later entries are ignored here.
            if (backUpUrls != null && backUpUrls.length > 0) {
                videoUrl = backUpUrls[0];
            } else {
                videoUrl = "";
            }
        }

        return videoUrl;
    }

    @Override
    public void preDownload(String key, String... backUpUrls) {
        if (PatchProxy.isSupport(new Object[]{key, backUpUrls}, this, changeQuickRedirect, false, 14929, new Class[]{
                String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, backUpUrls}, this, changeQuickRedirect, false, 14929, new Class[]{
                    String.class, String[].class}, Void.TYPE);
            return;
        }
        if (mVideoCacheAdapter != null) {
            mVideoCacheAdapter.preDownload(key, backUpUrls);
        }
    }

    @Override
    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14930, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14930, new Class[0],
                    Void.TYPE);
            return;
        }
        if (mVideoCacheAdapter != null) {
            mVideoCacheAdapter.clearCache();
        }
    }
}

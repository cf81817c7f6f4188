/*
 * Builds and maintains a video cache on disk. The constructor resolves an external cache root
 * under Android/data/<package>/cache/ with hashedvideos/ and tmpvideos/ subfolders, plus an
 * optional hashedvideos/ folder inside the internal cache directory, and creates whichever of
 * these it can. trimCache later cleans both hashedvideos folders with the set from
 * getKeepFileNames, and it checks isStorageMounted before touching external storage. A patchable
 * method first asks PatchProxy whether a replacement is registered and, if so, returns that result
 * instead of running its own body.
 */
package com.ss.android.ad.cache;

import android.content.Context;
import android.os.Environment;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.IntentUtils;

import java.io.File;
import java.util.Set;

public class VideoCacheManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    final protected Context appContext;
    private final String spipeVideoDir;
    protected final String cacheDir;
    protected String internalCacheDir;
    protected String hashedCacheDir;
    protected final String hashedVideoDir;
    protected final String tmpVideoDir;
    protected final String packageName;
    protected final int cacheType;
    protected static volatile boolean initialized = false;
    protected final int maxCacheCount;

    public VideoCacheManager(Context context) {
        this(context, 5);
    }

    public VideoCacheManager(Context context, int maxCoount) {
        // A non-positive count falls back to 5, so a count of 0 or -3 gives maxCacheCount 5, while
        // 8 stays 8.
        if (maxCoount > 0) {
            maxCacheCount = maxCoount;
        } else
            maxCacheCount = 5;
        cacheType = 1;
        this.appContext = context.getApplicationContext();
        this.packageName = context.getPackageName();
        this.cacheDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.packageName + "/cache/";
        Logger.d("BaseVideoManager", "mCacheDir = " + cacheDir);

        // A failure to resolve the internal cache path is swallowed and leaves internalCacheDir
        // null, which disables hashedCacheDir below and its cleanup in trimCache.
        try {
            internalCacheDir = IntentUtils.getInternalCacheDirPath(context);
        } catch (Exception ex) {
            internalCacheDir = null;
        }
        Logger.d("BaseVideoManager", "mInternalCacheDir = " + internalCacheDir);

        if (!StringUtils.isEmpty(internalCacheDir)) {
            hashedCacheDir = internalCacheDir + "/" + "hashedvideos" + "/";
        } else {
            hashedCacheDir = null;
        }
        this.hashedVideoDir = this.cacheDir + "hashedvideos/";
        this.tmpVideoDir = this.cacheDir + "tmpvideos/";
        this.spipeVideoDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.ss.spipe/cache/spipevideo";

        // External folders are created only when storage reports mounted, and mkdirs results are
        // not checked, so a folder may still be absent afterwards.
        if (isStorageMounted()) {
            File dir = new File(this.cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File hashed = new File(this.hashedVideoDir);
            if (!hashed.exists()) {
                hashed.mkdirs();
            }
            File tmp = new File(this.tmpVideoDir);
            if (!tmp.exists()) {
                tmp.mkdirs();
            }
        }

        // Errors while creating the internal folder are ignored, so construction does not fail on
        // it.
        try {
            if (!StringUtils.isEmpty(hashedCacheDir)) {
                File file = new File(hashedCacheDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Exception ex) {
        }
    }

    public boolean isStorageMounted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7477, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7477, new Class[0], Boolean.TYPE);
        } else {
            boolean flag = false;
            try {
                // Only the exact state "mounted" counts, so read-only or removed states, or an
                // exception from the call, give false.
                flag = "mounted".equals(Environment.getExternalStorageState());
            } catch (Exception e) {
                if (Logger.debug()) {
                    e.printStackTrace();
                }
            }
            return flag;

        }
    }

    /**
     * Returns null here, and that value is passed unchanged to both cleanDirectory calls in
     * trimCache.
     */
    public Set<String> getKeepFileNames() {
        return null;
    }

    public void trimCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7485, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7485, new Class[0], Void.TYPE);
            return;
        }
        // The internal folder is cleaned first, so an exception there is caught and also skips the
        // external folder; tmpvideos/ is not cleaned by this method.
        try {

            Set<String> keep = getKeepFileNames();
            if (!StringUtils.isEmpty(hashedCacheDir)) {
                IntentUtils.cleanDirectory(new File(hashedCacheDir), keep);
            }
            if (isStorageMounted()) {
                IntentUtils.cleanDirectory(new File(hashedVideoDir), keep);
            }
        } catch (Exception e) {
        }
    }

}

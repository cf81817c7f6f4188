package com.ss.android.article.base.feature.app.cache;

import android.content.Context;

import com.ss.android.image.DownloadManager;

import java.io.File;

/**
 * Where a cached image of a key lives: in the image cache that DownloadManager keeps (external
 * when there is storage, else internal), or in the app's internal cache, each spread over
 * sub-directories by the name's first two characters.
 */
public class AvatarDrawableCache {
    private final Context context;
    private final DownloadManager downloadManager;

    public AvatarDrawableCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.downloadManager = DownloadManager.getInstance(this.context);
    }

    /** The cache file name of the key. */
    public String getImageName(String key) {
        return downloadManager.getImageName(key, null);
    }

    public String getImageDir(String key) {
        return downloadManager.getImageDir(getImageName(key));
    }

    public String getImagePath(String key) {
        return downloadManager.getImagePath(key, null);
    }

    /** The key's directory in the app's internal cache. */
    public String getInternalImageDir(String key) {
        String name = getImageName(key);
        File dir = new File(new File(context.getCacheDir(), "images"), name.length() >= 2 ? name.substring(0, 2) : "00");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getInternalImagePath(String key) {
        return getInternalImageDir(key) + "/" + getImageName(key);
    }
}

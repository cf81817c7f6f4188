package com.ss.android.image;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.common.app.permission.PermissionManager;

import java.io.File;
import java.security.MessageDigest;

/**
 * Where images are kept: the image cache (one file per key, named by the key's hash, spread over
 * sub-directories) and the public download directory that "save picture" copies into.
 */
public class DownloadManager {
    public static String appName = "weather";
    private static DownloadManager sInstance;
    private final Context context;

    public DownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean isStorageAvailable() {
        return isSdcardAvailable() || context.getCacheDir() != null;
    }

    private static String hash(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    /** The cache file name of key: its hash, with the extension when one is given. */
    public String getFileName(String key, String extension) {
        String name = hash(key == null ? "" : key);
        if (!TextUtils.isEmpty(extension)) {
            name += extension.startsWith(".") ? extension : "." + extension;
        }
        return name;
    }

    public String getImageName(String key, String extension) {
        return getFileName(key, extension);
    }

    private File cacheRoot() {
        File base = isSdcardAvailable() && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "images");
    }

    /** The cache directory that holds the named file: one of 256 by the name's first two characters. */
    public String getDirectory(String fileName) {
        String sub = fileName != null && fileName.length() >= 2 ? fileName.substring(0, 2) : "00";
        File dir = new File(cacheRoot(), sub);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getImageDir(String imageName) {
        return getDirectory(imageName);
    }

    public String getImagePath(String key, String extension) {
        String name = getImageName(key, extension);
        return getImageDir(name) + "/" + name;
    }

    /** The public pictures directory of the app, where saved pictures go. */
    public String getDownloadDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Copies a cached picture into the download directory, after the storage permission. A failed
     * copy comes back here as a retry, and is tried once more only when retryOnFail was set.
     */
    public void saveImage(String prefix, String subDir, File file, boolean retryOnFail, boolean isRetry, int requestCode) {
        if (file == null || (isRetry && !retryOnFail)) {
            return;
        }
        DownloadFileTask task = new DownloadFileTask(this, context, file, subDir, prefix == null ? "" : prefix, false);
        if (context instanceof Activity) {
            PermissionManager.getInstance().requestPermissions((Activity) context,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, task);
        } else {
            task.onGranted();
        }
    }

    /** Deletes the cached images. */
    public void clearCache() {
        deleteTree(cacheRoot());
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}

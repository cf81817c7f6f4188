/*
 * Lays out the on-device image cache and saves pictures into the public gallery. A key is hashed
 * to a file name, and that name's first two characters pick a sub-directory under "images" in the
 * external or internal cache dir, so getImagePath is getImageDir(getImageName(...)) plus the name.
 * Saving from URLs runs on a worker thread: the cached file is reused, or download tries each URL
 * in turn. Then, on the main looper, a DownloadUrlTask is either handed to PermissionManager for
 * an Activity context or started directly through onGranted.
 */
package com.ss.android.image;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttnet.BackendHost;
import com.ss.android.common.app.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.security.MessageDigest;

/**
 * Where images are kept: the image cache (one file per key, named by the key's hash, spread over
 * sub-directories) and the public download directory that "save picture" copies into.
 */
public class DownloadManager {
    /**
     * Names the app's folder under the public Pictures directory in getDownloadDir; it is public
     * and mutable, so it must be set before saving starts.
     */
    public static String appName = "weather";
    private static DownloadManager sInstance;
    private final Context context;

    public DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context fixes the shared instance, and later calls ignore theirs; the
     * application context is preferred so the static field does not keep an Activity.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Storage counts as usable when external storage is mounted or, failing that, when an internal
     * cache directory exists.
     */
    public boolean isStorageAvailable() {
        return isSdcardAvailable() || context.getCacheDir() != null;
    }

    private static String hash(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns each signed byte into 0..255, so every byte becomes
                // exactly two lowercase hex digits, 32 characters for an MD5 digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal String.hashCode of the key becomes the
            // name instead.
            return String.valueOf(key.hashCode());
        }
    }

    /** The cache file name of key: its hash, with the extension when one is given. */
    public String getFileName(String key, String extension) {
        // A null key is hashed as the empty string, so all null keys share one file name.
        String name = hash(key == null ? "" : key);
        if (!TextUtils.isEmpty(extension)) {
            // The dot is added only when it is missing: "jpg" and ".jpg" both give "<hash>.jpg".
            name += extension.startsWith(".") ? extension : "." + extension;
        }
        return name;
    }

    public String getImageName(String key, String extension) {
        return getFileName(key, extension);
    }

    private File cacheRoot() {
        // The external cache is used only when it is mounted and getExternalCacheDir returns a
        // directory; otherwise the internal cache holds the files.
        File base = isSdcardAvailable() && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "images");
    }

    /** The cache directory that holds the named file: one of 256 by the name's first two characters. */
    public String getDirectory(String fileName) {
        // For example, "3f9a…" lands in images/3f; a null or one-character name goes to "00".
        String sub = fileName != null && fileName.length() >= 2 ? fileName.substring(0, 2) : "00";
        File dir = new File(cacheRoot(), sub);
        // Creating the directory here means callers can write to the returned path at once; the
        // result of mkdirs is not checked.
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
        // A retry returns at once unless retryOnFail allowed it.
        if (file == null || (isRetry && !retryOnFail)) {
            return;
        }
        DownloadFileTask task = new DownloadFileTask(this, context, file, subDir, prefix == null ? "" : prefix, false);
        // For an Activity the task is passed to PermissionManager with the write-storage
        // permission; any other context skips the request and runs the task's grant path directly.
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

    /** The bytes that the cached images take. */
    public long computeSize() {
        return treeSize(cacheRoot());
    }

    private static long treeSize(File f) {
        // listFiles gives null for a plain file (or an unlistable directory), which ends the
        // recursion with the file's length, or 0.
        File[] children = f.listFiles();
        if (children == null) {
            return f.isFile() ? f.length() : 0;
        }
        long size = 0;
        for (File c : children) {
            size += treeSize(c);
        }
        return size;
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            // Children go first because File.delete cannot remove a non-empty directory.
            for (File c : children) {
                deleteTree(c);
            }
        }
        // The "images" root itself is removed as well; the next getDirectory call recreates it
        // through mkdirs.
        f.delete();
    }
    /** Fetches url into target (through a temporary file); false when it cannot be had. */
    public static boolean download(String url, File target) {
        HttpURLConnection conn = null;
        // Bytes go to "<target>.tmp" and are renamed only once complete, so an interrupted
        // download never leaves a partial file at target.
        File tmp = new File(target.getPath() + ".tmp");
        try {
            // The URL is passed through BackendHost.resolve before the connection is opened;
            // connect and read each time out after 15 seconds.
            conn = (HttpURLConnection) new URL(BackendHost.resolve(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status other than 200 fails before the temporary file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // Success depends on the rename; false here makes the caller try the next URL.
            return tmp.renameTo(target);
        } catch (Exception e) {
            // On any exception the partial temporary file is removed.
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Saves the picture given by its URLs (tried in order) into the download directory. */
    public void saveImageFromUrlList(Context context, List<Image.UrlItem> urls) {
        if (urls == null || urls.isEmpty() || urls.get(0) == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (Image.UrlItem item : urls) {
            if (item != null && !TextUtils.isEmpty(item.url)) {
                list.add(item.url);
            }
        }
        // The key is the first usable URL's MD5, which getImagePath hashes again into the file
        // name; with no usable URL it is the hash of "".
        saveImage(context, hash(list.isEmpty() ? "" : list.get(0)), list);
    }

    public void saveImageFromUrl(Context context, String key, String url) {
        List<String> list = new ArrayList<>();
        list.add(url);
        saveImage(context, key, list);
    }

    private void saveImage(final Context context, final String key, final List<String> urls) {
        // The Handler is bound explicitly to the main looper, so this works whether or not the
        // caller is on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("save-image") {
            @Override
            public void run() {
                final File file = new File(getImagePath(key, null));
                // An already cached file skips the network; otherwise URLs are tried in list
                // order, stopping at the first success.
                if (!file.isFile()) {
                    for (String url : urls) {
                        if (download(url, file)) {
                            break;
                        }
                    }
                }
                // The task is posted whether or not any download succeeded; permission handling
                // and the task start on the main thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadUrlTask task = new DownloadUrlTask(DownloadManager.this, context, file.getPath(), "jpg", "", file);
                        if (context instanceof Activity) {
                            PermissionManager.getInstance().requestPermissions((Activity) context,
                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, task);
                        } else {
                            task.onGranted();
                        }
                    }
                });
            }
        }.start();
    }
}

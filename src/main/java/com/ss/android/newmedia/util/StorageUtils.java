package com.ss.android.newmedia.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ss.android.common.app.BaseApplication;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The external storage the short videos are cached and saved on: whether it can be used, its free
 * space, and the cache directory's size and trimming.
 */
public class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardWritable() {
        File dir = getVideoCacheDir();
        return isSdcardMounted() && dir != null && dir.canWrite();
    }

    /** The played videos' cache, in the app's external cache directory. */
    public static File getVideoCacheDir() {
        Context context = BaseApplication.getAppContext();
        return context == null ? null : makeDir(context.getExternalCacheDir(), "video");
    }

    /** The videos the user saved, in the app's external movies directory. */
    public static File getVideoSaveDir() {
        Context context = BaseApplication.getAppContext();
        return context == null ? null : makeDir(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video");
    }

    private static File makeDir(File parent, String name) {
        if (parent == null) {
            return null;
        }
        File dir = new File(parent, name);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** Free bytes on the external storage, 0 when it is not mounted. */
    public static long getAvailableSize() {
        if (!isSdcardMounted()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static long getDirSize(String path) {
        File[] files = path == null ? null : new File(path).listFiles();
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file.getPath()) : file.length();
            }
        }
        return size;
    }

    /** Deletes the oldest files of the directory until it holds at most maxSize bytes; keepName's files stay. */
    public static void trimDir(long maxSize, String path, String keepName) {
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = getDirSize(path);
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            if (file.isFile() && (keepName == null || !file.getName().startsWith(keepName))) {
                long length = file.length();
                if (file.delete()) {
                    size -= length;
                }
            }
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void renameFile(String from, String to) {
        if (from != null && to != null) {
            new File(from).renameTo(new File(to));
        }
    }
}

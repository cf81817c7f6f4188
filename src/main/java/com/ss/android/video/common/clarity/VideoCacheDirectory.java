/*
 * Finds or creates a video-cache folder under the app's cache directory, preferring the external
 * app cache when storage is mounted. getVideoCacheDir asks getCacheDirectory for a base folder.
 * That method tries the external path from getExternalCacheDir first, then the internal cache,
 * then a path built from the package name.
 */
package com.ss.android.video.common.clarity;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class VideoCacheDirectory {
    public static ChangeQuickRedirect patchRedirect;

    public static File getVideoCacheDir(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 27881, new Class[]{Context.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 27881, new Class[]{Context.class}, File.class);
        }
        File cacheDir = getCacheDirectory(context, true);
        File file = new File(cacheDir, "video-cache");
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    private static File getCacheDirectory(Context context, boolean preferExternal) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(preferExternal ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27882, new Class[]{Context.class, Boolean.TYPE}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context, new Byte(preferExternal ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27882, new Class[]{Context.class, Boolean.TYPE}, File.class);
        }
        File appCacheDir = null;
        // Stays empty if getExternalStorageState throws NullPointerException, so the external
        // branch is skipped.
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }

        // The external folder is used only when it is preferred, the state is MEDIA_MOUNTED and
        // getExternalCacheDir can create it; otherwise appCacheDir stays null.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            appCacheDir = getExternalCacheDir(context);
        }

        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }

        if (appCacheDir == null) {
            // The last fallback is built from the package name; for example, com.example.app gives
            // /data/data/com.example.app/cache/.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }

        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 27883, new Class[]{Context.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 27883, new Class[]{Context.class}, File.class);
        }
        // Builds the path <external storage>/Android/data/<package>/cache.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            // Returning null here sends getCacheDirectory on to the internal cache.
            if (!appCacheDir.mkdirs()) {
                return null;
            }
        }
        return appCacheDir;
    }
}

/*
 * Registers a timestamped crash log file with the native library, at most once per process. The
 * static block loads the library when the class is first used. init checks its arguments, builds
 * the file path under a folder in the directory from getCacheDirPath, and calls the native
 * Register. initialized is set only when Register returns true, so a later call can retry after a
 * failed attempt.
 */
package com.bytedance.article.common.nativecrash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class NativeCrashInit {

    public static ChangeQuickRedirect patchRedirect;

    private static boolean initialized = false;

    static {
        // A missing library is only logged, so the class still loads. The native calls then throw
        // UnsatisfiedLinkError, which init catches as a Throwable.
        try {
            System.loadLibrary("ttnativecrash");
        } catch (UnsatisfiedLinkError e) {
            Log.e("womendejia", Log.getStackTraceString(e));
        }
    }

    private static native void makecrash();

    private static native boolean Register(String logPath, String appInstallId);

    private static native void Unregister();

    /**
     * @param context
     * @param folderName  用于判断信息来源
     * @param filePrefix  语义化的 filePrefix
     * @param appInstalId
     */
    public static void init(Context context, String folderName, String filePrefix,
                            String appInstalId) {
        if (PatchProxy.isSupport(new Object[]{context, folderName, filePrefix, appInstalId}, null, patchRedirect,
                true, 635, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, folderName, filePrefix, appInstalId}, null,
                    patchRedirect, true, 635, new Class[]{Context.class, String.class, String.class, String
                            .class}, Void.TYPE);
            return;
        }
        // After one successful registration, later calls return here without creating another
        // file.
        if (initialized
                || context == null
                || TextUtils.isEmpty(folderName)
                || TextUtils.isEmpty(filePrefix)
                || TextUtils.isEmpty(appInstalId)
            ) {
            return;
        }
        try {
            //创建文件夹
            File folder = new File(getCacheDirPath(context), folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Example: prefix crash_ and a clock reading of 12345 give crash_12345.log, so each
            // attempt names a new file.
            String name = filePrefix + System.currentTimeMillis() + ".log";
            File file = new File(folder, name);
            //向native层注册崩溃日志文件
            if (!TextUtils.isEmpty(file.getAbsolutePath())
                    && Register(file.getAbsolutePath(), appInstalId)
                ) {
                initialized = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 Context 获取缓存文件夹的路径
     *
     * @param context Context 对象
     * @return cache dir path
     * @throws NullPointerException
     */
    private static String getCacheDirPath(Context context) throws NullPointerException {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 638, new Class[]{Context.class}, String
                .class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 638, new Class[]{Context.class}, String.class);
        }
        if (context == null) {
            throw new NullPointerException("Context is NUll");
        }
        String path = null;
        try {
            // Falls back to a path built from the package name when getCacheDir returns null; any
            // Throwable is swallowed, and the method then returns null.
            if (context.getCacheDir() != null) {
                path = context.getCacheDir().getPath();
            } else {
                File file = new File("/data/data/" + context.getPackageName() + "/cache/");
                if (file != null) {
                    path = file.getPath();
                }
            }
        } catch (Throwable e) {
            //do nothing
        }
        return path;
    }
}

// Stand-in for the ByteDance utility FileUtils: copies a file into a folder and resolves file: URIs to paths.
package com.bytedance.common.utility.io;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Copies srcPath to dir/name, creating dir; false when anything fails. */
    public static boolean copyFile(String srcPath, String dir, String name) {
        if (srcPath == null || dir == null || name == null) {
            return false;
        }
        File src = new File(srcPath);
        File folder = new File(dir);
        if (!src.isFile() || (!folder.isDirectory() && !folder.mkdirs())) {
            return false;
        }
        File tmp = new File(folder, name + ".tmp");
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
        File target = new File(folder, name);
        target.delete();
        return tmp.renameTo(target);
    }

    /** The local path of a "file://" URI; other strings are taken as paths already. */
    public static String getLocalPath(String uriOrPath) {
        if (uriOrPath != null && uriOrPath.startsWith("file:")) {
            return Uri.parse(uriOrPath).getPath();
        }
        return uriOrPath;
    }
}

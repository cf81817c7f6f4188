/*
 * Extracts each entry of a zip file under a target directory, creating directories as needed and
 * copying file data in 8 KB chunks. Each entry's canonical path must fall inside the target's
 * canonical path. Otherwise IOException is thrown and extraction stops, leaving earlier entries in
 * place.
 */
package com.bytedance.article.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压缩zip文件
 */
public class ZipExtractor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void unzip(File zipFile, File targetPath) throws IOException {
        if (PatchProxy.isSupport(new Object[]{zipFile, targetPath}, null, changeQuickRedirect, true, 1109, new Class[]{File.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{zipFile, targetPath}, null, changeQuickRedirect, true, 1109, new Class[]{File.class, File.class}, Void.TYPE);
            return;
        }
        // Closed in the finally at the end on every path, including the rejection throw.
        ZipFile zip = new ZipFile(zipFile);
        try {
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            File target = new File(targetPath, entry.getName());
            // reject entries that would be written outside the target directory
            String targetRoot = targetPath.getCanonicalPath() + File.separator;
            if (!target.getCanonicalPath().startsWith(targetRoot)) {
                zip.close();
                throw new IOException("Zip entry outside of target directory: " + entry.getName());
            }
            if (entry.isDirectory()) {
                if (!target.exists()) {
                    target.mkdirs();
                }
            } else {

                // A file may come before its directory entry or have none, so parent directories
                // are made here too.
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }

                InputStream input = zip.getInputStream(entry);
                try {
                // FileOutputStream replaces any existing file at this path.
                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(target));
                try {

                byte[] buffer = new byte[8192];
                int length = 0;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }

                } finally {
                // Output closes before input, and both close even when a read or write fails.
                output.close();
                }
                } finally {
                input.close();
                }
            }
        }
        } finally {
        zip.close();
        }
    }
}

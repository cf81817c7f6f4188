/*
 * Fetches one package over HttpURLConnection into a file and returns whether the file ends up
 * complete. download reports RUNNING first. It sends If-None-Match only when the file already on
 * disk has the expected size, then streams the body while reporting progress. It reports FAILED
 * for a bad response code or a short body, and every callback carries the package name given at
 * construction.
 */
package com.bytedance.common.plugin.framework.update;

import android.content.Context;

import com.bytedance.ttnet.BackendHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one plugin package to a file and reports its etag, size, progress and status to the
 * callback. A package whose etag and size match the last download is not fetched again (304).
 */
class PluginDownloader {
    private final String packageName;
    private final PluginUpdateCallback callback;

    PluginDownloader(Context context, String packageName, PluginUpdateCallback callback) {
        this.packageName = packageName;
        this.callback = callback;
    }

    /**
     * True on 304, where the file on disk is kept, or when the whole body was written; exceptions
     * from the connection or streams go to the caller without a FAILED report.
     */
    boolean download(String url, String path, String etag, int size) throws Exception {
        updateStatus(DownloadStatus.STATUS_RUNNING);
        HttpURLConnection conn = (HttpURLConnection) new URL(BackendHost.resolve(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        File file = new File(path);
        // Example: etag "e1" and size 1024 with a 1024-byte file make the request conditional;
        // with a 1000-byte file the whole package is downloaded.
        if (etag != null && !etag.isEmpty() && file.isFile() && file.length() == size) {
            conn.setRequestProperty("If-None-Match", etag);
        }
        try {
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return true;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                updateStatus(DownloadStatus.STATUS_FAILED);
                return false;
            }
            // This is -1 when the server sends no length, and the completeness check below is then
            // skipped.
            int length = conn.getContentLength();
            callback.onEtagReceived(packageName, length, conn.getHeaderField("ETag"));
            int soFar = 0;
            // FileOutputStream truncates any old file, so a broken transfer leaves only a partial
            // file.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    soFar += n;
                    callback.onDownloadProgress(packageName, soFar, length);
                }
            }
            if (length >= 0 && soFar != length) {
                updateStatus(DownloadStatus.STATUS_FAILED);
                return false;
            }
            return true;
        } finally {
            conn.disconnect();
        }
    }

    void updateStatus(DownloadStatus status) {
        callback.onDownloadStatusChanged(packageName, status);
    }
}

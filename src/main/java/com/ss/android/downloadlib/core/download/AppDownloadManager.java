package com.ss.android.downloadlib.core.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ss.android.download.api.model.DownloadModel;

import org.json.JSONObject;

/**
 * The app downloads that UrlOpener.startDownload hands to the system download service: the known
 * download of a URL, and what a tap on it does. Status values are the service's (1 pending,
 * 2 running, 4 paused, 8 done, 16 failed).
 */
public class AppDownloadManager {
    private static AppDownloadManager instance;
    private final Context context;

    private AppDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppDownloadManager(context);
        }
        return instance;
    }

    /** The latest download of that URL, with its id and status, or null when there is none. */
    public DownloadModel queryDownloadInfo(String url) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || url == null) {
            return null;
        }
        DownloadModel found = null;
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            while (found == null && cursor != null && cursor.moveToNext()) {
                if (url.equals(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)))) {
                    found = new DownloadModel();
                    found.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                    found.status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    found.currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    found.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
            }
        }
        return found;
    }

    /** A tap on a known download: a finished one opens its file (the package installer); the service carries on the others. */
    public static void handleDownloadStatus(Context context, int status, long downloadId, JSONObject extra) {
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri file = manager != null ? manager.getUriForDownloadedFile(downloadId) : null;
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(file, manager.getMimeTypeForDownloadedFile(downloadId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
    }
}

/*
 * Maps the download interface onto a DownloadManager and a DownloadTaskManager, fetched on each
 * call through getInstance(context). addDownloadTask builds and queues a request and returns its
 * id, or -1 on failure; the query, listener, extra and notification methods then use that id.
 * handleAppInstalled and getFailedReson read download rows through cursors, the first inside a
 * background task. Every method first asks PatchProxy whether a dispatch exists for its own
 * numeric id; if one does, it returns that result and skips its own body.
 */
package com.ss.android.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ToastUtils;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.download.DownloadComponents;
import com.ss.android.common.download.DownloadInfo;
import com.ss.android.common.download.DownloadListener;
import com.ss.android.common.download.IDownloadAdapter;

import java.io.File;
import java.util.Map;

public class DownloadAdapter implements IDownloadAdapter {
    /**
     * Passed to every PatchProxy check below, together with the calling method's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public long addDownloadTask(String url, String filename, boolean sendExtralWhenNotifyActivity,
                                Context appContext, String mimeType, Map<String, String> params,
                                boolean showToast, boolean visibility, boolean wifiOnly) {
        // Booleans reach PatchProxy as bytes 1 or 0, alongside the Class array of declared
        // parameter types and the long return type.
        if (PatchProxy.isSupport(
                new Object[]{url, filename, sendExtralWhenNotifyActivity ? (byte) 1 : (byte) 0,
                        appContext, mimeType, params, showToast ? (byte) 1 : (byte) 0, visibility ? (byte) 1 : (byte) 0, wifiOnly ? (byte) 1 :
                        (byte) 0}, this, changeQuickRedirect, false, 19071, new Class[]{String.class,
                        String.class, Boolean.TYPE, Context.class, String.class, Map.class,
                        Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy
                    .accessDispatch(new Object[]{url, filename, sendExtralWhenNotifyActivity ?
                            (byte) 1 : (byte) 0, appContext, mimeType, params, showToast ? (byte) 1 :
                            (byte) 0, visibility ? (byte) 1 : (byte) 0, wifiOnly ? (byte) 1 : (byte)
                            0}, this, changeQuickRedirect, false, 19071, new Class[]{String.class,
                            String.class, Boolean.TYPE, Context.class, String.class, Map.class,
                            Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Long.TYPE)).longValue();
        }
        // -1 is the failure value, returned on every path that does not reach enqueue.
        long downloadId = -1L;
        DownloadManager downloadService;
        // A missing DownloadManager, or one that throws while being fetched, ends the call with -1
        // before the URL is parsed.
        try {
            downloadService = DownloadManager.getInstance(appContext);
            if (downloadService == null) {
                return -1L;
            }
        } catch (Exception e) {
            return -1L;
        }
        try {
            Uri uri = Uri.parse(url);
            String file = uri.getLastPathSegment();
            // The name comes first from the URL's last path segment, then from the caller's
            // filename; only a notify-activity download may fall back to default.apk, and any
            // other request without a name returns -1.
            if (StringUtils.isEmpty(file)) {
                if (!StringUtils.isEmpty(filename)) {
                    file = filename;
                } else if (sendExtralWhenNotifyActivity) {
                    file = "default.apk";
                } else {
                    return -1L;
                }
            }
            // Example: a url ending in /app, with an empty filename and
            // sendExtralWhenNotifyActivity set, gives the title app and, after the steps below,
            // the saved file app.apk.
            if (StringUtils.isEmpty(filename)) {
                filename = file;
            }
            DownloadManager.Request downloadRequest = new DownloadManager.Request(uri);
            // Each params entry becomes a request header; null params adds none.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    downloadRequest.addRequestHeader((String) entry.getKey(), (String) entry.getValue());
                }
            }
            // The .apk suffix is added after filename was already settled, so it changes only the
            // saved file name and not the title.
            if (sendExtralWhenNotifyActivity && !file.endsWith(".apk")) {
                file = file + ".apk";
            }
            // Any notify-activity download or .apk file gets the package-archive MIME type, which
            // overrides the caller's mimeType; otherwise mimeType is applied only when it is
            // non-empty.
            if (sendExtralWhenNotifyActivity || file.endsWith(".apk")) {
                mimeType = "application/vnd.android.package-archive";
            }
            if (!StringUtils.isEmpty(mimeType)) {
                downloadRequest.setMimeType(mimeType);
            }
            downloadRequest.setTitle((CharSequence) filename);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The request is queued only when the public Downloads directory is null, already
            // exists, or can be created; if mkdirs fails, nothing is queued and -1 is returned.
            if (dir == null || dir.exists() || (dir.mkdirs())) {
                downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file);
                // The request is hidden from the downloads list whatever visibility is; visibility
                // only chooses the notification mode.
                if (visibility) {
                    downloadRequest.setNotificationVisibility(1);
                } else {
                    downloadRequest.setNotificationVisibility(2);
                }
                downloadRequest.setVisibleInDownloadsUi(false);
                if (wifiOnly) {
                    downloadRequest.setAllowedNetworkTypes(2);
                }
                downloadId = downloadService.enqueue(downloadRequest);
                // The toast appears only after enqueue returns, because an exception from enqueue
                // skips straight to the catch.
                if (showToast) {
                    ToastUtils.showToast(appContext, R.drawable.doneicon_popup_textpage, R.string.toast_download_app);
                }
            }
        } catch (Throwable t) {
            // Any Throwable while building or queueing the request is logged and makes the result
            // -1.
            Logger.d("MyDownloadManager", "add download task error:" + t);
            downloadId = -1L;
        }
        return downloadId;
    }

    @Override
    public void handleStatusClick(Context context, int status, long downloadId, String url) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(status), new Long(downloadId), url}, this, changeQuickRedirect, false, 19072, new Class[]{Context.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(status), new Long(downloadId), url}, this, changeQuickRedirect, false, 19072, new Class[]{Context.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Delegates to the static DownloadManager handler; this method checks neither status nor
        // url.
        DownloadManager.handleStatusClick(context, status, downloadId, url);
    }

    @Override
    public DownloadInfo queryDownloadInfo(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 19073, new Class[]{Context.class, String.class}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, 19073, new Class[]{Context.class, String.class}, DownloadInfo.class);
        }
        return DownloadManager.getInstance(context).getDownloadInfo(url);
    }

    public boolean isDownloadSuccessAndFileNotExist(Context context, DownloadInfo downloadInfo) {
        if (PatchProxy.isSupport(new Object[]{context, downloadInfo}, this, changeQuickRedirect, false, 19074, new Class[]{Context.class, DownloadInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, downloadInfo}, this, changeQuickRedirect, false, 19074, new Class[]{Context.class, DownloadInfo.class}, Boolean.TYPE)).booleanValue();
        }
        return DownloadManager.getInstance(context).isDownloadSuccessAndFileNotExist(downloadInfo);
    }

    public void handleAppInstalled(final Context context, final String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, this, changeQuickRedirect, false, 19075, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, packageName}, this, changeQuickRedirect, false, 19075, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // The scan runs in an AsyncTask, so the cursor query stays off the caller's thread and
            // this method returns at once.
            AsyncTaskUtils.executeAsyncTask(new AsyncTask<Void, Void, Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Void doInBackground(Void... params) {
                    if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 19081, new Class[]{Void[].class}, Void.class)) {
                        return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 19081, new Class[]{Void[].class}, Void.class);
                    } else if (!(context == null || StringUtils.isEmpty(packageName))) {
                        // status 8 selects the finished downloads
                        Cursor cursor = DownloadManager.getInstance(context).query(new DownloadManager.Query().setFilterByStatus(8));
                        try {
                            String localFilename;
                            long id;
                            // Walks finished rows in cursor order and stops at the first one whose
                            // local file the APK matcher ties to packageName; when the cursor runs
                            // out, the task returns null without notifying.
                            do {
                                if (!cursor.moveToNext()) {
                                    return null;
                                }
                                // Rows with an empty local_filename are skipped, and so is every
                                // row when no APK matcher is registered.
                                localFilename = cursor.getString(cursor.getColumnIndexOrThrow("local_filename"));
                                id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                if (Logger.isDebug()) {
                                    Logger.d("launcher_ad", "handleAppInstalled id = " + id);
                                }
                            } while (StringUtils.isEmpty(localFilename) || DownloadComponents.getApkMatcher() == null || !DownloadComponents.getApkMatcher().matchesPackage(context, localFilename, packageName));
                            // Only the matched id gets status 4 reported and its notification
                            // hidden; rows after it are not visited.
                            DownloadComponents.getStatusNotifier().notifyStatus(id, 4, packageName, 200);
                            DownloadTaskManager.getInstance(context).hideNotification(context, id);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        } finally {
                            // The return inside the loop also passes through here, so the cursor
                            // is closed on every exit; a null cursor from query fails at
                            // moveToNext, is caught above, and is not closed.
                            if (cursor != null) {
                                try {
                                    cursor.close();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    return null;
                }
            }, new Void[0]);
        }
    }

    /**
     * Turns the failure reason of one download into a constant name, or into the number as text
     * for any other reason: 1003 gives "1003", and a row that is not in the failed state gives
     * "-1".
     */
    public String getFailedReson(Context context, long downloadId) {
        String failedReson = "";
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId)}, this, changeQuickRedirect, false, 19076, new Class[]{Context.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId)}, this, changeQuickRedirect, false, 19076, new Class[]{Context.class, Long.TYPE}, String.class);
        }
        DownloadManager.Query downloadQuery = new DownloadManager.Query();
        // Filtering by the single id makes moveToFirst read that download's row.
        downloadQuery.setFilterById(new long[]{downloadId});
        Cursor cursor = DownloadManager.getInstance(context).query(downloadQuery);
        // -1 remains when no row exists, when the row is not failed, or when the read throws.
        int reason = -1;
        try {
            // status 16 marks a failed download
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("status")) == 16) {
                reason = cursor.getInt(cursor.getColumnIndex("reason"));
            }
            // Each of the three paths closes the cursor itself, so it is closed whether reading
            // succeeds, throws an Exception, or throws any other Throwable, which is then
            // rethrown.
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                cursor.close();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                cursor.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            throw th;
        }
        switch (reason) {
            case 1000:
                failedReson = "ERROR_UNKNOWN";
                break;
            case 1001:
                failedReson = "ERROR_FILE_ERROR";
                break;
            case 1002:
                failedReson = "ERROR_UNHANDLED_HTTP_CODE";
                break;
            case 1004:
                failedReson = "ERROR_HTTP_DATA_ERROR";
                break;
            case 1005:
                failedReson = "ERROR_TOO_MANY_REDIRECTS";
                break;
            case 1006:
                failedReson = "ERROR_INSUFFICIENT_SPACE";
                break;
            case 1007:
                failedReson = "ERROR_DEVICE_NOT_FOUND";
                break;
            case 1008:
                failedReson = "ERROR_CANNOT_RESUME";
                break;
            case 1009:
                failedReson = "ERROR_FILE_ALREADY_EXISTS";
                break;
            case 1010:
                failedReson = "ERROR_BLOCKED";
                break;
            // Codes outside the table, including -1, land here; failedReson is still empty, so the
            // result is just the number.
            default:
                return reason + failedReson;
        }
        return failedReson;
    }

    @Override
    public String getDownloadExtra(Context context, long downloadId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId)}, this, changeQuickRedirect, false, 19077, new Class[]{Context.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId)}, this, changeQuickRedirect, false, 19077, new Class[]{Context.class, Long.TYPE}, String.class);
        }
        // Extras are read from DownloadTaskManager, not from the DownloadManager that queued the
        // task.
        return DownloadTaskManager.getInstance(context).getDownloadExtra(downloadId);
    }

    @Override
    public void registerDownloadListener(Context context, Long downloadId, DownloadListener listener, String url, int status, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, downloadId, listener, url, new Integer(status), packageName}, this, changeQuickRedirect, false, 19078, new Class[]{Context.class, Long.class, DownloadListener.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, downloadId, listener, url, new Integer(status), packageName}, this, changeQuickRedirect, false, 19078, new Class[]{Context.class, Long.class, DownloadListener.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Hands the listener with its download id, url, status and packageName to the
            // DownloadTaskManager instance for this context; unregisterDownloadListener removes it
            // through the same instance.
            DownloadTaskManager.getInstance(context).registerDownloadListener(downloadId, listener, url, status, packageName);
        }
    }

    @Override
    public void unregisterDownloadListener(Context context, Long downloadId, DownloadListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, downloadId, listener}, this, changeQuickRedirect, false, 19079, new Class[]{Context.class, Long.class, DownloadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, downloadId, listener}, this, changeQuickRedirect, false, 19079, new Class[]{Context.class, Long.class, DownloadListener.class}, Void.TYPE);
        } else {
            DownloadTaskManager.getInstance(context).unregisterDownloadListener(downloadId, listener);
        }
    }

    public void hideNotification(Context context, long downloadId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId)}, this, changeQuickRedirect, false, 19080, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId)}, this, changeQuickRedirect, false, 19080, new Class[]{Context.class, Long.TYPE}, Void.TYPE);
        } else {
            // This is the same notification hiding that handleAppInstalled applies after a package
            // match.
            DownloadTaskManager.getInstance(context).hideNotification(context, downloadId);
        }
    }
}

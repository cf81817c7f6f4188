package com.ss.android.newmedia.favorite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;

import org.json.JSONObject;

/**
 * Downloads that a web page starts: the file goes to the system's download manager (into the
 * public Downloads folder), after a confirm dialog when one is asked for.
 */
public class AdDownloadUtils {

    /** What the click was: the ad, the file's URL and the pages it came from. */
    public static JSONObject buildClickTracker(Context context, long adId, String logExtra, String downloadUrl,
                                               String pageUrl, String firstUrl, String refer) {
        JSONObject json = new JSONObject();
        try {
            json.put("ad_id", adId);
            json.put("log_extra", logExtra);
            json.put("download_url", downloadUrl);
            json.put("page_url", pageUrl);
            json.put("first_url", firstUrl);
            json.put("refer", refer);
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * With showDialog, asks first and hands the answer to listener (its positive button starts the
     * download); without, the download starts at once through listener and no dialog is returned.
     */
    public static Dialog showDownloadDialog(Activity activity, String url, String appName, String mime,
                                            JSONObject clickTracker, boolean showDialog,
                                            DialogInterface.OnClickListener listener) {
        if (!showDialog) {
            listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            return null;
        }
        String name = TextUtils.isEmpty(appName) ? URLUtil.guessFileName(url, null, mime) : appName;
        AlertDialog dialog = new AlertDialog.AlertDialogBuilder(activity)
                .setTitle(R.string.download_now)
                .setMessage(name)
                .setPositiveButton(R.string.ad_download_now, listener)
                .setNegativeButton(R.string.ssl_cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    /** Hands url to the system's download manager; false when it can't take it. */
    public static boolean startDownload(Context context, String url, String pageUrl) {
        if (context == null || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
            if (!TextUtils.isEmpty(pageUrl)) {
                request.addRequestHeader("Referer", pageUrl);
            }
            request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));
            manager.enqueue(request);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A download a detail page starts from its web view: a url the settings allow downloads at
     * once; any other asks first (with the click event). The referer goes with the request.
     */
    public static boolean startDownload(final Context context, final String url, String userAgent, String mimeType,
                                        JSONObject event, boolean autoDownload, final String pageUrl) {
        if (context instanceof Activity) {
            showDownloadDialog((Activity) context, url, null, mimeType, event, !autoDownload,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startDownload(context, url, pageUrl);
                        }
                    });
            return true;
        }
        return startDownload(context, url, pageUrl);
    }
}

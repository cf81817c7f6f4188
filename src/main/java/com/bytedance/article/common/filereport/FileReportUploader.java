/*
 * Schedules uploads of queued report files when a server report requests them. triggerUpload
 * checks the report and the network, then uses a shared per-type FileUploadState to allow one
 * upload per type at a time and at most every ten minutes, and runs a FileUploadTask with the
 * report's size limit.
 */
package com.bytedance.article.common.filereport;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;

import java.util.concurrent.Executors;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FileReportUploader {
    /**
     * Static, so each constructor call with a non-null context replaces it for all instances.
     */
    private static Context appContext;
    private static final ConcurrentHashMap<String, FileUploadState> uploadStates = new ConcurrentHashMap<>();

    public FileReportUploader(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public void triggerUpload(JSONObject report) {
        if (report == null || report.length() <= 0) {
            return;
        }
        if (report.optInt("should_upload_file", 0) == 0) {
            return;
        }
        String type = report.optString("type", null);
        // The limit is compared with summed file lengths in bytes; a missing key uses the default
        // shown.
        long limitFileSize = report.optLong("limit_file_size", 61644800L);
        boolean wifiOnly = report.optBoolean("wifi_only", true);
        if (wifiOnly && !MonitorNetUtil.isWifi(appContext)) {
            return;
        }
        if (!MonitorNetUtil.isNetworkAvailable(appContext)) {
            return;
        }

        // type has no default, so a report without it schedules nothing; this is checked only
        // after the network tests.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        FileUploadState state = getUploadState(type);
        if (state != null) {
            long lastUploadTime = state.lastUploadTime;
            boolean uploading = state.uploading;
            long nowTime = System.currentTimeMillis();
            // 10 * 60 * 1000 is 600000 ms; lastUploadTime starts at 0, so the first call per type
            // passes, and later calls must wait ten minutes from the last scheduled start.
            if (nowTime - lastUploadTime < 10 * 60 * 1000 || uploading) {
                return;
            }
            state.uploading = true;
            state.lastUploadTime = nowTime;
            TaskExecutor.getInstance().execute(null, Executors.callable(new FileUploadTask(this, type, limitFileSize, state)), 0);
        }
    }

    private FileUploadState getUploadState(String type) {
        FileUploadState state = null;
        if (TextUtils.isEmpty(type)) {
            return state;
        }
        if (uploadStates.containsKey(type)) {
            state = uploadStates.get(type);
        } else {
            state = new FileUploadState(type, 0, false);
            uploadStates.put(type, state);
        }
        return state;
    }

    class FileUploadState {
        String type;
        public long lastUploadTime;
        public boolean uploading;

        FileUploadState(String type, long lastUploadTime, boolean uploading) {
            this.type = type;
            this.lastUploadTime = lastUploadTime;
            this.uploading = uploading;
        }
    }

}

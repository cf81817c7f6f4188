/*
 * Uploads debug log files for a type when a server report asks for it. triggerUpload checks the
 * report and the network, then uses a per-type UploadState to allow one upload at a time, at most
 * every ten minutes, and schedules a DebugLogUploadTask. That task calls processLogFile for each
 * file, which sends the file's lines as JSON batches through LogSender and then deletes the file.
 */
package com.bytedance.article.common.debuglog;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.core.log.LogSender;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;

import java.util.concurrent.Executors;
import com.bytedance.framwork.core.monitor.MonitorConfig;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebugLogUploader {

    /**
     * Static, so the per-type rate limit is shared by every DebugLogUploader instance.
     */
    private static final ConcurrentHashMap<String, UploadState> uploadStates = new ConcurrentHashMap<>();
    private Context appContext;
    /**
     * Loaded from MonitorConfig on the first sent batch and reused for all later batches.
     */
    private volatile JSONObject cachedHeader;

    public DebugLogUploader(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public void triggerUpload(JSONObject report) {
        if (report == null || report.length() <= 0) {
            return;
        }
        // Uploads happen only when the report sets should_submit_debugreal to a non-zero value; a
        // missing key counts as zero.
        if (report.optInt("should_submit_debugreal", 0) == 0) {
            return;
        }
        boolean wifiOnly = report.optBoolean("wifi_only", true);
        if (wifiOnly && !MonitorNetUtil.isWifi(appContext)) {
            return;
        }
        if (!MonitorNetUtil.isNetworkAvailable(appContext)) {
            return;
        }

        String type = report.optString("upload_type", "debug_log");
        long nowTime = System.currentTimeMillis();
        // getUploadState returns null only for an empty type, such as an upload_type of "", and
        // then nothing is scheduled.
        UploadState state = getUploadState(type);
        if (state != null) {
            long lastUploadTime = state.lastUploadTime;
            boolean uploading = state.uploading;
            // at most one upload per type every 10 minutes
            if (nowTime - lastUploadTime < 600000 || uploading) {
                return;
            }
            // Both fields are set before the task is queued, so the ten-minute gap runs from this
            // call rather than from when the upload ends, and a second trigger in the meantime
            // sees uploading as true.
            state.uploading = true;
            state.lastUploadTime = nowTime;
            TaskExecutor.getInstance().execute(null, Executors.callable(new DebugLogUploadTask(this, type, state)), 0);
        }
    }

    void processLogFile(String filePath) throws IOException, JSONException {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            // The whole file is sent before this delete; sendBatch catches its own errors, so a
            // failed send does not block deletion, while a failed delete throws and the task marks
            // the file unsuccessful.
            readLogLines(file);

            if (file.exists()) {
                if (!file.delete()) {
                    throw new RuntimeException("file delete failed");
                }
            }
        }
    }

    private void readLogLines(File file) throws IOException, JSONException {
        if (file == null || !file.exists()) {
            return;
        }
        InputStream is = null;
        try {
            LinkedList<String> list = new LinkedList<>();
            is = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String line;
            int count = 0;
            while ((line = reader.readLine()) != null) {
                list.add(line);
                // send in batches of about 100 lines
                if (++count > 100) {
                    // count reaches 101 on the 101st line, so each full batch holds 101 lines;
                    // sendBatch empties list, so the next batch starts fresh.
                    sendBatch(list);
                    count = 0;
                }
            }
            // Sends the leftover lines; when none are left, sendBatch builds an empty report and
            // sends nothing.
            sendBatch(list);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    private void sendBatch(LinkedList<String> list) {
        try {
            JSONObject report = new JSONObject();
            JSONArray array = new JSONArray();

            String line;
            while (!list.isEmpty()) {
                line = list.poll();
                try {
                    // Lines that do not parse as a JSON object are skipped silently.
                    array.put(new JSONObject(line));
                } catch (Exception ignored) {
                }
            }
            if (array.length() > 0) {
                report.put("data", array);
            }

            // report has a key only when at least one line parsed, so a batch made only of
            // unparseable lines is not sent.
            if (report.length() > 0) {
                if (cachedHeader == null) {
                    cachedHeader = MonitorConfig.getInstance().getHeaderInfo();
                }
                report.put("header", cachedHeader);
                LogSender.send(report.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private UploadState getUploadState(String type) {
        UploadState state = null;
        if (TextUtils.isEmpty(type)) {
            return state;
        }
        if (uploadStates.containsKey(type)) {
            state = uploadStates.get(type);
        } else {
            state = new UploadState(type, 0);
            uploadStates.put(type, state);
        }
        return state;
    }

    class UploadState {
        String type;
        long lastUploadTime;
        boolean uploading;

        UploadState(String type, long lastUploadTime) {
            this.type = type;
            this.lastUploadTime = lastUploadTime;
            uploading = false;
        }
    }
}

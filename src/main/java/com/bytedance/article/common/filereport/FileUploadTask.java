/*
 * Background job that uploads one type's pending files, provided their combined size fits the
 * limit. It sums the lengths first and gives up if the limit is passed, then uploads each file to
 * the file report URL, reads the JSON reply, deletes the file on success and reports each outcome
 * to the queue. The finally block clears the uploading flag on every exit.
 */
package com.bytedance.article.common.filereport;

import android.text.TextUtils;

import com.bytedance.frameworks.core.thread.ExecutorTask;
import com.bytedance.framwork.core.monitor.MonitorConfig;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileUploadTask extends ExecutorTask {
    final FileReportUploader uploader;
    final String fileType;
    final long sizeLimit;
    final FileReportUploader.FileUploadState state;

    FileUploadTask(FileReportUploader uploader, String fileType, long sizeLimit, FileReportUploader.FileUploadState state) {
        this.uploader = uploader;
        this.fileType = fileType;
        this.sizeLimit = sizeLimit;
        this.state = state;
    }

    @Override
    public void run() {
        try {
            FileQueue queue = FileQueueRegistry.forType(fileType);
            // No registered queue means no files; the finally below still clears the flag.
            if (queue == null) {
                return;
            }
            List<File> upload = new ArrayList<>();
            long sum = 0;
            List<String> files = queue.pendingFiles();
            // nothing is uploaded when the total size exceeds the limit
            for (String fileStr : files) {
                File file = new File(fileStr);
                sum += file.length();
                // Example: a limit of 100 with files of 60 and 50 bytes gives sums of 60 then 110,
                // so the task returns before any upload; a missing file adds 0.
                if (sum > sizeLimit) {
                    return;
                }
                upload.add(file);
            }
            for (File file : upload) {
                // The queue is told the absolute path, which can differ from the string that
                // pendingFiles returned.
                String path = file.getAbsolutePath();
                try {
                    queue.markStarted(path);
                    String fileUrl = MonitorConfig.getInstance().getFileReportUrl();
                    if (TextUtils.isEmpty(fileUrl)) {
                        fileUrl = "http://filereport.example/file_report/upload";
                    }
                    String resultString = MonitorNetUtil.uploadFile(MonitorConfig.getInstance().buildRequestUrl(fileUrl), file, null, "UTF-8", true);
                    // A reply that is not valid JSON throws, and the catch below marks the file
                    // failed.
                    JSONObject jsonObject = new JSONObject(resultString);
                    String uploadResult = jsonObject.optString("message");
                    if ("success".equalsIgnoreCase(uploadResult)) {
                        file.delete();
                        queue.markFinished(path, true);
                    } else {
                        queue.markFinished(path, false);
                    }
                } catch (Throwable e) {
                    queue.markFinished(path, false);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // lastUploadTime stays as set, so even after an early return the next attempt waits
            // ten minutes.
            state.uploading = false;
        }
    }
}

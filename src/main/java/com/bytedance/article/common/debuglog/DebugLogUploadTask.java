/*
 * Background job that drains one log type's queue: it looks up the LogQueue, hands each pending
 * file to DebugLogUploader.processLogFile, reports each outcome back to the queue, then clears the
 * uploading flag that triggerUpload set.
 */
package com.bytedance.article.common.debuglog;

import com.bytedance.frameworks.core.thread.ExecutorTask;

import java.util.List;

public class DebugLogUploadTask extends ExecutorTask {
    final DebugLogUploader uploader;
    final String logType;
    final DebugLogUploader.UploadState state;

    DebugLogUploadTask(DebugLogUploader uploader, String logType, DebugLogUploader.UploadState state) {
        this.uploader = uploader;
        this.logType = logType;
        this.state = state;
    }

    @Override
    public void run() {
        try {
            LogQueue queue = DebugLogQueueRegistry.forType(logType);
            if (queue != null) {
                List<String> pendingFiles = queue.pendingFiles();
                if (pendingFiles != null && !pendingFiles.isEmpty()) {
                    for (String file : pendingFiles) {
                        // A failure on one file is caught here and marked unsuccessful, and the
                        // loop moves on to the next file.
                        try {
                            queue.markStarted(file);
                            uploader.processLogFile(file);
                            queue.markFinished(file, true);
                        } catch (Throwable e) {
                            queue.markFinished(file, false);
                        }
                    }
                }
            }
            // Clearing this lets the next triggerUpload for this type start once its ten-minute
            // gap has passed.
            state.uploading = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

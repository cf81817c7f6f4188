/*
 * Supplies pending log file paths and receives each file's upload start and outcome.
 */
package com.bytedance.article.common.debuglog;

import java.util.List;

public interface LogQueue {
    List<String> pendingFiles();

    void markStarted(String path);
    void markFinished(String path, boolean success);
}

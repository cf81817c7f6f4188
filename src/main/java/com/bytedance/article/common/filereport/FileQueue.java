/*
 * Supplies pending report file paths and receives each file's upload start and outcome.
 */
package com.bytedance.article.common.filereport;

import java.util.List;

public interface FileQueue {
    List<String> pendingFiles();

    void markStarted(String path);
    void markFinished(String path, boolean success);
}

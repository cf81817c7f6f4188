package com.ss.android.article.debug.service;

/**
 * The debug module's service; the develop screen's log switch calls it.
 */
public interface DebugService {
    /**
     * Shows (true) or hides (false) the debug log.
     */
    void onVisibilityChanged(boolean visible);
}

package com.ss.android.article.common.refresh;

/**
 * A page that can be told to reload its content (a tab's list, a browser page).
 */
public interface Refreshable {
    void refresh();
}

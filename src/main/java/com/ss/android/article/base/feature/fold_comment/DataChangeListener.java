/*
 * Callback interface with one no-argument notification that some data has changed.
 */
package com.ss.android.article.base.feature.fold_comment;

public interface DataChangeListener {
    void onDataChanged();
}

/*
 * Supplies the log data, category name and entry source used by follow and profile events.
 */
package com.ss.android.article.base.feature.detail2.video;

import org.json.JSONObject;

public interface VideoDetailContext {
    JSONObject getLogPb();
    String getCategoryName();
    String getEnterFrom();
}

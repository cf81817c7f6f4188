package com.ss.android.article.base.app;

import android.os.Bundle;

import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.common.event.EventLogger;

/**
 * Logs a category's refresh (the category_refresh event) with the same fields as the main feed:
 * category name, refresh type, refer 1 (2 on the short-video tab) and the category's concern id.
 */
public class CategoryRefreshReporter {
    private CategoryRefreshReporter() {
    }

    public static void report(String event, String category, String refreshMethod, boolean onHotsoonTab) {
        Bundle params = new Bundle();
        CategoryTab tab = CategoryManager.getInstance(AppData.getInstance().mAppContext).getCategory(category);
        params.putString("category_name", category);
        params.putString("refresh_type", refreshMethod);
        params.putInt("refer", onHotsoonTab ? 2 : 1);
        params.putString("concern_id", tab != null ? tab.category : "");
        EventLogger.onEvent(event, params);
    }
}

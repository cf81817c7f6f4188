package com.ss.android.article.common.helper;

import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.newmedia.NewMediaAppBase;

/**
 * Loads the channel (category) settings when the app comes to the foreground; CategoryManager
 * refreshes the subscribed channels only once its refresh interval is due.
 */
public class ChannelSettingsHelper {

    public static void loadSettings() {
        CategoryManager.getInstance(NewMediaAppBase.getInstance()).refreshCategoriesIfDue();
    }
}

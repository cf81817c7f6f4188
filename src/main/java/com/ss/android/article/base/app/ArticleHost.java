package com.ss.android.article.base.app;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.util.IntentUtils;

/**
 * Knows the apps that the feed's short videos come from (their packages are in the server's
 * settings): a video that offers its app is not offered when that app is installed already.
 */
public class ArticleHost {
    private static ArticleHost instance;

    private ArticleHost() {
    }

    public static synchronized ArticleHost getInstance() {
        if (instance == null) {
            instance = new ArticleHost();
        }
        return instance;
    }

    /** The app of group source 19 is installed. */
    public boolean isAppInstalled(Context context) {
        return isInstalled(context, AppData.getInstance().getUgcAppPackage());
    }

    /** The app of group source 16 is installed. */
    public boolean isActionAppInstalled(Context context) {
        return isInstalled(context, AppData.getInstance().getUgcActionAppPackage());
    }

    private static boolean isInstalled(Context context, String packageName) {
        return context != null && !TextUtils.isEmpty(packageName) && IntentUtils.isAppInstalled(context, packageName);
    }
}

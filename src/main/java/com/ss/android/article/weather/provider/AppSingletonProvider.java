/*
 * Provider whose create() returns a lazily built, process-wide MainTabManager; the return type
 * shows that it is a MediaAppData. getApp uses double-checked locking on the class with a volatile
 * field, so an unpatched build and initAppData run only once.
 */
package com.ss.android.article.weather.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.MainTabManager;
import com.ss.android.article.weather.ArticleApplication;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.common.AppUrls;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.Provider;

/**
 * Provider for getting MainTabManager singleton.
 */

public class AppSingletonProvider implements Provider {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Volatile, so a thread that reads a non-null value also sees the fully initialised manager.
     */
    private static volatile MainTabManager instance;


    /**
     * Delegates to getApp, so when unpatched every create call returns the same shared manager.
     */
    @Override
    public MediaAppData create() {
        return getApp();
    }

    public MainTabManager getApp() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17403, new Class[0], MainTabManager.class)) {
            return (MainTabManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17403, new Class[0], MainTabManager.class);
        } else if (instance == null) {
            synchronized (AppSingletonProvider.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (instance == null) {
                    MainTabManager manager = new MainTabManager(ArticleApplication.getInstance(),
                            AppUrls.calendarPath, "news",
                            "YOUR_WECHAT_APP_ID",
                            MainActivity.class);

                    // initAppData runs before the manager is published to instance, so no caller
                    // gets one that skipped it.
                    manager.initAppData(ArticleApplication.getInstance());
                    instance = manager;
                }
            }
            return instance;
        } else {
            return instance;
        }
    }
}

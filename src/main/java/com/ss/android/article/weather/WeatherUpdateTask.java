/*
 * Background task that initialises the CityDbManager singleton, obtained with the application
 * context, each time it runs. When patchRedirect holds a patch for run, PatchProxy handles the
 * call instead and the database init is skipped.
 */
package com.ss.android.article.weather;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.database.CityDbManager;

public class WeatherUpdateTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    /**
     * name is passed on as the BackgroundTask's name.
     */
    WeatherUpdateTask(ArticleApplication application,String name) {
        super(name);
        this.application = application;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17346, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17346, new Class[0], Void.TYPE);
        } else {
            CityDbManager.getInstance(application.getApplicationContext()).init();
        }
    }
}

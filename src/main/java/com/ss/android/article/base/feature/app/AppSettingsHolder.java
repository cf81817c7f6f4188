package com.ss.android.article.base.feature.app;

import com.bytedance.article.common.setting.ImplLoader;
import com.ss.android.article.base.app.setting.AppSettings;

/** The one AppSettings of the app, made on first use; AppData and the JSON parsing share it. */
public class AppSettingsHolder {
    private static AppSettings sAppSettings;

    public static synchronized AppSettings get() {
        if (sAppSettings == null) {
            sAppSettings = ImplLoader.newImpl(AppSettings.class);
        }
        return sAppSettings;
    }
}

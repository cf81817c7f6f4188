package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.common.AppCallbacks;

/**
 * The app's own AppData, made once by the app's Provider: it knows which activity is the main
 * (tabs) screen. The calendar page path it is given is read from AppUrls where it is needed.
 */
public class MainTabManager extends AppData {
    private final Class<? extends Activity> mainActivityClass;

    public MainTabManager(AppCallbacks app, String calendarPath, String appName, String wxAppId,
                          Class<? extends Activity> mainActivityClass) {
        super(app, appName, wxAppId);
        this.mainActivityClass = mainActivityClass;
    }

    public static MainTabManager getInstance() {
        return (MainTabManager) AppData.getInstance();
    }

    /** An intent that opens the main (tabs) screen. */
    public Intent createIntent() {
        return new Intent(mAppContext, mainActivityClass);
    }

    public Intent createMainIntent() {
        return createIntent();
    }
}

package com.ss.android.article.base.app;

/** Build-time switches of the app. */
public class AppSwitches {
    /**
     * When on, a new update version shows only the video category until the settings record
     * that version (AppSettings.showOnlyVideoCategory). Off in this build.
     */
    public static boolean enableSettingVersion = false;
}

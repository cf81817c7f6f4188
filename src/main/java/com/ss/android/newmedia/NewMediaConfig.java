/*
 * Holds process-wide feature flags as static fields, with defaults set at class load, and lets one
 * constructor call overwrite them and push them to the splash screen, push settings, app data, app
 * status and app base classes. Because the fields are static, each new instance replaces the
 * values of the previous one for the whole process.
 */
package com.ss.android.newmedia;

import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.favorite.AppStatus;
import com.ss.android.newmedia.message.PushSettingsManager;
import com.ss.android.pushmanager.PushManagerSettings;
import com.ss.android.pushmanager.app.ShutPushType;

public class NewMediaConfig {
    /**
     * Defaults to false and stays so until a constructor call sets it from its sixteenth argument.
     */
    public static boolean enableDebugLog = false;
    protected static boolean enableMonitor = false;
    protected static ConfirmWelcomeType welcomeType;
    protected static boolean enablePushNotify;
    protected static boolean enableDownload;
    protected static boolean enableSplash;
    protected static boolean enableWelcomeCache;
    protected static boolean enableLocation;
    protected static boolean enableCronet;
    protected static boolean enableHttpDns;
    protected static boolean enableSsl;
    protected static boolean enableCrash;
    protected static boolean enableStatistics;
    public static boolean enableRedirect;
    protected static boolean enableAds;
    protected static boolean enableFeed;
    protected static boolean enableNotification;
    protected static boolean enableBackground;
    public static boolean enableShareBar;
    /**
     * enableUpdate and enableSearch are not set by the constructor, so they keep their static
     * defaults of true.
     */
    public static boolean enableUpdate;
    public static boolean enableSearch;
    protected static boolean enableMultiProcess;
    protected static boolean enableAutoStart;
    protected static ShutPushType shutPushType;

    // Stores the flags and hands them on to the components that read them.
    public NewMediaConfig(boolean var1, ConfirmWelcomeType var2, boolean var3, ShutPushType var4, boolean var5, boolean var6, boolean var7, boolean var8, boolean var9, boolean var10, boolean var11, boolean var12, boolean var13, boolean var14, boolean var15, boolean var16, boolean var17, boolean var18, boolean var19, boolean var20, boolean var21, boolean var22) {
        // Argument order differs from assignment order: the first argument is the monitor flag,
        // the second the welcome type and the fourth the push shut type, so adding a flag means
        // matching positions, not the order of these lines.
        enableAds = var5;
        enableFeed = var7;
        shutPushType = var4;
        enableNotification = var8;
        enableBackground = var9;
        enableMultiProcess = var12;
        enableAutoStart = var14;
        enableShareBar = var10;
        enableMonitor = var1;
        welcomeType = var2;
        enablePushNotify = var3;
        enableDownload = var6;
        enableSplash = var11;
        enableWelcomeCache = var13;
        enableLocation = var15;
        enableDebugLog = var16;
        enableCronet = var17;
        enableHttpDns = var18;
        enableSsl = var19;
        enableCrash = var20;
        enableStatistics = var21;
        enableRedirect = var22;
        // These calls read the fields just assigned, so moving them above the assignments would
        // push the old values.
        AppStatus.configure(enableCronet, enableHttpDns);
        BaseAppData.setFeatureFlags(enableMonitor, enableAds, enablePushNotify, enableDownload, enableSplash, enableWelcomeCache, enableLocation);
        PushSettingsManager.shutPushType = shutPushType;
        PushSettingsManager.allowPush = enableAutoStart;
        NewMediaAppBase.setFlags(enableAutoStart, enableCronet);
        AbsSplashActivity.setWelcomeConfig(welcomeType, enableSplash);
        // These three take the raw arguments, which equal the enableShareBar, enableNotification
        // and enableBackground values just set.
        PushManagerSettings.getInstance().setShareBarEnabled(var10);
        PushManagerSettings.getInstance().setNotificationEnabled(var8);
        PushManagerSettings.getInstance().setBackgroundEnabled(var9);
    }

    static {
        // Defaults for flags that may be read before any constructor runs; flags not listed here
        // start false.
        enableLocation = true;
        enableNotification = true;
        enableBackground = true;
        enableShareBar = true;
        enableUpdate = true;
        enableSearch = true;
        enableAutoStart = true;
        welcomeType = ConfirmWelcomeType.FULL_SCREEN_WELCOME;
        shutPushType = ShutPushType.BACK_CONTROL;
    }
}

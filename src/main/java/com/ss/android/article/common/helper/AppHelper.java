// Stand-in for the hot-patch (SaveU) SDK hooks the Application calls: it keeps the app's context
// and build info; with no patch service to reach, start() loads no patch.
package com.ss.android.article.common.helper;

import android.content.Context;

public class AppHelper {
    private static Context appContext;
    private static int updateVersionCode;
    private static String channel;
    private static int appId;
    private static String releaseBuild;
    private static boolean started;

    public static void attachContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(int updateVersionCode, String channel, int appId, String releaseBuild) {
        AppHelper.updateVersionCode = updateVersionCode;
        AppHelper.channel = channel;
        AppHelper.appId = appId;
        AppHelper.releaseBuild = releaseBuild;
    }

    public static void start() {
        started = appContext != null;
    }
}

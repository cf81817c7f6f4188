package com.ss.android.common.util;

import android.content.Context;

/** Which process of the app this is (main, push/message) and small helpers of the application's start. */
public class ToolUtils {
    private static String sPushProcessSuffix = ":push";

    private ToolUtils() {
    }

    /** The suffix of the push service's process name (e.g. ":pushservice"). */
    public static void setPushProcessName(String suffix) {
        if (suffix != null && suffix.length() > 0) {
            sPushProcessSuffix = suffix;
        }
    }

    public static String getCurProcessName(Context context) {
        return IntentUtils.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return IntentUtils.isMainProcess(context);
    }

    /** The push service's process, which also handles the messages. */
    public static boolean isMessageProcess(Context context) {
        String name = getCurProcessName(context);
        return name != null && name.endsWith(sPushProcessSuffix);
    }

    /** A zip entry name with '\' separators turned into '/' (some packers write them so). */
    public static String normalizeEntryName(String name) {
        return name == null ? "" : name.replace('\\', '/');
    }
}

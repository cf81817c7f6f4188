// Stand-in for the lite plugin's constants: only the log level the host hands it.
package com.bytedance.common.plugin.faces;

import android.util.Log;

public class LiteConstants {
    private static int sLogLevel = Log.WARN;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }
}

// Stand-in for the hot-patch SDK's early start hook that the Application calls while it prepares
// its services; there is no patch service here, so nothing is prepared.
package com.ss.android.article.common.helper;

public class StartupHelper {

    public static void start() {
    }
}

package com.ss.android.common.util;

/** The network state helpers of the utility library, under the name that some callers import. */
public class NetworkUtils extends com.bytedance.common.utility.NetworkUtils {
    /** A GET of the app's own HTTP client (see NetworkUtils2); -1 reads without a limit. */
    public static String executeGet(int maxLength, String url) throws Exception {
        return NetworkUtils2.executeGet(maxLength, url);
    }
}

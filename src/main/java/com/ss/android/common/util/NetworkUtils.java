package com.ss.android.common.util;

/** The network state helpers of the utility library, under the name that some callers import. */
public class NetworkUtils extends com.bytedance.common.utility.NetworkUtils {
    /** A GET of the app's own HTTP client (see NetworkUtils2); -1 reads without a limit. */
    public static String executeGet(int maxLength, String url) throws Exception {
        return NetworkUtils2.executeGet(maxLength, url);
    }

    /** Adds the app's common request parameters (those NetworkUtils2.putCommonParams gives) as pairs. */
    public static void addCommonParams(java.util.List<com.ss.android.http.legacy.parser.NameValuePair> pairs, boolean isApi) {
        if (pairs == null) {
            return;
        }
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        NetworkUtils2.putCommonParams(params, isApi);
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            pairs.add(new com.ss.android.http.legacy.parser.NameValuePair(e.getKey(), e.getValue()));
        }
    }
}

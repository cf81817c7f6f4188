// Stand-in for the network framework's URL helper: splits a URL into its base and path and moves its query into a map.
package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;
import android.util.Pair;

import java.util.Map;

public class k {

    /** Returns ("scheme://host[:port]", path) of the url; its query parameters are put into query. */
    public static Pair<String, String> a(String url, Map<String, String> query) {
        Uri uri = Uri.parse(url);
        String base = uri.getScheme() + "://" + uri.getEncodedAuthority();
        String path = uri.getEncodedPath();
        if (query != null) {
            for (String name : uri.getQueryParameterNames()) {
                query.put(name, uri.getQueryParameter(name));
            }
        }
        return new Pair<>(base, path == null ? "" : path);
    }
}

// Stand-in for the TTNet network library's host routing: the one place every HTTP request of the
// stand-ins passes through. The app's backend hosts ("*.example") go to the address the system
// property "backend.url" gives (e.g. http://127.0.0.1:8123); no request goes to a real "*.example".
package com.bytedance.ttnet;

import okhttp3.HttpUrl;

public final class BackendHost {
    public static final String PROPERTY = "backend.url";

    private BackendHost() {
    }

    /** The url with its scheme, host and port replaced by backend.url when its host ends with ".example". */
    public static String resolve(String url) {
        String backend = System.getProperty(PROPERTY);
        if (url == null || backend == null || backend.isEmpty()) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl target = HttpUrl.parse(backend);
        if (parsed == null || target == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}

// Stand-in for the red-packet/task SDK's addresses of its pages.
package com.bytedance.polaris.utils;

import android.net.Uri;

public class PolarisUrlUtils {
    public static final String PAGE_URL_PREFIX = "sslocal://polaris/page";

    /** The address of the SDK's page of this type (1 invite, 2 tasks, 8 guide ...), opened from "from". */
    public static String getPageUrl(int type, String from) {
        return Uri.parse(PAGE_URL_PREFIX).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("from", from)
                .build().toString();
    }
}

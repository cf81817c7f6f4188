package com.ss.android.newmedia.intercept;

import android.content.Context;

/** Opens a source link of one link category in the app that handles it (instead of the browser). */
public interface UrlInterceptor {
    /** True when the link was opened. */
    boolean tryOpen(Context context, String url);

    /** The detail event logged when this interceptor opened a link. */
    String getEventName();
}

package com.bytedance.article.common.network;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.common.applog.AppLog;

/** Adds the app log's common parameters to the URLs of the network utilities' API requests. */
public class NetworkCallback implements NetworkUtils.Callback {
    @Override
    public String processUrl(String url, boolean isApi) {
        return AppLog.processUrl(url, isApi);
    }
}

/*
 * Runnable that fetches the push-settings description from the server and stores it, with a fetch
 * timestamp, on the shared AppData.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.common.util.NetworkUtils;

import org.json.JSONObject;

public class DescriptionFetchTask implements Runnable {
    public static ChangeQuickRedirect redirect;
    final AppData appData;

    DescriptionFetchTask(AppData appData) {
        this.appData = appData;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7762, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7762, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Any network failure throws into the catch below, so the stored text and timestamp
            // stay unchanged.
            String response = NetworkUtils.executeGet(20480, ApiUrls.openPushSettingsUrl);
            if (!StringUtils.isEmpty(response)) {
                // When the JSON has no data object, optJSONObject returns null and this line
                // throws. The catch absorbs it before either field is updated.
                this.appData.pushInterestText = new JSONObject(response).optJSONObject("data").optString("desc");
                // The timestamp is written only after the text has been stored, so it marks the
                // last successful fetch.
                this.appData.pushInterestPullLast = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

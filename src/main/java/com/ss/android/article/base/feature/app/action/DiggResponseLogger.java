/*
 * Callback for a digg request that reports each outcome only as a debug log entry. Unlike
 * DiggCallback, it updates nothing and shows no toast.
 */
package com.ss.android.article.base.feature.app.action;

import com.bytedance.common.utility.Logger;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.UGCVideoActionResponse;

public class DiggResponseLogger implements Callback<UGCVideoActionResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleJsBridge controller;

    DiggResponseLogger(ArticleJsBridge controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Call<UGCVideoActionResponse> call, SsResponse<UGCVideoActionResponse> response) {
        // PatchProxy runs any redirect held in changeQuickRedirect instead of the logging below.
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 8595, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 8595, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else if (Logger.debug()) {
            Logger.e("BrowserBaseTTAndroidObject", "digg onResponse");
        }
    }

    @Override
    public void onFailure(Call<UGCVideoActionResponse> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 8596, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 8596, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else if (Logger.debug()) {
            // Error level is used for both failure and success, and the throwable itself is not
            // passed to Logger.
            Logger.e("BrowserBaseTTAndroidObject", "digg onFailure");
        }
    }
}

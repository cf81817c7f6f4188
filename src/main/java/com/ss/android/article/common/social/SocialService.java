/*
 * Contract for social features: UGC video actions and their cancellation, plus action, report,
 * feedback and phone-and-region requests whose results arrive through Callback objects. It also
 * declares factories for Intents and report items. SocialServiceProxy implements it by forwarding
 * to an implementation loaded at runtime.
 */
package com.ss.android.article.common.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.retrofit2.Callback;
import com.ss.android.article.common.depend.SocialDepend;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.model.UGCVideoActionResponse;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.util.List;

public interface SocialService {

    void sendUgcVideoAction(long id, Callback<UGCVideoActionResponse> callback);

    void sendUgcVideoCancel(long id, Callback<UGCVideoActionResponse> callback);

    void performAction(Context context, SocialDepend event);

    /**
     * The Intent factories return their result directly; through the proxy they yield null when no
     * implementation is loaded.
     */
    Intent createIntent(Context context);

    Intent createSecondaryIntent(Context context);

    void submitAction(int action, String pageName, String source, Callback<ActionResponse> extra);

    void submitReport(String url, String category, String data, Callback<ActionResponse> callback);

    Intent createIntentWithExtras(Context context, Bundle extras);

    List<ReportItem> getReportItems(String entryName);

    void submitFeedback(String content, String email, String method, Callback<ActionResponse> callback);

    void sendRequest(String phone, String region, Callback<ActionResponse> callback);
}

/*
 * Handles the network result of a digg request on one item, in the same way as BuryCallback. On
 * success it updates the item through ArticleJsBridge and posts a diggBuryChange event; on failure
 * it shows a toast. The captured group key and item id tie the asynchronous reply back to the item
 * that sent it.
 */
package com.ss.android.article.base.feature.app.action;

import android.content.Context;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.ErrorToast;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.common.event.EventBus;

public class DiggCallback implements Callback<ActionResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final ArticleJsBridge controller;
    final String groupKey;
    final long itemId;

    DiggCallback(ArticleJsBridge controller, String groupKey, long itemId, Context context) {
        this.controller = controller;
        this.groupKey = groupKey;
        this.itemId = itemId;
        this.context = context;
    }

    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
        // When changeQuickRedirect holds a redirect, PatchProxy answers instead, and neither the
        // bridge nor the event bus is touched.
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 8591, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 8591, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        // Only the delivery of a response matters here. The ActionResponse body is not inspected,
        // so its contents never block the update.
        this.controller.updateAction(this.groupKey, this.itemId, 1);
        // The event payload is the item id and 1. BuryCallback posts 2 in the same slot.
        EventBus.post(BaseAppData.diggBuryChange, Long.valueOf(this.itemId), Integer.valueOf(1));
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 8592, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 8592, new Class[]{Call.class, Throwable.class}, Void.TYPE);
            return;
        }
        // A failure leaves the bridge untouched and shows the digg_fail string together with the
        // throwable.
        new ErrorToast(this.context, R.string.digg_fail).showError(throwable);
    }
}

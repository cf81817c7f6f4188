/*
 * Callback for the delete-answer request. On a delivered response it marks the helper's answer
 * data deleted, posts the answer id on the EventBus under BaseAppData.deleteAnswer, and finishes
 * the activity if there is one. On failure it shows an error toast for the throwable, with the
 * network error string as its default.
 */
package com.ss.android.article.base.feature.share;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.ErrorToast;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;

public class ShareSuccessCallback implements Callback<ActionResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    ShareSuccessCallback(ArticleShareHelper host) {
        this.host = host;
    }

    final ArticleShareHelper host;

    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
    	if(PatchProxy.isSupport(new Object[]{call,response}, this, changeQuickRedirect, false, 13684, new Class[]{Call.class,SsResponse.class}, Void.TYPE)){
        	PatchProxy.accessDispatch(new Object[]{call,response}, this, changeQuickRedirect, false, 13684, new Class[]{Call.class,SsResponse.class}, Void.TYPE);
        	}else{
        // The response body is not checked, so any delivered response is handled as a completed
        // deletion.
        host.articleInfo.wendaData.deleted = true;
        EventBus.post(BaseAppData.deleteAnswer, host.articleInfo.wendaData.answerId);
        // Finishing is skipped when the helper has no activity; the flag and the broadcast still
        // happen.
        if (host.activity != null) {
            host.activity.finish();
        }
    	}
    }
    
    

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable error) {
    	if(PatchProxy.isSupport(new Object[]{call,error}, this, changeQuickRedirect, false, 13685, new Class[]{Call.class,Throwable.class}, Void.TYPE)){
        	PatchProxy.accessDispatch(new Object[]{call,error}, this, changeQuickRedirect, false, 13685, new Class[]{Call.class,Throwable.class}, Void.TYPE);
        	}else
        new ErrorToast(host.activity, R.string.network_error).showError(error);
    }
}

/*
 * Turns the result of the asynchronous profile load-more request into a LoadMoreEvent and posts it
 * on the EventBus channel BaseAppData.shortVideoTransinfoIn, with the method name
 * "notifyProfileLoadMoreData". Every outcome posts exactly one event whose id list holds one
 * string. On a successful response that string is the response body; on an error status or a
 * transport failure it is an empty string with success set to false. Listeners can therefore tell
 * outcomes apart only by the success flag.
 */
package com.ss.android.article.base.feature.user.detail.action;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.LoadMoreEvent;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreCallback implements Callback<String>  {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by ProfileEventManager.fetchLoadMore, which creates one callback per request.
     */
    final ProfileEventManager owner;

    LoadMoreCallback(ProfileEventManager owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> apiCall, SsResponse<String> response) {
        if (PatchProxy.isSupport(new Object[]{apiCall, response}, this, changeQuickRedirect, false, 14581, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiCall, response}, this, changeQuickRedirect, false, 14581, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        LoadMoreEvent model = new LoadMoreEvent();
        List<String> data = new ArrayList<>();
        // An error status is reported like a failure: an empty string with the error flag set.
        boolean ok = response.isSuccessful();
        data.add(ok ? response.body() : "");
        model.setIds(data).setSuccess(ok).setMethod("notifyProfileLoadMoreData");
        EventBus.post(BaseAppData.shortVideoTransinfoIn, model);
    }

    @Override
    public void onFailure(Call<String> apiCall, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{apiCall, t}, this, changeQuickRedirect, false, 14582, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiCall, t}, this, changeQuickRedirect, false, 14582, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            // A transport failure posts the same shape as an error status, so listeners handle
            // both outcomes in one path.
            LoadMoreEvent model = new LoadMoreEvent();
            List<String> data = new ArrayList<>();
            data.add("");
            model.setIds(data).setSuccess(false).setMethod("notifyProfileLoadMoreData");
            EventBus.post(BaseAppData.shortVideoTransinfoIn, model);

        }
    }
}

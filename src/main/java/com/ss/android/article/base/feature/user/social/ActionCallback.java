/*
 * Forwards the result of a report submit request to the ReportActivity it was built with. A
 * delivered response is passed to onSubmitResult as true, and a failed call as false.
 */
package com.ss.android.article.base.feature.user.social;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ActionResponse;

public class ActionCallback implements Callback<ActionResponse> {
    final ReportActivity activity;

    ActionCallback(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
        // When a patch is registered in patchRedirect for this method, PatchProxy runs it instead
        // of the body below. The same guard opens every method in these files.
        if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 14633, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 14633, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else {
            // Any delivered response counts as success here, whatever its status or body, because
            // neither is read.
            activity.onSubmitResult(true);
        }
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, patchRedirect, false, 14634, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, patchRedirect, false, 14634, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            activity.onSubmitResult(false);
        }
    }
}

/*
 * Network callback for the report request. On a response it shows the done toast in the helper's
 * activity, but only while that activity is still reachable and helper.inFeed is set. It does not
 * look at the response body or status, and a failure shows nothing.
 */
package com.bytedance.article.common.helper.report;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ToastUtils;

/**
 * on report response.
 *
 */
public class ReportSuccessCallback implements Callback<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DialogHelper helper;

    ReportSuccessCallback(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        // A loaded hot patch handles the response in place of the toast logic.
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 288, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 288, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        // A null reference, a cleared activity or inFeed being false each mean no toast is shown.
        if (helper.activityRef != null && helper.activityRef.get() != null && helper.inFeed) {
            ToastUtils.show(helper.activityRef.get(), R.string.report_dialog_done_tips);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
    }
}

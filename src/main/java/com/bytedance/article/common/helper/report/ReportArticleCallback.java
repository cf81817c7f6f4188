package com.bytedance.article.common.helper.report;

import android.app.Activity;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ToastUtils;

/**
 * Hears how a report request (an article, a video or a user) ended: the done toast when it went through, the failure
 * toast otherwise, while the helper's activity is still there.
 */
class ReportArticleCallback implements Callback<String> {
    final DialogHelper helper;

    ReportArticleCallback(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        Activity activity = helper.activityRef != null ? helper.activityRef.get() : null;
        if (activity == null) {
            return;
        }
        if (response != null && response.isSuccessful()) {
            ToastUtils.show(activity, R.string.report_dialog_done_tips, R.drawable.doneicon_popup_textpage);
        } else {
            ToastUtils.show(activity, R.string.toast_report_fail);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Activity activity = helper.activityRef != null ? helper.activityRef.get() : null;
        if (activity != null) {
            ToastUtils.show(activity, R.string.toast_report_fail);
        }
    }
}

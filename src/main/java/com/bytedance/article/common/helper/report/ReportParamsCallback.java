/*
 * Registered by the DislikeHelper constructor as the ReportHelper's report listener, so each
 * onReport call opens the dislike dialog for the given params. showDislikeDialog returns early on
 * null params or a non-positive timestamp.
 */
package com.bytedance.article.common.helper.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.ReportListener;
import com.ss.android.article.base.feature.report.model.ReportData;

public class ReportParamsCallback implements ReportListener {

    final DislikeHelper helper;
    public static ChangeQuickRedirect changeQuickRedirect;

    ReportParamsCallback(DislikeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReport(ReportData params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 266, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 266, new Class[]{ReportData.class}, Void.TYPE);
        } else {
            helper.showDislikeDialog(params);
        }
    }
}

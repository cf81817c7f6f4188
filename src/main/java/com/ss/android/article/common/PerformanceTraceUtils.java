/*
 * Builds a JSON summary of one feed load's timings and error details from an ArticleQueryObj, for
 * the caller to report.
 */
package com.ss.android.article.common;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceTraceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject buildLoadStatus(Context context, ArticleQueryObj model) {
        if (PatchProxy.isSupport(new Object[]{context, model}, null, changeQuickRedirect, true, 16161, new Class[]{Context.class, ArticleQueryObj.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context, model}, null, changeQuickRedirect, true, 16161, new Class[]{Context.class, ArticleQueryObj.class}, JSONObject.class);
        } else if (context == null || model == null || model.loadStartTime <= 0 || (model.netRequestTime <= 0 && model.localLoadTime <= 0)) {
            return null;
        } else {
            // Total time is measured at the moment of this call, so a load that started 1200 ms
            // earlier reports total_time 1200.
            long totalTime = System.currentTimeMillis() - model.loadStartTime;
            JSONObject jsonExt = null;
            try {
                jsonExt = new JSONObject();
                // Timing fields are written only when positive, so a load with only a local phase
                // carries no net_request_time key.
                if (model.netRequestTime > 0) {
                    jsonExt.put("net_request_time", model.netRequestTime);
                }
                if (model.localLoadTime > 0) {
                    jsonExt.put("local_load_time", model.localLoadTime);
                }
                jsonExt.put("total_time", totalTime);
                // Exception and IP fields are added only when non-empty, so a load without errors
                // carries just its timings.
                if (!StringUtils.isEmpty(model.exceptionName)) {
                    jsonExt.put("exception", model.exceptionName);
                }
                if (!StringUtils.isEmpty(model.exceptionMsg)) {
                    jsonExt.put("exception_msg", model.exceptionMsg);
                }
                if (!StringUtils.isEmpty(model.errorIp)) {
                    jsonExt.put("error_ip", model.errorIp);
                }
                if (Logger.debug()) {
                    Logger.d("Performance", "PerformanceTraceUtils.sendLoadStatusEvent:" + jsonExt.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object exists before any put, so after a JSONException the partly filled object
            // is returned, not null.
            return jsonExt;
        }
    }
}

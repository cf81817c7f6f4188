/*
 * Background request that posts a content report as gzip-compressed JSON and reports the outcome
 * through a Handler. run builds the body from the item key, report type, ad id and the optional
 * text, html and video id, and picks the video endpoint when a video id is present. It sends
 * message 1034 on success, or 1035 with an error code in arg1 otherwise.
 */
package com.ss.android.article.base.feature.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.UrlConstants;

import org.json.JSONObject;

public class ReportTask extends BaseApiRequest {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final Context appContext;
    
    private final Handler handler;
    
    private int reportType;
    
    private ItemKey item;
    
    private String reportContent;
    
    private String html;
    
    private long adId;
    
    private String videoId;

    public ReportTask(Context context, Handler handler, int reportType, String reportContent,
            ItemKey item, String html, long adId, String videoId) {
        // Only the application context is held, so the task does not keep an activity alive; a
        // null context stays null and is passed on to getNetworkErrorCode.
        appContext = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.reportType = reportType;
        this.reportContent = reportContent;
        this.item = item;
        this.html =html;
        this.adId = adId;
        this.videoId = videoId;
        
    }

    @Override
    public void run() {
    	if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 13701, new Class[]{}, void.class)){
    		PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 13701, new Class[]{}, void.class);
    	}else {
        // 18 is what gets reported when no request is made, that is when item is null or its group
        // id is not positive; 17 replaces it for an empty or unsuccessful response.
        int errorCode = 18;
        try {
            if (item != null && item.mGroupId > 0) {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("group_id", item.mGroupId);
                jsonParams.put("item_id", item.mItemId);
                jsonParams.put("aggr_type", item.mAggrType);
                jsonParams.put("report_type", reportType);
                jsonParams.put("ad_id", adId);
                // Empty text and html are left out of the body rather than sent as empty strings.
                if (!StringUtils.isEmpty(reportContent)) {
                    jsonParams.put("report_content", reportContent);
                }
                if (!StringUtils.isEmpty(html)) {
                    jsonParams.put("html", html);
                }
                String url = UrlConstants.FEEDBACK_REPORT_JSON_PATH;
                // A non-empty video id both adds video_id and switches the endpoint from the
                // feedback path to the video report path.
                if (!StringUtils.isEmpty(videoId)) {
                    jsonParams.put("video_id", videoId);
                    url = UrlConstants.VIDEO_REPORT_PATH;
                }
				String response = NetworkUtils2.executePost(-1, url, jsonParams
						.toString().getBytes(), NetworkUtils.CompressType.GZIP,
						"application/json; charset=utf-8");
                if (StringUtils.isEmpty(response)) {
                    errorCode = 17;
                } else if (!isApiSuccess(new JSONObject(response))) {
                    Logger.d("ReportThread", "report error " + response);
                    errorCode = 17;
                } else if (handler != null) {
                    handler.sendEmptyMessage(1034);
                    return;
                }
            }
        } catch (Throwable e) {
            // Any throwable, including a parse failure of the response JSON, is turned into a code
            // by getNetworkErrorCode.
            errorCode = AppUtils.getNetworkErrorCode(appContext, e);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(1035);
            message.arg1 = errorCode;
            handler.sendMessage(message);
        }
    	}

    }

}

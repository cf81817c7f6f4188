/*
 * Filters web prompt URLs for a page load-time report. A URL starting with the sslocal loadtime
 * prefix carries a number that, on ad pages, is clamped and logged as an ad event labelled
 * dom_complete_time. The returned boolean tells the chrome client whether the prompt was consumed.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.ad.AdEventModel;
import com.ss.android.article.base.feature.detail.view.DetailChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadTimeHandler implements DetailChromeClient.PromptFilter {
    public static ChangeQuickRedirect changeRedirect;
    final DetailWebPresenter host;

    LoadTimeHandler(DetailWebPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public boolean accept(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeRedirect, false, 10333, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeRedirect, false, 10333, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (StringUtils.isEmpty(url) || !url.startsWith("sslocal://loadtime:")) {
            return false;
        } else {
            // Only pages with a positive ad id are reported; a matching URL on a non-ad page still
            // returns false.
            if (this.host.params.adId > 0) {
                String timeStr = url.substring("sslocal://loadtime:".length());
                // Stays -1 when the text after the prefix is not a number: "abc" logs -1, "120000"
                // logs 90000, and "0" logs -2.
                long loadTime = -1;
                try {
                    // Clamp to 90s; non-positive values are reported as -2
                    loadTime = Long.parseLong(timeStr);
                    if (loadTime >= 90000) {
                        loadTime = 90000;
                    } else if (loadTime <= 0) {
                        loadTime = -2;
                    }
                } catch (NumberFormatException e) {
                }
                JSONObject extJson = new JSONObject();
                try {
                    extJson.putOpt("dom_complete_time", Long.valueOf(loadTime));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // The event pairs the JSON holding the time with the ad id and download extra
                // taken from the presenter's params.
                AdEventLogger.onAdEvent(new AdEventModel.AdEventBuilder().setTag("wap_stat").setLabel("dom_complete_time").setCategory("ad_wap_stat").setAdId(this.host.params.adId).setDownloadAppExtra(this.host.params.downloadAppExtra).setExtJson(extJson).build());
                return true;
            }
            return false;
        }
    }
}

// Stand-in for the ad-download library's stored record of one ad's download, kept as JSON.
package com.ss.android.downloadlib.addownload.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadModel {
    public long adId;
    public String logExtra;
    public long extValue;
    public long downloadId;
    public String packageName;

    public static AdDownloadModel fromJson(JSONObject json) {
        AdDownloadModel model = new AdDownloadModel();
        model.adId = json.optLong("ad_id");
        model.logExtra = json.optString("log_extra", null);
        model.extValue = json.optLong("ext_value");
        model.downloadId = json.optLong("download_id");
        model.packageName = json.optString("package_name", null);
        return model;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ad_id", adId);
        json.put("log_extra", logExtra);
        json.put("ext_value", extValue);
        json.put("download_id", downloadId);
        json.put("package_name", packageName);
        return json;
    }
}

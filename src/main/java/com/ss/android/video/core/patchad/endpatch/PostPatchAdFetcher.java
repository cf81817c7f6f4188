/*
 * Fetches a post-patch ad as a BackgroundTask and hands the result to an AdInfoListener. run
 * builds an HTTPS GET URL from the parameter map, reads the response and parses it with
 * parseAdInfo, which looks only at the first entry of data.ad_item. An ad that cannot be parsed or
 * fails isValid is passed on as null. A non-null listener gets exactly one call per run, whether
 * the request succeeds or throws.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.common.util.NetworkUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostPatchAdFetcher extends BackgroundTask {
    public static ChangeQuickRedirect quickRedirect;
    private final AdInfoListener listener;
    private final Map<String, String> params;

    public PostPatchAdFetcher(AdInfoListener l, Map<String, String> map) {
        this.listener = l;
        this.params = map;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28168, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28168, new Class[0], Void.TYPE);
            return;
        }
        // Records whether the listener has already been called. Without it, an exception thrown
        // inside onAdInfo would lead to a second, null callback from the catch block.
        boolean notified = false;
        try {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("https").authority("api.example").path("api/ad/post_patch/v1/");
            // A null or empty map gives a URL with no query string.
            if (this.params != null && !this.params.isEmpty()) {
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    // Entries whose key or value is null or empty are left out of the query
                    // instead of being sent as blank parameters.
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            String url = builder.build().toString();
            Logger.debug("VideoEndPatchADInfoFetcher", "url: " + url);
            String response2 = NetworkUtils2.executeGet(20480, url);
            Logger.debug("VideoEndPatchADInfoFetcher", "response: " + response2);
            AdInfo adInfo = parseAdInfo(response2);
            // An ad that parses but fails isValid becomes null, so listeners never have to check
            // validity themselves.
            if (adInfo != null && !adInfo.isValid()) {
                adInfo = null;
            }
            if (this.listener != null) {
                notified = true;
                this.listener.onAdInfo(adInfo);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (!notified && this.listener != null) {
                this.listener.onAdInfo(null);
            }
        }
    }

    /**
     * Walks from the response to data, then to ad_item[0]. It returns null for an empty response,
     * malformed JSON, a missing data object, a missing or empty ad_item array, or a first item
     * that is not an object. For example, a body whose data holds an empty ad_item array yields
     * null, and any items after the first are ignored.
     */
    private AdInfo parseAdInfo(String response) {
        AdInfo info;
        if (PatchProxy.isSupport(new Object[]{response}, this, quickRedirect, false, 28169, new Class[]{String.class}, AdInfo.class)) {
            return (AdInfo) PatchProxy.accessDispatch(new Object[]{response}, this, quickRedirect, false, 28169, new Class[]{String.class}, AdInfo.class);
        } else if (TextUtils.isEmpty(response)) {
            return null;
        } else {
            JSONObject json = null;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return null;
            }
            JSONArray adItems = data.optJSONArray("ad_item");
            if (adItems == null || adItems.length() < 1) {
                return null;
            }
            JSONObject adItem = adItems.optJSONObject(0);
            if (adItem == null) {
                info = null;
            } else {
                info = AdInfo.fromJson(adItem);
            }
            return info;
        }
    }

    /**
     * Called from run with either a valid AdInfo or null, where null means no usable ad came back.
     */
    public interface AdInfoListener {
        void onAdInfo(AdInfo adInfo);
    }
}

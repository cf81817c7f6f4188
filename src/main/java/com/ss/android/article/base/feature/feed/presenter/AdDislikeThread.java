package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the server that the user disliked (or took back the dislike of) a feed ad: "undislike"
 * goes to the ad undislike request, any other action to the dislike one.
 */
public class AdDislikeThread extends Thread {
    private final long adId;
    private final String action;

    public AdDislikeThread(Context context, long adId, String action) {
        super("AdDislikeThread");
        this.adId = adId;
        this.action = action;
    }

    @Override
    public void run() {
        if (adId <= 0) {
            return;
        }
        String url = "undislike".equals(action) ? ApiUrls.undislikeUrl : ApiUrls.dislikeUrl;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("ad_id", String.valueOf(adId)));
        try {
            NetworkUtils2.executePost(-1, url, params);
        } catch (Exception e) {
            Logger.w("AdDislikeThread", "ad " + action + " failed: " + e);
        }
    }
}

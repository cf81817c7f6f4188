/*
 * Supplies the video engine with the fetch URL for an ad's video. apiForFetcher builds it from the
 * ad model given at construction, combining the ad's video id and ad id with the engine's
 * parameter map.
 */
package com.ss.android.video.core.playersdk.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.video.core.playurl.VideoUrlBuilder;
import com.ss.ttvideoengine.DataSource;

import java.util.Map;

public class FeedDataSource implements DataSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AdInfo adModel;

    public FeedDataSource(AdInfo adModel) {
        this.adModel = adModel;
    }

    @Override
    public String apiForFetcher(Map IMap, int apiVersion) {
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(new Object[]{IMap, new Integer(apiVersion)}, this, changeQuickRedirect, false, 28217,
                new Class[]{Map.class, int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{IMap, new Integer(apiVersion)}, this, changeQuickRedirect, false, 28217,
                    new Class[]{Map.class, int.class}, String.class);
        }
        // A null ad model yields an empty string rather than null. Otherwise the other arguments
        // are fixed, so only the video id, ad id and the engine's map vary between calls.
        return this.adModel != null ? VideoUrlBuilder.buildUrl(0, this.adModel.videoInfo.videoId, 0, null, 1, this.adModel.adId, IMap) : "";
    }
}

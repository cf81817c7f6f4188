package com.ss.android.ad.model;

import java.util.List;

/** A feed cell's ad: its id, its log extra and the urls pinged on a click. */
public class AdData {
    public final long adId;
    public final String logExtra;
    public final List<String> clickTrackUrls;

    public AdData(long adId, String logExtra, List<String> clickTrackUrls) {
        this.adId = adId;
        this.logExtra = logExtra;
        this.clickTrackUrls = clickTrackUrls;
    }
}

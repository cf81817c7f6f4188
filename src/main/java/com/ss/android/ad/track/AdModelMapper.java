package com.ss.android.ad.track;

import com.ss.android.ad.model.AdData;
import com.ss.android.ad.model.BaseAd;

/** The event data (id, log extra, click tracking urls) of an ad model. */
public class AdModelMapper {
    public static AdData toAdData(BaseAd ad) {
        return ad == null ? null : new AdData(ad.mId, ad.mLogExtra, ad.mClickTrackUrl);
    }
}

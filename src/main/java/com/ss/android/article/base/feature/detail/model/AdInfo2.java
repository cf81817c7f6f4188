package com.ss.android.article.base.feature.detail.model;

import com.ss.android.article.base.feature.model2.VideoAd;

/**
 * The ad of a related-video card on the detail page: a video ad with its card's display type
 * (0 video, 2 app, 3 text link), read by extractFields.
 */
public class AdInfo2 extends VideoAd {

    public AdInfo2(int displayType) {
        super(displayType);
    }
}

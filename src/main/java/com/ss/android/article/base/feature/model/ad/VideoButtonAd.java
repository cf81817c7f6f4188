package com.ss.android.article.base.feature.model.ad;

import com.ss.android.article.base.feature.model.ad.common.CreativeAd;

/**
 * 视频按钮广告
 */
public class VideoButtonAd extends CreativeAd {
}

package com.ss.android.article.common.share.model;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

/**
 * A shared article (Article implements it): its title, abstract, images and share link.
 */
public interface ShareArticle extends ShareContent {
    boolean isAd();

    ImageInfo getMiddleImage();

    ImageInfo getLargeImage();

    List<ImageInfo> getImageList();

    String getShareTitle();

    int getShareStyle();

    String getShareAbstract();

    String getVideoId();

    String getMediaName();

    long getGroupId();

    long getItemId();

    int getAggrType();

    String getShareSource();

    int getCommentCount();

    String getShareUrl();

    String getTag();

    /**
     * The share link tagged with the channel (pType) and referer.
     */
    String getShareUrlWithFrom(String pType, String referer, boolean isWxTimeline);
}

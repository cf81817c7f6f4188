package com.ss.android.article.common.share.model;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

/**
 * A shared post of the updates feed (FeedCell implements it): its author, text, images and link.
 */
public interface ShareHttpResponse extends ShareContent {
    List<ImageInfo> getImageList();

    String getUserAvatar();

    String getShareUrl();

    int getShareCount();

    String getContent();

    int getItemType();

    long getId();

    String getUserName();
}

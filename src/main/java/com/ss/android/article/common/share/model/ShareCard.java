package com.ss.android.article.common.share.model;

import com.ss.android.image.model.ImageInfo;

/**
 * A shared short post (essay): its title, text, images, group id and the link tagged with the
 * share source and target.
 */
public interface ShareCard extends ShareContent {
    String getTitle();

    String getContent();

    ImageInfo getImageInfo();

    ImageInfo getShareImageInfo();

    long getGroupId();

    int getImageCount();

    String getShareUrl(String source, String shareTo);
}

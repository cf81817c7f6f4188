package com.ss.android.article.common.share.model;

/**
 * A shared picture: its page link, title, description and image.
 */
public interface ShareAttachment extends ShareContent {
    String getUrl();

    String getTitle();

    String getDescription();

    String getImageUrl();

    String getAppName();
}

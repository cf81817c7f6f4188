package com.ss.android.article.common.share.model;

/**
 * A shared web link: its title, text, image and link.
 */
public interface ShareLinkItem extends ShareContent {
    String getTitle();

    String getContent();

    String getImageUrl();
}

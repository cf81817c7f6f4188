package com.ss.android.article.common.share.model;

/**
 * A shared forum: its title, text, image, link and forum id.
 */
public interface ShareAuthEvent extends ShareContent {
    String getTitle();

    String getContent();

    String getImageUrl();

    long getForumId();

    int getUseImage();
}

package com.ss.android.article.common.share.model;

/**
 * A shared link with a cover image: its titles, description and image link.
 */
public interface ShareFailEvent extends ShareContent {
    String getShareTitle();

    String getTitle();

    String getDescription();

    String getLink();
}

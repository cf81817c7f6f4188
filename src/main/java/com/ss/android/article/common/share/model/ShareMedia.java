package com.ss.android.article.common.share.model;

/**
 * Shared media (audio or video) with its own app name and a fallback image.
 */
public interface ShareMedia extends ShareContent {
    String getTitle();

    String getImageUrl();

    String getAppName();

    String getFallbackImageUrl();
}

package com.ss.android.article.common.share.model;

/**
 * Something that can be shared through a share channel (an article, a post, a short video, ...).
 */
public interface ShareContent {
    String getShareUrl();
}

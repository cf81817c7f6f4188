package com.ss.android.article.common.share.model;

import android.content.Context;

/**
 * Shared content that builds its own share texts per share type (the short-video FeedItem).
 */
public interface ShareTextContent extends ShareContent {
    String getShareUrl();

    String buildShareUrl(Context context, String shareChannel);

    String getShareImageUrl();

    String getShareTitleText(Context context, int type);

    String getShareDescText(Context context, int type);
}

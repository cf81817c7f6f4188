package com.ss.android.article.base.feature.feed;

/**
 * A feed cell holder that drops what it bound when its view is recycled.
 */
public interface FeedCellRecyclable {
    void unbind();
}

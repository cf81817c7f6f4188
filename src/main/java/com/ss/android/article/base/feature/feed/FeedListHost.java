package com.ss.android.article.base.feature.feed;

/**
 * Marks an activity that hosts a feed list (the favourites screen); no member is called on it.
 */
public interface FeedListHost {
}

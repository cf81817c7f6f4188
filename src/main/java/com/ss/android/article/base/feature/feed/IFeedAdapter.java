package com.ss.android.article.base.feature.feed;

/**
 * The adapter of a feed list (FeedListAdapter).
 */
public interface IFeedAdapter {
}

package com.ss.android.article.base.feature.feed.activity;

/** Posted on the MessageBus when a feed cell is opened. */
public class FeedItemClickEvent {
}

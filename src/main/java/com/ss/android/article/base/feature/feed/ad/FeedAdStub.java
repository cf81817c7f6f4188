/*
 * An empty class with no fields or methods.
 */
package com.ss.android.article.base.feature.feed.ad;

public class FeedAdStub {
}

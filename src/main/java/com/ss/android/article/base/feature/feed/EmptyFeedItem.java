/*
 * Empty class with no fields or methods.
 */
package com.ss.android.article.base.feature.feed;

public class EmptyFeedItem {
}

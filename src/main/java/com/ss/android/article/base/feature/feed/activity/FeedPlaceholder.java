/*
 * Declares an empty public class that has no fields or methods.
 */
package com.ss.android.article.base.feature.feed.activity;

public class FeedPlaceholder {

}

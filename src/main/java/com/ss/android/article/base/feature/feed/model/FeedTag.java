/*
 * A tag whose key and value are fixed at construction while its selected flag can change.
 */
package com.ss.android.article.base.feature.feed.model;

public class FeedTag {
    public final String key;
    public final String value;
    public boolean selected;

    public FeedTag(String key, String value, boolean selected) {
        this.key = key;
        this.value = value;
        this.selected = selected;
    }
}

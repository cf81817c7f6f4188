package com.ss.android.article.base.feature.feed;

/**
 * Told when "not interested" is picked in a feed item's more-menu (with the category shown).
 */
public interface FeedDislikeListener {
    void onDislike(String category);
}

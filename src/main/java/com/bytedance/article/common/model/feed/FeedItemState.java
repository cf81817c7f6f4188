/*
 * Read-only view of a feed item's state: ids, aggregation and media types, follow, like, delete
 * and anonymous flags, timestamps, counts, read and update times, plus inherited extra parameters.
 */
package com.bytedance.article.common.model.feed;

public interface FeedItemState extends ExtraParamsProvider {

    boolean isDeleted();

    long getGroupId();

    boolean isFollowed();

    boolean isLiked();

    long getItemId();

    int getAggrType();

    long getCreateTime();

    int getStatus();

    int getType();

    int getShowOrigin();

    int getMediaType();

    long getUserId();

    boolean isAnonymous();

    long[] getTimestamps();

    int getCount();

    long getReadTime();

    long getUpdateTime();
}

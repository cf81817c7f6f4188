/*
 * Applies a stats change event to a video feed cell. params[1] holds a group id and params[2] a
 * stats delta; when the id matches the cell's article, the delta is applied to the article and
 * then to the cell.
 */
package com.ss.android.article.base.feature.feed.ad2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.Callback;
import com.ss.android.model.FeedItem;

public class ItemUpdateCallback implements Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    ItemUpdateCallback(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 12508, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 12508, new Class[]{Object[].class}, Object.class);
        }
        long groupId = (Long)params[1];
        FeedItem.StatsDelta delta = (FeedItem.StatsDelta) params[2];
        // An unbound cell, or an event for another article, is ignored.
        if (holder.article == null || holder.article.mGroupId != groupId) {
            return null;
        }
        // The article is updated first, then the cell through applyStatsDelta.
        delta.applyTo(holder.article);
        holder.applyStatsDelta(delta);
        return null;
    }
}

/*
 * Callback that applies a stats delta to the detail fragment's current article when the event's
 * group id matches, then asks the fragment to re-check its video prompt.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.Callback;
import com.ss.android.model.FeedItem;

/**
 * 将统计变化同步到当前文章的回调
 */
public class DetailAdCallback implements Callback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoDetailFragment owner;

    DetailAdCallback(VideoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 11046,
                new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 11046,
                    new Class[]{Object[].class}, Object.class);
        }
        // Arguments are read by position: index 1 must be a non-null Long and index 2 a StatsDelta
        // or null; anything else throws here.
        long groupId = (Long) args[1];
        FeedItem.StatsDelta delta = (FeedItem.StatsDelta) args[2];
        // Events for another group, no loaded article or a null delta are dropped; null is
        // returned either way.
        if (owner.article2 != null && owner.article2.getGroupId() == groupId && delta != null) {
            delta.applyTo(owner.article2);
            owner.checkVideoPrompt();
        }
        return null;
    }
}

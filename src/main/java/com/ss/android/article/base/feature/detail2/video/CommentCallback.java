/*
 * Listens on the event bus for comments added from the update feed. It hands each one whose group
 * id matches the owner's groupId to the owner's onComplete, with an empty string as the first
 * argument.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;

/**
 * Comment add callback
 */
public class CommentCallback implements Callback {
    final VideoDetailFragment owner;

    CommentCallback(VideoDetailFragment owner) {
        this.owner = owner;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object onCallback(Object... params) {
        // When PatchProxy reports a redirect, the call and its return value go to it and the body
        // below is skipped. Every method in this file opens with this guard.
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 11093, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 11093, new Class[]{Object[].class}, Object.class);
        }
        // params[0] must be an EventBus.PrefKey, or the cast throws ClassCastException. Any other
        // key falls through to return null.
        EventBus.PrefKey key = (EventBus.PrefKey) params[0];
        if (key == BaseAppData.addArticleCommentFromUpdate) {

            // For addArticleCommentFromUpdate, params[1] must be a non-null Long and params[2] a CommentItem.
            // Comments for other groups are ignored, and the result is always null.
            long id = (Long) (params[1]);
            CommentItem item = (CommentItem) params[2];

            if (id == owner.groupId) {
                owner.onComplete("", item);
            }
        }
        return null;
    }
}

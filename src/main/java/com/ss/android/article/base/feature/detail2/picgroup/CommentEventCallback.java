/*
 * Event-bus callback that passes a newly added article comment to the fragment's onComplete. It
 * does so only when the event key is the add-comment-from-update key and the event's group id
 * equals the fragment's group id.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;

public class CommentEventCallback implements Callback {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    CommentEventCallback(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 9876, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 9876, new Class[]{Object[].class}, Object.class);
        }
        // The arguments are positional: args[0] is the key, args[1] a Long group id and args[2]
        // the CommentItem. A shorter array or other types throw at the index or the casts.
        if (((EventBus.PrefKey) args[0]) != BaseAppData.addArticleCommentFromUpdate) {
            return null;
        }
        long groupId = ((Long) args[1]).longValue();
        CommentItem comment = (CommentItem) args[2];
        if (groupId != this.owner.groupId) {
            return null;
        }
        this.owner.onComplete("", comment);
        // Every path returns null, so callers get nothing back from this callback.
        return null;
    }
}

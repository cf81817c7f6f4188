/*
 * Event bus callback that listens for comments added from an update. When the event's group id
 * matches the fragment's article group, it passes the new comment to the fragment's onComplete.
 * Events with any other key are ignored.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;

public class CommentEventCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    CommentEventCallback(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 10590, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 10590, new Class[]{Object[].class}, Object.class);
        } else if (((EventBus.PrefKey)args[0]) == BaseAppData.addArticleCommentFromUpdate) {
            // Reached only when args[0], which must be an EventBus.PrefKey, is the very
            // addArticleCommentFromUpdate key, since it is compared by reference. For that key,
            // args[1] must be a Long group id and args[2] a CommentItem.
            long gid = (Long)args[1];
            CommentItem cmt = (CommentItem)args[2];
            // For example, an event for group 42 while the fragment shows group 7 is dropped; only
            // an event for group 7 reaches onComplete.
            if (gid == fragment.articleGroupId) {
                fragment.onComplete("", cmt);
            }
        }
        // Null is returned whether or not the event was handled.
        return null;
    }
}

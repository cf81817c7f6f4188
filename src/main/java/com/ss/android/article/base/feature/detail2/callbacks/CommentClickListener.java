/*
 * Forwards a click to the fragment's onBubbleClicked along with the CommentItem captured at
 * construction, so each listener instance stays bound to one comment.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;

public class CommentClickListener implements View.OnClickListener {
    final NewArticleDetailFragment fragment;
    public static ChangeQuickRedirect patchRedirect;
    final CommentItem comment;

    CommentClickListener(NewArticleDetailFragment newArticleDetailFragment, CommentItem commentItem) {
        this.fragment = newArticleDetailFragment;
        this.comment = commentItem;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports a replacement for this method, the call is routed through
        // accessDispatch and the fragment is not called at all.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10584, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10584, new Class[]{View.class}, Void.TYPE);
        } else {
            this.fragment.onBubbleClicked(this.comment);
        }
    }
}

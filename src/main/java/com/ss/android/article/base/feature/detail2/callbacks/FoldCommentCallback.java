/*
 * Listener for the comment list footer with two actions. Retry reloads the comment tab from the
 * presenter's current count. View-all logs a "fold_comment" click event and then asks the detail
 * presenter to open the folded comments. View-all does nothing when the fragment has no article.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.bytedance.article.common.comment.CommentFooter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class FoldCommentCallback implements CommentFooter.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    FoldCommentCallback(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10604, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10604, new Class[0], Void.TYPE);
        } else if (fragment.viewHolder != null && fragment.viewHolder.presenter != null) {
            // Retry is skipped when the view holder or its presenter is null, so a retry before
            // the page is built does nothing.
            fragment.loadCommentTab(fragment.viewHolder.presenter.count);
        }
    }

    @Override
    public void onViewAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10605, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10605, new Class[0], Void.TYPE);
        } else if (null != fragment.article) {
            JSONObject jsonObj = new JSONObject();
            try {
                // The event carries item_id in its extra JSON and the article's group id as its
                // value. If put throws, the stack trace is printed and the event is not sent, but
                // the folded comments still open.
                jsonObj.put("item_id", fragment.article.mItemId);
                EventLogger2.onEvent(fragment.getActivity(), "fold_comment", "click", fragment.article.mGroupId, 0L, jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((ArticleDetailPresenter2)fragment.getPresenter()).openFoldComments();
        }
    }
}

/*
 * Event callback that updates comments by the logged-in user. For every comment whose user id
 * equals that user's id, taken from the account singleton, it rewrites the avatar and user name,
 * then redraws the list. Nothing changes when the fragment has no comment adapter or no user is
 * logged in. The arguments are ignored and null is returned.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.common.event.Callback;

// Updates avatar and name of the logged-in user's comments in the list
public class DetailCommentUserUpdateCallback implements Callback {
    final NewDetailActivity activity;

    DetailCommentUserUpdateCallback(NewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object onCallback(Object... args) {
        if (activity.currentFragment instanceof CommentAdapter.CommentCallback) {
            CommentAdapter commentAdapter =
                    ((CommentAdapter.CommentCallback) activity.currentFragment).getAdapter();
            if (commentAdapter != null && SpipeData.getInstance().isLogin()) {
                // The list is fetched again on each pass, and the size is re-read each time the
                // loop condition is checked.
                for (int i = 0; i < commentAdapter.getCommentList().size(); i++) {
                    CommentItem item = commentAdapter.getCommentList().get(i);
                    // Null items and items without a comment are skipped.
                    if (item != null && item.comment != null) {
                        if (item.comment.userId == SpipeData.getInstance().getUserId()) {
                            item.comment.avatarUrl = SpipeData.getInstance().getAvatarUrl();
                            item.comment.userName = SpipeData.getInstance().getUserName();
                        }
                    }
                }
                // Notified once after the loop, even when no item matched.
                commentAdapter.notifyDataSetChanged();
            }
        }
        return null;
    }
}

/*
 * Event callback that redraws the current fragment's comment list. If the fragment implements the
 * comment callback interface, it notifies that fragment's adapter. The arguments are ignored and
 * null is returned.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.common.event.Callback;

// Refreshes the comment list of the current fragment
public class DetailCommentRefreshCallback implements Callback {
    final NewDetailActivity activity;

    DetailCommentRefreshCallback(NewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object onCallback(Object... args) {
        if (activity.currentFragment instanceof CommentAdapter.CommentCallback) {
            CommentAdapter commentAdapter =
                    ((CommentAdapter.CommentCallback) activity.currentFragment).getAdapter();
            // A fragment that has no adapter yet is skipped silently.
            if (commentAdapter != null)
                commentAdapter.notifyDataSetChanged();
        }
        return null;
    }
}

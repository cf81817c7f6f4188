/*
 * Declares what a comment detail list exposes: lifecycle hooks, reading, inserting and removing
 * comments, setting context values and the ListView, and filling the list from three comment lists
 * plus a has-more flag.
 */
package com.ss.android.comment.view.detail;

import android.support.annotation.NonNull;
import android.widget.ListView;

import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.ui.DiggAnimationView;

import java.util.List;

public interface CommentDetailContract {
    void onStop();

    void onDestroy();


    List<UpdateComment> getComments();

    int getTotalCount();

    int insertComment(UpdateComment comment);

    void onPause();

    void onResume();

    void removeComment(long id);

    long getSingleCommentId();

    void setDiggAnimationView(DiggAnimationView diggAnimationView);

    void setEnterFrom(String enterFrom);

    void setExtraLabel(String extraLabel);

    void setGroupSource(String groupSource);

    void setHighlightCommentId(long commentId);

    void setListView(ListView listView);

    void setOnCommentActionListener(CommentDetailListAdapter.OnCommentActionListener listener);

    void setThreadId(long threadId);

    /**
     * All three lists must be non-null; the meaning of the boolean result is left to the
     * implementing class.
     */
    boolean updateComments(@NonNull List<UpdateComment> firstComments, @NonNull List<UpdateComment> secondComments, @NonNull List<UpdateComment> thirdComments, boolean hasMore);
}

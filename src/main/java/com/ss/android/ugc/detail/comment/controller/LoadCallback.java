package com.ss.android.ugc.detail.comment.controller;

import com.ss.android.ugc.detail.comment.model.ItemComment;

/**
 * Result of deleting a comment.
 */
public interface LoadCallback {
    void onDeleteSuccess(ItemComment comment);

    void onDeleteFailed(Exception e);
}

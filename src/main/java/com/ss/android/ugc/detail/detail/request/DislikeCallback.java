package com.ss.android.ugc.detail.detail.request;

/**
 * Result of a dislike request.
 */
public interface DislikeCallback {
    void onSuccess(long groupId);

    void onError(Exception e);
}

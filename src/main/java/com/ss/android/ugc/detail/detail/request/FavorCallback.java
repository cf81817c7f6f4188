package com.ss.android.ugc.detail.detail.request;

/**
 * Result of a favourite (repin or unrepin) request.
 */
public interface FavorCallback {
    void onSuccess(Long groupId);

    void onError(Exception e);
}

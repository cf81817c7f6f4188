/*
 * The contract a pager page fulfils for its presenter and the activity: it exposes its activity
 * and an author layer that may be absent, and it receives player, comment-count, completion, tap
 * and download notifications.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.view.View;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.ugc.detail.detail.ui.v2.UserInfoFloatLayer;

/**
 * One page of the short-video pager as its presenter and the pager see it.
 */
public interface DetailViewCallback extends MvpView {
    TikTokDetailActivity getDetailActivity();

    UserInfoFloatLayer getUserInfoLayerOrNull();

    void onPlayerReset();

    void onCommentCountChanged(long groupId);

    void onCommentDataChanged(long groupId);

    void onVideoComplete();

    void onCoverClick(View coverView);

    void onDoubleTapEvent(View v);

    void onDoubleTapEvent2();

    void onItemClick(View view);

    void requestStoragePermission();

    void onDownloadRequest();
}

/*
 * Gathers one detail page's views and state into public fields that other classes read and set
 * directly; for example, the scroll listener reads listView, relatedSection, commentAdapter and
 * readTracker. reset is the only method. It clears the report flags, the album set and
 * commentsExpanded, and leaves every view and every other flag as it was.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.article.common.comment.CommentFooter;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.view.MyListViewV9;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.video.MotionFrameLayout;
import com.ss.android.article.base.feature.detail2.video.VideoDetailUserFollowLayout;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;

import java.util.HashSet;
import java.util.Set;

/**
 * The views of one video detail page (VideoDetailFragment.ensureView stores it as the root view's
 * tag and in viewHolder) and the per-article flags of the events reported once per article.
 */
public class VideoDetailHolder {
    public RelativeLayout contentLayout;
    /**
     * May be null; the scroll listener checks it before reading its first child's top.
     */
    public MyListViewV9 listView;
    public DetailErrorView errorView;
    public CommentFooter commentFooter;
    public VideoDetailHeader header;
    public VideoContentHolder contentHolder;
    /**
     * May be null; the scroll listener passes it the visible bounds only when it is set.
     */
    public SuggestionAdapter relatedSection;
    /**
     * The scroll listener calls notifyDataSetChanged on it without a null check, the first time
     * rows past the headers show.
     */
    public CommentAdapter commentAdapter;
    public DetailToolBar actionBar;
    public MotionFrameLayout motionLayout;
    public MotionFrameLayout scrollLayout;
    public VideoDetailUserFollowLayout followHeader;
    public VideoDetailUserFollowLayout followLayout;
    /**
     * Its count indexes its flags array; the scroll listener skips loading more comments while the
     * flag at that index is set.
     */
    public ArticleReadTracker readTracker;
    public ViewGroup rootLayout;
    public View rootView;
    public View contentView;
    public View topLayout;
    public View toolLayout;
    public View commentHeader;
    public View adContainer;
    /**
     * A set, so a position reported twice counts once; final, so reset empties it rather than
     * replacing it.
     */
    public final Set<Integer> shownAlbumPositions = new HashSet<>();
    public boolean nightMode;
    public boolean isAdMode;
    public boolean isDetailShown;
    public boolean boundArticle;
    public boolean initialLoad;
    public boolean needsRefresh;
    public boolean scrollPending;
    public boolean commentShown;
    public boolean commentsShown;
    public boolean commentsExpanded;
    public boolean commentEnterLogged;
    public boolean enterCommentReported;
    public boolean finishCommentReported;
    public boolean detailAdReported;
    public boolean adVideoShowReported;
    public boolean albumShowReported;
    public boolean embeddedAdShowReported;
    public boolean relatedVideoShowReported;
    public boolean buttonAdShowReported;
    /** The status bar was refreshed after the cover's play button. */
    public boolean isStatusUpdated;

    /** Clears what is reported once per article, before another article is bound. */
    public void reset() {
        shownAlbumPositions.clear();
        boundArticle = false;
        detailAdReported = false;
        adVideoShowReported = false;
        albumShowReported = false;
        embeddedAdShowReported = false;
        relatedVideoShowReported = false;
        buttonAdShowReported = false;
        commentsExpanded = false;
    }
}

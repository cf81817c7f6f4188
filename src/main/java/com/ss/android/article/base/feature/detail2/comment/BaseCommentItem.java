/*
 * Declares the shared state of a comment row: its data, the views each subclass creates, and the
 * helpers it renders and reports with. Subclasses supply inflate to build the views and bind to
 * fill them from a feed item and a comment. As click and long-click listener, the row receives
 * events on its own views and can forward them through the stored callback.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.content.Context;
import android.graphics.ColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.ui.ViewPool;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.common.event.Callback;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.browser.FeedAdapterCallback;

/**
 * the comment item is an abstract class definition
 */
public abstract class BaseCommentItem implements View.OnClickListener, View.OnLongClickListener, FeedCellRecyclable {
    public Context context;
    public CommentItem item;
    public View rootView;
    public LinearLayout actionLayout;
    public PriorityLinearLayout contentLayout;
    public DiggLayout diggLayout;
    public TextView deleteView;
    public TextView commentCountView;
    public TextView shareView;
    public TextView replyView;
    public TextView timeView;
    public TextView titleView;
    public TextView summaryView;
    protected ViewPool<View> viewPool;
    public AppData owner;
    protected Callback callback;
    protected DiggAnimationView toastHelper;
    protected ColorFilter colorFilter;
    protected ImageLoader imageLoader;
    protected FeedAdapterCallback mediaHelper;
    public FeedItem feedItem;
    protected SpipeData accountHelper;
    protected HttpRequestHelper httpHelper;
    protected DownloadManager imageConfig;
    /**
     * Upper bound in pixels for images shown in the row, for use when scaling loaded pictures.
     */
    protected int maxImageHeight;
    /**
     * Per-row display flags that subclasses read and set while binding and handling clicks.
     */
    protected boolean expanded;
    protected boolean selected;

    /**
     * Creates this row's views inside the given parent and assigns the view fields.
     */
    public abstract void inflate(ViewGroup group);
    /**
     * Fills the row from the feed entry and comment. The four flags choose whether the summary,
     * delete button, comment count and share button are shown.
     */
    public abstract void bind(FeedItem entry, CommentItem data, boolean showSummary,
                              boolean showDelete, boolean showCommentCount, boolean showShare);

    /**
     * Replaces any earlier callback. A null value is stored as given.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}

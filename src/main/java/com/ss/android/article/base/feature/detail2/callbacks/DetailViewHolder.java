/*
 * Holds the views, helpers and flags of one article detail page as public fields that other code
 * reads and sets directly. The constructor creates the AdTracker in timer and zeroes scrollOffset;
 * every other field starts null, false or zero. Its three checks read boolean tags the web view
 * carries under transform keys, and a tag counts only when it is the Boolean.TRUE instance.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.footer.ArticleFooterManager;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.weather.R;

public class DetailViewHolder {

    public static ChangeQuickRedirect redirect;
    public TextView titleView;
    public com.ss.android.article.base.feature.detail.view.DetailWebView webView;
    public com.ss.android.newmedia.favorite.AdTracker timer;
    public com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker presenter;
    public int scrollOffset;
    public ListView listView;
    public ArticleFooterManager adapter;
    public com.ss.android.article.base.feature.detail2.comment.CommentAdapter commentView;
    public View headerView;

    public boolean hasHeader;

    public DetailScrollView scrollView;
    public com.bytedance.article.common.comment.CommentFooter actionHelper;
    public boolean commentsLoaded = false;
    public boolean isWebViewReady = false;
    public boolean isScrolling = false;
    public boolean isDetached;
    public boolean isTransformed = false;
    public boolean isSourceUrlSet = false;
    /** The page URL has been resolved for this holder's web view. */
    public boolean urlLoaded = false;

    public boolean isStatsSent = false;
    public boolean enterCommentSent = false;
    public boolean finishCommentSent = false;
    public boolean isDestroyed = false;
    public boolean pendingReload = false;

    // The answer page's own state (AnswerDetailFragment): its comment list footer and the night
    // mode it last applied.
    public com.ss.android.newmedia.browser.ListFooter listener;
    public boolean isCommentFinished;
    public boolean isNightMode;
    /** Raised on each bind of the web content, so a late load of an earlier bind is told apart. */
    public int loadToken;

    public DetailViewHolder() {
        timer = new com.ss.android.newmedia.favorite.AdTracker();
        scrollOffset = 0;
    }

    public boolean needsTransform(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, redirect, false, 10218,
                new Class[]{Article.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{article}, this, redirect, false, 10218,
                    new Class[]{Article.class}, Boolean.TYPE);
        } else {
            // Reads webView without a null check, so it must be set; true only for a url article
            // whose web view is not yet tagged as transformed. Autoboxed true matches
            // Boolean.TRUE, but a separately created Boolean does not.
            return !(webView.getTag(R.id.webview_transform_key) == Boolean.TRUE) &&
                    article != null && article.isUrlArticle();
        }
    }

    public boolean needsClientTransform() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 10219, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 10219,
                    new Class[0], Boolean.TYPE);
        } else {
            // Takes no article and, like needsTransform, expects webView to be set.
            return webView.getTag(R.id.webview_client_transform_key) == Boolean.TRUE;
        }
    }

    /** Whether the web view shows the bundled page (the template) bound for this article. */
    public boolean isBoundTo(Article article) {
        // Unlike the two checks above, tolerates a null web view; the article counts only through
        // its null check.
        return article != null && webView != null && webView.getTag(R.id.webview_transform_key) == Boolean.TRUE;
    }
}

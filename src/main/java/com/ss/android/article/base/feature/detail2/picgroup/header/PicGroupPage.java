/*
 * Holds the shared state of one picture-group detail page (its list, web content view, header,
 * helpers and lifecycle flags) as public fields that other classes set and read. Its two checks
 * read tags stored on contentView, so contentView must be assigned before either is called.
 */
package com.ss.android.article.base.feature.detail2.picgroup.header;

import android.view.View;
import android.widget.ListView;

import com.bytedance.article.common.comment.CommentFooter;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.view.DetailWebView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.favorite.AdTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ListView listView;
    public View contentLayout;
    public PicGroupHeader header;

    public View footerView;
    public DetailWebView contentView;
    public boolean visible;
    public boolean loading;
    public ArticleReadTracker presenter;
    public PictureCommentBar dataLoader;
    public CommentFooter adManager;
    public LoadingFlashView loadingView;
    public CommentAdapter commentHelper;
    public boolean isFirstLoad = false;
    public boolean isAttached = false;
    public SwipeBackLayout swipeBackLayout;
    public AdTracker transformHelper;
    public int scrollState = 0;
    public boolean isDestroyed = false;
    public boolean isPaused = false;
    public boolean isResumed = false;
    /** The hint shown over the page while a swipe would close it, and the night-mode dim layer. */
    public View closeHintView;
    public View overlayView;
    /** The page has had the recommended pictures appended by its script. */
    public boolean hasAppendedRecom = false;


    public PicGroupPage() {
        // Only transformHelper is created here; every other object field starts null until
        // something assigns it.
        transformHelper = new AdTracker();
    }

    public boolean needsTransform(final Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9891, new Class[]{Article.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9891, new Class[]{Article.class}, Boolean.TYPE)).booleanValue();
        }

        // True only when the transform tag is not the Boolean.TRUE instance, the article is
        // present and it is a URL article; the tag is compared by reference, so an untagged view
        // counts as not yet transformed.
        return contentView.getTag(R.id.webview_transform_key) != Boolean.TRUE &&
                article != null && article.isUrlArticle();
    }

    public boolean isClientTransformed() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9892, new Class[0], Boolean.TYPE) ?
                ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9892, new Class[0], Boolean.TYPE)).booleanValue() :
                contentView.getTag(R.id.webview_client_transform_key) == Boolean.TRUE;
    }
}

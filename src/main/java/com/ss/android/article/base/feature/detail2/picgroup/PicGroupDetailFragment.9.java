package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.impression.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailStyle;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.helper.AdJumpHelper;
import com.ss.android.article.base.helper.JumpOutChecker;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.util.LoadUrlUtils;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.web.BrowserHelper;
import com.ss.android.newmedia.webview.WebViewHelper;

import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

/**
 * Detail fragment for a picture-group article shown in a WebView. It tracks impressions per loaded
 * URL, per-page scroll info, and binds the loaded ArticleDetail into the header and the host
 * activity.
 */
public class PicGroupDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        RelationManager.RelationListener, CommentPresenter, DetailLoader.Callback,
        CommentLoadManager.CommentLoadListener, CommentAdapter.Listener, DetailHost,
        DetailWebBridge.WebCallback, DetailPageView, DetailWebCallback,
        PictureDetailLayout.PictureCallback, DetailTitleBar.UserAvatarClickListener,
        SubscribeManager.EntryListener, CommentCallback, BrowserHelper.WebClientListener {
    /**
     * When a patch is installed, each PatchProxy.isSupport check below is true and accessDispatch
     * runs the patched body instead, skipping the code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PicGroupDetailFragment.class.getSimpleName();

    protected String enterFrom;
    final WeakHandler handler;
    AppData app;
    ArticleDbHelper settings;
    private String articleUrl;
    FeedAdapterCallback mediaHelper;
    CustomToast mediaController;
    PicGroupPage viewHolder;
    ArticleDetail articleData;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    private DetailWebBridge commentCountListener;
    private ActionData currentTracker;
    String category;
    long groupId;
    long itemId;
    long adId;
    long enterTime;
    int itemType;
    int currentPage;
    int flags;
    String currentUrl2;
    int loadState;
    boolean dirty;
    Article article;
    boolean isPageVisible;
    ArticleExtraInfo mAppConfig;
    private boolean hasBound;
    JSONObject extraJson;
    public ArticleShareHelper actionHandler2;
    boolean fromChargeLock;
    /**
     * Keyed by "<groupId>_<normalized url>". An entry's position is the map size when it was
     * added, so positions count up from 0 in insertion order.
     */
    private final Map<String, ItemHolder> trackers;
    /**
     * Keyed by normalized URL. PageInfo.index is the insertion order, the same way
     * ItemHolder.position is for trackers.
     */
    private final Map<String, PageInfo> pageInfos;

    /**
     * Scroll and screen statistics for one normalized URL, created lazily by loadPageUrl or
     * getCurrentPageInfo.
     */
    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int index = 0;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;

        private PageInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890,
                    new java.lang.Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, 9890, new java.lang.Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = "
                    + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    /**
     * Pairs an impression tracker with the insertion position it got in trackers. That position is
     * also embedded in the tracker's id.
     */
    class ItemHolder {
        int position;
        ActionData actionItem;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        if (PatchProxy.isSupport(new Object[]{webView, s}, this, changeQuickRedirect, false, 9805,
                new java.lang.Class[]{WebView.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{webView, s}, this, changeQuickRedirect, false,
                    9805, new java.lang.Class[]{WebView.class, String.class}, void.class);
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.d(TAG, "onPageFinished " + s);
        }
        // about:blank finishes fire for placeholder loads. They must not mark the page loaded or
        // register a tracker.
        if (s == null || "about:blank".equals(s)) {
            return;
        }
        PicGroupPage picgrouppage;
        Article article1;
        picgrouppage = viewHolder;
        if (picgrouppage == null) {
            return;
        }
        article1 = article;
        if (article1 == null) {
            return;
        }
        // The page script reads these globals. They are injected only when extra info exists, and
        // always before the context info is embedded below.
        if (mAppConfig != null) {
            LoadUrlUtils.loadUrl(viewHolder.contentView, "javascript:window._toutiao_param_originUrl=\""
                    + mAppConfig.originUrl + "\"");
            LoadUrlUtils.loadUrl(viewHolder.contentView, "javascript:window._toutiao_param_groupid=\""
                    + article1.mGroupId + "\"");
            LoadUrlUtils.loadUrl(viewHolder.contentView, "javascript:window._toutiao_param_itemid=\""
                    + article1.mItemId + "\"");
        }
        if (getDetailActivity() != null) {
        }
        boolean isLocalPage;
        boolean isArticlePage;
        // Bundled article templates always count as both a local page and the article itself.
        if (s.startsWith("file:///android_asset/article/")) {
            picgrouppage.loaded = true;
            isArticlePage = true;
            isLocalPage = true;
        } else if (AppUtils.isHttpUrl(s)) {
            picgrouppage.loaded = true;
            isArticlePage = false;
            isLocalPage = false;
            // An http page counts as the article only if it matches the article URL (as loaded or
            // as originally requested) or the configured web URL. Redirects and in-page links are
            // not treated as the article.
            if (article1.isUrlArticle()) {
                String originalUrl = webView.getOriginalUrl();
                if (UrlOpener.isSameUrl(article1.articleUrl, s)
                        || UrlOpener.isSameUrl(article1.articleUrl, originalUrl)
                        || mAppConfig != null && UrlOpener.isSameUrl(mAppConfig.webUrl, s)) {
                    long now = System.currentTimeMillis();
                    article1.cooldownTime = now;
                    article1.updateTime = now;
                    // Both variants of the load time are stored with the same timestamp.
                    settings.recordWebLoadTime(article1.mGroupId, article1.mItemId, now, true);
                    settings.recordWebLoadTime(article1.mGroupId, article1.mItemId, now, false);
                    isArticlePage = true;
                }
            }
        } else {
            isArticlePage = false;
            isLocalPage = false;
        }
        if (adId > 0L && webView != null && app != null) {
            String script = WebViewHelper.buildAdScript(app.getAdScriptConfig(), adId);
            if (!StringUtils.isEmpty(script)) {
                LoadUrlUtils.loadUrl(webView, script);
            }
        }
        WebViewHelper.configure(webView, app.getWebViewSettings(), article.isUrlArticle());
        picgrouppage.transformHelper.onPageFinished(webView, s);
        if (isLocalPage || isArticlePage) {
            ArticleInfo info = articleInfoCache.get(article1.mGroupId);
            long l = System.currentTimeMillis();
            // Cached info is reused for 600000 ms, which is 10 minutes. For example, info fetched
            // 9 minutes ago is embedded directly, while info fetched 11 minutes ago triggers a
            // fresh fetch.
            if (info != null && l - info.fetchTime < 600000L) {
                embedContextInfo(picgrouppage, info, isLocalPage);
            } else {
                prefetchArticle(article1);
            }
        }
        // If the tracker for this page has recorded nothing yet, ClearTextRunnable is posted to
        // run one second later.
        if (!StringUtils.isEmpty(registerTracker(s)) && currentTracker != null
                && currentTracker.getRecords().isEmpty()) {
            handler.postDelayed(new ClearTextRunnable(this), 1000L);
        }
        // Runs for every finished non-blank load, including pages that are not the article.
        appendRecomAndRelatedSlides(viewHolder);
    }

    @Override
    public void onPageFinishedWithFlags(WebView webview, String s, boolean flag, boolean flag1) {
        if (PatchProxy.isSupport(new Object[]{
                webview, s, new Byte(flag ? (byte) 1 : (byte) 0), new Byte(flag1 ? (byte) 1 : (byte) 0)
        }, this, changeQuickRedirect, false, 9806, new java.lang.Class[]{
                WebView.class, String.class, boolean.class, boolean.class
        }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{
                    webview, s, new Byte(flag ? (byte) 1 : (byte) 0), new Byte(flag1 ? (byte) 1 : (byte) 0)
            }, this, changeQuickRedirect, false, 9806, new java.lang.Class[]{
                    WebView.class, String.class, boolean.class, boolean.class
            }, void.class);
            return;
        }
        // Beyond the null guards, page updates are forwarded only for ad articles.
        if (isDestroyed() || webview == null) {
            return;
        }
        PicGroupPage picgrouppage = viewHolder;
        if (picgrouppage != null && article != null && adId > 0L) {
            picgrouppage.transformHelper.onPageUpdated(webview, s, flag);
        }
    }

    @Override
    public ArticleExtraInfo getShareData(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9807,
                new java.lang.Class[]{String.class}, ArticleExtraInfo.class)) {
            return (ArticleExtraInfo) PatchProxy.accessDispatch(new Object[]{s}, this,
                    changeQuickRedirect, false, 9807, new java.lang.Class[]{String.class}, ArticleExtraInfo.class);
        }
        // The extra info is returned only when the requested URL is the same as its originUrl. A
        // null URL or a missing originUrl gives null.
        ArticleExtraInfo articleextrainfo = mAppConfig;
        if (s != null && articleextrainfo != null && articleextrainfo.originUrl != null) {
            if (!UrlOpener.isSameUrl(s, articleextrainfo.originUrl)) {
                articleextrainfo = null;
            }
        } else {
            articleextrainfo = null;
        }
        return articleextrainfo;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consolemessage) {
        if (PatchProxy.isSupport(new Object[]{consolemessage}, this, changeQuickRedirect, false, 9808,
                new java.lang.Class[]{ConsoleMessage.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{consolemessage}, this,
                    changeQuickRedirect, false, 9808, new java.lang.Class[]{ConsoleMessage.class}, boolean.class)).booleanValue();
        }
        try {
            String s = article.articleUrl;
            if (StringUtils.isEmpty(s)) {
                s = viewHolder.contentView.getOriginalUrl();
            }
            if (StringUtils.isEmpty(StringUtils.isEmpty(s) ? viewHolder.contentView.getUrl() : s)) {
                String schema = "sslocal://detail?groupid=" + groupId + "&itemid=" + itemId;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Always false, so the WebView's default console handling still runs. Any error while
        // reading the URLs is swallowed.
        return false;
    }

    @Override
    public void onProgressChanged(WebView webview, int i) {
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customviewcallback) {
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public ArticleJsBridge getWebErrorHandler() {
        return commentCountListener;
    }

    private boolean needsRedirect(String s, String s1) {
        if (PatchProxy.isSupport(new Object[]{s, s1}, this, changeQuickRedirect, false, 9809,
                new java.lang.Class[]{String.class, String.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{s, s1}, this,
                    changeQuickRedirect, false, 9809, new java.lang.Class[]{String.class, String.class}, boolean.class)).booleanValue();
        }
        // For ads, true means AdJumpHelper did not handle the jump itself. For other articles,
        // JumpOutChecker decides. The two helpers take the URLs in opposite order.
        boolean flag = false;
        if (adId > 0L) {
            if (!AdJumpHelper.tryJump(getContext(), getHelper(), s1, s)) {
                flag = true;
            }
        } else {
            flag = JumpOutChecker.shouldIntercept(s1, getHelper());
        }
        return flag;
    }

    private void loadPageUrl(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9810, new java.lang.Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 9810, new java.lang.Class[]{String.class}, void.class);
            return;
        }
        // Lookups must use the normalized form, so a font-size fragment or token change does not
        // create a new tracker or PageInfo.
        s = normalizeUrl(s);
        if (s == null) {
            return;
        }
        // Registering first makes currentTracker the one for this URL. Its records are then reset
        // and it is restarted, so a reload starts counting from zero.
        releaseTracker(registerTracker(s));
        if (currentTracker != null) {
            currentTracker.start();
        }
        PageInfo pageinfo = pageInfos.get(s);
        if (pageinfo != null) {
            // A revisited URL keeps its index and screen stats, but scroll depth restarts from 0.
            pageinfo.maxScrollHeight = 0;
            return;
        }
        pageinfo = new PageInfo();
        pageinfo.url = s;
        pageinfo.index = pageInfos.size();
        pageInfos.put(s, pageinfo);
    }

    /**
     * Returns null for null or empty input. Drops a "tt_font=" fragment parameter, which keeps
     * font changes from producing a new key. For example, "u#tt_font=m" becomes "u", and
     * "u#a=1&tt_font=m" becomes "u#a=1". A '#' at index 0 is left alone. For bundled article
     * pages, everything from "&token=" onward is also removed.
     */
    public String normalizeUrl(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9811,
                new java.lang.Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{s}, this,
                    changeQuickRedirect, false, 9811, new java.lang.Class[]{String.class}, String.class);
        }
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        int i = s.indexOf('#');
        if (i > 0) {
            int j = s.indexOf("tt_font=", i);
            if (j == i + 1) {
                s = s.substring(0, i);
            } else if (j > i) {
                j = s.indexOf("&tt_font=", i);
                if (j > i) {
                    s = s.substring(0, j);
                }
            }
        }
        if (s.startsWith("file:///android_asset/article/")) {
            i = s.indexOf("&token=");
            if (i > 0) {
                s = s.substring(0, i);
            }
        }
        return s;
    }

    /**
     * Never returns null while a real URL is loaded. A missing PageInfo is created and stored on
     * first access.
     */
    final PageInfo getCurrentPageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9812,
                new java.lang.Class[0], PageInfo.class)) {
            return (PageInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 9812, new java.lang.Class[0], PageInfo.class);
        }
        String s = getCurrentUrl();
        if (s == null) {
            return null;
        }
        PageInfo pageinfo = pageInfos.get(s);
        if (pageinfo == null) {
            pageinfo = new PageInfo();
            pageinfo.url = s;
            pageinfo.index = pageInfos.size();
            pageInfos.put(s, pageinfo);
        }
        return pageinfo;
    }

    /**
     * Uses the original URL, not the current one, so redirects map to the page that was requested.
     * Blank or about:blank gives null.
     */
    private String getCurrentUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9813, new java.lang.Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9813, new java.lang.Class[0], String.class);
        }
        PicGroupPage picgrouppage = viewHolder;
        if (picgrouppage == null || picgrouppage.contentView == null) {
            return null;
        }
        String s = viewHolder.contentView.getOriginalUrl();
        if (!StringUtils.isEmpty(s) && !"about:blank".equals(s)) {
            return normalizeUrl(s);
        } else {
            return null;
        }
    }

    /**
     * Number of viewport-sized screens in the web content, rounded up. For example, 2500/1000
     * gives 2 + 1 = 3 screens, and 2000/1000 gives exactly 2.
     */
    private int getPageCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9814,
                new java.lang.Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 9814, new java.lang.Class[0], Integer.TYPE)).intValue();
        }
        int j = getContentHeight();
        int k = getWebContentHeight();
        int i;
        if (k % j == 0) {
            i = 0;
        } else {
            i = 1;
        }
        return k / j + i;
    }

    /**
     * Finds or creates the tracker for a URL and makes it currentTracker. An empty argument means
     * the URL currently shown. Returns the trackers key, or null when no URL is available. Without
     * an article, the group id part of the key is 0.
     */
    String registerTracker(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9815,
                new java.lang.Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{s}, this,
                    changeQuickRedirect, false, 9815, new java.lang.Class[]{String.class}, String.class);
        }
        if (StringUtils.isEmpty(s)) {
            s = getCurrentUrl();
        } else {
            s = normalizeUrl(s);
        }
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        Article article1 = getArticle();
        long l = 0L;
        if (article1 != null) {
            l = article1.mGroupId;
        }
        String s1 = l + "_" + s;
        ItemHolder itemholder = trackers.get(s1);
        ActionData actiondata;
        if (itemholder == null) {
            itemholder = new ItemHolder();
            itemholder.position = trackers.size();
            String extra;
            if (article1 != null) {
                JsonParamsBuilder jsonparamsbuilder = new JsonParamsBuilder();
                jsonparamsbuilder.put("item_id", article1.mItemId);
                jsonparamsbuilder.put("aggr_type", article1.mAggrType);
                extra = jsonparamsbuilder.create().toString();
            } else {
                extra = null;
            }
            // The id adds the insertion position, giving "<groupId>_<position>_<url>". Type 4 and
            // the item_id/aggr_type extra go with every record.
            actiondata = new ActionData(l + "_" + itemholder.position + "_" + s, 4, extra);
            itemholder.actionItem = actiondata;
            registerLifeCycleMonitor(actiondata);
            trackers.put(s1, itemholder);
        } else {
            actiondata = itemholder.actionItem;
        }
        if (actiondata == null) {
            return null;
        }
        // The screen count is recomputed on every call, since content height can grow after the
        // first registration.
        actiondata.setScreenCount(getPageCount(), 31);
        currentTracker = actiondata;
        return s1;
    }

    void releaseTracker(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9816, new java.lang.Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 9816, new java.lang.Class[]{String.class}, void.class);
            return;
        }
        // Only the tracker with exactly this key is reset. Its map entry and position are kept.
        if (StringUtils.isEmpty(s) || trackers.isEmpty()) {
            return;
        }
        for (Map.Entry<String, ItemHolder> entry : trackers.entrySet()) {
            if (s.equals(entry.getKey())) {
                ItemHolder itemholder = entry.getValue();
                if (itemholder != null && itemholder.position >= 0) {
                    ActionData actiondata = itemholder.actionItem;
                    if (actiondata != null) {
                        actiondata.reset();
                    }
                }
            }
        }
    }

    /**
     * Stores the impression of every tracker that has an action handle, not only the current one.
     */
    void commitTrackers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9817,
                new java.lang.Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9817,
                    new java.lang.Class[0], void.class);
            return;
        }
        for (Map.Entry<String, ItemHolder> entry : trackers.entrySet()) {
            ItemHolder itemholder = entry.getValue();
            if (itemholder != null && itemholder.position >= 0) {
                ActionData actiondata = itemholder.actionItem;
                if (actiondata != null) {
                    ActionHandle actionhandle = actiondata.actionHandle;
                    if (actionhandle != null) {
                        ImpressionHelper.getInstance().saveOldImpression(actionhandle, actiondata.extraData);
                    }
                }
            }
        }
    }

    void updateScrollProgress(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9818, new java.lang.Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9818, new java.lang.Class[]{Integer.TYPE}, void.class);
            return;
        }
        // The empty string makes registerTracker fall back to the current URL, so scrolling after
        // a navigation updates the right tracker.
        registerTracker("");
        ActionData actiondata = currentTracker;
        if (actiondata == null) {
            return;
        }
        int j = getContentHeight();
        if (j > 0) {
            // Screen index is scroll offset divided by viewport height, rounded down. For example,
            // offset 2500 with height 1000 is screen 2. Nothing is recorded while the height is 0
            // or less.
            actiondata.setCurrentScreen(i / j);
        }
    }

    @Override
    public void onDetailLoaded(String s, Article article1, ArticleDetail articledetail) {
        if (PatchProxy.isSupport(new Object[]{s, article1, articledetail}, this, changeQuickRedirect, false, 9819, new java.lang.Class[]{String.class, Article.class, ArticleDetail.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s, article1, articledetail}, this, changeQuickRedirect, false, 9819, new java.lang.Class[]{String.class, Article.class, ArticleDetail.class}, void.class);
            return;
        } else if (!isDestroyed()) {
            bindArticleData(articledetail);
        }
    }

    void bindArticleData(ArticleDetail articledetail) {
        if (PatchProxy.isSupport(new Object[]{articledetail}, this, changeQuickRedirect, false, 9820, new java.lang.Class[]{ArticleDetail.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articledetail}, this, changeQuickRedirect, false, 9820, new java.lang.Class[]{ArticleDetail.class}, void.class);
            return;
        }
        // A detail with a gallery hands off to the activity and stops here. None of the binding
        // below runs for it.
        if (articledetail != null) {
            articleData = articledetail;
            if (articledetail.hasGallery) {
                if (!isDestroyed()) {
                    getDetailActivity().showGallery(article);
                }
                return;
            }
        }
        // Falls back to the article's media info only when the detail has no media id.
        if (articleData != null && articleData.mediaId <= 0L && article != null && article.mediaInfo != null) {
            articleData.copyMediaInfo(article.mediaInfo);
        }
        // For ads, a non-empty articleUrl set on this fragment replaces the article's URL before
        // the presenter is bound.
        if (adId > 0L && !StringUtils.isEmpty(articleUrl)) {
            article.articleUrl = articleUrl;
        }
        if (viewHolder != null) {
            applyUserAgent(article, viewHolder.contentView);
        }
        bindPresenter(article);
        // Assumes article is non-null from here on. Only the earlier checks guard against null.
        flags = article.groupFlags;
        itemType = article.articleType;
        if (actionHandler2 != null) {
            actionHandler2.setPageType(208);
        }
        // hasBound makes holder setup and dataLoader.init run only on the first bind. Later binds
        // only refresh.
        if (!hasBound && viewHolder != null) {
            initPageHolder(viewHolder);
            viewHolder.dataLoader.init();
        }
        hasBound = true;
        refreshPicGroup();
        if (isHeaderEnabled() && initPageHolder(viewHolder)) {
            viewHolder.dataLoader.headerView.setCallback(this);
            viewHolder.dataLoader.headerView.showLoading(false);
            if (articledetail != null && articledetail.hasRelatedArticles()) {
                // The related-articles list is replaced, not appended to, so repeated binds do not
                // duplicate entries.
                if (article.detailItems == null) {
                    article.detailItems = new ArrayList<>();
                }
                article.detailItems.clear();
                article.detailItems.addAll(articledetail.relatedArticles);
                ViewUtils.setVisibility(viewHolder.dataLoader.headerView, 0);
                viewHolder.dataLoader.headerView.setOriginal(articleData.isOriginal);
                viewHolder.dataLoader.headerView.bindArticle(article);
                viewHolder.dataLoader.bindArticle(article);
                viewHolder.dataLoader.headerView.setEmpty(false);
                if (!isDestroyed()) {
                    // Author info goes to the activity title bar only while the page is not
                    // visible. Once it is visible, the native picture-group style is applied
                    // instead.
                    if (!isPageVisible) {
                        getDetailActivity().setUserInfo(viewHolder.dataLoader.headerView.getUserInfoModel());
                        getDetailActivity().setAvatarUrl(articleData.avatarUrl);
                        boolean flag;
                        // The verified badge needs both a non-empty avatar URL and a verified
                        // user.
                        if (!StringUtils.isEmpty(articleData.avatarUrl) && articleData.userVerified) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        getDetailActivity().setUserVerified(flag);
                    }
                    if (isPageVisible) {
                        getDetailActivity().setDetailStyle(DetailStyle.NATIVE_PICGROUP_STYLE);
                    }
                }
            } else {
                viewHolder.dataLoader.headerView.setEmpty(true);
            }
        }
        stopTranscode();
        if (getDetailActivity() != null) {
        }
    }
}

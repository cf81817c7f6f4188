package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.common.compat.BrowserCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.DetailChromeClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.helper.touch.TouchHelper;
import com.ss.android.article.base.helper.touch.TouchHelperImpl;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.UrlUtils;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.favorite.AdDownloadUtils;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.polaris.adapter.ReadTimeTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The article identity fields (groupId, itemId, aggrType, adId) are kept apart from article so
 * that a page can be reloaded when no Article object is held.
 */
public class PicGroupDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        RelationManager.RelationListener, CommentPresenter, DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener, CommentAdapter.CommentListener, DetailHost,
        DetailWebBridge.RelatedShowListener, DetailPageView, DetailWebCallback, PictureDetailLayout.PictureCallback,
        DetailTitleBar.UserAvatarClickListener, SubscribeManager.EntryListener, CommentCallback,
        JsBridge.MediaListener {
    class ItemHolder {
        ActionData actionItem;
        int position;
    }

    /**
     * A snapshot of the page's scroll state, used for logging through toString. index starts at 0.
     * The private constructor means only the enclosing class creates instances.
     */
    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public float percentage;
        public int screenCount;
        public int maxScrollHeight;
        public int index = 0;

        private PageInfo() {}

        @Override
        public String toString() {
            // When a patch is loaded for this method number, PatchProxy runs it and returns its
            // result, and the body below is skipped. The same guard opens most methods in this
            // file, each with its own number.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)) {
                return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " +screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PicGroupDetailFragment.class.getSimpleName();

    protected Context context;
    protected boolean fromNotification;
    AppData app;
    Resources resources;
    ArticleDbHelper settings;
    FavoriteShareHelper dialogHelper;
    DiggAnimationView loadingView;
    long enterTime;
    CustomToast mediaController;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    DetailHelper detailPresenter;
    FeedAdapterCallback mediaHelper;
    private CommentItem detailModel;
    private ReadTimeTracker polarisAdapter;
    String currentUrl2;
    int flags;
    Article article;
    long groupId;
    long itemId;
    int aggrType;
    String category;
    long adId;
    String logPb;
    int pendingCountdown;
    /**
     * handleMsg acts on messages 17, 1003, 1004, 10001, 10002 and 10011 that the presenter does
     * not consume.
     */
    final WeakHandler handler;
    DiggBuryController actionController;
    DetailWebViewClient detailView;
    DetailChromeClient emptyView;
    int commentIndex;
    FrameLayout contentFrame;
    ViewGroup container;
    private CommentLoadManager actionPresenter;
    CommentAdapter commentAdapter;
    PicGroupPage viewHolder;
    boolean stopped;
    boolean isPageVisible2;
    private int displayMode2;
    private int screenHeight;
    private TouchHelper helper;
    String defaultUserAgent;
    boolean dayMode;
    private Stopwatch drawerListener;
    boolean fromChargeLock;

    @Override
    public int getFlagPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9715, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9715, new Class[0], Integer.TYPE);
        }
        Article article = getArticle();
        // With no article this returns 0, the position at which the favor button is kept in sync.
        if (article != null) {
            return article.getFlagPosition();
        }
        return 0;
    }

    @NonNull
    public TouchHelper getHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9716, new Class[0], TouchHelper.class)) {
            return (TouchHelper)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9716, new Class[0], TouchHelper.class);
        }
        // The helper is created on the first call and reused after that, so the result is never
        // null. context must already be set, since the helper is built from it.
        if (helper == null) {
            helper = new TouchHelperImpl(context);
        }
        return helper;
    }

    private boolean isRequestPending() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9717, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9717, new Class[0], Boolean.TYPE);
        }
        final int flag = getFlagPosition();
        // Only flag positions 1 and 2 count as a pending request.
        return flag == 1 ||
                flag == 2;
    }

    void handleDownload(String url, String mimeType, String contentDisposition, String type, long contentLength) {
        if (PatchProxy.isSupport(new Object[]{url, mimeType, contentDisposition, type, new Long(contentLength)}, this, changeQuickRedirect, false, 9718, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, mimeType, contentDisposition, type, new Long(contentLength)}, this, changeQuickRedirect, false, 9718, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        String referUrl = null;
        if (viewHolder != null && viewHolder.contentView != null) {
            referUrl = viewHolder.contentView.getUrl();
        }
        // The download path runs for an ad page, for an unknown referrer (no page view, or an
        // empty URL) or for a whitelisted referrer. Anything else goes to the browser instead,
        // carrying only the URL and the referrer.
        if (adId > 0 || StringUtils.isEmpty(referUrl) || app.isWhiteListUrl(referUrl)) {
            try {
                final JSONObject params = new JSONObject();
                final JSONObject extJson = new JSONObject();
                try {
                    extJson.put("url", url);
                    extJson.put("ad_id", adId);
                    if (!StringUtils.isEmpty(referUrl)) {
                        extJson.put("referer_url", referUrl);
                    }
                    if (article != null) {
                        extJson.put("group_id", article.mGroupId);
                        extJson.put("item_id", article.mItemId);
                        extJson.put("aggr_type", article.mAggrType);
                        // init_url is written only when the page has moved away from the article's
                        // own URL.
                        if (!StringUtils.isEmpty(referUrl) && !UrlUtils.isSameUrl(referUrl, article.articleUrl)) {
                            extJson.put("init_url", article.articleUrl);
                        }
                    }
                    // Only non-ad pages reach this line. Their referrer was either empty or
                    // whitelisted, so the flag 1 covers both cases.
                    if (adId <= 0) {
                        extJson.put("in_white_list", 1);
                    }
                    params.put("label", "browser");
                    params.put("ext_json", extJson);
                } catch (JSONException e) {
                }

                final boolean webViewDownload = app.shouldDownloadInWebView(url);
                AdDownloadUtils.startDownload(context, url, mimeType, contentDisposition, params, webViewDownload, null);
            } catch (Exception ex) {
                Logger.d(TAG, "handleDownload exception " + url + " : " + ex);
            }
        } else {
            final JSONObject params = new JSONObject();
            final JSONObject extJson = new JSONObject();
            try {
                extJson.put("url", url);
                // In this branch referUrl is always non-empty and not whitelisted, so referer_url
                // is always present.
                extJson.put("referer_url", referUrl);
                params.put("label", "browser");
                params.put("ext_json", extJson);
            } catch (JSONException e) {
            }
            UrlOpener.openInBrowser(getContext(), params);
        }

    }

    void loadItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9719, new Class[0], Void.TYPE);
            return;
        }
        if (viewHolder == null) {
            return;
        }
        Article article = this.article;
        // A page opened from the charge lock may load without an article. Its key is then built
        // from groupId, itemId and the ad id, and a bare Article stands in as the request target.
        if (!fromChargeLock && article == null) {
            return;
        }
        // The loading indicator is shown before the request starts.
        viewHolder.loadingView.setVisibility(View.VISIBLE);
        viewHolder.loadingView.startLoading();
        Article requestArticle = article;
        String itemKey;
        if (article != null) {
            itemKey = article.getItemKey();
        } else {
            itemKey = Article.buildItemKey(groupId, itemId, getAdId());
            requestArticle = new Article(groupId, itemId, aggrType);
        }
        // The second argument is the fragment's article and may be null. The third is never null.
        actionPresenter.loadDetail(itemKey, article, requestArticle);
    }

    private void notifyState(int newState, String reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newState), reason}, this, changeQuickRedirect, false, 9720, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newState), reason}, this, changeQuickRedirect, false, 9720, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Nothing changes, not even stopped, when the page holder is not usable.
        if (!ensurePageHolder(viewHolder)) {
            return;
        }
        viewHolder.dataLoader.setState(newState, reason);
        // State 3 shows the swipe-back guide, sets pendingCountdown to Integer.MAX_VALUE and marks
        // the page stopped. Every other state clears stopped.
        if (newState == 3) {
            showSwipeBackGuide();
            pendingCountdown = Integer.MAX_VALUE;
            stopped = true;
        } else {
            stopped = false;
        }
    }

    @Override
    public void onScrollLockChanged(boolean lock) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lock ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9721, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lock ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9721, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        setScrollLocked(lock);
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9722, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9722, new Class[0], Void.TYPE);
            return;
        }
        // With no network only a toast is shown and no request is made.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            showToast(R.drawable.close_popup_textpage, R.string.network_unavailable);
            return;
        }

        // A groupId of 0 or less means there is nothing to reload. The retry always rebuilds the
        // Article from the ids and passes null as the cached article.
        if (groupId > 0) {
            Article article = new Article(groupId, itemId, aggrType);
            actionPresenter.loadDetail(article.getItemKey(), null, article);
            // The status view switches to loading only when the page holder can be set up.
            if (initPageHolder(viewHolder)) {
                viewHolder.dataLoader.statusView.setLoading(true);
                viewHolder.dataLoader.statusView.setErrorVisible(false);
            }
        }
    }

    @Override
    public void onDisplayModeChanged(final int displayMode, final boolean locked) {
        if (PatchProxy.isSupport(new Object[]{new Integer(displayMode), new Byte(locked ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9723, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(displayMode), new Byte(locked ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9723, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        displayMode2 = displayMode;
        setScrollLocked(locked);
        boolean isSlideAllowed = isSlideAllowed();
        getDetailPage().setSlideable(isSlideAllowed);
        if(polarisAdapter != null){
            polarisAdapter.startTiming(article.getReadTimeKey(), fromNotification);
        }
    }

    @Override
    public void onPageHidden() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9724, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9724, new Class[0], Void.TYPE);
            return;
        }
        showSwipeBackGuide();
    }

    public void toggleDrawer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9725, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9725, new Class[0], Void.TYPE);
            return;
        }
        // Toggles are ignored while a drawer animation runs, so open and close cannot overlap.
        if (!hasPageContent(viewHolder) || viewHolder.listView == null || viewHolder.dataLoader.drawerAnimating) {
            return;
        }
        // Dropping a queued message 17 keeps a pending transcode start from firing during the
        // drawer change.
        handler.removeMessages(17);
        if (viewHolder.dataLoader.drawerOpened) {
            viewHolder.commentHelper.onDrawerClose();
            // The stopwatch starts when the drawer opens and stops when it closes, so it brackets
            // the time the drawer is open.
            if (drawerListener != null) {
                drawerListener.stop();
            }
            viewHolder.dataLoader.closeDrawer();
            sendSlideDetailEvent("handle_close_drawer");
        } else {
            viewHolder.commentHelper.onDrawerOpen();
            if (drawerListener != null) {
                drawerListener.start();
            }
            viewHolder.dataLoader.openDrawer(this);
            sendSlideDetailEvent("handle_open_drawer");
        }
    }

    private void openDrawer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9726, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9726, new Class[0], Void.TYPE);
            return;
        }
        // Unlike toggleDrawer, this only opens. It is a no-op when the drawer is already open, and
        // it sends no event and does not touch the stopwatch.
        if (!hasPageContent(viewHolder) || viewHolder.listView == null || viewHolder.dataLoader.drawerAnimating || viewHolder.dataLoader.drawerOpened) {
            return;
        }
        viewHolder.commentHelper.onDrawerOpen();
        viewHolder.dataLoader.openDrawer(this);
    }

    // HandlerCallback implement--->
    @Override
    public void handleMsg(final Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 9727, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 9727, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Messages that arrive after the view is gone are dropped.
        if (!isViewValid()) {
            return;
        }
        // The presenter sees every message first. If it consumes one, the switch below is skipped.
        if (detailPresenter != null && detailPresenter.handleMessage(msg)) {
            return;
        }

        app.isVivoSupported();
        switch (msg.what) {
            case 17:
                // Message 17 does nothing while a transform is running, so a repeated message
                // cannot restart it.
                if (viewHolder != null && !viewHolder.transformHelper.isTransforming()) {
                    startTranscode();
                }
                break;

            case 1003:
            case 1004:
                if (msg.obj instanceof CommentQuery) {
                    // Messages 1003 and 1004 both carry a CommentQuery. The flag passed on is true
                    // only for 1003.
                    onCommentLoaded((CommentQuery)msg.obj, msg.what == 1003);
                }
                break;

            case 10002:
                showToast(R.drawable.close_popup_textpage, R.string.toast_report_fail);
                break;

            case 10001:
                showToast(R.drawable.doneicon_popup_textpage, R.string.toast_report_ok);
                break;

            case 10011:
                // Network loads in the web view are blocked only once the fragment is no longer
                // active. A failure to do so is ignored.
                if (!isActive() && viewHolder != null) {
                    try {
                        viewHolder.contentView.getSettings().setBlockNetworkLoads(true);
                    } catch (Exception ex) {
                        // ignore
                    }
                }
                break;
        }
    }
    // <-- HandlerCallback implement

    private boolean tryStartTranscode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9728, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9728, new Class[0], Boolean.TYPE);
        }
        // No transcode runs when fv is enabled, on an ad page, without an article, or when the
        // article opts out. Otherwise any queued message 17 is dropped so that the start runs
        // once, right now, and true is returned.
        if (app.isFvEnabled() || adId > 0 || article == null || article.ignoreWebTransform) {
            return false;
        }
        handler.removeMessages(17);
        startTranscode();
        return true;
    }

    private void startTranscode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9729, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9729, new Class[0], Void.TYPE);
            return;
        }
        if (article == null || article.ignoreWebTransform) {
            return;
        }
        // isPageVisible2 records that a transcode was started, and stopTranscode checks it.
        // articleType is 0 while transcoding and goes back to 1 when it stops. loadItem then
        // reloads with that type.
        isPageVisible2 = true;
        article.articleType = 0;
        loadItem();
        JSONObject json = new JSONObject();
        try {
            json.put("item_id", article.mItemId);
            json.put("aggr_type", article.mAggrType);
        } catch (Exception e) {
        }
        EventLogger2.onEvent(context, "detail", "transcode_start", article.mGroupId, 0, json);
    }

    private void stopTranscode() {
        // This only undoes a transcode that startTranscode marked as started, and it leaves
        // articles that ignore web transform alone.
        if (!isPageVisible2 || article.ignoreWebTransform){
            return;
        }
        article.articleType = 1;
        isPageVisible2 = false;
    }

    private void scrollToPosition(final boolean delay, int position, final boolean fromFlag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(delay ? (byte)1 : (byte)0), new Integer(position), new Byte(fromFlag ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9730, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(delay ? (byte)1 : (byte)0), new Integer(position), new Byte(fromFlag ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9730, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isFinishing()) {
            return;
        }
        PicGroupPage page = viewHolder;
        if (page == null) {
            return;
        }
        int selection = page.listView.getHeaderViewsCount();
        Article article = getArticle();
        // When the call comes from a flag and the article has special flags, position is treated
        // as 2, which falls to the default. Only position 4 changes the target. For example, with
        // 2 header views, position 4 selects row 1 and any other position selects row 2, the first
        // row after the headers.
        switch (article != null && article.hasSpecialFlags() && fromFlag ? 2 : position) {
            case 4:
                selection = 1;
                break;
            default:
                break;
        }
        selection += 0;
        // A failed setSelection is ignored so that the drawer can still be scheduled below.
        try {
            page.listView.setSelection(selection);
        } catch (Exception e) {}
        if (delay) {
            // The drawer opens 500 ms after the jump, so the list has settled first.
            handler.postDelayed(new OpenDrawerRunnable(this), 500L);
        }
    }

    @Override
    public long getAdId() {
        return adId;
    }

    public void refreshCounts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9731, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9731, new Class[0], Void.TYPE);
            return;
        }
        FeedItem article = getArticle();
        if (article == null) {return;}

        // The favor button is synced only at flag position 0. The comment counts below are updated
        // at every position.
        switch (getFlagPosition()) {
            case 0:
                if (!isFinishing()) {
                    getDetailPage().setFavorSelected(article.mUserRepin);
                }
                break;
        }

        if (!isFinishing()) {
            getDetailPage().setCommentCount(article.mCommentCount);
            getDetailPage().setCommentEnabled(true);
            if (viewHolder != null && viewHolder.dataLoader != null) {
                viewHolder.dataLoader.setCommentCount(article.mCommentCount);
            }
        }
    }

    public int getCommentBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9732, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9732, new Class[0], Integer.TYPE);
        }
        // A finishing page reports 0 instead of reading the detail page.
        if (isFinishing()) {
            return 0;
        }
        if (getDetailPage().getCommentBarVisibility() != View.VISIBLE) {
            return 0;
        }
        return getDetailPage().getCommentBarHeight();
    }

    public int getToolbarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], Integer.TYPE);
        }
        if (isFinishing()) {
            return 0;
        }
        if (getDetailPage().getToolbarVisibility() != View.VISIBLE) {
            return 0;
        }
        return getDetailPage().getToolbarHeight();
    }

    public int getContentHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9734, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9734, new Class[0], Integer.TYPE);
        }
        // Hidden bars count as 0 height. For example, a 1920 screen with a 72 status bar, a 144
        // toolbar and a hidden comment bar gives 1920 - 72 - 144 - 0 = 1704.
        return screenHeight - ViewUtils.getStatusBarHeight(context) - getToolbarHeight() - getCommentBarHeight();
    }

    public int getWebContentHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Integer.TYPE);
        }
        if (viewHolder == null || viewHolder.contentView == null) {
            return 0;
        }
        // The raw content height is multiplied by the page scale and cut to an int. For example, a
        // scale of 2.0 and a content height of 3000 gives 6000.
        float scale = BrowserCompat.getPageScale(viewHolder.contentView);
        return (int)(scale * viewHolder.contentView.getContentHeight());
    }

    public void onReportClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Void.TYPE);
            return;
        }
        Article article = getArticle();
        if (article == null) {
            return;
        }
        // The report event is sent before the presenter's article is synced. A page with no
        // article sends nothing.
        sendSlideDetailEvent("report_button");
        syncPresenterArticle();
    }

    public boolean toggleFavorite() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9737, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9737, new Class[0], Boolean.TYPE);
        }
        Article article = this.article;
        if (article == null) {
            return false;
        }

        if (context != null && !NetworkUtils2.isNetworkAvailable(context)) {
            this.showToastWithIcon(R.drawable.close_popup_textpage, R.string.toast_error_info_no_network, 1500);
            if (getDetailPage() != null) {
                getDetailPage().resetFavorButton();
                // The button is reset to the unchanged state, because the press is rejected while
                // offline.
                getDetailPage().setFavorSelected(article.mUserRepin);
            }
            return false;
        }

        final long adId = this.adId;

        // The favorite state is flipped and shown before the action is sent. The offline check
        // above is the only path that leaves the state untouched.
        article.mUserRepin = !article.mUserRepin;
        if (getFlagPosition() == 0 && !isFinishing()) {
            getDetailPage().setFavorSelected(article.mUserRepin);
        }

        int actionType;
        app.isVivoSupported();
        if (article.mUserRepin) {
            // Action type 4 marks a favorite and 5 removes it. Both are sent with the ad id
            // captured above.
            actionType = 4;
            showToastWithIcon(R.drawable.doneicon_popup_textpage, R.string.toast_favor, 1500);
            article.mRepinCount++;
            MediaUtils.enabled = true;
            sendItemEvent("favorite_success", article);
        } else {
            actionType = 5;
            showToastWithIcon(R.drawable.doneicon_popup_textpage, R.string.toast_unfavor, 1500);
            article.mRepinCount--;
            // The count is clamped so that removing a favorite at count 0 stays at 0 rather than
            // going to -1.
            if (article.mRepinCount < 0) {
                article.mRepinCount = 0;
            }
            MediaUtils.enabled = false;
        }
        app.setCustomTime(System.currentTimeMillis());
        this.actionController.sendAction(actionType, article, adId);
        return true;
    }

    public void resetPending(final boolean scroll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(scroll ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9738, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(scroll ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9738, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        final Article article = getArticle();
        // Nothing happens without an article.
        if (article == null) {
            return;
        }
        // A stored comment is opened once and then cleared, so the next call falls through to the
        // dialog.
        if (detailModel != null && detailModel.comment != null) {
            commentAdapter.openCommentItem(detailModel.comment, 3L, "");
            setDetailModel(null);
        } else if (detailPresenter != null) {
            // Without a stored comment, the dialog opens with empty text and id 0, and the comment
            // index goes back to 0.
            detailPresenter.showCommentDialog("", 0L, true, scroll);
            commentIndex = 0;
        }
    }
}

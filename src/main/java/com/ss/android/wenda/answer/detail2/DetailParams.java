package com.ss.android.wenda.answer.detail2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.compat.WebViewDebug;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AuthResultHelper;
import com.ss.android.account.SpipeData;
import com.ss.android.account.auth.AccountAuthHelper;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.DetailChromeClient;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail.view.DetailWebView;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.footer.ArticleFooterManager;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.NightModeManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.BaseViewHolder;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.webview.WebViewConfigurator;
import java.util.Map;
import org.json.JSONObject;

/**
 * Answer detail screen: a web view on top and a list below (two headers, comments, a footer), both
 * inside one DetailScrollView. The fragment also serves as the callback target for comment
 * loading, the web bridge, sharing and media events.
 */
public class DetailParams extends AbsFragment implements
        WeakHandler.HandlerCallback,
        ImageProvider.ImageListener,
        CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener,
        DetailPageView,
        DetailWebCallback,
        DetailWidgetListener,
        CommentCallback, ImageLoadListener,
        ShareListener,
        JsBridge.MediaListener {

    public static ChangeQuickRedirect patchRedirect;

    public static final String TAG = DetailParams.class.getSimpleName();

    String category;

    SwipeOverlayFrameLayout swipeOverlay;

    AppData settings;

    ArticleDbHelper appInfoCache;

    DiggAnimationView commentBar;

    FavoriteShareHelper downloadManager;

    DetailViewHolder infoViewHolder;

    DetailHelper detailPresenter;

    private boolean autoPlayEnabled;

    boolean isPaused;

    long startTime;

    private LinearLayout bottomLayout;

    FullscreenVideoFrame fullscreenVideoFrame;

    View customView;

    protected Context appContext;

    protected LayoutInflater inflater;

    DetailWebViewClient infoView;

    DetailChromeClient bottomView;

    String groupKey;

    int fontSizeIndex;

    boolean enableImageLoad;

    DetailWebBridge answerAdapter;

    private AnswerDataManager answerDataManager;

    private NoDataView noDataView;

    ItemKey lastItemKey;

    boolean isJumpComment;

    long adId;

    String logExtra;

    long groupId;

    long itemId;

    int aggrType;

    Article article;

    int initCount;

    boolean imagePreviewing;

    long fetchTime;

    long itemStamp;

    int itemActionDelay;

    boolean hasLoaded;

    protected boolean contentLoaded;

    protected String extraJson;

    protected String apiParam;

    protected boolean fromNotification;

    protected boolean hardwareAccelDisabled;

    protected int dividerHeight;

    private boolean hasCommentDialog;

    private boolean isAdShown;

    private boolean destroyed;

    boolean isBound;

    /**
     * Message 10011 is posted 120000 ms after onPause and removed in onResume. All pending
     * messages and callbacks, pendingTask included, are dropped in onDestroy.
     */
    final WeakHandler handler;

    private Map<String, String> baseExtraMap;

    private DetailWebBridge.AccountFollowListener commentListener;

    final AccountAuthHelper.AccountLoginListener accountListener;

    private Callback eventCallback;

    String pageKey;

    boolean reloadArticleOnBack;

    private boolean isHeaderShown;

    private boolean isNeedRefresh;

    /**
     * Posted 100 ms after exitPage loads about:blank. Each post first removes any earlier one, so
     * only one is ever pending.
     */
    Runnable pendingTask;

    /**
     * reportReadProgress uses the last entry with activeFlag 0 in the map's iteration order, so
     * with several such entries the result depends on that order.
     */
    private final Map<String, ScrollInfo> cachedScrollInfos;

    static class DetailHolder {

        int count;

        ActionData detailInfo;
    }

    /**
     * percentage is a fraction of the page. reportReadProgress turns it into a whole percent, e.g.
     * 0.456 becomes Math.round(45.6) = 46.
     */
    static class ScrollInfo {

        public static ChangeQuickRedirect changeQuickRedirect;

        public int activeFlag = 0;

        public float percentage;

        public String url;

        public int screenCount;

        public int maxScrollHeight;

        private ScrollInfo() {
        }

        @Override
        public String toString() {
            // When a Robust patch is installed for this method, PatchProxy runs the patched body
            // and the code below is skipped. The same pattern opens every method that follows.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30888,
                    new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, 30888, new Class[0], String.class);
            } else {
                return "url = " + url + ", screencount = " + screenCount + ", precentage = "
                        + percentage + ", maxscrollheight = " + maxScrollHeight;
            }
        }
    }

    class AnswerWebClient extends BaseViewHolder {
        public static ChangeQuickRedirect quickRedirect;

        public AnswerWebClient(View view) {
            super(view);
        }

        @Override
        public void onContentReady() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30889,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30889,
                        new Class[0], Void.TYPE);
                return;
            }

            // Only runs once setupDetailViews has stored the holder. The presenter step comes
            // before its currentIndex is read.
            if (infoViewHolder != null) {
                getOrCreatePresenter(groupId, infoViewHolder);
                updateScrollProgress(infoViewHolder.presenter.currentIndex);
            }
        }

        @Override
        public void onStop2() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30890,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30890,
                        new Class[0], Void.TYPE);
                return;
            }

            // The base class stops first, then the no-data view is hidden.
            super.onStop2();
            hideNoDataView();
        }
    }


    /**
     * view related
     */

    @SuppressLint("SetJavaScriptEnabled")
    public void setupDetailViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, patchRedirect, false, 30704,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, patchRedirect, false, 30704,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The holder is published to infoViewHolder only at the end, so code running during setup
        // still sees the previous value.
        DetailViewHolder h = new DetailViewHolder();
        h.scrollView = (DetailScrollView) root.findViewById(R.id.webview_layout);
        h.scrollView.setVerticalScrollBarEnabled(true);

        h.webView = (DetailWebView) root.findViewById(R.id.top_webview);
        h.listView = (ListView) root.findViewById(R.id.bottom_listview);
        h.headerView = root.findViewById(R.id.night_mode_overlay);

        Context context = getContext();
        boolean hwAccelerated = !hardwareAccelDisabled;
        // Below API 16 hardware acceleration is always off, whatever hardwareAccelDisabled says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            hwAccelerated = false;
        }
        WebViewConfigurator.with(context).setHardwareAccelerated(hwAccelerated).apply(h.webView);

        h.webView.setWebViewClient(infoView);
        h.webView.setWebChromeClient(bottomView);

        // WebView debugging is turned on only for local builds.
        if (settings.isLocalBuild()) {
            WebViewDebug.setDebugEnabled(true);
        }
        // The user agent is read before applyUserAgent runs, and an empty value is not passed to
        // AppLog.
        String ua = h.webView.getSettings().getUserAgentString();
        if (!StringUtils.isEmpty(ua)) {
            AppLog.setUserAgent(ua);
        }
        pageKey = settings.buildUserAgent(getContext(), h.webView);
        groupKey = UrlOpener.getDefaultUserAgent(getContext(), h.webView);

        applyUserAgent(article, h.webView);

        h.webView.setDownloadListener(new AnswerDownloadListener(DetailParams.this));

        h.webView.setOnScrollChangeListener(new WebScrollChangeListener(this));

        // The bridge is created once per fragment. If this method runs again, the bridge stays
        // tied to the web view it was first given.
        if (answerAdapter == null) {
            answerAdapter = new DetailWebBridge(settings, getContext());
            answerAdapter.setFragment(this);
            answerAdapter.setWebView(h.webView);
            answerAdapter.setApiParam(apiParam);
            answerAdapter.setAccountFollowListener(commentListener);
        }

        root.setTag(h);
        NightModeManager.configure(settings.isFlagU(), settings.isFlagV(), settings.isFlagW());

        // Inflated against the list for layout params but not attached. It is added as a footer
        // with no data and cannot be selected.
        View view = inflater.inflate(R.layout.ss_new_comment_footer, h.listView, false);
        View footerContent = view.findViewById(R.id.ss_footer_content);
        h.listener = new AnswerWebClient(footerContent);
        h.listener.reset();
        h.titleView = (TextView) view.findViewById(R.id.ss_more);
        h.listView.addFooterView(view, null, false);

        bottomLayout = (LinearLayout) inflater.inflate(R.layout.detail_info_first_header2, h.listView, false);
        ViewGroup secondHeader = (ViewGroup) inflater.inflate(R.layout.new_article_detail_info_second_header, h.listView, false);
        // The scroll view gets the first header and the footer view, so it can track where the
        // info area starts and ends.
        h.scrollView.attachHeaderFooter(bottomLayout, view);
        h.scrollView.setDisableInfoLayer(enableImageLoad);
        h.adapter = new ArticleFooterManager(getActivity(), bottomLayout, secondHeader, false);
        h.adapter.setActionListener(new FooterActionListener(this));
        h.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ListGlobalLayoutListener(this));

        // Headers are added before setupCommentAdapter. Before API 19, ListView throws if a header
        // view is added after setAdapter.
        h.listView.addHeaderView(bottomLayout, null, false);
        h.listView.addHeaderView(secondHeader, null, false);
        setupCommentAdapter(h);
        h.listView.setOnScrollListener(new ListScrollListener(this));
        infoViewHolder = h;
    }

    /**
     * Does nothing unless the activity is alive, auto play is on and isNeedRefresh is set.
     * isPaused makes the calls edge-triggered, so repeating the same state notifies the activity
     * only once.
     */
    private void updatePauseState(boolean isPauseState) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPauseState ? (byte) 1 : (byte) 0)},
                this, patchRedirect, false, 30705, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Byte(isPauseState ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 30705, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        if (isActivityGone() || !autoPlayEnabled || !isNeedRefresh) {
            return;
        }
        if (isPauseState && !isPaused) {
            isPaused = true;
            getDetailActivity().onDetailPaused();
        } else if (!isPauseState && isPaused) {
            isPaused = false;
            getDetailActivity().onDetailResumed();
        }
    }


    /**
     * Returns the presenter's current index only if that page is ready and not yet consumed.
     * Otherwise, and for a missing holder or presenter or a special category, returns -1.
     * currentIndex must be within both the consumed and pages arrays.
     */
    int findActiveIndex(DetailViewHolder h) {
        if (PatchProxy.isSupport(new Object[]{h}, this, patchRedirect, false, 30706,
                new Class[]{DetailViewHolder.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{h}, this, patchRedirect, false,
                    30706, new Class[]{DetailViewHolder.class}, Integer.TYPE);
        }

        if (h == null || h.presenter == null) {
            return -1;
        }
        if (isSpecialCategory()) {
            return -1;
        }

        int index = h.presenter.currentIndex;
        if (!h.presenter.consumed[index] && h.presenter.pages[index].ready) {
            return index;
        }
        return -1;
    }

    public Article getArticle() {
        return article;
    }

    @Override
    public void disableSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30707, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30707,
                    new Class[0], Void.TYPE);
        } else if (swipeOverlay != null) {
            swipeOverlay.setSwipeEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30709, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30709,
                    new Class[0], Void.TYPE);
            return;
        }

        // Leave tracking and the page event run before deciding whether to navigate back or exit.
        onPageLeave();
        if (infoViewHolder != null) {
            UrlOpener.sendPageEvent(infoViewHolder.webView, TAG, "backPressed");
        }
        if (infoViewHolder == null || infoViewHolder.webView == null || !infoViewHolder.webView.canGoBack()) {
            exitPage();
            return;
        }

        String url = infoViewHolder.webView.getUrl();
        // A bundled article template page has no meaningful web history, so back leaves the
        // screen.
        if (url != null && url.startsWith("file:///android_asset/article/")) {
            exitPage();
            return;
        }

        // With reload on back and fewer than two entries behind, the article is reloaded instead
        // of going back. The one exception is when the only earlier entry is about:blank, which
        // exits.
        if (reloadArticleOnBack && !infoViewHolder.webView.canGoBackOrForward(-2)) {
            WebBackForwardList list = null;
            // If the list cannot be copied it stays null, and the article is reloaded.
            try {
                list = infoViewHolder.webView.copyBackForwardList();
            } catch (Exception e) {
                //ignore
            }
            // the only page behind the current one is the blank placeholder
            if (list != null && list.getCurrentIndex() == 1
                    && "about:blank".equals(list.getItemAtIndex(0).getUrl())) {
                exitPage();
                return;
            }
            Article article = this.article;
            long groupId = article != null ? article.mGroupId : 0L;
            long adId = this.adId;
            loadArticle(infoViewHolder, article, groupId, adId, true);
        } else {
            infoViewHolder.webView.goBack();
            infoViewHolder.webView.setTag(R.id.webview_transform_key, null);
            notifyBackPressed();
        }
        // Reached on every path that stays on the page. The back label depends on isAdShown, which
        // is then reset.
        infoViewHolder.scrollView.resetScroll();
        logBackEvent(isAdShown ? "page_back_button" : "page_back_key");
        isAdShown = false;
    }

    /**
     * With a delayed finish, the web view is blanked and pendingTask runs 100 ms later. Otherwise
     * the exit is labelled in priority order: isBound gives back_gesture, destroyed gives
     * close_button, then isAdShown picks the button or key variant. The activity is finished only
     * if it still exists.
     */
    void exitPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30711, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30711,
                    new Class[0], Void.TYPE);
            return;
        }

        if (shouldDelayFinish()) {
            startTime = System.currentTimeMillis();
            WebViewUtils.loadUrl(infoViewHolder.webView, "about:blank");
            handler.removeCallbacks(pendingTask);
            handler.postDelayed(pendingTask, 100);
        } else {
            notifyBackPressed();
            String enterMethod;
            String dialogStyle;
            if (isBound) {
                enterMethod = "back_gesture";
                dialogStyle = "back_gesture";
            } else if (destroyed) {
                enterMethod = "close_button";
                dialogStyle = "close_button";
            } else {
                if (isAdShown) {
                    enterMethod = "page_close_button";
                    dialogStyle = "page_back_button";
                } else {
                    enterMethod = "page_close_key";
                    dialogStyle = "back_key";
                }
            }
            baseExtraMap.put("type", dialogStyle);
            isAdShown = false;
            if (!isActivityGone()) {
                getDetailActivity().finishWithEvent(enterMethod);
            }
        }
    }

    private void notifyBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30710, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30710,
                    new Class[0], Void.TYPE);
            return;
        }

        if (!isActivityGone()) {
            getDetailActivity().onDetailBack();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, patchRedirect,
                false, 30712, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this,
                    patchRedirect,
                    false, 30712, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        // The first handler that claims the result wins. An auth result sets hasCommentDialog,
        // which the next onResume shows once. Request code 1003 refreshes comments.
        if (AuthResultHelper.handleActivityResult(requestCode, resultCode, data)) {
            this.hasCommentDialog = true;
        } else if (requestCode == 1003) {
            detailPresenter.refreshComments();
        } else if (downloadManager != null && downloadManager.handleDialogAction(requestCode)) {
            // already handled
        } else if (AccountAuthHelper.handleAuthResult(requestCode, resultCode, data, accountListener)
                || AccountAuthHelper.handleBindResult(requestCode, resultCode, data, accountListener, true)) {
            // already handled
        } else {
            // Only results no earlier handler claimed reach the chrome client and the base class.
            if (bottomView != null) {
                bottomView.onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * lifecycle callbacks
     */

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30713, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30713,
                    new Class[0], Void.TYPE);
            return;
        }

        super.onResume();

        final DetailViewHolder infoH = infoViewHolder;
        if (infoH != null) {
            // Cancels the delayed message from onPause and turns network loads back on.
            handler.removeMessages(10011);
            infoH.webView.getSettings().setBlockNetworkLoads(false);
            // When hasLoaded is set, the adapter is not resumed here because bindAnswerDetail runs
            // below instead.
            if (hasLoaded || infoH.adapter == null) {
                // nothing to resume
            } else {
                infoH.adapter.onResume();
            }
        }

        // hasLoaded is one-shot and is cleared before binding. If building the JSON fails, the
        // notification event is still logged with whatever fields were set.
        if (hasLoaded) {
            hasLoaded = false;
            if (fromNotification) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("item_id", itemId);
                    obj.put("aggr_type", aggrType);
                } catch (Exception e) {
                    //ignore
                }
                AppLog.onEvent(getContext(), "apn", "notice", null, groupId, 0L, obj);
            }

            bindAnswerDetail();
        }

        onThemeChanged();
        fontSizeIndex = settings.getFontSizeMode();

        if (answerDataManager != null) {
            answerDataManager.onResume();
        }

        if (infoH != null) {
            infoH.commentView.onResume();
        }

        if (infoH != null) {
            WebViewCompat.resumeWebView(infoH.webView);
        }

        Article article = this.article;
        long adId = this.adId;
        // The first resume only sets imagePreviewing. Later resumes restart stay timing only when
        // the article and holder exist and the holder is detached; otherwise the timing state is
        // zeroed.
        if (imagePreviewing) {
            if (article == null || infoH == null || !infoH.isDetached) {
                fetchTime = 0;
                lastItemKey = null;
                itemStamp = 0;
            } else {
                fetchTime = System.currentTimeMillis();
                lastItemKey = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                itemStamp = adId;
            }
        } else {
            imagePreviewing = true;
        }

        if (article != null) {
            bindArticle(article);
        }

        // The login dialog request is used at most once per resume.
        if (hasCommentDialog) {
            SpipeData.showLoginDupDialog(getActivity(), true);
        }
        hasCommentDialog = false;

        if (answerAdapter != null) {
            answerAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30714, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30714,
                    new Class[0], Void.TYPE);
            return;
        }

        // Disappear and leave events go out before stay time and read progress are reported.
        notifyPageDisappear();
        onPageLeave();
        final DetailViewHolder infoH = infoViewHolder;
        Article article = this.article;
        if (imagePreviewing) {
            // Stay time is reported only when the tracked item is still the current article's
            // group.
            if (infoH != null && article != null && infoH.isDetached && lastItemKey != null && article.mGroupId == lastItemKey.mGroupId) {
                reportStayTime();
            }
            fetchTime = 0L;
            lastItemKey = null;
            itemStamp = 0;
            reportReadProgress(article);
            // read_pct and page_count are attached for the leave context, then cleared so the next
            // visit starts empty.
            if (baseExtraMap != null) {
                baseExtraMap.put("read_pct", String.valueOf(computeScrollProgress()));
                baseExtraMap.put("page_count", String.valueOf(computeScreenCount()));
                setLeaveContext(baseExtraMap);
                baseExtraMap.clear();
            }
        }
        settings.saveSettings();
        if (infoH != null) {
            infoH.commentView.onPause();
            if (infoH.adapter != null) {
                infoH.adapter.onPause();
            }
            WebViewCompat.pauseWebView(infoH.webView);

            NightModeManager.pauseWebView(appContext, infoH.webView);
            // With the activity gone, JavaScript is turned off. Otherwise message 10011 fires
            // after 120000 ms (2 minutes) unless onResume cancels it first.
            if (isActivityGone()) {
                infoH.webView.getSettings().setJavaScriptEnabled(false);
            } else {
                handler.sendEmptyMessageDelayed(10011, 120000L);
            }
        }
        // The base class is paused after the web view, and the bridge after the base class.
        super.onPause();

        if (answerAdapter != null) {
            answerAdapter.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30715, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30715,
                    new Class[0], Void.TYPE);
            return;
        }

        super.onStop();
        if (infoViewHolder != null && infoViewHolder.commentView != null) {
            infoViewHolder.commentView.onStop();
        }
        if (answerDataManager != null) {
            answerDataManager.onStop();
        }
        if (noDataView != null) {
            noDataView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30716, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30716,
                    new Class[0], Void.TYPE);
            return;
        }

        super.onDestroy();
        // Trackers are flushed and the event callback unregistered before the views are torn down.
        flushStayTrackers();
        EventBus.unregisterCallback(BaseAppData.DETAIL_CALLBACK_TYPE, eventCallback);
        settings.removeItem(article);

        DetailViewHolder infoH = infoViewHolder;
        if (infoH != null) {
            if (infoH.commentView != null) {
                infoH.commentView.onDestroy();
            }
            // Timing is stopped and then reported, and only when an article was shown.
            if (article != null) {
                infoH.timer.stopTiming(getDetailActivity(), adId, logExtra);
                infoH.timer.reportTiming(getDetailActivity(), adId, logExtra);
            }
            // Loading about:blank and stopping before destroyWebView halts page scripts and media.
            if (infoH.webView != null) {
                infoH.webView.loadUrl("about:blank");
                infoH.webView.stopLoading();
            }
            NightModeManager.destroyWebView(infoH.webView);
            if (infoH.scrollView != null) {
                infoH.scrollView.removeAllViews();
            }
            // Cleared so later callbacks find no web view. onBackPressed checks for null.
            infoH.webView = null;
        }

        if (answerDataManager != null) {
            answerDataManager.onDestroy();
        }

        ImageProvider.removeListener(this);

        if (answerAdapter != null) {
            answerAdapter.onDestroy();
        }

        // Auto-favor is turned off only if the header was shown.
        if (isHeaderShown) {
            settings.setAutoFavorEnabled(false);
        }

        // Cancels pendingTask and the delayed 10011 message as well.
        handler.removeCallbacksAndMessages(null);
        ActivityStackManager.removeActivity(ActivityStackManager.Type.WENDA_ACTIVITY, getActivity());
    }

    /**
     * Logs read_pct only when the new app log is enabled. Progress counts only for a bundled
     * template page or the article's own URL; any other page reports 0 percent and 0 screens.
     */
    void reportReadProgress(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 30717,
                new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 30717,
                    new Class[]{Article.class}, Void.TYPE);
            return;
        }

        if (article == null) {
            return;
        }
        ScrollInfo scrollInfo = null;
        for (ScrollInfo info : cachedScrollInfos.values()) {
            if (info.activeFlag == 0) {
                scrollInfo = info;
            }
            if (Logger.debug()) {
                Logger.d(TAG, "== " + info.activeFlag + " " + info.url + " " + info.percentage + " " + info.screenCount);
            }
        }
        int readPct = 0;
        int pageCount = 0;
        if (scrollInfo != null && scrollInfo.url != null && (scrollInfo.url.startsWith("file:///android_asset/article/") || scrollInfo.url.equals(article.articleUrl))) {
            readPct = Math.round(scrollInfo.percentage * 100);
            pageCount = scrollInfo.screenCount;
        }

        JSONObject object = null;
        getLogPb();
        if (AppData.getInstance().getAbSettings().isAppLogNew()) {
            try {
                // extraJson is the base object. ad_id and group_id are added only when itemStamp
                // is positive. If building the JSON fails, the event is still logged with null
                // params.
                JSONObject params = StringUtils.isEmpty(extraJson) ? new JSONObject() : new JSONObject(extraJson);
                if (itemStamp > 0) {
                    params.put("ad_id", itemStamp);
                    params.put("group_id", article.mGroupId);
                }
                params.put("percent", readPct);
                params.put("page_count", pageCount);
                object = params;
            } catch (Exception e) {
                //ignore
            }
            logPageEvent("read_pct", object, new ItemKey(article.mGroupId, article.mItemId, article.mAggrType));
        }
    }

    /**
     * A new or changed group ends the previous stay (reporting it) and starts a new key. itemStamp
     * is refreshed on every call. The start time is kept while the clock is running, so repeated
     * calls for the same group do not reset it.
     */
    void startStayRecord(DetailViewHolder infoH) {
        if (PatchProxy.isSupport(new Object[]{infoH}, this, patchRedirect, false, 30718,
                new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoH}, this, patchRedirect, false, 30718,
                    new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }

        if (infoH == null) {
            return;
        }
        Article article = this.article;
        if (isActive() && article != null) {
            if (lastItemKey == null || lastItemKey.mGroupId != article.mGroupId) {
                reportStayTime();
                fetchTime = 0;
                lastItemKey = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
            }
            itemStamp = adId;
            if (fetchTime <= 0) {
                fetchTime = System.currentTimeMillis();
            }
        }
    }
}

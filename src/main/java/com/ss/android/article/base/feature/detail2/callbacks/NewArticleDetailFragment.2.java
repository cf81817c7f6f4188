package com.ss.android.article.base.feature.detail2.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.slide.activity.ActivityStack;
import com.bytedance.article.common.comment.bubble.BubbleConfig;
import com.bytedance.article.common.comment.bubble.BubbleConfigManager;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.common.compat.WebViewDebug;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.utils.ViewRecycler;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.data.DataItem;
import com.ss.android.article.base.feature.detail.model.DetailCommentCell;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.DetailCommentHelper;
import com.ss.android.article.base.feature.detail2.config.DetailConfig;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.preload.PreloadManager;
import com.ss.android.article.base.feature.detail2.preload.PreloadTask;
import com.ss.android.article.base.feature.detail2.webview.WebViewPreloadHelper;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.ThemeHelper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.monitor.EventMonitor;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.webview.WebViewSetup;
import com.ss.android.polaris.adapter.ReadTimeTracker;
import com.ss.android.polaris.adapter.RedPacketTestHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends BaseMvpFragment implements ViewStateListener,
        WeakHandler.HandlerCallback, RelationManager.RelationListener,
        CommentPresenter, DetailHelper.DetailProvider, PreloadTask.DetailView,
        DetailCommentHelper.Callback, DetailPageView,
        DetailWidgetListener, SubscribeManager.EntryListener,
        IVideoControllerContext, CommentCallback, ShareListener {

    /**
     * Each method first asks PatchProxy whether it is redirected. If so, accessDispatch runs in
     * its place and the body below is skipped. The Object[] arguments and Class[] types given to
     * both calls must match the method's own parameters, with booleans boxed as a Byte of 1 or 0.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so it is shared by every fragment in the process. Only the first unfinished-page
     * report sends first_not_page_finish as true; every later one sends false.
     */
    private static boolean firstNotFinishReported = true;

    ViewGroup contentContainer;

    DiggAnimationView titleBarHelper;

    DiggBuryController actionHelper;

    protected SpipeData accountManager;

    protected Context context;

    String sourceUrl;

    int fontSizeMode;

    float density;

    private int bottomHeight;

    private String cachedLabel;

    private boolean isBindingUser;

    boolean isPageLoading;

    private boolean isCollapsed;

    private DetailWebViewClient detailViewHelper;

    InfoLRUCache<Long, ArticleReadTracker> lruCache;

    boolean detailLoaded;

    PopupWindow popupWindow;

    boolean bubbleDismissed;

    IVideoFullscreen videoFullscreen;

    private WebViewPreloadHelper pageStatistics;

    private boolean isContentShown;

    private boolean isCommentShown;

    SerialCatalogView serialCatalogView;

    private FrameLayout webContainer;

    private boolean isWebReady;

    DetailViewHolder viewHolder;

    private DetailHelper detailPresenter;

    private DetailLoadTimer loadTimer;

    private float lastProgress;

    private int scrollScreenCount;

    private List<CommentItem> commentList;

    private int bubbleShowCount;

    private boolean bubbleAllowed;

    private boolean bubbleScheduled;

    private boolean isFirstShow;

    private boolean bubbleDisabled;

    private boolean bubbleFeatureEnabled;

    private boolean isChargeLockscreen;

    ReadTimeTracker mPolarisAdapter;

    private int scrollState;

    ArticleDetailParams detailData;

    private PreloadManager preloadManager;

    private long pageShowTime;

    private ImpressionContext impressionHelper;

    private ImageProvider.ImageListener imageCallback;

    long articleGroupId;

    Article article;

    AppData appContext;

    Resources resources;

    ArticleDbHelper appConfig;

    private boolean feedPreload = false;

    int currentScroll = 0;

    boolean inWebMode;

    boolean isVisibleToUser;

    private boolean hasScrolled;

    private boolean isPaused;

    boolean isHtmlVideoAllowed;

    final WeakHandler handler;

    private Map<String, String> extraParams;

    private EventListener shareHelper;

    private IVideoController.IPlayCompleteListener playCompleteListener;

    private IVideoController.IShareListener shareListener;

    String defaultCategory;

    boolean commentLoaded;

    boolean contentLoaded;

    private boolean hasUserScrolled;

    private boolean isPreload;

    private boolean isInitDone;

    private long createTimeMs;

    private boolean isDomReady;

    private boolean hasPageStarted;

    private boolean hasDomContentLoaded;

    private boolean hasPageCommitted;

    private boolean fansEnabled;

    int webScrollY;

    int headerOffset;

    class ItemEntry
    {

        int position;
        DataItem item;
    }

    static class PageScrollInfo
    {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int dirtyFlag;

        private PageScrollInfo()
        {
            dirtyFlag = 0;
        }

        @Override
        public String toString()
        {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class))
            {
                return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    private LinearLayout createContentWrapper()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10351, new Class[0], LinearLayout.class))
        {
            return (LinearLayout)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10351, new Class[0], LinearLayout.class);
        } else
        {
            LinearLayout linearlayout = new LinearLayout(getDetailActivity());
            linearlayout.setBackgroundDrawable(getDetailActivity().getResources().getDrawable(R.color.transparent));
            // 1 is LinearLayout.VERTICAL.
            linearlayout.setOrientation(1);
            // 15dp of horizontal padding, for example 30px at density 2.0.
            int i = (int)ViewUtils.dip2Px(getDetailActivity(), 15F);
            linearlayout.setPadding(i, 0, i, 0);
            linearlayout.setId(R.id.contents_wrapper);
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. A view type of -2 equals
            // AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER, so a list treats the wrapper as a
            // header or footer and does not recycle it.
            linearlayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2, -2));
            return linearlayout;
        }
    }

    @Override
    public void initFields()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10352, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10352, new Class[0], Void.TYPE);
            return;
        }
        impressionHelper = new DetailImpressionProvider(this);
        context = getContext();
        pageShowTime = System.currentTimeMillis();
        appContext = AppData.getInstance();
        if (appContext.isLocalBuild())
        {
            WebViewDebug.setDebugEnabled(true);
        }
        EventBus.register(BaseAppData.eventKey, shareHelper);
        actionHelper = new DiggBuryController(getContext(), null, null);
        isHtmlVideoAllowed = appContext.isAllowHtmlVideo();
        // True only when the short share title is on and detail preload is disabled. setupViews
        // then removes the scroll view from webContainer.
        isWebReady = appContext.isShortShareTitle() && appContext.getAppSettings().disableDetailFragmentPreload();
        resources = context.getResources();
        accountManager = SpipeData.getInstance();
        inWebMode = appContext.useForcedView();
        isVisibleToUser = true;
        appConfig = ArticleDbHelper.getInstance(getContext());
        preloadManager = PreloadManager.getInstance();
        // The handler created for this fragment is passed in here, and later to ReadTimeTracker.
        detailPresenter = new DetailHelper(getDetailActivity(), ItemType.ARTICLE, handler, actionHelper, "detail");
        detailPresenter.initViews();
        fontSizeMode = appContext.getFontSizeMode();
        density = context.getResources().getDisplayMetrics().density;
        lruCache = new InfoLRUCache<>(8, 8);
        imageCallback = new DetailImageCallback(this);
        ImageProvider.addListener(imageCallback);
        // Holds the info-layer-disabled setting. setupViews passes it to setDisableInfoLayer.
        detailLoaded = appContext.isInfoLayerDisabled();
        ((ArticleDetailPresenter2)getPresenter()).setLoading(true);
        ((ArticleDetailPresenter2)getPresenter()).loadPageIndex(0);
        // The returned instance is discarded. The call runs before the static read below.
        ShortVideoSettings.getInstance();
        bubbleFeatureEnabled = ShortVideoSettings.isCommentBubbleEnabled();
        if (RedPacketTestHelper.getInstance().isEnable())
        {
            // Stays null unless the red packet test is enabled, so every use must check for null.
            mPolarisAdapter = new ReadTimeTracker(handler);
        }
    }

    @Override
    public void setupViews(View view, Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
                view, bundle
            }, this, patchRedirect, false, 10353, new Class[] {
                View.class, Bundle.class
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                view, bundle
            }, this, patchRedirect, false, 10353, new Class[] {
                View.class, Bundle.class
            }, Void.TYPE);
            return;
        }
        getDetailActivity().setSwipeEnabled(false);
        titleBarHelper = DiggAnimationView.attachToGroup(contentContainer);
        DetailViewStyler.applyBackgroundColorWithFallback(1, contentContainer, resources.getColor(R.color.ssxinmian4));
        viewHolder.webView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));
        registerScrollHandler();
        boolean flag2;
        // Hardware acceleration is used only on API 16 and above, and only when the params do not
        // set noHwAcceleration.
        if (Build.VERSION.SDK_INT >= 16 && !detailData.noHwAcceleration)
        {
            flag2 = true;
        } else
        {
            flag2 = false;
        }
        WebViewSetup.getInstance(getContext()).setHardwareAccelerated(flag2).attach(viewHolder.webView);
        detailViewHelper = ((ArticleDetailPresenter2)getPresenter()).getCommentView();
        // The presenter's web view and chrome clients are installed unless the fragment is both a
        // preload and a feed preload.
        if (!isPreload || !feedPreload)
        {
            viewHolder.webView.setWebViewClient(detailViewHelper);
            viewHolder.webView.setWebChromeClient(((ArticleDetailPresenter2)getPresenter()).getDetailView());
        }
        viewHolder.webView.getSettings().setDefaultFontSize(16);
        String userAgentString = viewHolder.webView.getSettings().getUserAgentString();
        // An empty user agent leaves AppLog's existing value as it is.
        if (!StringUtils.isEmpty(userAgentString))
        {
            AppLog.setUserAgent(userAgentString);
        }
        defaultCategory = appContext.buildUserAgent(getContext(), viewHolder.webView);
        sourceUrl = UrlOpener.resolveUrl(getContext(), viewHolder.webView);
        viewHolder.scrollView.setDisableInfoLayer(detailLoaded);
        ThemeHelper.applyFlags(appContext.getWebViewMode(), appContext.getWebViewPolicy(), appContext.getWebViewOptions());
        bindViewHolder(viewHolder);
        // Reads isWebReady as set in initFields, so initFields must run before this method.
        if (isWebReady)
        {
            webContainer.removeView(viewHolder.scrollView);
        }
    }

    final void reservedHook()
    {
    }

    private void bindTestView()
    {
    }

    @Override
    public void setupListeners(View view)
    {
        if (PatchProxy.isSupport(new Object[] {
                view
            }, this, patchRedirect, false, 10354, new Class[] {
                View.class
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                view
            }, this, patchRedirect, false, 10354, new Class[] {
                View.class
            }, Void.TYPE);
            return;
        }
        viewHolder.webView.setDownloadListener(new DetailDownloadListener(this));
        viewHolder.webView.setOnScrollChangeListener(new DetailProgressListener(this));
        viewHolder.webView.setOnTouchListener(new DetailTouchListener(this));
        viewHolder.adapter.setFooterClickListener(new FooterClickListener(this));
        viewHolder.listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        viewHolder.listView.setOnScrollListener(new DetailScrollListener(this));
        viewHolder.scrollView.setMyOnChangedListener(new DetailScrollCallback(this));
        if (AppData.getInstance().getAbSettings().isDetailPushTipsEnable() && ((ArticleDetailPresenter2)getPresenter()).isFromPushTaskRoot())
        {
            // Close the other open activities when the detail page was opened from a push.
            Activity[] activities = ActivityStack.getActivities();
label0:
            if (activities != null)
            {
                int j = activities.length;
                int i = 0;
                do
                {
                    if (i >= j)
                    {
                        break label0;
                    }
                    Activity obj = activities[i];
                    // Finishes every other live activity, but skips null entries, ones already
                    // finishing, this detail activity and the current foreground activity.
                    if (obj != null && !obj.isFinishing() && obj != getDetailActivity() && obj != AppData.getInstance().getCurrentActivity())
                    {
                        obj.finish();
                    }
                    i++;
                } while (true);
            }
        }
        // Only ad pages, with a positive adId, get a click listener on the download area.
        if (detailData.adId > 0L)
        {
            getDownloadProgressView().setOnClickListener(new DownloadAreaClickListener(this));
        }
    }

    private void reportDetailFinish()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10355, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10355, new Class[0], Void.TYPE);
            return;
        }
        // Page state bits: started, committed, dom content loaded, finished.
        int j = (hasPageStarted ? 1 : 0) | (hasPageCommitted ? 1 : 0) << 1 | (hasDomContentLoaded ? 1 : 0) << 2;
        // Bit 8 marks a finished page. Started and committed only gives 1 | 2 = 3; all four states
        // give 15.
        int i;
        if (isDomReady)
        {
            i = 8;
        } else
        {
            i = 0;
        }
        i = j | i;
        long l1 = System.currentTimeMillis() - createTimeMs;
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("isFromFeedPreload", feedPreload);
            jsonobject.put("duration", l1);
            jsonobject.put("isPageFinish", isDomReady);
            // Pages still unfinished after 3500 ms from creation carry the first_not_page_finish
            // field. Faster or finished pages omit it.
            if (!isDomReady && l1 > 3500L)
            {
                jsonobject.put("first_not_page_finish", firstNotFinishReported);
                if (firstNotFinishReported)
                {
                    firstNotFinishReported = false;
                }
            }
            jsonobject.put("is_preload", isPreload);
            if (article != null)
            {
                jsonobject.put("item_id", String.valueOf(article.mItemId));
                jsonobject.put("group_id", String.valueOf(article.mGroupId));
            }
            jsonobject.put("page_flag", i);
            if (pageStatistics != null)
            {
                jsonobject.put("web_view_preload_helper_status", pageStatistics.getStatus());
            }
            // Sent inside the try, so a JSONException from any put above skips the whole event.
            EventMonitor.onEvent("article_detail_fragment_finish", jsonobject);
            return;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onDestroyView()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10356, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10356, new Class[0], Void.TYPE);
            return;
        }
        if (webContainer != null)
        {
            ViewRecycler.detach(webContainer);
        }
        SubscribeManager.getInstance().removeEntryListener(this);
        RelationManager.getInstance(getContext()).removeListener(this);
        // A preloaded fragment is marked not initialised again once its view is gone.
        if (isPreload && isInitDone)
        {
            isInitDone = false;
        }
        long l1 = System.currentTimeMillis() - createTimeMs;
        if (detailData != null && !isDomReady && l1 > 3500L)
        {
            int j = (hasPageStarted ? 1 : 0) | (hasPageCommitted ? 1 : 0) << 1 | (hasDomContentLoaded ? 1 : 0) << 2;
            int i;
            if (isDomReady)
            {
                i = 8;
            } else
            {
                i = 0;
            }
            i = j | i;
        }
        // The finish event is reported once per view destruction, before the superclass tears the
        // view down.
        reportDetailFinish();
        super.onDestroyView();
        if (loadTimer != null)
        {
            loadTimer.cancel();
        }
        // Cleared last so a later view starts without the lockscreen state.
        isChargeLockscreen = false;
    }

    private void setCurrentItem(Article article)
    {
        if (PatchProxy.isSupport(new Object[] {
                article
            }, this, patchRedirect, false, 10357, new Class[] {
                Article.class
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                article
            }, this, patchRedirect, false, 10357, new Class[] {
                Article.class
            }, Void.TYPE);
            return;
        }
        this.article = article;
        // Only articles with a positive group id are added to the app data.
        if (this.article != null && this.article.mGroupId > 0L)
        {
            appContext.addItem(this.article);
        }
        // On the first read, isFirstShow is cleared and the article is marked so the bubble can
        // show. On any later read, isFirstShow is set, which checkCommentBubble treats as a block.
        // A null article leaves isFirstShow unchanged.
        if (this.article != null && !this.article.keyArticleReadForBubble)
        {
            isFirstShow = false;
            this.article.keyArticleReadForBubble = true;
            // When the fragment is detached, the in-memory mark is still set but no read op is
            // recorded in the database.
            if (getActivity() != null)
            {
                ArticleDbHelper.getInstance(getActivity().getApplicationContext()).recordArticleOp(this.article);
            }
            return;
        }
        if (this.article != null && this.article.keyArticleReadForBubble)
        {
            isFirstShow = true;
        }
    }

    private void updateTitleBar(boolean flag)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10358, new Class[] {
                Boolean.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10358, new Class[] {
                Boolean.TYPE
            }, Void.TYPE);
        } else
        if (!isViewDestroyed())
        {
            if (isBindingUser)
            {
                // isPageLoading tracks whether the title bar is currently shown. Show and hide run
                // only on a change of state, not on every scroll event.
                if (flag && !isPageLoading)
                {
                    isPageLoading = true;
                    // isCollapsed is not cleared in this method, so show_titlebar_pgc is reported
                    // at most once per fragment while the show callback runs on every transition.
                    if (!isCollapsed)
                    {
                        isCollapsed = true;
                        JSONObject jsonobject = new JSONObject();
                        try
                        {
                            // article is non-null when reached through updateTitleBarByScroll,
                            // which checks it first.
                            jsonobject.put("item_id", article.mItemId);
                            long l1;
                            if (detailData.detailData != null)
                            {
                                l1 = detailData.detailData.mediaId;
                            } else
                            {
                                // A missing detail record reports media_id as 0.
                                l1 = 0L;
                            }
                            jsonobject.put("media_id", l1);
                        }
                        catch (JSONException jsonexception)
                        {
                            jsonexception.printStackTrace();
                        }
                        reportEvent("show_titlebar_pgc", jsonobject);
                    }
                    getDetailActivity().onPgcShow();
                } else
                if (!flag && isPageLoading)
                {
                    isPageLoading = false;
                    getDetailActivity().onPgcHide();
                }
            }
            // Runs even when isBindingUser is false. The fans bar shows whenever the title bar is
            // hidden.
            updateFansBar(!isPageLoading);
        }
    }

    private void updateFansBar(boolean flag)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10359, new Class[] {
                Boolean.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10359, new Class[] {
                Boolean.TYPE
            }, Void.TYPE);
        } else
        if (fansEnabled)
        {
            // Has an effect only when fansEnabled is set; otherwise the bar state is left
            // untouched.
            if (flag)
            {
                getDetailActivity().onPageShown();
                onPreloadStub();
            } else
            {
                getDetailActivity().onPageHidden();
            }
        }
    }

    private void onPreloadStub()
    {
    }

    private void onMediaStub()
    {
    }

    int findUnreadIndex(DetailViewHolder detailviewholder)
    {
        if (PatchProxy.isSupport(new Object[] {
                detailviewholder
            }, this, patchRedirect, false, 10360, new Class[] {
                DetailViewHolder.class
            }, Integer.TYPE))
        {
            return ((Integer)PatchProxy.accessDispatch(new Object[] {
                detailviewholder
            }, this, patchRedirect, false, 10360, new Class[] {
                DetailViewHolder.class
            }, Integer.TYPE)).intValue();
        }
        if (detailviewholder != null && detailviewholder.presenter != null && !isNovelType())
        {
            int i = detailviewholder.presenter.count;
            // Reads flags and slots at index count itself, so both arrays must have at least count
            // + 1 entries. The result is that index only when it is not flagged and its slot is
            // visible; otherwise, or for a novel, it is -1.
            if (!detailviewholder.presenter.flags[i] && detailviewholder.presenter.slots[i].visible)
            {
                return i;
            }
        }
        return -1;
    }

    private void registerScrollHandler()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10361, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10361, new Class[0], Void.TYPE);
            return;
        }
        if (DetailConfig.isEnabled())
        {
            getDetailActivity().setSearchListener(new SearchClearListener(this));
        }
    }

    public Article getArticle()
    {
        return article;
    }

    @Override
    public void requestClose()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10362, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10362, new Class[0], Void.TYPE);
        } else
        if (getDetailActivity() != null && !getDetailActivity().isFinishing())
        {
            getDetailActivity().closeDetail(false);
        }
    }

    private void updateScrollProgress(int scrollY)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Integer(scrollY)
            }, this, patchRedirect, false, 10364, new Class[] {
                Integer.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Integer(scrollY)
            }, this, patchRedirect, false, 10364, new Class[] {
                Integer.TYPE
            }, Void.TYPE);
            return;
        }
        int headerHeight = getHeaderHeight();
        int contentHeight = getWebContentHeight();
        float f1;
        if (headerHeight != 0 && contentHeight != 0)
        {
            // Progress is (header height + scrollY) / content height. For example, header 300,
            // scrollY 900 and content 2400 give 0.5. A zero header or content height gives 0
            // instead of dividing by zero.
            f1 = (float)(headerHeight + scrollY) / contentHeight;
        } else
        {
            f1 = 0.0F;
        }
        this.webScrollY = scrollY;
        updateTitleBarByScroll();
        checkCommentBubble(f1);
        // Stored only after checkCommentBubble, which still sees the previous value here. Show
        // mode 2 compares that previous value with the new one to detect crossing half the page.
        lastProgress = f1;
    }

    final void updateTitleBarByScroll()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10365, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10365, new Class[0], Void.TYPE);
        } else
        if (appContext.getAbSettings().isTitleBarShowFans() && article != null && article.isPgcArticle())
        {
            // The threshold is 140dp, for example 420px at density 3.0. A combined offset exactly
            // equal to it changes nothing, so the current title bar state is kept.
            int i = (int)ViewUtils.dip2Px(context, 140F);
            int j = headerOffset + webScrollY;
            if (j > i)
            {
                updateTitleBar(true);
            } else
            if (j < i)
            {
                updateTitleBar(false);
            }
        }
    }

    private void checkCommentBubble(float f1)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Float(f1)
            }, this, patchRedirect, false, 10366, new Class[] {
                Float.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Float(f1)
            }, this, patchRedirect, false, 10366, new Class[] {
                Float.TYPE
            }, Void.TYPE);
            return;
        }
        // A page already read earlier (isFirstShow) or a disabled bubble never gets one.
        if (!isViewDestroyed() && bubbleFeatureEnabled && article != null && !isFirstShow && !bubbleDisabled)
        {
            ArticleDetailParams params = getDetailActivity().currentParams();
            if (params != null && !params.isLoading && bubbleAllowed)
            {
                BubbleConfig config = BubbleConfigManager.getConfig();
                // Nothing shows until the user has scrolled through at least config.minScreenCount
                // screens. A null config also blocks it.
                if (config != null && scrollScreenCount >= config.minScreenCount)
                {
                    // The comment snapshot is built once. With fewer loaded cells than
                    // config.commentCount this returns without building it, and the next scroll
                    // event tries again.
                    if (commentList == null)
                    {
                        // Takes at most config.commentCount comments, in list order, from the
                        // front of the loaded cells.
                        List<DetailCommentCell> cells = viewHolder.commentListHelper.cells;
                        if (cells.size() < config.commentCount)
                        {
                            return;
                        }
                        commentList = new ArrayList<>();
                        for (int i = 0; i < cells.size() && i < config.commentCount; i++)
                        {
                            commentList.add(cells.get(i).comment);
                        }
                    }
                    // Show mode 1: at once, 2: on passing half the page, 3: at the end of the page.
                    if (!bubbleScheduled && config.showMode != 0)
                    {
                        if (config.showMode == 1)
                        {
                            startCommentBubble();
                        } else
                        if (config.showMode == 2 && lastProgress < 0.5 && f1 > 0.5)
                        {
                            startCommentBubble();
                        } else
                        if (config.showMode == 3 && f1 >= 1.0F)
                        {
                            startCommentBubble();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onContentScrolled(View view, float f1)
    {
        if (PatchProxy.isSupport(new Object[] {
                view, new Float(f1)
            }, this, patchRedirect, false, 10367, new Class[] {
                View.class, Float.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                view, new Float(f1)
            }, this, patchRedirect, false, 10367, new Class[] {
                View.class, Float.TYPE
            }, Void.TYPE);
        } else
        if (!bubbleDismissed && f1 > 0.1)
        {
            bubbleDismissed = true;
            dismissBubbleFast();
        }
    }

    @Override
    public void onVisibleChanged(boolean flag)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10368, new Class[] {
                Boolean.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10368, new Class[] {
                Boolean.TYPE
            }, Void.TYPE);
        } else
        if (flag && bubbleScheduled && popupWindow != null && !popupWindow.isShowing())
        {
            scheduleBubble();
        }
    }

    private void startCommentBubble()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10369, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10369, new Class[0], Void.TYPE);
            return;
        }
        bubbleScheduled = true;
        // Each new start resets the show count to zero.
        bubbleShowCount = 0;
        scheduleBubble();
    }

    private void dismissBubbleFast()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10370, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10370, new Class[0], Void.TYPE);
            return;
        }
        // Removing the queued message 18 first stops a pending show from reopening the bubble
        // after it is dismissed.
        handler.removeMessages(18);
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.setAnimationStyle(R.style.bubble_comment_window_style_fastout);
            popupWindow.dismiss();
        }
    }

    private void dismissBubble()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10371, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10371, new Class[0], Void.TYPE);
            return;
        }
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
        // Clears any pending show so the bubble does not come back after this dismissal.
        handler.removeMessages(18);
    }

    private void scheduleBubble()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10372, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10372, new Class[0], Void.TYPE);
        } else
        if (bubbleScheduled)
        {
            // Message 18 shows the comment bubble.
            handler.sendEmptyMessage(18);
        }
    }
}

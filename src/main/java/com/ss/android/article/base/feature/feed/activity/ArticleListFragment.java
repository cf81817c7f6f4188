/*
 * Abstract base for a feed list screen. It builds a pull-to-refresh list with a notify bar as a
 * header and a loading footer, and keeps the feed cells in items. Taps on rows, more buttons and
 * dislike buttons become page opens, dislike and undo flows, and event logs. Subclasses supply the
 * layout id, category loading, data loading and openItem; the adapter field is read here but never
 * assigned. Most edits to items are followed by removeInvalidItems, reached directly or through
 * getHeaderCount and refreshListAt, which prunes cells and pushes the list to the adapter. Setup
 * follows lifecycle order: onCreateView sets appSettings, onViewCreated finds the views, and
 * onActivityCreated builds the helpers and registers the FeedObserver and AppData listeners.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.article.sdk.shop.JdSdkHelper;
import com.bytedance.article.sdk.shop.TaobaoSdkHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.AccountConfig;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.DiggActionHelper;
import com.ss.android.action.DiggBuryController;
import com.ss.android.ad.AdUtils;
import com.ss.android.ad.model.AdData;
import com.ss.android.ad.track.AdTracker;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.feed.DislikeDialogApi;
import com.ss.android.article.common.article.DislikePopup;
import com.ss.android.article.base.feature.feed.model.FeedActionInfo;
import com.ss.android.article.base.feature.feed.model.FeedCellBase;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.feed.presenter.AdDislikeThread;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedListAdapter;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;
import com.ss.android.article.base.feature.observer.FeedObserver;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.ExpandAnimationHelper;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.ui.NotifyBarHelper;
import com.ss.android.article.base.utils.SparseBooleanTable;
import com.ss.android.article.base.utils.UrlUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.PinnedHeaderListView;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemAction;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.ListFooter;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides list scroll events and WeakHandler messages, the fragment receives article changes from
 * FeedObserver, item changes from AppData, and row callbacks from the adapter through
 * FeedItemCallback; the listener registered with setOnViewScrollListener reaches a().
 */
public abstract class ArticleListFragment extends AbsFragment implements AbsListView.OnScrollListener, WeakHandler.HandlerCallback, com.handmark.pulltorefresh.library.f.a, AppData.ItemChangeListener, FeedObserver.Listener, FeedItemCallback {
    /**
     * Most methods pass this handle and a per-method number to PatchProxy.isSupport first; when
     * that check is true, the arguments go to PatchProxy.accessDispatch, its result replaces the
     * method body, and the body is not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isPaused;
    private FeedObserver observer;
    private final int maxCount = 200;
    /**
     * CustomToast used for favorite feedback; scrollToPosition creates it on first use and
     * onDestroy dismisses it.
     */
    protected CustomToast listScroller;
    protected View rootView;
    protected PullToRefreshListView refreshListView;
    /**
     * The refreshable view inside refreshListView. Its first header is the notify bar, so list
     * positions run ahead of items indexes by getHeaderViewsCount.
     */
    protected ListView listView;
    protected FeedListAdapter adapter;
    protected DiggAnimationView overlayView;
    protected NotifyBarHelper notifyBar;
    protected int categoryType;
    protected NoDataView networkErrorView;
    protected NoDataView notFoundView;
    protected TextView footerText;
    protected TextView footerMoreText;
    /**
     * Set by onDislike from hasDeletedItems just before it removes an off-screen cell, and reset
     * to false at the end of each removeInvalidItems.
     */
    protected boolean hasHiddenItems;
    protected DisplayHelper impressionTracker;
    /**
     * The cell targeted by the running more, dislike or favorite action. onMoreClick,
     * bindItemViewWithType and onFeedCellDislike set it; onDislike, toggleFavorite and
     * sendDislikeAction read it; onDislike clears it when it finishes.
     */
    protected CellRef currentItem = null;
    /**
     * The last cell passed to showDislikeToast, kept so the undo button of the dislike notice can
     * restore it; undoDislike takes it and clears it.
     */
    protected CellRef pendingItem = null;
    protected DiggActionHelper actionManager;
    protected FavoriteShareHelper activityResultHandler;
    protected int clickedPosition = 0;
    protected FeedPopupManager moreMenu;
    protected com.ss.android.article.base.feature.feed.presenter.FeedPopupManager feedbackPresenter;
    protected AppData appSettings;
    protected SpipeData userManager;
    protected boolean lastReadEnabled;
    protected ArticleShareHelper statHelper;
    protected long pauseTimestamp = 0;
    protected DetailHelper detailPresenter;
    protected DiggBuryController feedActionPresenter;
    protected FeedEventTracker dislikeMenu;
    protected View notifyView;
    protected TextView notifyText;
    protected View notifyCancelLayout;
    protected View notifyDivider;
    protected View notifyCancel;
    protected DiggBuryController actionHelper;
    /**
     * Its tabPosition is the anchor index that the observer and removal callbacks pass to
     * removeInvalidItems.
     */
    protected final FeedState itemRefresher = new FeedState();
    protected String restText;
    protected boolean hasLoaded = false;
    protected FooterHolder footerHolder;
    /**
     * The cell whose more menu was opened last; showDislikeMenu builds or retargets the event
     * tracker with it.
     */
    protected CellRef moreItem;
    protected WindowManager windowManager;
    private LoadingFlashView loadingView;
    protected Context context;
    protected int sectionHeight;
    /**
     * Backing list for the feed. getItems returns this same list, so edits made through getItems
     * change it directly; the adapter sees them after replaceItems or notifyDataSetChanged.
     */
    protected final List<CellRef> items = new ArrayList<>();
    /**
     * Created on the first updateItem call; until then isItemEnabled answers false for every
     * position.
     */
    private SparseBooleanTable<CellRef> itemCache;
    protected WeakReference<PopupWindow> popupWindowRef;
    /**
     * Weak reference to the plain dislike popup from showDislikeDialog. dismissDislikePopup can
     * close it, and the fragment does not keep it from being collected.
     */
    protected WeakReference<DislikePopup> dislikeDialogRef;
    protected boolean isNightMode;
    /**
     * The tip from the last showRestTip call; onNotifyAction with tag 1 opens its urls and then
     * clears it.
     */
    protected AdNavigator pendingTip;
    View lastClickedView;
    /**
     * The last state from onScrollStateChanged, where 0 is idle.
     */
    protected int scrollState;
    /**
     * The adapter position being opened. onItemAction and bindItemViewWithExtras ignore a repeat
     * of the same id until onResume resets it to -1.
     */
    protected int currentClickId;
    protected Callback onActionListener;
    /**
     * The task showNotify posts to run after the notify duration. Each new notify, popup, rest tip
     * or dismissNotify removes the pending post first, and onScrollStateChanged runs it at once.
     */
    protected Runnable hideNotifyRunnable;
    protected View.OnClickListener onFooterClickListener;
    protected View.OnClickListener dislikeDialogListener;
    protected View.OnClickListener emptyClickListener;
    protected AdapterView.OnItemClickListener onItemClickListener;
    Callback moreMenuListener;
    DislikeDialogApi.FocusChangeListener feedbackListener;
    protected DislikeDialogApi.CloseListener feedbackCallback;
    private ExpandAnimationHelper.AnimationEndCallback dislikeAnimCallback;
    /**
     * Bound to the main looper. handleMsg is empty, so the handler serves only for posted
     * runnables, which onDestroy removes all at once.
     */
    protected WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Footer whose loadMore asks the enclosing fragment to retry, reaching the subclass's loadData
     * through retryLoad.
     */
    public class FooterHolder extends ListFooter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FooterHolder(View footerView) {
            super(footerView);
        }

        /** The text shown beside the loading spinner. */
        public void setLoadingText(int resId) {
            if (this.textView != null) {
                this.textView.setText(resId);
                this.textView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void loadMore() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11882, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11882, new Class[0], Void.TYPE);
            } else {
                ArticleListFragment.this.retryLoad();
            }
        }
    }

    /**
     * Each listener is created once here around this fragment. The same instances go to views and
     * popups and can later be matched by identity, which
     * handler.removeCallbacks(hideNotifyRunnable) relies on.
     */
    public ArticleListFragment() {
        this.isPaused = false;
        this.categoryType = 1;
        this.sectionHeight = 0;
        this.isNightMode = false;
        this.lastClickedView = null;
        this.scrollState = 0;
        // -1 matches no adapter position, so the first tap on any row goes through.
        this.currentClickId = -1;
        this.onActionListener = new FeedActionCallback(this);
        this.hideNotifyRunnable = new FeedRefreshTask(this);
        this.onFooterClickListener = new PopupDismissClickListener(this);
        this.dislikeDialogListener = new DislikeConfirmClickListener(this);
        this.emptyClickListener = new PopupCloseClickListener(this);
        this.onItemClickListener = new FeedItemClickListener(this);
        this.moreMenuListener = new DislikeActionCallback(this);
        this.feedbackListener = new DislikeResultCallback(this);
        this.feedbackCallback = new FeedCloseListener(this);
        this.dislikeAnimCallback = new FeedAnimationListener(this);
    }

    /**
     * Reads back the type that showNotify stored in the notify view's tag: 0 for plain text, 1 for
     * the tip from showRestTip, 2 for the dislike notice from showDislikeToast. Before any notify,
     * or without the view, there is no Integer tag and the result is 0.
     */
    public int getNotifyType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11794, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11794, new Class[0], Integer.TYPE)).intValue();
        }
        int notifyType = 0;
        if (this.notifyView != null) {
            Object tag = this.notifyView.getTag();
            if (tag instanceof Integer) {
                notifyType = ((Integer) tag).intValue();
            }
        }
        return notifyType;
    }

    public void refreshCategory(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 11795, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 11795, new Class[]{String.class}, Void.TYPE);
        } else {
            refreshCategoryWithFlag(source, true);
        }
    }

    /**
     * Callers in this class pass favorite_menu, unfavorite_menu or dislike_menu after a user
     * action; only the source string reaches the subclass's loadCategory.
     */
    public void refreshCategoryWithFlag(String source, boolean needDelay) {
        if (PatchProxy.isSupport(new Object[]{source, new Byte(needDelay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11796, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source, new Byte(needDelay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11796, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        loadCategory(source);
    }

    /**
     * appSettings is set here, before onActivityCreated, because initPresenters hands it to
     * FavoriteShareHelper and registers on it, and updateNightMode reads it on each resume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11797, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11797, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        this.appSettings = AppData.getInstance();
        // The subclass layout is inflated without attaching it, then wrapped in a FrameLayout that
        // becomes the fragment's root view.
        return wrapInFrameLayout(inflater.inflate(getLayoutId(), container, false));
    }

    /**
     * Gives the view a FrameLayout parent. The frame takes over the view's own layout params, if
     * it has any, so it sizes as the view would have; the view then fills the frame. When the
     * inflate produced no params, the frame keeps its defaults.
     */
    static ViewGroup wrapInFrameLayout(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, 11798, new Class[]{View.class}, ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, 11798, new Class[]{View.class}, ViewGroup.class);
        }
        ViewGroup container = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            container.setLayoutParams(params);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(view);
        return container;
    }

    /**
     * Runs the base onViewCreated through handleViewCreated first, then initViews, which needs the
     * view tree built by onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11799, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11799, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        handleViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void handleViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11800, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11800, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Expects the layout to contain notify_view with its text, cancel layout, divider and cancel
     * children, plus empty_load_view and listview.
     */
    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11801, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11801, new Class[]{View.class}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        this.rootView = view;
        this.notifyView = this.rootView.findViewById(R.id.notify_view);
        this.notifyText = this.notifyView.findViewById(R.id.notify_view_text);
        this.notifyCancelLayout = this.notifyView.findViewById(R.id.notify_view_cancel_layout);
        this.notifyDivider = this.notifyView.findViewById(R.id.notify_view_divider);
        this.notifyCancel = this.notifyView.findViewById(R.id.notify_view_cancel);
        this.notifyCancelLayout.setOnClickListener(new FeedLikeClickListener(this));
        this.notifyText.setOnClickListener(new FeedCommentClickListener(this));
        this.loadingView = this.rootView.findViewById(R.id.empty_load_view);
        this.refreshListView = this.rootView.findViewById(R.id.listview);
        // Lets the user keep scrolling the list while a pull refresh runs.
        this.refreshListView.setScrollingWhileRefreshingEnabled(true);
        this.listView = this.refreshListView.getRefreshableView();
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setScrollbarFadingEnabled(false);
        this.notifyBar = new NotifyBarHelper(this.rootView.getContext());
        // The notify bar goes in as a list header, which is why scrollToIndex and onDislike add
        // getHeaderViewsCount when they turn data indexes into list positions.
        this.listView.addHeaderView(this.notifyBar.getView());
        // Scroll state changes come to onScrollStateChanged; the next line sends view scroll
        // offsets to a(), which moves the notify bar.
        this.refreshListView.setOnScrollListener(this);
        this.refreshListView.setOnViewScrollListener(this);
        this.listView.setOnItemClickListener(this.onItemClickListener);
        // The footer is inflated against the list for its layout params but is not attached by the
        // inflate. It holds the footer text, the more text and the content that FooterHolder
        // wraps.
        View footer = inflater.inflate(R.layout.list_footer, this.listView, false);
        this.footerText = footer.findViewById(R.id.ss_text);
        this.footerMoreText = footer.findViewById(R.id.ss_more);
        this.footerHolder = new FooterHolder(footer.findViewById(R.id.ss_footer_content));
        // Added as a non-selectable footer with no data, then hidden until loading shows it.
        this.listView.addFooterView(footer, null, false);
        this.footerHolder.hide();
        if (this.listView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) this.listView).setDrawPinnedHeader(false);
        }
    }

    public void onDataReady() {
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11802, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // networkErrorView exists only after showNetworkErrorView has run, hence the null check.
        if (this.networkErrorView != null) {
            this.networkErrorView.onStop();
        }
        // Collapses the notify bar header to zero height and hides both notify views, so no notice
        // is left showing; showNotify opens the bar again through notifyBar.show.
        if (this.notifyBar != null) {
            ViewUtils.updateLayout(this.notifyBar.getView(), -3, 0);
            ViewUtils.setViewVisibility(this.notifyView, View.GONE);
            ViewUtils.setViewVisibility(this.notifyBar.getView(), View.GONE);
        }
    }

    /**
     * loadingView can be absent from the layout; both loading methods then do nothing.
     */
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11803, new Class[0], Void.TYPE);
        } else if (this.loadingView != null) {
            this.loadingView.showLoadingView();
        }
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11804, new Class[0], Void.TYPE);
        } else if (this.loadingView != null) {
            this.loadingView.stopLoading();
        }
    }

    /**
     * The base onActivityCreated is split out like handleViewCreated, so that onActivityCreated
     * can follow it with initPresenters.
     */
    public void handleActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11805, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11805, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11806, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11806, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The base call goes first, then initPresenters, which needs getActivity() and the
        // appSettings set in onCreateView.
        handleActivityCreated(savedInstanceState);
        initPresenters();
    }

    /**
     * Runs from onActivityCreated, after onCreateView has set appSettings, which addItemChangeListener
     * and FavoriteShareHelper use. Resetting isNightMode makes the next updateNightMode apply the
     * theme whenever the setting is on. The observer listener added here is removed in onDestroy.
     */
    public void initPresenters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11807, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11807, new Class[0], Void.TYPE);
            return;
        }
        this.isNightMode = false;
        this.context = getActivity();
        // sectionHeight is the top offset that scrollToIndex leaves above the row it jumps to.
        this.sectionHeight = this.context.getResources().getDimensionPixelSize(R.dimen.section_height);
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.feedActionPresenter = new DiggBuryController(this.context, null, null);
        this.actionManager = new DiggActionHelper(this.context);
        // activityResultHandler takes dialog results in onActivityResult and repins in
        // toggleFavorite; onDestroy sets it to null.
        this.activityResultHandler = new FavoriteShareHelper(this.context, this, this.appSettings, false);
        this.impressionTracker = new DisplayHelper(getActivity());
        this.userManager = SpipeData.getInstance();
        // FeedObserver calls onArticleUpdated and onArticlePending, and AppData calls the onItem
        // callbacks further down.
        this.observer = FeedObserver.getInstance(this.context);
        this.observer.addListener(this);
        this.appSettings.addItemChangeListener(this);
        // moreMenu shows the more menu in onMoreClick; feedbackPresenter shows the filter-word
        // popup in bindItemViewWithType. onDestroy clears both.
        this.moreMenu = FeedPopupManager.getInstance();
        this.feedbackPresenter = com.ss.android.article.base.feature.feed.presenter.FeedPopupManager.getInstance();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11808, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11808, new Class[0], Void.TYPE);
            return;
        }
        // Reset so a row opened before leaving can be opened again. For example, after tapping
        // position 5 and coming back from its page, currentClickId would still be 5 and would
        // block a second tap on that row.
        this.currentClickId = -1;
        if (this.impressionTracker != null) {
            this.impressionTracker.onResume();
        }
        super.onResume();
        // Rechecks the theme flag on each resume; applyTheme runs only if the flag changed while
        // the fragment was away.
        updateNightMode();
        if (this.feedbackPresenter != null) {
            this.feedbackPresenter.init();
        }
    }

    /**
     * Answers false for every pair until updateItem has created itemCache; after that the answer
     * is the table entry for this position and cell.
     */
    @Override
    public boolean isItemEnabled(int position, CellRef item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 11809, new Class[]{Integer.TYPE, CellRef.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 11809, new Class[]{Integer.TYPE, CellRef.class}, Boolean.TYPE)).booleanValue();
        }
        boolean enabled = false;
        if (this.itemCache != null) {
            enabled = this.itemCache.get(position, item);
        }
        return enabled;
    }

    /**
     * Records an enabled flag per position and cell, creating the table on first use.
     */
    @Override
    public void updateItem(int position, CellRef item, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), item, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11810, new Class[]{Integer.TYPE, CellRef.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), item, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11810, new Class[]{Integer.TYPE, CellRef.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.itemCache == null) {
            this.itemCache = new SparseBooleanTable<>();
        }
        this.itemCache.put(position, item, enabled);
    }

    public void hideNetworkErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11811, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11811, new Class[0], Void.TYPE);
        } else if (this.networkErrorView != null) {
            this.networkErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing once the fragment is detached or has no activity. The error view is built on
     * the first call and reused, and a visible loading view is hidden first. On the __all__
     * category a ToggleState(false) event goes out on MessageBus.
     */
    public void showNetworkErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11812, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11812, new Class[0], Void.TYPE);
        } else if (!isDetached() && getActivity() != null) {
            if (this.networkErrorView == null) {
                this.networkErrorView = NoDataViewFactory.create(getActivity(), getView(), NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.NOT_NETWORK), NoDataViewFactory.NoDataText.ofTitle(getString(R.string.not_network_tip)), null);
            }
            if (!(this.loadingView == null || this.loadingView.getVisibility() != View.VISIBLE || this.loadingView == null)) {
                this.loadingView.setVisibility(View.GONE);
            }
            this.networkErrorView.refreshTheme();
            this.networkErrorView.setVisibility(View.VISIBLE);
            if ("__all__".equals(getCategoryName())) {
                MessageBus.post(new FeedListAdapter.ToggleState(false));
            }
        }
    }

    public void hideNotFoundView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11813, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11813, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(this.notFoundView, View.GONE);
        }
    }

    /**
     * Same shape as showNetworkErrorView, with the not-found image and text and without the
     * detached check.
     */
    public void showNotFoundView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11814, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11814, new Class[0], Void.TYPE);
            return;
        }
        if (this.notFoundView == null) {
            this.notFoundView = NoDataViewFactory.create(getActivity(), getView(), NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.NOT_FOUND), NoDataViewFactory.NoDataText.ofTitle(getString(R.string.not_found_tip)), null);
        }
        ViewUtils.setViewVisibility(this.loadingView, View.GONE);
        this.notFoundView.refreshTheme();
        this.notFoundView.setVisibility(View.VISIBLE);
        if ("__all__".equals(getCategoryName())) {
            MessageBus.post(new FeedListAdapter.ToggleState(false));
        }
    }

    /**
     * Applies the theme only when the flag from appSettings.isVivoSupported() differs from
     * isNightMode. For example, initPresenters leaves isNightMode false, so a true flag applies
     * the night theme once, and later resumes with the same flag do nothing.
     */
    public void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11815, new Class[0], Void.TYPE);
        } else if (isViewValid()) {
            Activity activity = getActivity();
            if (activity != null) {
                boolean newNightMode = this.appSettings.isVivoSupported();
                if (this.isNightMode != newNightMode) {
                    this.isNightMode = newNightMode;
                    applyTheme(activity.getResources(), newNightMode);
                }
            }
        }
    }

    /**
     * Teardown order: the toast, the impression tracker, the result helper, the FeedObserver
     * listener, both popup managers and all handler posts go before super.onDestroy, so no delayed
     * notify hide is left queued.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11816, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11816, new Class[0], Void.TYPE);
            return;
        }
        if (this.listScroller != null) {
            this.listScroller.dismiss();
        }
        if (this.impressionTracker != null) {
            this.impressionTracker.onDestroy();
        }
        this.activityResultHandler = null;
        if (this.observer != null) {
            this.observer.removeListener(this);
        }
        if (this.feedbackPresenter != null) {
            this.feedbackPresenter.clear();
        }
        if (this.moreMenu != null) {
            this.moreMenu.clearInstance();
        }
        this.handler.removeCallbacksAndMessages(null);
        if (this.notifyBar != null) {
            this.notifyBar.release();
        }
        super.onDestroy();
    }

    /**
     * The dialog helper sees the request code first; only codes it does not handle reach the base
     * fragment, and nothing runs once the view is gone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11817, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11817, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (isViewValid() && !this.activityResultHandler.handleDialogAction(requestCode)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each color or drawable id goes through ThemeResources.passThroughResId with the mode before
     * use. Apart from the divider and the two no-data views, the views must already exist from
     * initViews.
     */
    public void applyTheme(Resources resources, boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{resources, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11818, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resources, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11818, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.notifyDivider != null) {
            ViewUtils.setBackgroundRes(this.notifyDivider, resources, ThemeResources.passThroughResId(R.color.notify_view_divider, isNightMode));
        }
        ViewUtils.setBackgroundRes(this.notifyView, resources, ThemeResources.passThroughResId(R.color.notify_view_bg, isNightMode));
        this.notifyText.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.notify_text_color, isNightMode)));
        this.notifyCancel.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.refresh_close, isNightMode));
        this.footerText.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.list_foot_loading, isNightMode)));
        this.refreshListView.getLoadingLayoutProxy().setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi3, isNightMode)));
        this.refreshListView.getLoadingLayoutProxy().setTheme(isNightMode);
        if (this.networkErrorView != null) {
            this.networkErrorView.refreshTheme();
        }
        if (this.notFoundView != null) {
            this.notFoundView.refreshTheme();
        }
    }

    /**
     * Subclass hook for the enter_from value; with null, toCategoryName also yields null in
     * logItemEvent.
     */
    public String getEnterFrom() {
        return null;
    }

    /**
     * Drops a repeat of the id already being opened. Otherwise it turns up to two Boolean args
     * into a Bundle: args[0] becomes ViewComments and args[1], if present, becomes
     * ShowWriteCommentDialog. bindItemView's (true) gives true and false. A non-Boolean arg throws
     * inside the try; the error is logged, the bundle stays null, and the row opens with both
     * flags false.
     */
    @Override
    public void onItemAction(int id, View view, Object... args) {
        boolean viewComment = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(id), view, args}, this, changeQuickRedirect, false, 11819, new Class[]{Integer.TYPE, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), view, args}, this, changeQuickRedirect, false, 11819, new Class[]{Integer.TYPE, View.class, Object[].class}, Void.TYPE);
        } else if (this.currentClickId != id) {
            Bundle bundle = null;
            if (args != null && args.length > 0) {
                try {
                    boolean viewComments = (Boolean) args[0];
                    if (args.length > 1) {
                        viewComment = ((Boolean) args[1]).booleanValue();
                    }
                    bundle = new Bundle();
                    bundle.putBoolean("ViewComments", viewComments);
                    bundle.putBoolean("ShowWriteCommentDialog", viewComment);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            bindItemViewWithExtras(id, view, bundle);
        }
    }

    /**
     * Routes a row tap in this order: the click log, the embedded-ad click event, then, for
     * article cells, the in-app browser for hasFlag4 articles, or an open url (shop SDKs first,
     * then UrlOpener), or else the subclass's openItem. openItem is skipped when the browser
     * branch runs, a shop SDK takes the click, or UrlOpener succeeds.
     */
    @Override
    public void bindItemViewWithExtras(int id, View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), view, bundle}, this, changeQuickRedirect, false, 11820, new Class[]{Integer.TYPE, View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), view, bundle}, this, changeQuickRedirect, false, 11820, new Class[]{Integer.TYPE, View.class, Bundle.class}, Void.TYPE);
        } else if (this.currentClickId != id) {
            logFeedItemClick();
            // Stored before routing, so a second tap on the same id is ignored until onResume
            // resets it.
            this.currentClickId = id;
            boolean openWeixin = false;
            boolean showWriteCommentDialog = false;
            if (bundle != null) {
                // openWeixin carries the ViewComments flag under this name.
                openWeixin = bundle.getBoolean("ViewComments");
                showWriteCommentDialog = bundle.getBoolean("ShowWriteCommentDialog");
            }
            if (this.adapter != null) {
                logEmbeddedAdClick(id, openWeixin);
                // Anything the adapter returns that is not a CellRef ends the tap after the two
                // log calls.
                Object object = this.adapter.itemAt(id);
                if (object instanceof CellRef) {
                    CellRef item = (CellRef) object;
                    item.disableAdExpire();
                    MessageBus.post(new FeedItemClickEvent());
                    if (item.cellType == 0 && item.feedAd != null && "action".equals(item.feedAd.mType)) {
                        FeedAd ad = item.feedAd;
                        if (ad != null && ad.isValid()) {
                            JSONObject object2 = new JSONObject();
                            try {
                                if (!StringUtils.isEmpty(ad.mLogExtra)) {
                                    object2.put("log_extra", ad.mLogExtra);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (item.isArticleCell()) {
                        Article article = item.article;
                        if (article != null) {
                            // Ad articles send their click-tracking urls before any page opens.
                            if (item.getAdId() > 0) {
                                UrlOpener.sendTrackUrls(item.feedAd.mClickTrackUrl, this.context, true);
                            }
                            // hasFlag4 articles open articleUrl in BrowserActivity with swipe and
                            // toolbar enabled, after go_detail is logged; openItem is not used for
                            // them.
                            if (article.hasFlag4()) {
                                try {
                                    String fromCategory = getEnterFrom();
                                    // With isFixAppLog on, only the new-format event goes out.
                                    // Otherwise the old and new formats each go out when their own
                                    // AB switch is on, so both, one or neither can fire.
                                    if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                                        logItemEvent("go_detail", article, item);
                                    } else {
                                        if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                                            JSONObject appLog = new JSONObject();
                                            try {
                                                appLog.put("item_id", article.mItemId);
                                                appLog.put("aggr_type", article.mAggrType);
                                                appLog.put("is_ad", item.getAdId() > 0 ? 1 : 0);
                                            } catch (JSONException e2) {
                                            }
                                            EventLogger.logEvent(getActivity(), "go_detail", fromCategory, article.mGroupId, item.getAdId(), appLog);
                                        }
                                        if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                                            logItemEvent("go_detail", article, item);
                                        }
                                    }
                                    Intent intent = new Intent(this.context, BrowserActivity.class);
                                    intent.putExtra("use_swipe", true);
                                    intent.putExtra("show_toolbar", true);
                                    intent.putExtra("ad_id", item.getAdId());
                                    intent.setData(Uri.parse(article.articleUrl));
                                    if (!StringUtils.isEmpty(article.source)) {
                                        intent.putExtra("title", article.source);
                                    }
                                    startActivity(intent);
                                } catch (Exception ez) {
                                    // Any failure in this branch, including an unparsable
                                    // articleUrl, is logged at debug level and leaves the tap with
                                    // no page opened.
                                    Logger.debug("ArticleListFragment", "open article for natant_level=4 exception: " + ez);
                                }
                            } else {
                                boolean isWenda;
                                if ((article.groupFlags & 262144) > 0 && article.articleType == 0) {
                                    isWenda = true;
                                } else {
                                    isWenda = false;
                                }
                                // Q&A articles without an open url get a local wenda detail url
                                if (isWenda && StringUtils.isEmpty(article.openUrl)) {
                                    UrlParamBuilder builder = new UrlParamBuilder("sslocal://wenda_detail");
                                    builder.addLongParam("groupid", article.mGroupId);
                                    builder.addIntParam("isFeedExpand", 0);
                                    builder.addIntParam("group_flags", 262144);
                                    article.openUrl = builder.buildUrl();
                                }
                                // feedExtra carries the ad's log_extra into each embeded_ad event
                                // below.
                                JSONObject feedExtra = new JSONObject();
                                try {
                                    if (!StringUtils.isEmpty(item.getAdLogExtra())) {
                                        feedExtra.put("log_extra", item.getAdLogExtra());
                                    }
                                } catch (Exception e3) {
                                }
                                if (!StringUtils.isEmpty(article.openUrl)) {
                                    // Shop SDK urls are tried first; when openThirdPartyApp
                                    // handles the click, nothing else runs.
                                    if (openThirdPartyApp(item)) {
                                        return;
                                    }
                                    // isFeedExpand=0 and an enterfrom_answerid holding the group
                                    // id are added to the open url, and the result is written back
                                    // to the article.
                                    UrlParamBuilder urlBuilder = new UrlParamBuilder(article.openUrl);
                                    urlBuilder.addIntParam("isFeedExpand", 0);
                                    urlBuilder.addLongParam("enterfrom_answerid", article.mGroupId);
                                    article.openUrl = urlBuilder.buildUrl();
                                    // replaceScheme can rewrite the scheme; the subclass's
                                    // getOpenUrlParams, null in this class, is appended next.
                                    String validUrl = AdsAppBaseActivity.replaceScheme(article.openUrl);
                                    try {
                                        String openSchemaURLParams = getOpenUrlParams();
                                        if (!StringUtils.isEmpty(openSchemaURLParams)) {
                                            validUrl = UrlUtils.appendParams(validUrl, openSchemaURLParams, null);
                                        }
                                        // A __back_url__ placeholder is replaced by a URL-encoded
                                        // link built on AdUtils.BACK_URL, carrying adId and
                                        // log_extra. A url ending in back=__back_url__ therefore
                                        // gets that whole link as one encoded value.
                                        if (validUrl.contains("__back_url__")) {
                                            UrlParamBuilder backUrlBuilder = new UrlParamBuilder(AdUtils.BACK_URL);
                                            backUrlBuilder.addLongParam("adId", item.getAdId());
                                            backUrlBuilder.addStringParam("log_extra", item.getAdLogExtra());
                                            validUrl = validUrl.replace("__back_url__", URLEncoder.encode(backUrlBuilder.buildUrl(), "UTF-8"));
                                        }
                                        // On success open_url_success is logged, ad cells also log
                                        // open_url_app, and the tap ends here.
                                        if (UrlOpener.openUrl(getActivity(), validUrl)) {
                                            EventLogger.logEvent(this.context, "embeded_ad", "open_url_success", item.getAdId(), 1L, feedExtra);
                                            if (item.getAdId() > 0) {
                                                AdEventLogger.logEvent(this.context, "embeded_ad", "open_url_app", item.getAdId(), 1L, feedExtra, 2);
                                            }
                                            return;
                                        }
                                        if (item.getAdId() > 0) {
                                            AdEventLogger.logEvent(this.context, "embeded_ad", "open_url_h5", item.getAdId(), 1L, feedExtra, 2);
                                        }
                                    } catch (Exception ez2) {
                                        Logger.debug("ArticleListFragment", "open article with open_url " + article.openUrl + " " + ez2);
                                    }
                                    // Reached both when UrlOpener declined the url and when the
                                    // try threw; the tap then falls through to openItem.
                                    EventLogger.logEvent(this.context, "embeded_ad", "open_url_fail", item.getAdId(), 1L, feedExtra);
                                } else if (item.getAdId() > 0) {
                                    // Cells without an open url log open_url_h5 only when they
                                    // carry an ad id, then go to openItem.
                                    EventLogger.logEvent(this.context, "embeded_ad", "open_url_h5", item.getAdId(), 1L, feedExtra);
                                }
                                // Comments are requested only for articles whose getFlagPosition()
                                // is 0. A tap with ViewComments true on an article with flag
                                // position 2 opens it with viewComments false.
                                openItem(id, item, view, article.getFlagPosition() != 0 ? false : openWeixin, showWriteCommentDialog);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the event JSON from the article ids, the cell's ad id and log_pb, and the source from
     * getEnterFrom. For example, "click_sports" gives enter_from "click_category" and
     * category_name "sports", while "click_headline" keeps its enter_from and maps to category
     * "__all__".
     */
    public void logItemEvent(String tag, Article article, CellRef item) {
        if (PatchProxy.isSupport(new Object[]{tag, article, item}, this, changeQuickRedirect, false, 11821, new Class[]{String.class, Article.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, article, item}, this, changeQuickRedirect, false, 11821, new Class[]{String.class, Article.class, CellRef.class}, Void.TYPE);
        } else if (article != null && item != null) {
            String fromCategory = getEnterFrom();
            String category = toCategoryName(fromCategory);
            boolean fromClick = false;
            if (!(fromCategory == null || !fromCategory.startsWith("click_") || fromCategory.equals("click_headline"))) {
                fromClick = true;
            }
            JsonBuilder builder = new JsonBuilder();
            builder.put("group_id", Long.valueOf(article.mGroupId)).put("item_id", Long.valueOf(article.mItemId)).put("ad_id", Long.valueOf(item.getAdId())).put("aggr_type", Integer.valueOf(article.mAggrType)).put("log_pb", item.logPb);
            String enterFrom = fromCategory;
            if (fromClick) {
                enterFrom = "click_category";
            }
            builder.put("enter_from", enterFrom).put("category_name", category);
            // The staging flag is added only when isFixAppLog is off and the staging AB switch is
            // on.
            if (!AppData.getInstance().getAppSettings().isFixAppLog() && AppData.getInstance().getAbSettings().isApplogStaging()) {
                builder.put("_staging_flag", Integer.valueOf(1));
            }
            // is_ad, 1 for a positive ad id and 0 otherwise, goes only on go_detail events.
            if ("go_detail".equals(tag)) {
                builder.put("is_ad", Integer.valueOf(item.getAdId() > 0 ? 1 : 0));
            }
            EventLogger.logEvent(tag, builder.getJson());
        }
    }

    /**
     * Maps a click_ source to its category: "click_headline" becomes "__all__", "click_video"
     * becomes "video" by dropping the first "click_", and null or any other value yields null.
     */
    private String toCategoryName(String fromCategory) {
        if (PatchProxy.isSupport(new Object[]{fromCategory}, this, changeQuickRedirect, false, 11822, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fromCategory}, this, changeQuickRedirect, false, 11822, new Class[]{String.class}, String.class);
        } else if (fromCategory == null) {
            return null;
        } else {
            if (fromCategory.equals("click_headline")) {
                return "__all__";
            }
            if (fromCategory.startsWith("click_")) {
                return fromCategory.replaceFirst("click_", "");
            }
            return null;
        }
    }

    // Opens shop links through the Taobao or JD SDK; returns true when the click was handled there
    private boolean openThirdPartyApp(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 11823, new Class[]{CellRef.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 11823, new Class[]{CellRef.class}, Boolean.TYPE)).booleanValue();
        } else if (item == null || item.article == null) {
            return false;
        } else {
            Article article = item.article;
            boolean opened = false;
            if (StringUtils.isEmpty(article.openUrl)) {
                return false;
            }
            if (!article.openUrl.startsWith("jdsdk://") && !article.openUrl.startsWith("taobaosdk://")) {
                return false;
            }
            JSONObject obj = new JSONObject();
            try {
                if (!StringUtils.isEmpty(item.getAdLogExtra())) {
                    obj.put("log_extra", item.getAdLogExtra());
                }
            } catch (Exception e) {
            }
            try {
                String host = Uri.parse(article.articleUrl).getHost();
                if (!StringUtils.isEmpty(host)) {
                    // The first branch needs isShowComment on, one of the listed hosts, and the
                    // named app installed. When the app is missing nothing opens, and the second
                    // host check is not tried because this branch was already chosen.
                    if (this.appSettings.isShowComment() && (host.contains(".taobao.com") || host.contains(".tmall.com") || host.equalsIgnoreCase("tb.cn"))) {
                        if (IntentUtils.isAppInstalled(getActivity(), "com.taobao.taobao")) {
                            HashMap<String, String> openParams = new HashMap<>();
                            // The back_url uses the snssdk scheme with this app's id and carries
                            // adId and log_extra.
                            UrlParamBuilder builder = new UrlParamBuilder("snssdk" + AccountConfig.getAppId() + "://sdkfeed/back_flow");
                            builder.addLongParam("adId", item.getAdId());
                            builder.addStringParam("log_extra", item.getAdLogExtra());
                            openParams.put("back_url", builder.buildUrl());
                            TaobaoSdkHelper.getInstance().openWithBackUrl(getActivity(), article.articleUrl, openParams);
                            opened = true;
                            AdEventLogger.logEvent(getActivity(), "embeded_ad", "sdk_app", item.getAdId(), 0L, obj, 2);
                        }
                    } else if (host.contains(".jd.com") && this.appSettings.isShowRelated()) {
                        // The second branch needs a host containing .jd.com and isShowRelated on;
                        // the article url is wrapped in double quotes inside the type 4
                        // parameters.
                        AdUtils.ParamBuilder params = new AdUtils.ParamBuilder();
                        params.put("type", "4");
                        params.put("url", "\"" + article.articleUrl + "\"");
                        JdSdkHelper.getInstance().openUrl(params.build(), "feed");
                        AdEventLogger.logEvent(getActivity(), "embeded_ad", "sdk_h5", item.getAdId(), 0L, obj, 2);
                        opened = true;
                    }
                }
            } catch (Exception e2) {
                // An exception is logged as a warning, and the result still reflects any open that
                // happened before it.
                Logger.warn("ArticleListFragment", e2.toString());
            }
            return opened;
        }
    }

    /**
     * Subclass hook for extra query text added to open urls; null leaves them unchanged.
     */
    public String getOpenUrlParams() {
        return null;
    }

    /**
     * Logs the embedded_ad click only for ad article cells with a positive group id. handleAppAd
     * is evaluated last in the condition, so app-type ads are tracked there instead, and only once
     * the other checks pass.
     */
    private void logEmbeddedAdClick(int position, boolean clickComments) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Byte(clickComments ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11824, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Byte(clickComments ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11824, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (getActivity() != null) {
            Object object = this.adapter.itemAt(position);
            if (object instanceof CellRef) {
                CellRef item = (CellRef) object;
                if (item.article != null && item.isArticleCell() && item.article.mGroupId > 0 && item.getAdId() > 0 && !handleAppAd(item)) {
                    // feedExtra stays null without log_extra and is reset to null if building it
                    // fails.
                    JSONObject feedExtra = null;
                    try {
                        if (!StringUtils.isEmpty(item.getAdLogExtra())) {
                            feedExtra = new JSONObject();
                            feedExtra.put("log_extra", item.getAdLogExtra());
                        }
                    } catch (Exception e) {
                        feedExtra = null;
                    }
                    AdEventLogger.logEvent(this.context, "embeded_ad", "click", item.getAdId(), 0L, feedExtra, 2);
                }
            }
        }
    }

    /**
     * App-type ads have their click tracked through AdTracker. The AdData built from the cell's ad
     * id, log_extra and click-track urls is cached on the cell and reused on later clicks. Any
     * other cell returns false and leaves the click to the caller.
     */
    private boolean handleAppAd(@NonNull CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 11825, new Class[]{CellRef.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 11825, new Class[]{CellRef.class}, Boolean.TYPE)).booleanValue();
        } else if (item.feedAd == null || !item.feedAd.isTypeOf("app")) {
            return false;
        } else {
            if (item.adData == null) {
                item.adData = new AdData(item.getAdId(), item.getAdLogExtra(), item.feedAd.mClickTrackUrl);
            }
            AdTracker.handleClick(item.adData, "embeded_ad", 0L);
            return true;
        }
    }

    /**
     * The tracker is built once, with the category, feed id and categoryType current at that
     * moment; later calls only point it at the new moreItem.
     */
    void showDislikeMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11826, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11826, new Class[0], Void.TYPE);
            return;
        }
        if (this.dislikeMenu == null) {
            this.dislikeMenu = new FeedEventTracker(getActivity(), this.moreItem, getCategoryName(), getFeedCategoryId(), this.categoryType);
        }
        this.dislikeMenu.setArticle(this.moreItem);
    }

    /**
     * Opens the more menu only for cells with a non-empty actionList. The anchor margin is the gap
     * from the button's right edge to the screen's right edge: screen width 1080 with a 96-wide
     * button at x 960 gives 1080 - 96 - 960 = 24.
     */
    @Override
    public void onMoreClick(int position, View view, Object... args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), view, args}, this, changeQuickRedirect, false, 11827, new Class[]{Integer.TYPE, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), view, args}, this, changeQuickRedirect, false, 11827, new Class[]{Integer.TYPE, View.class, Object[].class}, Void.TYPE);
        } else if (this.adapter != null && this.moreMenu != null) {
            CellRef item;
            Object object = this.adapter.itemAtSafe(position);
            if (object instanceof CellRef) {
                item = (CellRef) object;
            } else {
                item = null;
            }
            if (item != null) {
                List<FeedActionInfo> actionList = item.actionList;
                if (actionList != null && actionList.size() != 0) {
                    this.currentItem = item;
                    this.moreItem = item;
                    this.lastClickedView = view;
                    int[] xy = new int[2];
                    view.getLocationOnScreen(xy);
                    int margin = (ViewUtils.getScreenWidth(getActivity()) - view.getWidth()) - xy[0];
                    this.moreMenu.setAnchorMargin(margin);
                    this.moreMenu.showDislikeDialog(getActivity(), item, this.moreMenuListener, this.feedbackListener);
                    // A pending notify hide is cancelled, then the click_more event is logged
                    // through the tracker.
                    this.handler.removeCallbacks(this.hideNotifyRunnable);
                    showDislikeMenu();
                    this.dislikeMenu.logListEvent("click_more");
                }
            }
        }
    }

    /**
     * Handles a dislike button. A cell already dismissed is removed and the list cleaned at once.
     * Otherwise data 0 needs an article with a positive group id, data 10 and 30 need a positive
     * ad id, data 44 removes the cell without any popup, and other values pass straight through.
     */
    @Override
    public void bindItemViewWithType(int position, View view, int data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), view, new Integer(data)}, this, changeQuickRedirect, false, 11828, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), view, new Integer(data)}, this, changeQuickRedirect, false, 11828, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE);
        } else if (this.adapter != null && this.feedbackPresenter != null) {
            CellRef item;
            Object object = this.adapter.itemAtSafe(position);
            if (object instanceof CellRef) {
                item = (CellRef) object;
            } else {
                item = null;
            }
            if (item != null) {
                this.currentItem = item;
                this.clickedPosition = position;
                if (item.isDismissed) {
                    getItems().remove(this.currentItem);
                    getHeaderCount();
                } else {
                    switch (data) {
                        case 0:
                            if (item.article == null || item.article.mGroupId <= 0) {
                                return;
                            }
                            break;
                        case 10:
                        case 30:
                            if (item == null || item.getAdId() <= 0) {
                                return;
                            }
                            break;
                        case 44:
                            getItems().remove(this.currentItem);
                            getHeaderCount();
                            return;
                        default:
                            break;
                    }
                    this.lastClickedView = view;
                    // Without filter words the plain DislikePopup opens; with words,
                    // feedbackPresenter shows its word popup and the pending notify hide is
                    // cancelled.
                    boolean nullWords = item.filterWords == null || item.filterWords.size() == 0;
                    if (nullWords || this.feedbackPresenter == null) {
                        showDislikeDialog(view);
                    } else {
                        this.feedbackPresenter.showPopup(getActivity(), view, item, this.isNightMode, this.feedbackListener, this.feedbackCallback, getCategoryName());
                        this.handler.removeCallbacks(this.hideNotifyRunnable);
                    }
                }
            }
        }
    }

    /** Closes the plain dislike popup if it is still shown. */
    public void dismissDislikePopup() {
        DislikePopup popup = this.dislikeDialogRef != null ? this.dislikeDialogRef.get() : null;
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Places the popup left of the anchor, with its vertical middle on the middle of the anchor's
     * padded content. Example: anchor at (900, 600) with padding left 8, top 10, bottom 10, height
     * 80, a 500 by 200 popup and offset 16 give left = 900 - 500 + 8 - 16 = 392 and top = 600 -
     * 100 + 10 + 60 / 2 = 540.
     */
    private void showDislikeDialog(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11829, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11829, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Activity context = getActivity();
        if (context != null && view != null) {
            DislikePopup dislikeDialog = new DislikePopup(context);
            dislikeDialog.setConfirmListener(this.dislikeDialogListener);
            // Only the newest popup is remembered; an older one still open is no longer reachable
            // through dismissDislikePopup.
            this.dislikeDialogRef = new WeakReference<>(dislikeDialog);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int middleOffset = context.getResources().getDimensionPixelSize(R.dimen.dislike_dialog_horizontal_distance_to_anchor);
            int left = (location[0] - dislikeDialog.getContentWidth()) + view.getPaddingLeft() - middleOffset;
            int top = (location[1] - (dislikeDialog.getContentHeight() / 2)) + view.getPaddingTop();
            int height = (view.getHeight() - view.getPaddingTop()) - view.getPaddingBottom();
            top = top + (height / 2);
            // Keep the popup inside the screen
            dislikeDialog.showAtLocation(view, 0, left < 0 ? 0 : left, top < 0 ? 0 : top);
        }
    }

    /**
     * A plain row tap goes through onItemAction with ViewComments set to true and no write-comment
     * dialog.
     */
    @Override
    public void bindItemView(int position, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 11830, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 11830, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else {
            onItemAction(position, view, Boolean.valueOf(true));
        }
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    /**
     * Flips the favorite state of currentItem's article and reports it. Action 4 is sent with the
     * favor toast and icon, or action 5 with the unfavor toast and no icon. Unfavoriting with
     * mRepinCount 0 drops it to -1, which is raised back to 0.
     */
    public void toggleFavorite() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11832, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11832, new Class[0], Void.TYPE);
            return;
        }
        if (this.currentItem != null) {
            int action;
            Article article = this.currentItem.article;
            long adId = this.currentItem.getAdId();
            article.mUserRepin = !article.mUserRepin;
            if (article.mUserRepin) {
                // The category reload starts before the count and toast change, with favorite_menu
                // or unfavorite_menu as the source.
                refreshCategoryWithFlag("favorite_menu", false);
            } else {
                refreshCategoryWithFlag("unfavorite_menu", false);
            }
            boolean nightMode = this.appSettings.isVivoSupported();
            if (article.mUserRepin) {
                article.mRepinCount++;
                action = 4;
                // scrollToPosition shows the CustomToast with this icon and text; it does not move
                // the list.
                scrollToPosition(ThemeResources.passThroughResId(R.drawable.doneicon_popup_textpage, nightMode), R.string.toast_favor);
            } else {
                Article article2 = article;
                int i = article2.mRepinCount - 1;
                article2.mRepinCount = i;
                if (i < 0) {
                    article.mRepinCount = 0;
                }
                action = 5;
                scrollToPosition(0, R.string.toast_unfavor);
            }
            this.appSettings.setCustomTime(System.currentTimeMillis());
            List<PlatformItem> list = this.userManager.getLoggedPlatforms();
            if (article.mUserRepin) {
                // A favorite with repin sync on and at least one logged-in platform is sent with
                // the platform list. Otherwise it is sent alone and also passed to tryRepin. An
                // unfavorite is sent alone.
                if (!this.appSettings.isRepinSyncEnabled() || list.isEmpty()) {
                    this.feedActionPresenter.sendAction(action, article, adId);
                    this.activityResultHandler.tryRepin(article, adId);
                } else {
                    this.feedActionPresenter.sendAction(action, article, adId, list);
                }
            } else {
                this.feedActionPresenter.sendAction(action, article, adId);
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void onPrepareShow() {
    }

    /**
     * Comes only from an activity that implements IVideoControllerContext; other activities give
     * null.
     */
    public IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11833, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11833, new Class[0], IVideoController.class);
        }
        if (getActivity() instanceof IVideoControllerContext) {
            return ((IVideoControllerContext) getActivity()).tryGetVideoController();
        }
        return null;
    }

    /**
     * Compares Article objects by identity, so the player is dismissed only when it holds this
     * cell's own article object.
     */
    private void dismissVideoFor(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 11834, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 11834, new Class[]{CellRef.class}, Void.TYPE);
            return;
        }
        IVideoController controller = getVideoController();
        if (controller != null && item != null && item.article != null && controller.getArticle() == item.article) {
            controller.dismiss(true);
        }
    }

    /**
     * Toggles dislike on currentItem and updates the list. Type 0 cells flip mUserDislike. Types
     * 10 and 30 flip isDismissed, reload the category, start AdDislikeThread and log the ad
     * events. Other types only go through sendDislikeAction and the database step. fromDialog
     * decides whether the undo notice appears.
     */
    public void onDislike(boolean fromDialog) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11835, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11835, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.currentItem != null) {
            dismissVideoFor(this.currentItem);
            onPrepareShow();
            int type = this.currentItem.cellType;
            if (this.moreItem == null || !this.moreItem.hasFilterWords()) {
            }
            ItemKey key = null;
            boolean dislike = false;
            long adId = 0;
            if (type == 0) {
                Article article = this.currentItem.article;
                // Without an article the method returns early, and currentItem stays set.
                if (article == null) {
                    return;
                }
                article.mUserDislike = !article.mUserDislike;
                dislike = article.mUserDislike;
                // key stays null for non-article cells, so logDislikeEvent skips them.
                key = article;
            } else if (type == 10 || type == 30) {
                this.currentItem.isDismissed = !this.currentItem.isDismissed;
                dislike = this.currentItem.isDismissed;
                adId = this.currentItem.getAdId();
                refreshCategoryWithFlag("dislike_menu", false);
                new AdDislikeThread(this.context, adId, "dislike").start();
                JSONObject feedExtra = new JSONObject();
                try {
                    feedExtra.put("log_extra", this.currentItem.getAdLogExtra());
                } catch (JSONException e) {
                }
                AdEventLogger.logEvent(this.context, "dislike", "confirm_with_reason", adId, 0L, feedExtra, 2);
                if (type == 10) {
                    AdEventLogger.logEvent(this.context, "feed_download_ad", "dislike", adId, 0L, feedExtra, 2);
                }
            }
            // Sent for listed cell types whichever way the toggle went.
            sendDislikeAction();
            boolean handled = false;
            // Removal follows only when the toggle ended disliked; an undo just redraws through
            // the notifyDataSetChanged below.
            if (dislike) {
                logDislikeEvent(this.currentItem, key);
                if (fromDialog) {
                    showDislikeToast(this.currentItem);
                }
                boolean needRemove = true;
                // Example: a cell at adapter index 7, first visible position 5 and one header give
                // child index 7 - 5 + 1 = 3. That child collapses from its height to 1 px over 200
                // ms, and the adapter keeps the animator keyed by the view.
                int firstPos = this.adapter.indexOfItem(this.currentItem);
                int startPos = this.listView.getFirstVisiblePosition();
                int endPos = this.listView.getLastVisiblePosition();
                // A visible cell collapses with an animation, otherwise it is removed at once
                if (firstPos >= 0 && firstPos >= startPos && firstPos <= endPos) {
                    int pos = (firstPos - startPos) + this.listView.getHeaderViewsCount();
                    if (pos >= 0 && pos < this.listView.getChildCount()) {
                        handled = true;
                        needRemove = false;
                        View view = this.listView.getChildAt(pos);
                        ValueAnimator anim = ValueAnimator.ofInt(view.getHeight(), 1).setDuration(200L);
                        anim.addListener(new ExpandAnimationHelper.CollapseAnimatorListener(view, this.dislikeAnimCallback));
                        anim.addUpdateListener(new ExpandAnimationHelper.HeightUpdateListener(view));
                        anim.start();
                        this.adapter.putAnimator(view, anim);
                    }
                }
                if (needRemove) {
                    // Records whether any cell of type -1 is present before the off-screen cell is
                    // removed and the list cleaned.
                    this.hasHiddenItems = hasDeletedItems();
                    getItems().remove(this.currentItem);
                    getHeaderCount();
                    handled = true;
                }
            }
            if (!handled && this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(this.context);
            // Special cell types are also written to the article database with their key and
            // impression suffix.
            if (dbHelper != null && CellRef.isSpecialType(type)) {
                dbHelper.insertCellOp(type, this.currentItem.itemKey, this.currentItem.impressionSuffix);
            }
            // Cleared so the next action needs a new target.
            this.currentItem = null;
        }
    }

    /**
     * True when any cell has cellType -1; null cells are skipped, and an empty list gives false.
     */
    public boolean hasDeletedItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11836, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11836, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (getItems() != null && getItems().size() > 0) {
            for (CellRef cell : getItems()) {
                if (cell != null && cell.cellType == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs confirm_with_reason when at least one filter word is selected, else confirm_no_reason.
     * Words a and b with only b selected send filter_words ["b"]. The words come from currentItem,
     * which onDislike also passes in as item.
     */
    private void logDislikeEvent(CellRef item, ItemKey itemKey) {
        if (PatchProxy.isSupport(new Object[]{item, itemKey}, this, changeQuickRedirect, false, 11837, new Class[]{CellRef.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, itemKey}, this, changeQuickRedirect, false, 11837, new Class[]{CellRef.class, ItemKey.class}, Void.TYPE);
        } else if (item != null && this.currentItem.filterWords != null && itemKey != null) {
            String eventName = "";
            JSONObject obj = new JSONObject();
            try {
                obj.put("category_name", getCategoryName());
                obj.put("itemId", itemKey.mItemId);
                obj.put("aggrType", itemKey.mAggrType);
                JSONArray array = new JSONArray();
                for (FeedTag tag : this.currentItem.filterWords) {
                    if (tag.selected) {
                        array.put(tag.key);
                    }
                }
                obj.put("filter_words", array);
                if (array.length() == 0) {
                    eventName = "confirm_no_reason";
                } else {
                    eventName = "confirm_with_reason";
                }
                if (!StringUtils.isEmpty(item.getAdLogExtra())) {
                    obj.put("log_extra", item.getAdLogExtra());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventLogger.logEvent(this.context, "dislike", eventName, itemKey.mGroupId, 0L, obj);
            if (this.moreItem != null && this.moreItem.hasFilterWords()) {
            }
        }
    }

    /**
     * Remembers the cell for undo and shows notify type 2 with a cancel button, hidden after 5000
     * ms; logged-in users get a different text. Skipped once the view is gone.
     */
    public void showDislikeToast(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 11838, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 11838, new Class[]{CellRef.class}, Void.TYPE);
        } else if (isViewValid() && item != null) {
            this.pendingItem = item;
            int loginTip = R.string.toast_dislike_success_anonymous;
            if (this.userManager != null && this.userManager.isLogin()) {
                loginTip = R.string.toast_dislike_success;
            }
            showNotify(2, null, loginTip, true, 5000L, true, R.string.label_cancel_dislike);
        }
    }

    /**
     * Only tag 1, the rest tip, is acted on. The tip's open url is tried before its web url, the
     * click is logged, and pendingTip is cleared whether or not a tip was there.
     */
    public void onNotifyAction(int tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 11839, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 11839, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            FragmentActivity activity = getActivity();
            switch (tag) {
                case 1:
                    if (!(activity == null || this.pendingTip == null)) {
                        if (!UrlOpener.openUrlOrWeb(activity, this.pendingTip.openUrl, this.pendingTip.webUrl) && !this.pendingTip.handleTip(activity)) {
                        }
                        EventLogger.logEvent(activity, "notify", "tips_click", this.pendingTip.extra, 0L);
                    }
                    this.pendingTip = null;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only tag 2, the dislike notice type from showDislikeToast, has a button action, which is to
     * undo the dislike.
     */
    public void onNotifyButton(int tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 11840, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 11840, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            switch (tag) {
                case 2:
                    undoDislike();
                    return;
                default:
                    return;
            }
        }
    }

    // Puts the last disliked cell back at its former place in the list
    private void undoDislike() {
        int index;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11841, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11841, new Class[0], Void.TYPE);
            return;
        }
        // pendingItem is taken and cleared first, so a second undo tap finds nothing.
        CellRef item = this.pendingItem;
        this.pendingItem = null;
        if (item != null && getItems() != null && this.adapter != null) {
            if (item.cellType == 0) {
                Article article = item.article;
                if (article == null || !article.mUserDislike) {
                    return;
                }
                // The insertion index is the first cell with an older cursorTime: cursor times 50,
                // 40, 30, 20 and a cell at 35 give index 2. If the cell itself, or for articles
                // the same group id, is found before that point, it is already back and nothing is
                // added.
                index = 0;
                for (CellRef cell : getItems()) {
                    if (cell.cursorTime < item.cursorTime) {
                        break;
                    }
                    if (cell == item || (cell.article != null && article != null && cell.article.mGroupId == item.article.mGroupId)) {
                        return;
                    }
                    index++;
                }
                if (index > getItems().size()) {
                    return;
                }
                // The dislike flag is cleared before the add, otherwise the cleanup in
                // getHeaderCount could drop the cell again; articles also send action 10 to report
                // the undo.
                article.mUserDislike = false;
                this.feedActionPresenter.sendAction(10, article, item.getAdId());
            } else {
                index = 0;
                for (CellRef cell2 : getItems()) {
                    if (cell2.cursorTime < item.cursorTime) {
                        break;
                    }
                    if (cell2 == item) {
                        return;
                    }
                    index++;
                }
                if (index > getItems().size()) {
                    return;
                }
                // isDismissed is cleared for the same reason, since cleanup removes dismissed
                // cells of types 10 and 30.
                item.isDismissed = false;
            }
            // Cells of type 10 also log an undislike event under feed_download_ad.
            if (item.cellType == 10) {
                AdEventLogger.logEventWithExtra(this.context, "feed_download_ad", "undislike", item.getAdId(), item.getAdLogExtra(), 2);
            }
            getItems().add(index, item);
            getHeaderCount();
        }
    }

    /**
     * When a subclass returns false, removeInvalidItems keeps disliked articles in the list.
     */
    public boolean isReadyToRefresh() {
        return true;
    }

    /**
     * Empty; the handler is only used for posted runnables.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Runs the full cleanup with no anchor and a full replaceItems. With no anchor the body
     * returns -1, so callers use it for its side effects.
     */
    public final int getHeaderCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11842, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11842, new Class[0], Integer.TYPE)).intValue();
        }
        return removeInvalidItems(-1, true);
    }

    /**
     * Cleanup that follows the cell at firstVisibleItem and returns its new index, or the old
     * index if that cell was removed.
     */
    public final int refreshListAt(int firstVisibleItem) {
        if (PatchProxy.isSupport(new Object[]{new Integer(firstVisibleItem)}, this, changeQuickRedirect, false, 11843, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(firstVisibleItem)}, this, changeQuickRedirect, false, 11843, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return removeInvalidItems(firstVisibleItem, true);
    }

    /**
     * Tags each visible row view with item_reuse_tag set to true; removeInvalidItems does this
     * when updateFooter is false, before its adapter refresh.
     */
    public void markItemsReused() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11844, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11844, new Class[0], Void.TYPE);
        } else if (this.listView != null) {
            int count = this.listView.getChildCount();
            for (int i = 0; i < count; i++) {
                this.listView.getChildAt(i).setTag(R.id.item_reuse_tag, Boolean.TRUE);
            }
        }
    }

    // Drops disliked, hidden and expired cells, refreshes the adapter and returns the new index of the anchor cell
    public final int removeInvalidItems(int anchorPosition, boolean updateFooter) {
        if (PatchProxy.isSupport(new Object[]{new Integer(anchorPosition), new Byte(updateFooter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11845, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(anchorPosition), new Byte(updateFooter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11845, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        if (getItems() == null) {
            return anchorPosition;
        }
        if (!updateFooter) {
            markItemsReused();
        }
        CellRef anchor = null;
        int newPosition = anchorPosition;
        // The anchor cell is captured before pruning, so anchor 5 with two cells removed before it
        // comes back as 3. An index outside the list gives no anchor, and the input index is
        // returned.
        if (anchorPosition >= 0 && anchorPosition < getItems().size()) {
            anchor = getItems().get(anchorPosition);
        }
        boolean replaceAll = true;
        // Disliked articles are removed only when isReadyToRefresh allows it.
        boolean checkDislike = isReadyToRefresh();
        boolean changed = false;
        Iterator<CellRef> it = getItems().iterator();
        while (it.hasNext()) {
            CellRef cell = it.next();
            if (cell != null) {
                boolean deleted;
                // Type 0 article cells go when deleted, or when disliked if allowed. Type 10 cells
                // go when dismissed or when their ad's checkHide says so. Type 30 cells go when
                // dismissed.
                if (cell.cellType == 0) {
                    if (cell.isArticleCell() && cell.article != null && (cell.article.mDeleted || (checkDislike && cell.article.mUserDislike))) {
                        it.remove();
                        deleted = true;
                    } else {
                        deleted = false;
                    }
                } else if (cell.cellType == 10) {
                    if (cell.isDismissed) {
                        it.remove();
                        deleted = true;
                    } else {
                        FeedAd ad = cell.feedAd;
                        if (ad != null && ad.checkHide(this.context, "feed_download_ad")) {
                            it.remove();
                            deleted = true;
                        } else {
                            deleted = false;
                        }
                    }
                } else if (cell.cellType == 30 && cell.isDismissed) {
                    it.remove();
                    deleted = true;
                } else {
                    deleted = false;
                }
                // Any surviving cell whose ad has expired is also removed and dropped from
                // AppData.
                if (!deleted && cell.isAdExpired()) {
                    it.remove();
                    this.appSettings.removeCellRef(cell);
                    deleted = true;
                }
                if (!changed && deleted) {
                    changed = true;
                }
            }
        }
        // If anything was removed, the adapter gets the whole list through replaceItems. If
        // nothing was, replaceItems runs only when updateFooter is true; otherwise a plain
        // notifyDataSetChanged runs.
        if (changed) {
            if (anchor != null) {
                int position = getItems().indexOf(anchor);
                if (position >= 0) {
                    newPosition = position;
                }
            }
        } else {
            replaceAll = updateFooter;
        }
        if (this.adapter != null) {
            // onListUpdated runs before the adapter sees the list, and only when there is an
            // adapter.
            onListUpdated(getItems());
            if (replaceAll) {
                this.adapter.replaceItems(getItems());
            } else {
                this.adapter.notifyDataSetChanged();
            }
        }
        // onDataChanged and the reset of hasHiddenItems run on every call, with or without an
        // adapter.
        onDataChanged();
        this.hasHiddenItems = false;
        // A visible loading view is hidden once there is at least one cell.
        if (this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE && getItems().size() > 0) {
            this.loadingView.setVisibility(View.GONE);
        }
        // An empty list while offline shows the network error view; any other state hides it.
        if (getItems().isEmpty() && !NetworkUtils.isNetworkAvailable(getActivity())) {
            showNetworkErrorView();
        } else {
            hideNetworkErrorView();
        }
        return newPosition;
    }

    public void onListUpdated(List<CellRef> list) {
    }

    /**
     * Shows the CustomToast with an icon id, 0 for none, and a string. The toast is created on
     * first use, and nothing shows without an activity or a list view.
     */
    public void scrollToPosition(int drawable, int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(drawable), new Integer(resId)}, this, changeQuickRedirect, false, 11846, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawable), new Integer(resId)}, this, changeQuickRedirect, false, 11846, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.listScroller == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            this.listScroller = new CustomToast(activity);
        }
        ListView listView = this.listView;
        if (listView != null) {
            this.listScroller.show(drawable, getString(resId));
        }
    }

    /**
     * The tag is not read; any pending auto-hide is cancelled and the bar is hidden.
     */
    public void dismissNotify(int tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 11848, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 11848, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isViewValid() && this.notifyView != null) {
            this.handler.removeCallbacks(this.hideNotifyRunnable);
            this.notifyBar.hide(this.notifyView);
        }
    }

    public void showNotifyCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 11849, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 11849, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            showNotifyText(count, true);
        }
    }

    /**
     * Plain notice of type 0 from a string resource, with no cancel button; it hides after 2000 ms
     * when showImmediately is true.
     */
    public void showNotifyText(int resId, boolean showImmediately) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), new Byte(showImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11850, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), new Byte(showImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11850, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            showNotify(0, null, resId, showImmediately, 2000L, false, 0);
        }
    }

    public void showNotifyMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 11851, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 11851, new Class[]{String.class}, Void.TYPE);
        } else {
            showNotifyWithFlag(message, true);
        }
    }

    /**
     * Same as showNotifyText but with literal text.
     */
    public void showNotifyWithFlag(String message, boolean showImmediately) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(showImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11852, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(showImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11852, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showNotify(0, message, 0, showImmediately, 2000L, false, 0);
        }
    }

    /**
     * Shows the notify bar unless a MainTabView context refuses, the view is gone, or there is
     * neither a message nor a positive resId. The message wins over resId, and the type is stored
     * in the view's tag for getNotifyType. Any earlier auto-hide is cancelled, and a new one is
     * posted after duration ms when autoDismiss is set; showDislikeToast, for example, passes type
     * 2, a cancel button and 5000 ms.
     */
    public void showNotify(int type, String message, int resId, boolean autoDismiss, long duration, boolean showCancel, int cancelResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), message, new Integer(resId), new Byte(autoDismiss ? (byte) 1 : (byte) 0), new Long(duration), new Byte(showCancel ? (byte) 1 : (byte) 0), new Integer(cancelResId)}, this, changeQuickRedirect, false, 11853, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), message, new Integer(resId), new Byte(autoDismiss ? (byte) 1 : (byte) 0), new Long(duration), new Byte(showCancel ? (byte) 1 : (byte) 0), new Integer(cancelResId)}, this, changeQuickRedirect, false, 11853, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if ((!(this.context instanceof MainTabView) || ((MainTabView) this.context).canShowNotify()) && isViewValid() && this.notifyView != null && (message != null || resId > 0)) {
            this.notifyView.setTag(Integer.valueOf(type));
            this.handler.removeCallbacks(this.hideNotifyRunnable);
            if (message != null) {
                this.notifyText.setText(message);
            } else {
                this.notifyText.setText(resId);
            }
            ViewUtils.setViewVisibility(this.notifyCancelLayout, showCancel ? View.VISIBLE : View.GONE);
            this.notifyBar.show(this.notifyView, this.notifyText, true);
            if (autoDismiss) {
                this.handler.postDelayed(this.hideNotifyRunnable, duration);
            }
        }
    }

    /**
     * Stores the tip, hides any visible notify, then picks the text. restFeedById or a count of 0
     * or less shows the rest string for 4000 ms. Otherwise the tip text with %s replaced by the
     * count shows as type 1 for durationSec seconds: "%s new items" with count 12 and durationSec
     * 3 shows "12 new items" for 3000 ms, then tips_show is logged and the show track sent.
     */
    public void showRestTip(AdNavigator ad_tips, boolean restFeedById, int feedShowCount) {
        if (PatchProxy.isSupport(new Object[]{ad_tips, new Byte(restFeedById ? (byte) 1 : (byte) 0), new Integer(feedShowCount)}, this, changeQuickRedirect, false, 11854, new Class[]{AdNavigator.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad_tips, new Byte(restFeedById ? (byte) 1 : (byte) 0), new Integer(feedShowCount)}, this, changeQuickRedirect, false, 11854, new Class[]{AdNavigator.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            this.pendingTip = ad_tips;
            if (this.notifyView != null) {
                this.notifyView.setVisibility(View.GONE);
                this.handler.removeCallbacks(this.hideNotifyRunnable);
            }
            // The rest string is loaded once and kept in restText.
            if (StringUtils.isEmpty(this.restText)) {
                this.restText = getString(R.string.ss_have_a_rest);
            }
            if (restFeedById || feedShowCount <= 0) {
                showNotify(0, this.restText, 0, true, 4000L, false, 0);
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity != null && ad_tips != null) {
                String text = "";
                if (!StringUtils.isEmpty(ad_tips.text)) {
                    text = ad_tips.text.replace("%s", String.valueOf(feedShowCount));
                } else if (!StringUtils.isEmpty(ad_tips.text)) {
                    text = ad_tips.text;
                }
                if (!StringUtils.isEmpty(text)) {
                    showNotify(1, text, 0, true, ad_tips.durationSec * 1000L, false, 0);
                    EventLogger.logEvent(activity, "notify", "tips_show", ad_tips.extra, 0L);
                    UrlOpener.sendShowTrack(ad_tips.clickUrl, getActivity());
                }
            }
        }
    }

    /**
     * A count of -1 always takes the rest-string path of showRestTip.
     */
    public void showRestTipDefault(AdNavigator ad_tips, boolean restFeedById) {
        if (PatchProxy.isSupport(new Object[]{ad_tips, new Byte(restFeedById ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11855, new Class[]{AdNavigator.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad_tips, new Byte(restFeedById ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11855, new Class[]{AdNavigator.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showRestTip(ad_tips, restFeedById, -1);
        }
    }

    /**
     * Stores the state. Any non-idle state hides a visible notify at once unless its cancel button
     * is showing, so the dislike undo notice survives scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 11856, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 11856, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.scrollState = scrollState;
        if (scrollState != 0 && this.notifyView != null && this.notifyCancelLayout != null && this.notifyView.getVisibility() == View.VISIBLE && this.notifyCancelLayout.getVisibility() != View.VISIBLE) {
            this.hideNotifyRunnable.run();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Passes the list's scroll offsets on to the notify bar header.
     */
    @Override
    public void a(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 11857, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 11857, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.notifyBar != null) {
            this.notifyBar.onListScrollChanged(this.refreshListView, l, t, oldl, oldt);
        }
    }

    /**
     * Reached from the footer's loadMore; calls the subclass's loadData.
     */
    public void retryLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11858, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11858, new Class[0], Void.TYPE);
        } else {
            loadData();
        }
    }

    /**
     * Runs the cleanup only while the view exists.
     */
    void refreshIfViewValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11859, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11859, new Class[0], Void.TYPE);
        } else if (isViewValid()) {
            getHeaderCount();
        }
    }

    /**
     * Copies fresh article data into the first type 0 cell with the same group id, unless that
     * cell already holds this object. A deleted article met before the match sets pending, which
     * makes the cleanup do a full replace. Cleanup runs only while isActive.
     */
    @Override
    public void onArticleUpdated(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 11860, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 11860, new Class[]{FeedItem.class}, Void.TYPE);
        } else if (item != null && (item instanceof Article)) {
            Article article = (Article) item;
            long groupId = article.mGroupId;
            if (groupId > 0 && getItems() != null && !getItems().isEmpty()) {
                boolean updated = false;
                boolean pending = false;
                for (int i = 0; i < getItems().size(); i++) {
                    CellRef cell = getItems().get(i);
                    if (cell != null && cell.cellType == 0) {
                        Article existing = cell.article;
                        if (existing != null) {
                            if (existing.mGroupId == groupId) {
                                if (existing != article) {
                                    existing.updateFrom(article);
                                }
                                updated = true;
                                break;
                            }
                            if (existing.mDeleted) {
                                pending = true;
                            }
                        }
                    }
                }
                if ((updated || pending) && isActive()) {
                    removeInvalidItems(this.itemRefresher.tabPosition, pending);
                }
            }
        }
    }

    /**
     * Marks each type 0 cell with this group id as deleted, skipping ones already marked. The
     * cleanup then removes them, but only with an adapter and while active.
     */
    @Override
    public void onArticlePending(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 11861, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 11861, new Class[]{FeedItem.class}, Void.TYPE);
        } else if (item != null && item.mGroupId > 0 && getItems() != null && !getItems().isEmpty()) {
            boolean pending = false;
            for (CellRef cell : getItems()) {
                if (!(cell == null || cell.cellType != 0 || cell.article == null || cell.article.mDeleted || cell.article.mGroupId != item.mGroupId)) {
                    cell.article.mDeleted = true;
                    pending = true;
                }
            }
            if (this.adapter != null && pending && isActive()) {
                removeInvalidItems(this.itemRefresher.tabPosition, true);
            }
        }
    }

    /** A row asked to leave the list: its cell is dropped and the list cleaned up. */
    @Override
    public void removeItem(CellRef item) {
        if (item != null && getItems().remove(item)) {
            removeInvalidItems(this.itemRefresher.tabPosition, true);
        }
    }

    /** AppData's item message for a changed group: its cells are drawn again. */
    @Override
    public void onItemChanged(long groupId) {
        if (this.adapter != null && isActive()) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /** AppData's item message for a deleted group: its cells go as onArticlePending's do. */
    @Override
    public void onItemChanged(long groupId, boolean showTips) {
        // The group id is wrapped in a new Article so onArticlePending can match cells by
        // mGroupId.
        onArticlePending(new Article(groupId, 0, 0));
    }

    /**
     * Removes each cell carrying this positive ad id and drops it from AppData. Cleanup follows
     * only with an adapter and while active; otherwise the adapter catches up at the next cleanup.
     */
    @Override
    public void onItemRemoved(long adId) {
        if (PatchProxy.isSupport(new Object[]{new Long(adId)}, this, changeQuickRedirect, false, 11862, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(adId)}, this, changeQuickRedirect, false, 11862, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (adId > 0 && getItems() != null && !getItems().isEmpty()) {
            boolean removed = false;
            Iterator<CellRef> it = getItems().iterator();
            while (it.hasNext()) {
                CellRef cell = it.next();
                if (cell != null && cell.getAdId() > 0 && cell.getAdId() == adId) {
                    it.remove();
                    this.appSettings.removeCellRef(cell);
                    removed = true;
                }
            }
            if (this.adapter != null && removed && isActive()) {
                removeInvalidItems(this.itemRefresher.tabPosition, true);
            }
        }
    }

    /**
     * pauseTimestamp holds the time the pause began, or 0 while not paused.
     */
    public void onPauseChanged(boolean paused) {
        if (PatchProxy.isSupport(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11863, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11863, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.pauseTimestamp = paused ? System.currentTimeMillis() : 0;
        }
    }

    /**
     * Turns a data index into a list position by adding the headers, and jumps only when that row
     * is off screen, leaving sectionHeight above it. With one header, index 10 becomes position
     * 11: with rows 3 to 8 visible it jumps, with rows 9 to 14 visible it stays.
     */
    public void scrollToIndex(int dataIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dataIndex)}, this, changeQuickRedirect, false, 11864, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dataIndex)}, this, changeQuickRedirect, false, 11864, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.adapter != null && dataIndex >= 0 && dataIndex < getItems().size()) {
            int listIndex = this.listView.getHeaderViewsCount() + dataIndex;
            int firstPos = this.listView.getFirstVisiblePosition();
            int endPos = this.listView.getLastVisiblePosition();
            if (listIndex < firstPos || (listIndex > endPos && listIndex < this.listView.getCount())) {
                this.listView.setSelectionFromTop(listIndex, this.sectionHeight);
            }
        }
    }

    /**
     * Submits a dislike ItemAction for listed cell types. The group id comes from getItemId; the
     * item id and aggr type come only from article cells. The extra JSON holds actionExtra and the
     * selected filter words, plus, for layout type 3, the ad id, log_extra and whether readTime is
     * positive.
     */
    private void sendDislikeAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11865, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11865, new Class[0], Void.TYPE);
        } else if (this.currentItem != null && CellRef.isListedType(this.currentItem.cellType)) {
            long groupId = this.currentItem.getItemId();
            long itemId = 0;
            int aggrType = 0;
            if (this.currentItem.isArticleCell()) {
                itemId = this.currentItem.article.mItemId;
                aggrType = this.currentItem.article.mAggrType;
            }
            int layoutType = this.currentItem.getLayoutType();
            long actionTime = System.currentTimeMillis();
            JSONObject extra = new JSONObject();
            try {
                extra.put("extra", this.currentItem.actionExtra);
                JSONArray array = new JSONArray();
                for (FeedTag tag : this.currentItem.filterWords) {
                    if (tag.selected) {
                        array.put(tag.key);
                    }
                }
                extra.put("filter_words", array);
                if (layoutType == 3) {
                    extra.put("ad_id", this.currentItem.getAdId());
                    extra.put("clicked", this.currentItem.readTime > 0);
                    extra.put("log_extra", this.currentItem.getAdLogExtra());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("ArticleListFragment", "exception in sendDislikeAction : " + e.toString());
            }
            this.actionManager.submitAction(new ItemAction("dislike", new ItemKey(groupId, itemId, aggrType), layoutType, actionTime, extra.toString()), this.currentItem.getCellItem());
        }
    }

    /**
     * Finds the first undismissed, unread feed cell with this behot time, marks it read and
     * dismissed, makes it currentItem, and runs onDislike with the given flag as fromDialog.
     * currentItem is cleared first, so no match leaves it null.
     */
    @Override
    public void onFeedCellDislike(long behotTime, boolean dislike) {
        if (PatchProxy.isSupport(new Object[]{new Long(behotTime), new Byte(dislike ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11866, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(behotTime), new Byte(dislike ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11866, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (!isViewValid() || behotTime <= 0 || getItems() == null || getItems().isEmpty()) {
        } else {
            boolean changed = false;
            this.currentItem = null;
            for (CellRef item : getItems()) {
                if (item != null && item.isFeedCell() && !item.isDismissed) {
                    FeedCellBase cell = item.feedCell;
                    if (cell != null && !cell.isRead && cell.behotTime == behotTime) {
                        cell.isRead = true;
                        item.isDismissed = true;
                        this.currentItem = item;
                        changed = true;
                        break;
                    }
                }
            }
            if (this.adapter != null && changed) {
                onDislike(dislike);
            }
        }
    }

    /**
     * Sets updateTime to 0 on each undismissed, unread feed cell with this behot time, then cleans
     * up the list while active.
     */
    @Override
    public void onFeedCellRefresh(long behotTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(behotTime)}, this, changeQuickRedirect, false, 11867, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(behotTime)}, this, changeQuickRedirect, false, 11867, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (!isViewValid() || behotTime <= 0 || getItems() == null || getItems().isEmpty()) {
        } else {
            boolean changed = false;
            for (CellRef item : getItems()) {
                if (item != null && item.isFeedCell() && !item.isDismissed) {
                    FeedCellBase cell = item.feedCell;
                    if (!(cell == null || cell.isRead || cell.behotTime != behotTime)) {
                        cell.updateTime = 0;
                        changed = true;
                    }
                }
            }
            if (this.adapter != null && changed && isActive()) {
                removeInvalidItems(this.itemRefresher.tabPosition, true);
            }
        }
    }

    /**
     * Subclass hook; null here makes the __all__ checks in the no-data views fail.
     */
    @Override
    public String getCategoryName() {
        return null;
    }

    public long getFeedCategoryId() {
        return 0;
    }

    /**
     * Needs all three: lastReadEnabled on this fragment, refresh enabled in appSettings, and the
     * last-read AB switch.
     */
    public boolean shouldShowLastRead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11868, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11868, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.lastReadEnabled && this.appSettings.isRefreshEnabled() && AppData.getInstance().getAbSettings().isFeedShowLastReadDocker();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public List<CellRef> getItems() {
        return this.items;
    }

    public FeedState getItemRefresher() {
        return this.itemRefresher;
    }

    /**
     * Logs all_feed_item_click with the host activity's simple class name as enter_from.
     */
    private void logFeedItemClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11869, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11869, new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            String tabName = getActivity().getClass().getSimpleName();
            try {
                JSONObject labelJson = new JSONObject();
                labelJson.put("enter_from", tabName);
                EventLogger.logEvent("all_feed_item_click", labelJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract int getLayoutId();

    /**
     * Called by bindItemViewWithExtras when no other route took the tap; viewComments is already
     * forced false for articles with a non-zero flag position.
     */
    public abstract void openItem(int position, CellRef item, View view, boolean viewComments, boolean showWriteCommentDialog);

    /**
     * Receives the source string from refreshCategoryWithFlag.
     */
    public abstract void loadCategory(String source);

    /**
     * Called through retryLoad, which the footer's loadMore uses.
     */
    public abstract void loadData();

    /**
     * Called at the end of each removeInvalidItems, after the adapter update.
     */
    public abstract void onDataChanged();
}

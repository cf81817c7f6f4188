/*
 * Runs a staggered-grid feed screen. It wires a pull-to-refresh grid with a footer and a notify
 * bar, keeps the cell list it shares with its presenter, and takes a cell's dislike from popup to
 * removal, logging and a cancelable tip. Lifecycle order matters: onCreate takes the shared list
 * and feed state from the presenter, initViews builds the views, then initHelpers resets that
 * state and registers with FeedManager, and onDestroyView unregisters and drops pending handler
 * work. The dislike path stores the chosen cell in dislikeItem in bindItemViewWithType or
 * showDislikePopup, then handleDislike acts on it and clears it. Notify tips go through
 * showNotifyTip, which tags the bar with an id that getNotifyTag later reads to choose the click
 * action and the delayed hide.
 */
package com.ss.android.lite.huoshan.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.handmark.pulltorefresh.library.recyclerview.PullToRefreshStaggeredGridRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.action.DiggActionHelper;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.wangmeng.WangMengTiktokAdHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.feed.DislikeDialogApi;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.manager.FeedManager;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.ui.NotifyBarHelper;
import com.ss.android.article.common.article.ArticleActionHandler;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.article.common.article.DislikePopup;
import com.ss.android.article.common.article.ViewPositioner;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.lite.huoshan.callback.HuoshanFeedPresenter;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemAction;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.ListFooter;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply getContentLayoutId, refreshFeed and showTip, and must set containerLayout and
 * contentView before initViews runs, because initListView dereferences both. The fragment acts as
 * its own WeakHandler callback, list scroll listener, FeedManager listener and feed item callback.
 */
public abstract class ArticleStaggeredFragment extends BaseMvpFragment implements WeakHandler.HandlerCallback,
        com.handmark.pulltorefresh.library.f.a, FeedManager.FeedListener, FeedItemCallback {
    /**
     * When PatchProxy.isSupport finds a redirect registered for a method's numeric id, that method
     * hands its arguments to PatchProxy.accessDispatch, returns that result and skips its own
     * body; otherwise the body below runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message code that updateList posts, 500 ms later, when it cannot update the adapter right
     * away.
     */
    protected static final int MSG_LATER_UPDATE_LIST = 1;
    /**
     * Bundle key under which a deferred update keeps its checkNetwork flag.
     */
    private static final String KEY_CHANGED = "changed";
    /**
     * Bundle key under which a deferred update keeps its checkData flag.
     */
    private static final String KEY_RESET_DATA = "reset_data";
    /**
     * Delegates to createPresenter, so a subclass changes the presenter by overriding that method
     * instead of this one.
     */
    @NonNull
    @Override
    public MvpPresenter onCreatePresenter(Context context) {
        return createPresenter(context);
    }

    /**
     * Tag for a plain tip; handleNotifyClick ignores it, and getNotifyTag falls back to the same
     * value 0.
     */
    protected static final int NOTIFY_BAR_ID_NONE = 0;

    /**
     * Reads the id that showNotifyTip stored as the notify view's tag. With no view, or a tag that
     * is not an Integer, it returns 0. Both click listeners and hideNotifyTask pass this value on.
     */
    public int getNotifyTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21435, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21435, new Class[0], Integer.TYPE);
        }
        return notifyView != null && notifyView.getTag() instanceof Integer ? (Integer) notifyView.getTag(): 0;
    }

    /**
     * Footer row at the grid's end; it is an inner class, so a retry can reach the fragment's
     * loadData.
     */
    public class FooterHolder extends ListFooter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FooterHolder(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21488, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21488, new Class[0], Void.TYPE);
                return;
            }

            // A retry reloads through loadData, which ends in the subclass's refreshFeed.
            loadData();
        }
    }

    protected SpipeData accountManager;
    protected AccountRefreshListener accountService;
    /**
     * Epoch milliseconds set by updateActiveTime while active, 0 otherwise.
     */
    protected long lastActiveTime = 0;
    /**
     * canRefresh needs both this flag and the app-wide pull-to-refresh setting.
     */
    protected boolean refreshEnabled;
    protected View contentView;
    protected PullToRefreshStaggeredGridRecyclerView pullRefreshView;
    protected com.handmark.pulltorefresh.library.recyclerview.h recyclerView;
    protected TextView footerText;
    protected TextView footerMore;
    protected FeedAdapter adapter;
    protected NoDataView noNetworkView;
    protected NoDataView notFoundView;
    protected CellRef cellItem;
    /**
     * The presenter's cell list: handleDislike removes disliked cells from it and updateList hands
     * it to the adapter when checkData is set.
     */
    protected List<CellRef> feedItems;
    /**
     * Both load flags are reset to false in initHelpers.
     */
    protected boolean refreshing = false;
    protected boolean loadingMore = false;
    /**
     * Text for the rest tip, loaded on first use by showAdNotify.
     */
    protected String restTip;
    protected int pageNumber = 1;
    protected Context activityContext;
    protected ArticleActionHandler shareHelper;
    protected FavoriteShareHelper resultHandler;
    /**
     * Main-looper handler with this fragment as callback. It carries the delayed hideNotifyTask
     * and the deferred list updates, and onDestroyView empties it.
     */
    protected WeakHandler uiHandler = new WeakHandler(Looper.getMainLooper(), this);
    protected CustomToast tipsPopup;
    protected DisplayHelper scrollHelper;
    protected FooterHolder footerHolder;
    /**
     * Pixel size of R.dimen.section_height, read in initHelpers.
     */
    protected int sectionHeight = 0;
    /**
     * Reset to false in initHelpers and passed to the dislike dialog.
     */
    protected boolean clickable = false;
    protected int itemCount = 0;
    protected NotifyBarHelper notifyBarHelper;
    /**
     * Reset to -1 on each resume.
     */
    protected int lastPosition = -1;
    protected FeedState feedPresenter;
    /**
     * Cleared after each immediate adapter update in updateList.
     */
    protected boolean adapterDirty;
    private LoadingFlashView loadingView;
    protected FrameLayout containerLayout;
    protected ViewStub notifyViewStub;
    protected View notifyView;
    protected View notifyCancelLayout;
    protected View notifyCancel;
    protected TextView notifyText;
    protected View notifyDivider;
    protected View notifyExpandBg;
    protected AppData appData;
    protected DiggActionHelper actionHelper;
    /**
     * Ad behind the current ad tip; handleNotifyClick acts on it once and then clears it.
     */
    protected AdNavigator notifyAd;
    protected WindowManager windowManager;
    protected boolean pendingFlag;
    /**
     * Last value given to setUserVisibleHint.
     */
    protected boolean userVisible;
    /**
     * View the last dislike popup was anchored to.
     */
    View anchorView = null;
    /**
     * Cell the dislike flow acts on: set when a popup opens, cleared at the end of handleDislike.
     */
    protected CellRef dislikeItem = null;
    /**
     * Cell whose dislike tip was last shown; both confirm listeners check it before acting.
     */
    protected CellRef pendingDislikeItem = null;
    /**
     * Adapter position of the cell in the dislike flow.
     */
    protected int currentPosition = 0;
    protected boolean hasAnimated = false;
    protected ViewPositioner settingsManager;
    protected DislikeDialogManager dislikePopupManager;
    /**
     * Registered in initHelpers and unregistered in onDestroyView.
     */
    private FeedManager feedbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21436, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21436, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Set here because initHelpers passes it to FavoriteShareHelper and canRefresh reads it
        // later; both run after onCreate.
        appData = AppData.getInstance4();
        // feedItems and feedPresenter belong to the factory built by createPresenter. This
        // fragment holds the same list instance, so the clear() in initHelpers also empties the
        // factory's list. The casts rely on onCreatePresenter returning createPresenter's
        // HuoshanFeedPresenter.
        feedItems = ((HuoshanFeedPresenter) getPresenter()).getItems();
        feedPresenter = ((HuoshanFeedPresenter) getPresenter()).getFeedPresenter();
    }

    /**
     * Finds the notify bar's parts under R.id.notify_view, which must exist in rootView or the
     * chained lookups fail. Tapping the cancel area or the text goes to handleNotifyClick with the
     * bar's current tag id.
     */
    private void initNotifyView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 21437, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 21437, new Class[]{View.class}, Void.TYPE);
            return;
        }
        notifyView = rootView.findViewById(R.id.notify_view);
        notifyExpandBg = notifyView.findViewById(R.id.notify_expand_bg);
        notifyText = notifyView.findViewById(R.id.notify_view_text);
        notifyCancelLayout = notifyView.findViewById(R.id.notify_view_cancel_layout);
        notifyDivider = notifyView.findViewById(R.id.notify_view_divider);
        notifyCancel = notifyView.findViewById(R.id.notify_view_cancel);
        notifyCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleNotifyClick(getNotifyTag());
            }
        });
        notifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleNotifyClick(getNotifyTag());
            }
        });

    }

    /**
     * Builds the grid: notify bar, loading view, pull-to-refresh list, the notifyBarHelper view
     * and a hidden footer. The notifyBarHelper made here is used later by onStop,
     * dismissNotifyView, showNotifyTip and onDestroyView, so this must run before any of those.
     */
    public void initListView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 21438, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 21438, new Class[]{View.class}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        initNotifyView(rootView);
        loadingView = containerLayout.findViewById(R.id.empty_load_view);
        pullRefreshView = containerLayout.findViewById(R.id.pull_refresh_recycler_view);
        // Lets the user keep scrolling while a refresh is running.
        pullRefreshView.setScrollingWhileRefreshingEnabled(true);
        recyclerView = pullRefreshView.getRefreshableView();
        notifyBarHelper = new NotifyBarHelper(contentView.getContext());
        recyclerView.a(notifyBarHelper.getView());
        // ListReadyRunnable is posted to run later on the UI thread, not inside this setup call.
        recyclerView.post(new ListReadyRunnable(this));

        // The list's scroll callbacks come back to this fragment through a(int, int, int, int).
        pullRefreshView.setOnViewScrollListener(this);
        // Inflated with attachToRoot false, so the footer gets the list's layout params without
        // being added as a child here.
        View footerView = inflater.inflate(R.layout.list_footer, recyclerView, false);
        footerText = footerView.findViewById(R.id.ss_text);
        footerMore = footerView.findViewById(R.id.ss_more);
        View footerContent = footerView.findViewById(R.id.ss_footer_content);
        footerHolder = new FooterHolder(footerContent);
        recyclerView.b(footerView);
        // The footer starts hidden.
        footerHolder.hide();
    }

    /**
     * Subclass layout, returned through getLayoutId.
     */
    public abstract int getContentLayoutId();

    @Override
    public int getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21439, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21439, new Class[0], Integer.TYPE);
        }
        return getContentLayoutId();
    }

    /**
     * Empty hook in this class.
     */
    public void onPrepareComplete() {

    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, 21440, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, 21440, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Views come first; initHelpers then clears feedItems and resets feedPresenter, which
        // onCreate must already have set.
        initListView(rootView);
        initHelpers();
    }

    @Override
    public void onViewReady(View contentView) {

    }

    /**
     * Builds the presenter whose list and feed state onCreate takes; a subclass can override this
     * to supply another HuoshanFeedPresenter.
     */
    @NonNull
    public HuoshanFeedPresenter createPresenter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 21441, new Class[]{Context.class}, HuoshanFeedPresenter.class)) {
            return (HuoshanFeedPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 21441, new Class[]{Context.class}, HuoshanFeedPresenter.class);
        }
        return new HuoshanFeedPresenter(context);
    }

    /**
     * On stop, noNetworkView is told to stop, and the notify bar helper's view is given layout
     * (-3, 0) through ViewUtils.updateLayout and hidden together with notifyView, so a tip shown
     * before the stop is not left up.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21442, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21442, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if(noNetworkView != null) {
            noNetworkView.onStop();
        }
        if (notifyBarHelper != null) {
            ViewUtils.updateLayout(notifyBarHelper.getView(), -3, 0);
            ViewUtils.setViewVisibility(notifyView, View.GONE);
            ViewUtils.setViewVisibility(notifyBarHelper.getView(), View.GONE);
        }
    }

    /**
     * Does nothing until initListView has found the loading view.
     */
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21443, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21443, new Class[0], Void.TYPE);
            return;
        }
        if (loadingView != null)
            loadingView.showLoadingView();
    }

    /**
     * Stops the loading animation before hiding the view.
     */
    public void hideLoading() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21444, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21444, new Class[0], Void.TYPE);
            return;
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        ViewUtils.setViewVisibility(loadingView, View.GONE);
    }

    /**
     * Resets the load flags and the shared feed state, then builds the helpers used later: share
     * and favorite handlers, the digg helper that sendDislikeAction submits through, the dislike
     * dialog manager and the FeedManager registration. It needs an attached activity, since
     * activityContext is dereferenced at once.
     */
    public void initHelpers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21445, new Class[0], Void.TYPE);
            return;
        }
        refreshing = false;
        loadingMore = false;
        clickable = false;

        activityContext = getActivity();

        sectionHeight = activityContext.getResources().getDimensionPixelSize(R.dimen.section_height);

        // A rebuilt view starts from no cells, and the presenter's feed state starts over with it.
        feedItems.clear();
        feedPresenter.reset();

        windowManager = (WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE);
        
        shareHelper = new ArticleActionHandler(activityContext, null, null);
        resultHandler = new FavoriteShareHelper(activityContext, this, appData, false);
        scrollHelper = new com.ss.android.common.util.DisplayHelper(getActivity());

        accountManager = SpipeData.getInstance();
        actionHelper = new DiggActionHelper(activityContext);
        settingsManager = ViewPositioner.getInstance();
        dislikePopupManager = DislikeDialogManager.getInstance();
        feedbackManager = FeedManager.getInstance(activityContext);
        // Paired with unregister in onDestroyView.
        feedbackManager.register(this);

    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21446, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21446, new Class[0], Void.TYPE);
            return;
        }
        // Each resume starts with no last position.
        lastPosition = -1;

        if (scrollHelper != null)
            scrollHelper.resume();

        // uiHandler is created with the fragment; this only rebuilds it on the main looper if it
        // was cleared.
        if (uiHandler == null) {
            uiHandler = new WeakHandler(Looper.getMainLooper(), this);
        }
        super.onResume();
    }

    /**
     * No cell is enabled in this class.
     */
    @Override public boolean isItemEnabled(int position, CellRef item) {
        return false;
    }

    @Override public void updateItem(int position, CellRef item, boolean animated) {

    }

    public void hideNoNetworkView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21447, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21447, new Class[0], Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(noNetworkView, View.GONE);
    }

    /**
     * Creates the no-network view once, under getView(), then on every call hides loading if
     * visible, refreshes the view, moves its image down by 110 dp and brings it above the list.
     */
    public void showNoNetworkView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21448, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21448, new Class[0], Void.TYPE);
            return;
        }
        if(noNetworkView == null) {
            noNetworkView = NoDataViewFactory.create(getActivity(), getView(),
                    NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.NOT_NETWORK),
                    NoDataViewFactory.NoDataText.ofTitle(getString(R.string.not_network_tip)), null);
        }
        if(ViewUtils.isVisible(loadingView)) {
            hideLoading();
        }
        noNetworkView.refresh();

        // The image is looked up through contentView, so contentView must contain
        // R.id.iv_no_data_img.
        ViewUtils.setOffset(contentView.findViewById(R.id.iv_no_data_img),
                ViewUtils.dpToPx(getContext(), 110.0F));

        ViewUtils.setViewVisibility(noNetworkView, View.VISIBLE);
        noNetworkView.bringToFront();
    }

    public void hideNotFoundView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21449, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21449, new Class[0], Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(notFoundView, View.GONE);
    }

    /**
     * Same steps as showNoNetworkView with the not-found image and text, but parented to
     * contentView and without refresh().
     */
    public void showNotFoundView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21450, new Class[0], Void.TYPE);
            return;
        }
        if(notFoundView == null) {
            notFoundView = NoDataViewFactory.create(getActivity(), contentView,
                    NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.NOT_FOUND),
                    NoDataViewFactory.NoDataText.ofTitle(getString(R.string.not_found_tip)),
                    null);
        }
        if(ViewUtils.isVisible(loadingView)) {
            hideLoading();
        }

        ViewUtils.setOffset(contentView.findViewById(R.id.iv_no_data_img),
                ViewUtils.dpToPx(getContext(), 110.0F));

        ViewUtils.setViewVisibility(notFoundView, View.VISIBLE);
        notFoundView.bringToFront();
    }

    /**
     * Tears down in this order: dismiss the tips popup, release the display helper, drop the
     * result handler, leave FeedManager, remove every pending uiHandler message and runnable
     * (hideNotifyTask and deferred updates included), then release the notify bar helper.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21451, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21451, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();

        if (tipsPopup != null)
            tipsPopup.dismiss();

        if (scrollHelper != null)
            scrollHelper.release();

        // onActivityResult reads resultHandler only after isViewValid passes.
        resultHandler = null;

        if(feedbackManager != null)
            feedbackManager.unregister(this);

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if(notifyBarHelper != null) {
            notifyBarHelper.release();
        }
    }

    /**
     * The favorite share helper gets the first look at the request code; only codes it does not
     * handle reach the superclass. Nothing runs once the view is gone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 21452, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 21452, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (!resultHandler.handleDialogAction(requestCode)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty in this class; bindItemView forwards here with a single Boolean true.
     */
    public void bindItemViewWithArgs(int position, View view, Object... args) {

    }

    /**
     * Does nothing beyond the null check in this class.
     */
    public void refreshItemView(int position, View view, Object... args) {
        if (recyclerView == null)
            return;
    }

    /**
     * A cell's more button: the dislike popup, as bindItemViewWithType with the cell's own type.
     */
    @Override
    public void onMoreClick(int position, View view, Object... args) {
        // Returns quietly when there is no adapter or the item is not a CellRef.
        Object item = adapter != null ? adapter.getItem(position) : null;
        if (item instanceof CellRef) {
            bindItemViewWithType(position, view, ((CellRef) item).cellType);
        }
    }

    /**
     * A tap on a cell opens it, as bindItemViewWithExtras does.
     */
    @Override
    public void onItemAction(int position, View view, Object... args) {
        // Each tap passes a fresh, empty Bundle.
        bindItemViewWithExtras(position, view, new Bundle());
    }

    /**
     * Opens the dislike popup for the cell at pos. dislikeItem and currentPosition are stored
     * before the type check, so they change even when no popup opens. For type 0 the popup needs
     * an article with mGroupId above 0, so mGroupId 0 leaves it closed; every other type opens it,
     * with autoPopup false.
     */
    @Override public void bindItemViewWithType(int pos, View view, int type) {
        if (PatchProxy.isSupport(new Object[]{pos, view, type}, this, changeQuickRedirect, false, 21453, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pos, view, type}, this, changeQuickRedirect, false, 21453, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (adapter == null || dislikePopupManager == null)
            return;
        Object item = adapter.getItem(pos);
        CellRef cellRef = item instanceof CellRef ? (CellRef) item : null;
        if (cellRef == null)
            return;
        dislikeItem = cellRef;
        currentPosition = pos;
        switch (type) {
            case 0:
                FeedItem data = cellRef.article;
                if (data != null && (data.mGroupId > 0))
                    showDislikePopup(view, cellRef, pos, false);
                break;
            default:
                showDislikePopup(view, cellRef, pos, false);
                break;
        }
    }

    /**
     * All three callbacks do nothing; the object is handed to the manager's dialog in
     * showDislikePopup.
     */
    protected DislikeDialogApi.FocusChangeListener dislikeCallback = new DislikeDialogApi.FocusChangeListener() {
        public void onDismiss(boolean autoDismiss) {
        }

        @Override
        public void onFocusChanged(Object dialog) {
        }

        public void onHide(boolean dislike, String option) {

        }
    };

    /**
     * Close listener handed to the manager's dialog in showDislikePopup.
     */
    protected DislikeDialogApi.CloseListener dislikeListener = new DislikeDialogApi.CloseListener() {
        @Override
        public void onClose() {
            // onClose is a confirmed dislike.
            boolean dislike = true;
            // While a dislike tip is still pending, a confirm only dismisses the tip; otherwise the
            // chosen cell is disliked, as the local popup's confirm does.
            if (dislike) {
                if (pendingDislikeItem != null) {
                    dismissNotifyView(NOTIFY_BAR_ID_DISLIKE);
                    return;
                }
                handleDislike(true);
            }
        }
    };

    /**
     * Records the cell, position and anchor for the dislike flow. With autoPopup,
     * handleDislike(false) runs at once, with no dialog and no tip. Otherwise the manager's dialog
     * opens, or the local DislikePopup when there is no manager.
     */
    public void showDislikePopup(View anchor, final CellRef data, final int position, boolean autoPopup) {
        if (PatchProxy.isSupport(new Object[]{anchor, data, position, autoPopup ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21454, new Class[]{View.class, CellRef.class, Integer.TYPE, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor, data, position, autoPopup ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21454, new Class[]{View.class, CellRef.class, Integer.TYPE, boolean.class}, Void.TYPE);
            return;
        }
        currentPosition = position;
        dislikeItem = data;
        anchorView = anchor;
        if (autoPopup) {
            handleDislike(false);
        } else {
            if (dislikePopupManager != null) {
                dislikePopupManager.showDislikeDialog(getActivity(), anchor, data, clickable, dislikeCallback, dislikeListener, getCategoryName(), true);
                if (uiHandler != null) {
                    // Cancels a pending hideNotifyTask, so the current tip is no longer
                    // auto-hidden while the dialog is open.
                    uiHandler.removeCallbacks(hideNotifyTask);
                }
            } else {
                showDislikeDialog(anchor);
            }
        }
    }

    /**
     * Places the popup left of the anchor, centered on its padded content. Example: anchor at
     * (600, 1000), popup 400 by 200, paddings 10 left and 8 top and bottom, height 48, margin 20:
     * left = 600 - 400 + 10 - 20 = 190, top = 1000 - 100 + 8 + (48 - 16) / 2 = 924. Negative
     * results are clamped to 0.
     */
    private void showDislikeDialog(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21455, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21455, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        final DislikePopup dislike = new DislikePopup(activity);
        // Confirming the local popup runs dislikeClickListener.
        dislike.setConfirmListener(dislikeClickListener);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int margin_left = activity.getResources().getDimensionPixelSize(R.dimen.dislike_dialog_horizontal_distance_to_anchor);
        int left = locations[0] - dislike.getContentWidth() + view.getPaddingLeft() - margin_left;
        int top = locations[1] - dislike.getContentHeight() / 2 + view.getPaddingTop() + (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 2;
        dislike.showAtLocation(view, Gravity.NO_GRAVITY, Math.max(left, 0), Math.max(top, 0));
    }

    /**
     * Confirm handler for the local DislikePopup; it follows dislikeListener's steps but also
     * calls showDislikeToast after handleDislike.
     */
    protected View.OnClickListener  dislikeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (pendingDislikeItem != null) {
                dismissNotifyView(NOTIFY_BAR_ID_DISLIKE);
                return;
            }
            handleDislike(true);
            showDislikeToast(dislikeItem);
        }
    };

    /**
     * Applies the dislike to dislikeItem: closes the manager's dialog, decides whether the cell
     * goes, reports it, removes or redraws it, records special types in the database and clears
     * dislikeItem, so a second call returns early. connectToNew only decides whether a removal
     * shows the cancelable tip.
     */
    public void handleDislike(boolean connectToNew) {
        if (PatchProxy.isSupport(new Object[]{connectToNew ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21456, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connectToNew ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21456, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (dislikePopupManager != null && dislikePopupManager.getDialog() != null
                && dislikePopupManager.getDialog().isShowing()) {
            dislikePopupManager.getDialog().dismiss();
        }
        if (dislikeItem == null) {
            return;
        }
        // select means the cell leaves the list. Types other than 0, 49 and 69 keep false and are
        // only redrawn.
        boolean select = dislikeItem.cellType == 49;
        FeedItem dislikeData = null;
        switch (dislikeItem.cellType) {
            case 0:
                dislikeData = dislikeItem.article;
                if (dislikeData == null) {
                    return;
                }
                // Type 0 toggles the flag: a first dislike gives true and removes the cell, a call
                // on an article already disliked gives false and only redraws it.
                dislikeData.mUserDislike = !dislikeData.mUserDislike;
                select = dislikeData.mUserDislike;
                break;
            case 49:
            case 69:
                // Types 49 and 69 are marked dismissed and always removed.
                select = dislikeItem.isDismissed = true;
                break;

        }

        // A cell with ttFeedAd only logs an ad dislike event with fixed params; every other cell
        // submits an ItemAction through sendDislikeAction.
        if (dislikeItem.ttFeedAd != null) {
            Bundle params = new Bundle();
            params.putString("ad_from", WangMengTiktokAdHelper.Companion.getInstance().getAdType());
            params.putInt("ad_wang_meng", 1);
            params.putInt("ad_image_mode", 3);
            params.putString("ad_dislike_params", "");
            EventLogger.logEvent("tiktok_ad_dislike", params);
        } else {
            sendDislikeAction();
        }

        if (select) {
            // dislikeData stays null for every type but 0, so sendDislikeEvent logs only for
            // article cells.
            sendDislikeEvent(dislikeItem, dislikeData);
            if (connectToNew) {
                showDislikeToast(dislikeItem);
            }
            // Removed from the adapter and from the shared list, so a later updateList with
            // checkData does not bring the cell back.
            adapter.removeItem(dislikeItem);
            feedItems.remove(dislikeItem);

        }
        // Kept cells are redrawn so the toggled state shows.
        if (!select && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Special cell types are written to the database with their item key and impression
        // suffix.
        final ArticleDbHelper instance = ArticleDbHelper.getInstance(activityContext);
        if (instance != null && CellRef.isSpecialType(dislikeItem.cellType)) {
            instance.insertCellOp(dislikeItem.cellType, dislikeItem.itemKey, dislikeItem.impressionSuffix);
        }
        dislikeItem = null;
    }

    /**
     * Shows the dislike tip with a cancel label under NOTIFY_BAR_ID_DISLIKE for
     * NOTIFY_BAR_DELAY_LONG, 5000 ms, and marks the cell as pending. A logged-out user, or no
     * account manager, gets the anonymous text; a null cell or invalid view shows nothing.
     */
    public void showDislikeToast(CellRef data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 21457, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 21457, new Class[]{CellRef.class}, Void.TYPE);
            return;
        }
        if(!isViewValid()) {
            return;
        }
        if (data != null) {
            pendingDislikeItem = data;
            int anonymousTextResId = R.string.toast_dislike_success_anonymous;
            int textResId = accountManager == null || !accountManager.isLogin() ?
                    anonymousTextResId : R.string.toast_dislike_success;
            int cancelTextResId = R.string.label_cancel_dislike;
            showNotifyTip(NOTIFY_BAR_ID_DISLIKE, null, textResId, true, NOTIFY_BAR_DELAY_LONG, false, cancelTextResId);
        }
    }

    /**
     * Logs a "dislike" event with the category, item id, aggregation type and the keys of selected
     * filter words, read from dislikeItem, which handleDislike passes in as cellRef. Example: tags
     * [A selected, B not selected, null] give filter_words ["A"] and label confirm_with_reason; no
     * selected tag gives confirm_no_reason. If building the JSON throws first, the label stays
     * empty.
     */
    private void sendDislikeEvent(CellRef cellRef, ItemKey articleGroup) {
        if (PatchProxy.isSupport(new Object[]{cellRef, articleGroup}, this, changeQuickRedirect, false, 21458, new Class[]{CellRef.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef, articleGroup}, this, changeQuickRedirect, false, 21458, new Class[]{CellRef.class, ItemKey.class}, Void.TYPE);
            return;
        }
        if (cellRef == null || dislikeItem.filterWords == null || articleGroup == null) {
            return;
        }
        String label = "";
        JSONObject params = new JSONObject();
        try {
            // With this class's getCategoryName the value is null, and org.json's put with a null
            // value removes the key instead of storing it.
            params.put("category_name", getCategoryName());
            params.put("itemId", articleGroup.mItemId);
            params.put("aggrType", articleGroup.mAggrType);
            JSONArray filterWords = new JSONArray();
            for (FeedTag tag : dislikeItem.filterWords) {
                if (tag == null || !tag.selected) {
                    continue;
                }
                filterWords.put(tag.key);
            }
            params.put("filter_words", filterWords);
            label = filterWords.length() == 0 ? "confirm_no_reason" : "confirm_with_reason";
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventLogger2.onEvent(activityContext, "dislike", label, articleGroup.mGroupId, 0, params);
        if (cellItem != null && cellItem.hasFilterWords()) {

        }
    }

    /**
     * Submits a dislike ItemAction through actionHelper, only for listed cell types. The key uses
     * getItemId, plus the article's item id and aggregation type for article cells; type 49 takes
     * ugcEntity.id as group id instead. The time is the current epoch milliseconds.
     */
    private void sendDislikeAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21459, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21459, new Class[0], Void.TYPE);
            return;
        }
        if (dislikeItem == null) {
            return;
        }
        final int cellType = dislikeItem.cellType;
        if (CellRef.isListedType(cellType)) {
            long itemId = dislikeItem.getItemId();
            long groupId = 0;
            int aggrType = 0;
            if (dislikeItem.isArticleCell()) {
                groupId = dislikeItem.article.mItemId;
                aggrType = dislikeItem.article.mAggrType;
            }
            if (cellType == 49) {
                groupId = dislikeItem.ugcEntity.id;
            }

            int viewType = dislikeItem.getLayoutType();
            long behotTime = System.currentTimeMillis();
            JSONObject actionExtra = new JSONObject();
            try {
                actionExtra.put("extra", dislikeItem.actionExtra);
                JSONArray filterWords = new JSONArray();
                for (FeedTag tag : dislikeItem.filterWords) {
                    if (tag == null || !tag.selected) {
                        continue;
                    }
                    filterWords.put(tag.key);
                }
                actionExtra.put("filter_words", filterWords);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e("ArticleStaggeredFragment", "exception in sendDislikeAction : " + e.toString());
            }
            // The extra string is JSON holding the cell's actionExtra under "extra" and the
            // selected filter keys under "filter_words".
            String extra = actionExtra.toString();
            final ItemAction action = new ItemAction("dislike", new ItemKey(itemId, groupId, aggrType),
                    viewType, behotTime, extra);
            actionHelper.submitAction(action, dislikeItem.getCellItem());
        }
    }

    /**
     * Forwards with one Boolean true argument to bindItemViewWithArgs, which is empty in this
     * class.
     */
    @Override public void bindItemView(int pos, View view) {
        if (PatchProxy.isSupport(new Object[]{pos, view}, this, changeQuickRedirect, false, 21460, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pos, view}, this, changeQuickRedirect, false, 21460, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        bindItemViewWithArgs(pos, view, new Object[] {true});
    }

    /**
     * Also the footer's retry path.
     */
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21476, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21476, new Class[0], Void.TYPE);
            return;
        }
        refreshFeed();
    }

    /**
     * Always reports more items.
     */
    @Override public boolean hasMore() {
        return true;
    }

    /**
     * Refreshes the adapter's items in place; with checkData false, updateList never calls
     * replaceItems.
     */
    public final void refreshList(boolean checkNetwork) {
        if (PatchProxy.isSupport(new Object[]{checkNetwork ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21464, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{checkNetwork ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21464, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        updateList(checkNetwork, false);
    }

    /**
     * Acts only on NOTIFY_BAR_ID_AD; taps on a plain or dislike tip do nothing here.
     */
    public void handleNotifyClick(int notifyId) {
        if (PatchProxy.isSupport(new Object[]{notifyId}, this, changeQuickRedirect, false, 21462, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notifyId}, this, changeQuickRedirect, false, 21462, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        FragmentActivity activity = getActivity();
        switch (notifyId) {
            case NOTIFY_BAR_ID_AD:
                if (activity != null && notifyAd != null) {
                    // The || short-circuits: handleTip runs only when openUrl returns false.
                    // Either result leads to the click being logged.
                    if (UrlOpener.openUrl(activity, notifyAd.openUrl, null) || notifyAd.handleTip(activity)) {
                    }
                    EventLogger2.onEvent(activity, "notify", "tips_click", notifyAd.extra, 0);
                }
                // Cleared so a second tap on the same tip does nothing.
                notifyAd = null;
                break;
            default:
                break;
        }
    }

    /**
     * Receives each message sent through uiHandler; this class does nothing with any of them.
     */
    @Override
    public void handleMsg(Message msg) {

    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{isVisibleToUser ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21463, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isVisibleToUser ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21463, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // The superclass records the hint first, then userVisible mirrors it.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /**
     * Updates the adapter at once when neither recyclerView.a() nor isComputingLayout() is true,
     * and defers otherwise. checkData replaces the adapter's items with feedItems; without it the
     * adapter refreshes, given checkNetwork. Afterwards the no-network view shows only when there
     * is no network and the list is null or empty.
     */
    public final void updateList(boolean checkNetwork, boolean checkData) {
        if (PatchProxy.isSupport(new Object[]{checkNetwork ? (byte)1 : (byte)0, checkData ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21465, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{checkNetwork ? (byte)1 : (byte)0, checkData ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21465, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        if (recyclerView == null)
            return;
        if (!recyclerView.a() && !recyclerView.isComputingLayout()) {
            if (checkData) {
                adapter.replaceItems(feedItems);
            } else {
                adapter.refreshItems(checkNetwork);
            }
            adapterDirty = false;
            // The loading view is hidden only for calls with checkNetwork true.
            if(ViewUtils.isVisible(loadingView) && checkNetwork) {
                loadingView.setVisibility(View.GONE);
            }
            if (!NetworkUtils2.isNetworkAvailable(getActivity())
                    && (feedItems == null || CollectionUtils.isEmpty(feedItems))) {
                showNoNetworkView();
            } else {
                hideNoNetworkView();
            }
        } else {
            // the list is busy laying out, so retry the update later
            Message msg = Message.obtain();
            msg.what = MSG_LATER_UPDATE_LIST;
            // Both flags go into the message's bundle under KEY_CHANGED and KEY_RESET_DATA; with
            // no uiHandler nothing is posted.
            Bundle b = new Bundle();
            b.putBoolean(KEY_CHANGED, checkNetwork);
            b.putBoolean(KEY_RESET_DATA, checkData);
            msg.setData(b);
            if (uiHandler != null) {
                uiHandler.sendMessageDelayed(msg, 500);
            }
        }
    }

    /**
     * Shows a CustomToast over the list: top is passed through as is, and bottom is used as a
     * string resource id for the text. The toast is created once and reused, and with no activity
     * nothing is shown.
     */
    public void showTipsPopup(int top, int bottom) {
        if (PatchProxy.isSupport(new Object[]{top, bottom}, this, changeQuickRedirect, false, 21466, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{top, bottom}, this, changeQuickRedirect, false, 21466, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (tipsPopup == null) {
            FragmentActivity context = getActivity();
            if (context == null)
                return;
            tipsPopup = new CustomToast(context);
        }
        if (recyclerView != null)
            tipsPopup.show(recyclerView, top, getString(bottom));
    }

    /**
     * Hides the bar with the plain id.
     */
    public void dismissNotifyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21467, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21467, new Class[0], Void.TYPE);
            return;
        }
        dismissNotifyView(NOTIFY_BAR_ID_NONE);
    }

    /**
     * The id is not compared with the bar's tag, so any id hides whatever tip is shown. The
     * pending auto-hide is cancelled first, so it cannot fire later. Needs the notifyBarHelper
     * built in initListView.
     */
    public void dismissNotifyView(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 21468, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 21468, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid() || notifyView == null) {
            return;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacks(hideNotifyTask);
        }
        notifyBarHelper.hide(notifyView);
    }

    /**
     * Auto-hide posted by showNotifyTip; each new tip, dialog or dismissal removes it first, so
     * showNotifyTip leaves at most one pending.
     */
    protected Runnable hideNotifyTask = new Runnable() {
        @Override
        public void run() {
            dismissNotifyView(getNotifyTag());
        }
    };

    /**
     * Auto-hiding plain tip from a string resource.
     */
    public void showAutoHideNotifyRes(int textRes) {
        if (PatchProxy.isSupport(new Object[]{textRes}, this, changeQuickRedirect, false, 21469, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textRes}, this, changeQuickRedirect, false, 21469, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        showNotifyRes(textRes, true);
    }

    /**
     * Plain tip under NOTIFY_BAR_ID_NONE for NOTIFY_BAR_DELAY_SHORT, 2000 ms when autoHide is set,
     * with no cancel area.
     */
    public void showNotifyRes(int textRes, boolean autoHide) {
        if (PatchProxy.isSupport(new Object[]{textRes, autoHide ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21470, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textRes, autoHide ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21470, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        showNotifyTip(NOTIFY_BAR_ID_NONE, null, textRes, autoHide, NOTIFY_BAR_DELAY_SHORT,
                false, 0);
    }

    /**
     * Auto-hiding plain tip from a string.
     */
    public void showAutoHideNotify(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 21471, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 21471, new Class[]{String.class}, Void.TYPE);
            return;
        }
        showNotifyMessage(text, true);
    }

    /**
     * Same as showNotifyRes but with literal text.
     */
    public void showNotifyMessage(String text, boolean autoHide) {
        if (PatchProxy.isSupport(new Object[]{text, autoHide ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21472, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, autoHide ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21472, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        showNotifyTip(NOTIFY_BAR_ID_NONE, text, 0, autoHide, NOTIFY_BAR_DELAY_SHORT,
                false, 0);
    }

    /**
     * Tag for the dislike tip, which showDislikeToast shows with a cancel label.
     */
    protected static final int NOTIFY_BAR_ID_DISLIKE = 2;
    protected static final int NOTIFY_BAR_DELAY_SHORT = 2000;           // 2s
    protected static final int NOTIFY_BAR_DELAY_LONG = 5000;            // 5s
    /**
     * Tag for ad tips; only this id has a click action in handleNotifyClick.
     */
    protected static final int NOTIFY_BAR_ID_AD = 1;
    /**
     * Shows one tip on the notify bar, replacing any current one. It tags the bar with notifyId
     * for later clicks and hides, cancels the old auto-hide, sets the text, shows the cancel area
     * only when showCancel is set, and with autoHide posts hideNotifyTask after delayTime ms.
     */
    public void showNotifyTip(int notifyId, String tip, int tipRes, boolean autoHide, long delayTime, boolean showCancel, int cancelResId) {
        if (PatchProxy.isSupport(new Object[]{notifyId, tip, tipRes, autoHide ? (byte)1 : (byte)0, delayTime, showCancel ? (byte)1 : (byte)0, cancelResId}, this, changeQuickRedirect, false, 21473, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notifyId, tip, tipRes, autoHide ? (byte)1 : (byte)0, delayTime, showCancel ? (byte)1 : (byte)0, cancelResId}, this, changeQuickRedirect, false, 21473, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid() || (notifyView == null && notifyViewStub == null)) {
            return;
        }
        if (notifyView == null) {
            notifyViewStub.inflate();
        }
        // A null tip together with tipRes 0 or below shows nothing.
        if (tip == null && tipRes <= 0) {
            return;
        }

        notifyView.setTag(notifyId);

        if (uiHandler != null) {
            uiHandler.removeCallbacks(hideNotifyTask);
        }

        // A given tip string wins over tipRes.
        if (tip != null) {
            notifyText.setText(tip);
        } else {
            notifyText.setText(tipRes);
        }
        ViewUtils.setViewVisibility(notifyCancelLayout, showCancel ? View.VISIBLE : View.GONE);

        notifyBarHelper.show(notifyView, notifyText, true);
        if (autoHide && uiHandler != null) {
            uiHandler.postDelayed(hideNotifyTask, delayTime);
        }
    }

    /**
     * After a refresh, shows either an ad tip or the rest tip. The ad branch needs success false
     * and count above 0: data.text with %s replaced by count, else tipsFallback, shown for
     * durationSec seconds under NOTIFY_BAR_ID_AD, then logged with its show urls tracked. Example:
     * text "%s new", count 8 and durationSec 3 give "8 new" for 3000 ms. Any other case shows
     * restTip for 4000 ms.
     */
    public void showAdNotify(AdNavigator data, boolean success, int count) {
        if (PatchProxy.isSupport(new Object[]{data, success ? (byte)1 : (byte)0, count}, this, changeQuickRedirect, false, 21474, new Class[]{AdNavigator.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, success ? (byte)1 : (byte)0, count}, this, changeQuickRedirect, false, 21474, new Class[]{AdNavigator.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        // Stored first, even when no ad tip ends up shown.
        notifyAd = data;
        // Any current tip is hidden and its auto-hide cancelled before the new one.
        if (notifyView != null) {
            notifyView.setVisibility(View.GONE);
            if (uiHandler != null) {
                uiHandler.removeCallbacks(hideNotifyTask);
            }
        }
        if (StringUtils.isEmpty(restTip)) {
            restTip = getString(R.string.ss_have_a_rest);
        }

        if (!success && count > 0) {
            FragmentActivity activity = getActivity();
            if (activity == null || data == null) {
                // Returns with the old tip already hidden and nothing new shown.
                return;
            }
            String text = "";
            if (!StringUtils.isEmpty(data.text)) {
                text = data.text.replace("%s", String.valueOf(count));
            } else if (!StringUtils.isEmpty(data.tipsFallback)) {
                text = data.tipsFallback;
            }
            if (!StringUtils.isEmpty(text)) {
                showNotifyTip(NOTIFY_BAR_ID_AD, text, 0, true, data.durationSec * 1000L, false, 0);
                EventLogger2.onEvent(activity, "notify", "tips_show", data.extra, 0);
                UrlOpener.sendTrackingUrls(data.showUrl, getActivity());
            }
        } else {
            showNotifyTip(NOTIFY_BAR_ID_NONE, restTip, 0, true, 4000L, false, 0);
            // The not-found view also needs a network type other than NONE and a null or empty
            // cell list.
            if (AppData.getInstance4().getNetworkType() != NetworkUtils.NetworkType.NONE
                    && (feedItems == null || CollectionUtils.isEmpty(feedItems))) {
                showNotFoundView();
            }
        }
    }

    /**
     * count -1 never passes count > 0, so this always takes showAdNotify's rest-tip branch.
     */
    public void showAdNotifyDefault(AdNavigator data, boolean success) {
        if (PatchProxy.isSupport(new Object[]{data, success ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21475, new Class[]{AdNavigator.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, success ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21475, new Class[]{AdNavigator.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        showAdNotify(data, success, -1);
    }

    /**
     * Scroll callback from the pull-to-refresh list; it has no effect whether or not
     * notifyBarHelper exists.
     */
    @Override
    public void a(int l, int t, int oldl, int oldt) {
        if (notifyBarHelper == null) {
            return;
        }
    }

    public void updateActiveTime(boolean active) {
        if (PatchProxy.isSupport(new Object[]{active ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21477, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{active ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21477, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Stores epoch milliseconds when active, 0 when not.
        lastActiveTime = active ? System.currentTimeMillis() : 0;
    }

    /**
     * Loads the feed; loadData and the footer's retry call it.
     */
    public abstract void refreshFeed();

    /**
     * Displays a tip; showTipAuto and showTipWithFlag end here.
     */
    public abstract void showTip(String text);

    /**
     * Null in this class; it is passed to the dislike dialog and into the dislike event.
     */
    @Override public String getCategoryName() {
        return null;
    }

    public boolean canRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21478, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21478, new Class[0], Boolean.TYPE);
        }
        // True only when this fragment enabled refresh and the app setting allows pull to refresh.
        return (refreshEnabled && appData.isPullRefreshEnabled());
    }

    /**
     * 0 for every caller in this class.
     */
    @Override public int getViewType() {
        return 0;
    }

    @Override public void onItemViewAttached(View itemView) {
    }

    /**
     * FeedManager callbacks, received because initHelpers registers this fragment; none of them
     * does anything here.
     */
    @Override
    public void onFeedItemUpdated(FeedItem item) {

    }

    @Override
    public void onFeedItemLoaded(FeedItem item) {

    }

    @Override
    public void onGroupIdChanged(long newGroupId) {

    }

    public void showTipAuto(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 21479, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 21479, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Passes autoDismiss true on to showTipWithFlag.
        showTipWithFlag(text, true);
    }

    public void showTipWithFlag(final String text, boolean autoDismiss) {
        if (PatchProxy.isSupport(new Object[]{text, autoDismiss ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21480, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, autoDismiss ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 21480, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // showTip receives the text alone, whatever autoDismiss is.
        showTip(text);
    }
}

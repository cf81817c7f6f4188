/*
 * Shows a pull-to-refresh list of either messages or notifications, with the data manager, layout
 * and empty text chosen from the update_type argument (4 for messages, anything else for
 * notifications). The fragment registers as the manager's listener, and its callbacks copy the
 * manager's items into the items list, redraw the adapter and sync the footer, pull header and
 * empty view. Pull-down refreshes go through requestLoad, which checks for a running load, network
 * and login before asking the manager to refresh, while the footer calls loadMore. Two header tips
 * share headerView: a short notice in notifyView and an ad-style tip in recommendView; showing one
 * hides the other, and each hides itself through a delayed runnable. The first load waits until
 * the page is visible, and until onResume if it is not yet active.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.AccountConfig;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.comment.BaseUpdateListManager.UpdateListener;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.ui.HeaderTipView;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.LifeCycleCallback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.browser.ListFooter;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息与通知列表页
 */
public class UpdateMessageFragment extends AbsFragment implements MessageAdapter.MessageActionListener, UpdateListener {
    /**
     * Robust hot-patch hook: when a patch is installed for a method, the PatchProxy check at the
     * top of that method routes the call to it and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected View rootView;
    protected PullToRefreshListView refreshListView;
    protected TextView notifyView;
    protected TextView emptyView;
    protected ListView listView;
    protected MessageAdapter adapter;
    protected TextView footerText;
    protected TextView footerMoreView;
    protected LoadMoreFooter footer;
    /**
     * 4 selects the message manager, layout and empty text; any other value selects the
     * notification ones, and 5 is also tested for event categories and the clear-tip type.
     */
    protected int updateType;
    protected Context context;
    protected SpipeData accountManager;
    protected AppData appConfig;
    /**
     * Supplies the items, the loading and refreshing state and the has-more flag; the fragment
     * only mirrors its items and reacts to its callbacks.
     */
    protected UpdateMessageListManager dataManager;
    /**
     * Refilled in place by reloadList from the manager's items and passed to the adapter in
     * onViewCreated; being final, it is cleared and refilled, never replaced.
     */
    protected final List<FeedCellWrapper<DongtaiMessage>> items = new ArrayList<>();
    /**
     * Read from the from_mine argument and forwarded to the manager through
     * setShowRecommendMoreLayout.
     */
    private boolean fromMine = false;
    /**
     * Cleared in onViewCreated and flipped in onResume to follow appConfig.isVivoSupported().
     */
    protected boolean needsRefresh = false;
    /**
     * Set by requestLoad and read by onListUpdated, which suppresses the new-count notice while it
     * is true and resets it after every callback.
     */
    protected boolean pendingLoadMore = false;

    /**
     * Set by the first loadFirstPage call, so later calls skip the initial fetch.
     */
    private boolean initialLoaded = false;
    /**
     * Set when the page becomes visible while inactive; onResume clears it and runs the deferred
     * first load.
     */
    private boolean loadOnResume = false;
    protected long userId;
    /**
     * Time of the last list update in milliseconds, used by checkLoadMore for its 1500 ms window.
     */
    protected long lastLoadTime = 0L;

    /**
     * Chooses the message manager for type 4; the value comment also makes the clear-tip type 0.
     */
    private String subMsgType;

    /**
     * Inflates the layout, adds a non-selectable footer and the header tip view to the inner
     * ListView, then reads the arguments and picks the data manager. It relies on onCreate having
     * already set context, which the manager factories receive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13233, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13233, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        rootView = inflater.inflate(getLayoutRes(), container, false);
        notifyView = rootView.findViewById(R.id.notify_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        refreshListView = rootView.findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        View footerView = inflater.inflate(getFooterLayoutRes(), listView, false);
        footerText = footerView.findViewById(R.id.ss_text);
        footerMoreView = footerView.findViewById(R.id.ss_more);
        View footerContent = footerView.findViewById(R.id.ss_footer_content);
        footer = new LoadMoreFooter(footerContent);
        // The false flag makes the footer non-selectable, so taps on it do not act as list item
        // clicks.
        listView.addFooterView(footerView, null, false);
        headerView = new HeaderTipView(rootView.getContext());
        listView.addHeaderView(headerView.getView());

        Bundle bundle = getArguments();
        // Default kept only when there is no arguments bundle; a bundle without user_id yields 0
        // from getLong.
        userId = -1L;
        if (bundle != null) {
            fromMine = bundle.getBoolean("from_mine");
            userId = bundle.getLong("user_id");
            updateType = bundle.getInt("update_type");
            subMsgType = bundle.getString("sub_msg_type");
        }

        // Only type 4 gets a per-subtype message manager; every other value, including 0 from a
        // missing bundle, falls to the notification manager.
        if (updateType == 4) {
            dataManager = UpdateItemManager.getMessageManager(context, subMsgType);
        } else {
            dataManager = UpdateItemManager.getNotificationManager(context);
        }
        dataManager.setShowRecommendMoreLayout(fromMine);
        return rootView;
    }

    public int getLayoutRes() {
        return updateType == 4 ? R.layout.update_msg_fragment : R.layout.update_notification_fragment;
    }

    public int getFooterLayoutRes() {
        return R.layout.list_footer;
    }

    /**
     * Caches the account and app singletons and the host activity; Android calls onCreate before
     * onCreateView, which needs context for the manager factories.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13234, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13234, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        accountManager = SpipeData.getInstance();
        appConfig = AppData.getInstance4();
        context = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13235, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13235, new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        items.clear();
        // The first fill runs before the adapter exists, so update must be false; with true,
        // reloadList would call notifyDataSetChanged on a null adapter.
        reloadList(false, -1);
        adapter = new MessageAdapter(context, items, updateType, this);
        // The interfaces are checked at run time, so list recycling and lifecycle callbacks are
        // wired only if MessageAdapter implements them.
        if (adapter instanceof AbsListView.RecyclerListener) {
            listView.setRecyclerListener((AbsListView.RecyclerListener) adapter);
        }
        if (adapter instanceof LifeCycleCallback) {
            registerLifeCycleMonitor((LifeCycleCallback) adapter);
        }
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        refreshListView.setOnScrollListener(new MessageListScrollListener(this));
        refreshListView.setOnViewScrollListener(new PullRefreshScrollListener(this));
        // Second reload now that the adapter is set: it redraws and scrolls to position 0, which
        // passes the 0..getCount() check even when the list is empty.
        reloadList(true, 0);
        // Syncs the footer, pull header and empty view with the manager's current state before the
        // fragment starts listening for changes.
        updateListState();
        // Registered here and removed in onDestroy, so manager callbacks only reach the fragment
        // between those two points.
        dataManager.addListener(this);
        needsRefresh = false;
        recommendView = rootView.findViewById(R.id.notify_recommand_view);
        recommendView.setOnClickListener(new TipsClickListener(this));
        if (updateType == 4) {
            emptyView.setText(getResources().getString(R.string.update_msg_empty));
        } else {
            emptyView.setText(getResources().getString(R.string.update_notification_empty));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13236, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13236, new Class[0], void.class);
            return;
        }
        super.onResume();
        if (loadOnResume) {
            loadOnResume = false;
            loadFirstPage();
        }
        // If needsRefresh differs from isVivoSupported() it is flipped to match and the adapter is
        // not redrawn; if they already match, the adapter redraws. Example: false against true
        // becomes true with no redraw, and the next resume with true against true redraws.
        if (needsRefresh != appConfig.isVivoSupported()) {
            needsRefresh = !needsRefresh;
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs at most one initial fetch per fragment: the manager refreshes if connected, then
     * requestRefresh repeats the running-load, network and login checks and may show a notice.
     * initialLoaded is set even when the fetch was skipped.
     */
    public void loadFirstPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13237, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13237, new Class[0], void.class);
            return;
        }
        if (!initialLoaded) {
            dataManager.refreshIfConnected(2);
            requestRefresh();
        }
        initialLoaded = true;
    }

    /**
     * Lazy first load: visible and active loads now, visible but inactive sets loadOnResume so
     * onResume loads, and becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13238, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13238, new Class[]{boolean.class}, void.class);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isActive()) {
                loadFirstPage();
            } else {
                loadOnResume = true;
            }
        }
    }

    /**
     * Unregisters from the manager so it stops calling into this destroyed fragment, and releases
     * the header tip view.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13239, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13239, new Class[0], void.class);
            return;
        }
        super.onDestroy();
        if (dataManager != null) {
            dataManager.removeListener(this);
        }
        if (headerView != null) {
            headerView.release();
        }
    }

    /**
     * Updates the empty view first; then, only when the view is valid, not hidden and the user is
     * logged in, gives the manager the current user id and asks it to refresh if its list is
     * empty.
     */
    @Override public void onAccountChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13240, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13240, new Class[0], void.class);
            return;
        }
        if (isViewValid()) {
            updateEmptyView(dataManager.isLoading());
        }
        if (isViewValid() && !isHidden() && accountManager.isLogin()) {
            dataManager.setUserId(accountManager.getUserId());
            dataManager.refreshWhenEmpty(2);
        }
    }

    /**
     * On a manager error, copies its items again and redraws; selection -1 leaves the scroll
     * position alone.
     */
    @Override public void onError(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 13241, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 13241, new Class[]{int.class}, void.class);
            return;
        }
        if (isViewValid()) {
            reloadList(true, -1);
        }
    }

    /**
     * Called when the manager starts loading; updateListState then shows the pull header or footer
     * spinner and hides the empty view.
     */
    @Override public void onLoadStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13242, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13242, new Class[0], void.class);
            return;
        }
        if (isViewValid()) {
            updateListState();
        }
    }

    /**
     * Manager callback after a page arrives. type > 0 means failure and shows the unknown-error
     * notice; otherwise count and the navigator tip decide which notice appears, and the list
     * state is synced at the end.
     */
    @Override
    public void onListUpdated(boolean firstPage, int type, int count, AdNavigator navigator) {
        if (PatchProxy.isSupport(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0), type, count, navigator}, this, changeQuickRedirect, false, 13243, new Class[]{boolean.class, int.class, int.class, AdNavigator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0), type, count, navigator}, this, changeQuickRedirect, false, 13243, new Class[]{boolean.class, int.class, int.class, AdNavigator.class}, void.class);
            return;
        }
        if (isViewValid()) {
            // Captured before reloadList, so it tells whether the list was empty before this page;
            // a first load into an empty list therefore shows no count notice.
            final boolean empty = items.isEmpty();
            if (firstPage) {
                reloadList(true, -1);
            }
            // Stamped on success and failure alike, so checkLoadMore waits 1500 ms after either
            // before auto-loading.
            lastLoadTime = System.currentTimeMillis();
            if (type > 0) {// 失败
                showNotify(getString(R.string.ss_error_unknown));
            } else {
                if (count > 0) {// 有数据
                    // Example: firstPage true, type 0, count 3, navigator null, list already
                    // non-empty, pendingLoadMore false: the list jumps to the top and the update
                    // pattern is formatted with 3. showTips returns true on every path, so any
                    // non-null navigator suppresses this notice.
                    listView.setSelection(0);
                    if (navigator == null || !showTips(navigator)) {
                        if (!empty && !pendingLoadMore) {
                            showNotify(String.format(getString(R.string.ss_pattern_update), count));
                        }
                    }

                } else if (count == 0 && !firstPage) {// 加载更多，无数据
                    // A later page with no rows gives an existing list the rest hint, unless a
                    // navigator is present, in which case its tip is tried instead.
                    if (navigator == null || !showTips(navigator)) {
                        if (!empty) {
                            showRestHint();
                        }
                    }
                } else if (navigator != null) {
                    // 有广告  显示在面板上
                    showTips(navigator);
                }

                //need to check context status
                if (context != null && context instanceof MessageTabActvity && !((MessageTabActvity) context).isDestroyed()) {
                    // Clear-tip type: updateType 5 gives 2; otherwise a subMsgType of comment
                    // gives 0 and anything else 1. It is posted only while the host is a
                    // MessageTabActvity that is not destroyed.
                    int clearType = updateType == 5 ? 2 : "comment".equals(subMsgType) ? 0 : 1;
                    MessageBus.post(new MessageTabActvity.ClearTipEvent(clearType));
                }
            }
            updateListState();
        }

        // Reset on every callback, even when the view is gone, so a stale load-more flag cannot
        // suppress the notice for the next refresh.
        pendingLoadMore = false;
    }

    /**
     * Shows the navigator's text in recommendView for durationSec seconds and logs a tips_show
     * event with its tag. Every path returns true, including an invalid view, no activity or empty
     * text, where nothing is shown; tipModel is stored before the activity check.
     */
    public boolean showTips(AdNavigator newModel) {
        if (PatchProxy.isSupport(new Object[]{newModel}, this, changeQuickRedirect, false, 13244, new Class[]{AdNavigator.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{newModel}, this, changeQuickRedirect, false, 13244, new Class[]{AdNavigator.class}, boolean.class);
        }
        if (!isViewValid()) {
            return true;
        }

        tipModel = newModel;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return true;
        }
        if (tipModel == null || StringUtils.isEmpty(tipModel.text)) {
            return true;
        }
        String reportTag = tipModel.tag;
        String openUrl = tipModel.openUrl;
        String message = tipModel.text;
        long duration = tipModel.durationSec;

        recommendView.setText(message);
        // Hides the plain notice and cancels its pending hide, so only one tip occupies the
        // header.
        if (notifyView != null) {
            notifyView.setVisibility(View.GONE);
            notifyView.removeCallbacks(hideNotifyRunnable);
        }
        recommendView.removeCallbacks(hideRecommendRunnable);
        // Seconds to milliseconds: durationSec 3 posts the hide 3000 ms later; the earlier post
        // was removed first, so a new tip is not ended early by an old timer.
        recommendView.postDelayed(hideRecommendRunnable, duration * 1000L);
        headerView.showTip(recommendView);

        EventLogger2.onEvent(activity, "notify", "tips_show", reportTag, 0L, 0L, null);

        return true;
    }

    /**
     * Hides recommendView through headerView; the guard makes a call after the view is torn down
     * do nothing.
     */
    void hideRecommendTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13245, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13245, new Class[0], void.class);
            return;
        }
        if (isViewValid() && recommendView != null) {
            headerView.hideTip(recommendView);
        }
    }

    /**
     * Adapts ListFooter to this fragment: the footer's load-more action calls the fragment's
     * loadMore, while updateListState and checkLoadMore switch it between hidden, loading and
     * more.
     */
    class LoadMoreFooter extends ListFooter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoadMoreFooter(View root) {
            super(root);
        }

        @Override
        public void loadMore() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13269, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13269, new Class[0], void.class);
                return;
            }
            UpdateMessageFragment.this.loadMore();
        }

    }

    /**
     * Replaces items with the manager's current items. With update set, it redraws the adapter and
     * scrolls to selection if that is within 0..getCount(); -1 keeps the position. update must be
     * false while the adapter is null.
     */
    public void reloadList(boolean update, int selection) {
        if (PatchProxy.isSupport(new Object[]{new Byte(update ? (byte) 1 : (byte) 0), selection}, this, changeQuickRedirect, false, 13246, new Class[]{boolean.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(update ? (byte) 1 : (byte) 0), selection}, this, changeQuickRedirect, false, 13246, new Class[]{boolean.class, int.class}, void.class);
            return;
        }
        items.clear();
        items.addAll(dataManager.getItems());
        if (update) {
            adapter.notifyDataSetChanged();
            // Example: with 10 rows, selections 0 through 10 scroll and -1 is ignored.
            if (selection >= 0 && selection <= adapter.getCount()) {
                listView.setSelection(selection);
            }
        }
    }

    /**
     * Shown when a later page returns no rows, for the default 1500 ms notice time.
     */
    public void showRestHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13247, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13247, new Class[0], void.class);
            return;
        }
        showNotify(getString(R.string.ss_have_a_rest));
    }

    /**
     * Maps the manager's state to the UI: a refresh shows the pull header and hides the footer,
     * any other load shows the footer spinner, and idle completes the pull and hides the footer.
     * The empty view then follows the same loading flag.
     */
    public void updateListState() { // 更新列表状态
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13248, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13248, new Class[0], void.class);
            return;
        }
        boolean loading = dataManager.isLoading();

        if (loading) {
            if (dataManager.isRefreshing()) {
                if (refreshListView != null) {
                    refreshListView.setRefreshing(false);
                }
                footer.hide();
            } else {
                footer.showLoading();
            }
        } else {
            if (refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
            footer.hide();
        }

        updateEmptyView(loading);
    }

    /**
     * Kept hidden while loading; once idle it shows only when items has no rows.
     */
    public void updateEmptyView(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13249, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13249, new Class[]{boolean.class}, void.class);
            return;
        }
        if (!isViewValid()) {
            return;
        }

        if (loading) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Decides what the footer does when more rows may be wanted; nothing happens while loading or
     * when the manager reports no more. Within 1500 ms of the last update it only offers the more
     * button; after that, Wi-Fi loads at once, other connections show the button, and no
     * connection or no activity leaves the footer hidden. Example: update at 10000 ms, now 11200
     * ms: 1200 <= 1500, so the button shows.
     */
    public void checkLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13251, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13251, new Class[0], void.class);
            return;
        }
        if (dataManager.isLoading()) {
            return;
        }
        footer.hide();
        if(dataManager.getHasMore()) {
            if ((System.currentTimeMillis() - lastLoadTime) <= 1500L) {
                footer.showMore();
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (NetworkUtils2.isWifi(activity)) {
                        loadMore();
                    } else if (NetworkUtils2.isNetworkConnected(activity)) {
                        footer.showMore();
                    }
                }
            }
        }
    }

    /**
     * Pull-down and the first visible load come here; passing false means pendingLoadMore ends up
     * false for a refresh.
     */
    public void requestRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13252, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13252, new Class[0], void.class);
            return;
        }
        requestLoad(false);
    }

    /**
     * Checks in order: a load already running, no network, not logged in; each stops the pull
     * animation and shows a notice instead of loading. Otherwise it records loadMore in
     * pendingLoadMore for onListUpdated and asks the manager to refresh.
     */
    public void requestLoad(boolean loadMore) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13253, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13253, new Class[]{boolean.class}, void.class);
            return;
        }
        if (!isViewValid()) {
            return;
        }

        if (dataManager.isLoading()) {
            if (refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
            showNotify(getString(R.string.ss_hint_loading));
        } else {
            if (!NetworkUtils2.isNetworkConnected(getActivity())) {
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                }
                showNotify(getString(R.string.ss_error_no_connections));
            } else if (!accountManager.isLogin()) {
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                }
                showNotify(getString(R.string.ss_hint_not_login));
            } else {
                pendingLoadMore = loadMore;
                dataManager.refresh(2);
            }
        }
    }

    /**
     * Default notice time of 1500 ms.
     */
    public void showNotify(String message) { // 显示
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 13255, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 13255, new Class[]{String.class}, void.class);
            return;
        }
        showNotifyTimed(message, 1500L);
    }

    /**
     * Dismisses any recommendation tip, replaces the notice text and reschedules the hide; the old
     * callback is removed first, so each new message gets its full duration. A null message,
     * missing notifyView or invalid view does nothing.
     */
    public void showNotifyTimed(String message, long duration) {
        if (PatchProxy.isSupport(new Object[]{message, duration}, this, changeQuickRedirect, false, 13256, new Class[]{String.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message, duration}, this, changeQuickRedirect, false, 13256, new Class[]{String.class, long.class}, void.class);
            return;
        }
        if (!isViewValid() || notifyView == null || message == null) {
            return;
        }
        dismissRecommendTip();

        notifyView.removeCallbacks(hideNotifyRunnable);
        notifyView.setText(message);
        notifyView.postDelayed(hideNotifyRunnable, duration);
        headerView.showTip(notifyView);
    }

    /**
     * Hides recommendView directly and cancels its pending hide; unlike hideRecommendTip it does
     * not go through headerView.
     */
    public void dismissRecommendTip() { // 消失
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13260, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13260, new Class[0], void.class);
            return;
        }
        if (recommendView != null) {
            recommendView.setVisibility(View.GONE);
            recommendView.removeCallbacks(hideRecommendRunnable);
        }
    }

    /**
     * Target of hideNotifyRunnable; since it runs after a delay, it returns early once the view is
     * gone.
     */
    void hideNotifyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13257, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13257, new Class[0], void.class);
            return;
        }
        if (!isViewValid() || notifyView == null) {
            return;
        }
        headerView.hideTip(notifyView);
    }

    /**
     * Logs more_message or more_notify by type, then calls the manager's loadInitial; nothing
     * happens when logged out, and this path does not set pendingLoadMore.
     */
    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13258, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13258, new Class[0], void.class);
            return;
        }
        if (accountManager.isLogin()) {
            if (updateType == 4) {
                logEvent("more_message");
            } else if (updateType == 5) {
                logEvent("more_notify");
            }
            dataManager.loadInitial();
        }
    }

    /**
     * Category is message for type 4 and notification for type 5; any other type logs nothing.
     */
    public void logEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 13259, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 13259, new Class[]{String.class}, void.class);
            return;
        }
        if (this.updateType == 4) {
            EventLogger2.onEvent(getActivity(), "message", tag);
        } else if (this.updateType == 5) {
            EventLogger2.onEvent(getActivity(), "notification", tag);
        }
    }

    /**
     * Routes a tap on part of a row, where type is the tapped view's id. An article tap with an
     * extra URL opens that URL; otherwise any open URL opens; otherwise message rows (type 4) with
     * a group open a forum thread or update detail when the row, article or name is tapped, and
     * log the click by type range.
     */
    @Override
    public void onMessageAction(int type, int position, DongtaiMessage msg) {
        if (PatchProxy.isSupport(new Object[]{type, position, msg}, this, changeQuickRedirect, false, 13261, new Class[]{int.class, int.class, DongtaiMessage.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{type, position, msg}, this, changeQuickRedirect, false, 13261, new Class[]{int.class, int.class, DongtaiMessage.class}, void.class);
            return;
        }
        if (Logger.isDebug())
            Logger.debug("UpdateMessage", "onUpdateMessageViewClick");
        if (msg != null) {
            // open url
            if (type == R.id.article_layout && !StringUtils.isEmpty(msg.mExtraOpenUrl)) {
                // Checked before the general open URL, so the article area can lead somewhere
                // other than the rest of the row.
                UrlOpener.openUrl(context, msg.mExtraOpenUrl);
            } else if (!StringUtils.isEmpty(msg.mOpenUrl)) {
                UrlOpener.openUrl(context, msg.mOpenUrl);
            } else if (updateType == 4) {
                if ((type == R.id.msg_item_layout || type == R.id.article_layout || type == R.id.message_name) && msg.group != null) {
                    if (msg.mForumId > 0L) {
                        // Builds a deep link of the form snssdk<appId>://thread_detail/ with tid
                        // set to the forum id; mid-range types add the commenter, the comment id
                        // and a request to open the comment dialog.
                        String scheme = "snssdk" + AccountConfig.getAppId();
                        UrlParamBuilder urlParamBuilder = new UrlParamBuilder(scheme + "://thread_detail/");
                        urlParamBuilder.addLongParam("tid", msg.mForumId);
                        if (DongtaiMessage.typeRangeMid.first <= msg.type && DongtaiMessage.typeRangeMid.second >= msg.type) {
                            urlParamBuilder.addLongParam("user_id", msg.user.userId);
                            urlParamBuilder.addStringParam("screen_name", msg.user.screenName);
                            urlParamBuilder.addLongParam("dongtai_comment_id", msg.mUpdateCommentId);
                            urlParamBuilder.addIntParam("show_comment_dialog", 1);
                            urlParamBuilder.addStringParam("refer", "click_message");
                        }
                        AdsAppActivity.openUrl(context, urlParamBuilder.buildUrl(), null);
                    } else {
                        String userJson = null;
                        // user is turned into JSON for the detail screen; if that throws, userJson
                        // stays null and the launch goes ahead without it.
                        if (msg.user != null) {
                            try {
                                userJson = msg.user.toJson().toString();
                            } catch (Exception e) {
                            }
                        }
                        UpdateDetailActivity.launchWithDetail(context, msg.mUpdateId2, 0L, null, 4, msg.mUpdateCommentId, userJson, false);
                    }

                    // High-range types log click_digg, or click_digg_reply for type 115; mid-range
                    // types log click_comment; other types log nothing.
                    if (DongtaiMessage.typeRangeHigh.first <= msg.type && DongtaiMessage.typeRangeHigh.second >= msg.type) {
                        if (msg.type == 115) {
                            logEvent("click_digg_reply");
                        } else {
                            logEvent("click_digg");
                        }
                    } else if (DongtaiMessage.typeRangeMid.first <= msg.type && DongtaiMessage.typeRangeMid.second >= msg.type) {
                        logEvent("click_comment");
                    }
                }
            } else if (position == 5 && msg.group != null && (msg.type == 3
                    ? type != R.id.notification_item_layout && type != R.id.article_layout
                    : msg.type == 43
                    ? type != R.id.notification_item_layout && type != R.id.avatar_layout && type != R.id.article_layout
                    && type != R.id.message_name
                    : msg.type == 72
                    ? type != R.id.notification_item_layout && type != R.id.avatar_layout && type != R.id.article_layout
                    && type != R.id.message_name
                    : msg.type != 5 || type != R.id.notification_item_layout && type != R.id.article_layout) && msg.type == 71) {
                // notification clicks take no action here
            }
        }
    }


    /**
     * Ad-style tip view found in onViewCreated; showTips fills and shows it, and
     * dismissRecommendTip or hideRecommendTip hide it.
     */
    TextView recommendView;
    /**
     * Last navigator passed to showTips, kept even when its text was empty and nothing was shown.
     */
    AdNavigator tipModel;
    /**
     * Created in onCreateView and added as the list header; both tip views are shown and hidden
     * through it.
     */
    HeaderTipView headerView;

    /**
     * Posted on notifyView for each notice and removed before a new one; built at construction, so
     * it exists before any view callback.
     */
    protected Runnable hideNotifyRunnable = new HideNotifyRunnable(this);
    /**
     * Posted on recommendView durationSec seconds after a tip is shown, and removed by
     * dismissRecommendTip or the next showTips.
     */
    Runnable hideRecommendRunnable = new RefreshRunnable(this);
}

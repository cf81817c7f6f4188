/*
 * Shows the user's favorited articles as a paged list, loading them through ArticleQueryTask and
 * merging results into the inherited items list. loadData builds either a full reload or a
 * next-page query before itemRefresher.lastLoadTime, bumps queryCount and sets isPaused;
 * onQueryResult drops results whose seq is stale, replaces or extends items, moves the paging
 * cursor back and clears isPaused. Opening an item caches the list state and starts the detail
 * screen with request 110. onActivityResult then may drop that item and save a favorite time to
 * scroll back to, and onResume reloads when the read time or night mode changed.
 * FavoriteRefreshListener and the host activity read and set needsReload, isPaused and the button
 * and no-data state.
 */
package com.ss.android.article.base.feature.favorite;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedListAdapter;
import com.ss.android.article.base.feature.feed.activity.ArticleListFragment;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryHandler;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryListener;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemType;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的fragment
 */
public class FavoriteFragment extends ArticleListFragment
        implements FeedItemCallback, ArticleQueryListener {

    /**
     * When PatchProxy reports support for a method, the call and its boxed arguments are sent
     * through this redirect instead of running the method's own body; every overridden method
     * below follows that pattern.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Root view from onCreateView, handed to FeedListAdapter in onActivityCreated; Android calls
     * onCreateView first, so it is set by then.
     */
    private View favoriteView;
    /**
     * Taken from the "tag" argument, defaulting to "news" when missing or empty, and sent to the
     * detail screen as its "tag" extra.
     */
    protected String sourceTag;
    /**
     * Sequence number of the newest query; loadData increments it and onQueryResult ignores any
     * result whose seq differs, so a slower earlier query cannot overwrite a newer one.
     */
    protected int queryCount;
    /**
     * Read time seen at the last reload; starting at -1 makes the first onResume reload unless the
     * stored read time is also -1.
     */
    protected long lastReadTime = -1;
    /**
     * Starts true, so the first loadData does a full reload instead of loading the next page.
     */
    protected boolean needsReload = true;
    /**
     * Built with this fragment as its ArticleQueryListener; the same handler is passed to
     * DetailHelper and to each ArticleQueryTask.
     */
    protected final ArticleQueryHandler queryHelper = new ArticleQueryHandler(this);
    private boolean initialLoad = true;
    /** 上一次看到的收藏的时间，用于定位列表中最接近的那一项。 */
    private long savedTargetTime = -1L;
    private boolean lastNightMode = false;
    /**
     * 1 from openItem until the next onResume; blocks the onResume reload and lets
     * onActivityResult act on the returning detail screen.
     */
    private int openingDetail;
    public CellRef selectedItem;

    @Override
    public void loadCategory(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeRedirect, false, 11732, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeRedirect, false, 11732, new Class[]{String.class}, Void.TYPE);
        } else {
            // Logs a "favorite_tab" event whose label is the given category, e.g. "detail" when an
            // item is opened; nothing is loaded here.
            EventLogger2.onEvent(getActivity(), "favorite_tab", category);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, 11734, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, 11734, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            favoriteView = v;
            return v;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 11735, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 11735, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);

            Bundle bundle = getArguments();
            if (bundle != null) {
                sourceTag = bundle.getString("tag");
            }

            if (StringUtils.isEmpty(sourceTag)) {
                sourceTag = "news";
            }

            // The helpers share one DiggBuryController and one DetailHelper and use the
            // "__favor__" category, so they must be built in this order before the adapter that
            // takes them all.
            actionHelper = new DiggBuryController(context, null, null);
            detailPresenter = new DetailHelper(getActivity(), ItemType.ARTICLE,
                    queryHelper, actionHelper, "lanfeng");
            statHelper = new ArticleShareHelper(getActivity(), actionHelper, detailPresenter, 201);
            statHelper.setCategoryName("__favor__");

            FragmentActivity activity = getActivity();
            adapter = new FeedListAdapter(activity, this, impressionTracker, favoriteView, this,
                    2, overlayView, actionHelper, statHelper, detailPresenter, "__favor__");
            registerLifeCycleMonitor(adapter);
            adapter.setListView(listView);
            listView.setRecyclerListener(adapter);
            listView.setAdapter(adapter);
            // Pull-down refresh goes through FavoriteRefreshListener, which forces needsReload and
            // calls loadData.
            refreshListView.setOnRefreshListener(new FavoriteRefreshListener(this));

            // isPaused doubles as the query-in-flight flag: loadData sets it, onQueryResult clears
            // it, and scroll paging and pull refresh do nothing while it is true.
            isPaused = false;

            lastNightMode = appSettings.isNightMode();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11736, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11736, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // removeInvalidItems runs first and its int result is kept for scrollToIndex at the
            // end, after any reload has been started.
            int whatType = removeInvalidItems(-1, false);

            long readTime = appSettings.getLastReadTime();
            // Example: coming back with a new read time or a switched night mode reloads, but
            // coming back from a detail opened here (openingDetail 1) does not, and no reload
            // starts while a query is running.
            if (!isPaused && ((readTime != lastReadTime) || (lastNightMode != appSettings.isNightMode())) && openingDetail != 1) {
                lastReadTime = readTime;
                needsReload = true;
                lastNightMode = appSettings.isNightMode();
                loadData();
            }

            //Reset openingDetail
            openingDetail = 0;
            // Android delivers onActivityResult before onResume, so onActivityResult still sees
            // openingDetail 1 and selectedItem; both are cleared here afterwards.
            selectedItem = null;

            // onActivityResult removes the opened item only when this flag is false on return, so
            // it is set true again on each resume and before each open.
            MediaUtils.enabled = true;

            scrollToIndex(whatType);
        }
    }

    @Override
    public void applyTheme(Resources resources, boolean isNightTheme) {
        if (PatchProxy.isSupport(new Object[]{resources, new Byte(isNightTheme ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11737, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resources, new Byte(isNightTheme ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11737, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE);
        } else {
            super.applyTheme(resources, isNightTheme);

            if (listView != null) {
                listView.setBackgroundColor(resources.getColor(ThemeResources.getThemedResId(R.color.activity_bg_color, isNightTheme)));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.favorite_article_fragment;
    }

    public void setUserVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11738, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11738, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Passes visible to the adapter's loading state and stamps the current time as the
            // last leave time; EditToggleClickListener calls it with the new edit mode.
            adapter.dispatchLoadingState(visible);
            appSettings.setLastLeaveTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11739, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11739, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.onHiddenChanged(hidden);
            // Only hiding matters: the loading state goes off and the leave time is stamped, as
            // setUserVisible(false) does; showing again changes nothing here.
            if (hidden) {
                adapter.dispatchLoadingState(false);
                appSettings.setLastLeaveTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void openItem(int position, CellRef entity, View v, boolean shouldShowComment,
                         boolean isWriteComment) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), entity, v, new Byte(shouldShowComment ? (byte) 1 : (byte) 0), new Byte(isWriteComment ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11740, new Class[]{Integer.TYPE, CellRef.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), entity, v, new Byte(shouldShowComment ? (byte) 1 : (byte) 0), new Byte(isWriteComment ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11740, new Class[]{Integer.TYPE, CellRef.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // Nothing to open on an empty list, or once the fragment has no activity.
            if (items == null || items.isEmpty()) {
                return;
            }

            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // A null entity opens nothing; otherwise position, not entity, picks selectedItem, so
            // position must be a valid index into items.
            if (entity != null) {
                //log
                loadCategory("detail");

                //add cache
                itemRefresher.tabPosition = position;
                // The list and position are cached under list type 2, the same key
                // onActivityResult reads back with getPresenter(2, null).
                itemRefresher.items = items;
                appSettings.cachePresenter(
                        itemRefresher, 2, null);

                //start detail activity
                openingDetail = 1;
                selectedItem = items.get(position);
                MediaUtils.enabled = true;

                // This Intent only gathers extras; DetailNavigator builds the real intent from
                // them, and request code 110 is what onActivityResult matches.
                Intent intent = new Intent();
                intent.putExtra("tag", sourceTag);
                intent.putExtra("list_type", 2);
                intent.putExtra("view_comments", shouldShowComment);
                intent.putExtra("show_write_comment_dialog", isWriteComment);

                DetailNavigator detailNavigator = ServiceLocator.getService(DetailNavigator.class);
                startActivityForResult(detailNavigator.createDetailIntent(activity, intent.getExtras()), 110);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeRedirect, false, 11741, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeRedirect, false, 11741, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            switch (requestCode) {
                case 110:
                    // Example: an item opened at index 4 is dropped from items and the adapter
                    // refilled only if MediaUtils.enabled came back false; openingDetail is still
                    // 1 because onResume has not run yet.
                    if (openingDetail == 1 && !MediaUtils.enabled) {
                        items.remove(selectedItem);
                        adapter.replaceItems(items);
                    }
                    if (resultCode == FragmentActivity.RESULT_OK) {
                        FeedState feedState = appSettings.getPresenter(2, null);
                        // A cached state plus a changed read time sets savedTargetTime to that
                        // state's lastId, which undoDislike later uses to scroll to the closest
                        // favorite.
                        if (feedState != null && appSettings.getLastReadTime() != lastReadTime) {
                            savedTargetTime = feedState.lastId;
                        }
                    }
                    // Request 110 is handled here and never reaches the parent's onActivityResult.
                    return;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11742, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11742, new Class[0], Void.TYPE);
        } else {
            final boolean showEmptyPrompt;
            // An empty list always forces a full reload; showEmptyPrompt is true only on the first
            // such load, because initialLoad is cleared at once.
            if (items.isEmpty()) {
                needsReload = true;
                if (initialLoad) {
                    initialLoad = false;
                    showEmptyPrompt = true;
                } else {
                    showEmptyPrompt = false;
                }
            } else {
                showEmptyPrompt = false;
            }
            // Local data is used when the network is down, or when paging and the server has no
            // more. Example: network up, needsReload false, hasMore false gives localModel true.
            boolean localModel = !NetworkUtils2.isNetworkAvailable(context) || !needsReload && !itemRefresher.hasMore;
            // Paging locally with hasMoreLocal false leaves nothing to fetch, so the refresh
            // spinner is stopped and no query runs.
            if (!needsReload && localModel && !itemRefresher.hasMoreLocal) {
                refreshListView.onRefreshComplete();
                return;
            }

            long beforeTime = 0L;
            long readTime = 0L;
            // Paging only: items cannot be empty here, since an empty list set needsReload above;
            // the cursor is itemRefresher.lastLoadTime and readTime the last cell's repin time.
            if (!needsReload) {
                if (!items.isEmpty()) {
                    beforeTime = itemRefresher.lastLoadTime;
                    CellRef lastCell = items.get(items.size() - 1);
                    if (lastCell != null) {
                        readTime = lastCell.getRepinTime();
                    }
                }

                // A cursor of 0 or less leaves no earlier page to ask for, so both more flags are
                // cleared and loading stops.
                if (beforeTime <= 0) {
                    itemRefresher.hasMore = false;
                    itemRefresher.hasMoreLocal = false;
                    return;
                }
            }

            // Bumping queryCount makes any earlier query still running stale; isPaused blocks
            // scroll paging and pull refresh until the result is handled.
            ++queryCount;
            isPaused = true;
            updateActivityTitle();
            // The footer spinner shows only while paging; a full reload uses the pull-refresh
            // header instead.
            if (!items.isEmpty() && !needsReload) {
                footerHolder.showLoading();
            } else {
                footerHolder.hide();
            }

            if (needsReload) {
                refreshListView.setRefreshing(false);
            }
            ArticleQueryObj articleQueryObj = new ArticleQueryObj(queryCount, localModel, 0L, beforeTime,
                    20, showEmptyPrompt, readTime);
            new ArticleQueryTask(context, queryHelper, articleQueryObj).start();
        }
    }

    @Override
    public void onQueryResult(boolean outmoded, ArticleQueryObj Q) {
        if (PatchProxy.isSupport(new Object[]{new Byte(outmoded ? (byte) 1 : (byte) 0), Q}, this, changeRedirect, false, 11743, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(outmoded ? (byte) 1 : (byte) 0), Q}, this, changeRedirect, false, 11743, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE);
        } else if (isViewValid()) {
            // A null result, or one whose seq is not the latest queryCount, is dropped without
            // touching isPaused, which the newer query will clear.
            if (Q == null || Q.seq != queryCount) {
                return;
            }
            footerHolder.hide();
            isPaused = false;
            // When outmoded is false, the message for Q.errorCode is shown, a pending pull refresh
            // is ended and items stay as they were; only the saved scroll target is tried, then
            // cleared.
            if (!outmoded) {
                showNotifyWithFlag(getString(AppUtils.getErrorMessageRes(
                                Q.errorCode)),
                        true);
                if (needsReload) {
                    refreshListView.onRefreshComplete();
                    needsReload = false;
                }
                getHeaderCount();
                if (!items.isEmpty()) {
                    undoDislike();
                }
                savedTargetTime = -1L;
                return;
            }

            boolean tryHide = false;
            int position = 0;
            if (Q.cells != null) {
                CellRef cell = null;
                for (int i = 0, count = Q.cells.size(); i < count; i++) {
                    cell = Q.cells.get(i);
                    if (cell.videoStyle < 0) {
                        cell.videoStyle = 0;
                    }
                }
            }

            // This local items shadows the field: this.items is the shown list, items the filtered
            // new cells.
            List<CellRef> items = appSettings.filterFeedList(Q.cells);
            List<CellRef> maxItems = new ArrayList<CellRef>();
            // Full reload: the shown list and the cursor are reset first, so merging runs against
            // an empty list.
            if (needsReload) {
                itemRefresher.lastLoadTime = 0;
                this.items.clear();
                maxItems = AppRouteUtils.mergeFeedList(this.items, items, false);
                needsReload = false;
                // hasMore is only taken from network results; a local result leaves the server
                // flag as it was.
                if (!Q.isLocal) {
                    itemRefresher.hasMore = Q.hasMore;
                }

                if (maxItems.isEmpty()) {
                    itemRefresher.hasMoreLocal = false;
                }

                // Example: a network result with needRefresh and refreshAllowed both true sets
                // tryHide, which at the end starts one more full reload when the network is up; a
                // local result never does.
                if (!(Q.isLocal || !Q.needRefresh || !Q.refreshAllowed)) {
                    tryHide = true;
                }

                pendingTip = Q.adNavigator;
                if (Q.adNavigator != null) {
                    showRestTipDefault(pendingTip, false);
                }

                // position 1 marks a reload, so the list jumps to its top below unless undoDislike
                // already scrolled.
                position = 1;
                refreshListView.onRefreshComplete();
            } else {
                if (!Q.isLocal) {
                    itemRefresher.hasMore = Q.hasMore;
                }
                maxItems = AppRouteUtils.mergeFeedList(this.items, items, false);
                // A non-empty page keeps local paging open; an empty page from a local query
                // closes it, while an empty network page leaves hasMoreLocal unchanged.
                if (!maxItems.isEmpty()) {
                    itemRefresher.hasMoreLocal = true;
                }
                if (maxItems.isEmpty() && Q.isLocal) itemRefresher.hasMoreLocal = false;
            }

            if (!maxItems.isEmpty()) {
                this.items.addAll(maxItems);
            }
            // Moves the paging cursor back. Examples: lastLoadTime 500 and minTime 400 gives 400;
            // 500 and 600 gives 499, so the cursor still moves back; after a reload lastLoadTime
            // is 0, so any positive minTime is taken; minTime 0 with lastLoadTime 0 stays 0, and
            // the next paging loadData then stops.
            if (Q.minTime <= 0 || (itemRefresher.lastLoadTime > 0 && itemRefresher.lastLoadTime <= Q.minTime)) {
                itemRefresher.lastLoadTime = Math.max(0, itemRefresher.lastLoadTime - 1);
            } else {
                itemRefresher.lastLoadTime = Q.minTime;
            }
            getHeaderCount();
            // undoDislike runs only when items is non-empty; if it finds no target and this was a
            // reload, selection goes to index 0.
            if (!this.items.isEmpty() && !undoDislike() && position != 0) {
                listView.setSelection(0);
            }

            // 重置
            savedTargetTime = -1L;

            // With no network the chained reload is skipped, and needsReload stays false.
            if (tryHide && NetworkUtils2.isNetworkAvailable(context)) {
                needsReload = true;
                loadData();
            }
        }
    }

    @Override
    public void onQueryResult(ArticleQueryObj Q) {

    }

    /**
     * Scrolls to the item whose mUserRepinTime is closest to savedTargetTime. Returns true only
     * when a target time was set and a matching item was found.
     */
    private boolean undoDislike() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11744, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11744, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            boolean result = false;

            // Only a positive savedTargetTime counts; -1 means no target.
            if (savedTargetTime > 0) {
                long tempResult, minResult = Long.MAX_VALUE;
                int targetIndex = -1;
                // Example: savedTargetTime 1000 and repin times 1200, 950, 700 give differences
                // 200, 50, 300, so index 1 wins; on a tie the earlier index stays because the test
                // is strict, and cells with no article are skipped.
                for (int i = 0; i < this.items.size(); i++) {
                    CellRef cellRef = this.items.get(i);
                    if (cellRef != null && cellRef.article != null) {
                        // 计算目标时间和item收藏时间的差值，找出item中差值最小的（index）
                        tempResult = savedTargetTime - cellRef.article.mUserRepinTime;
                        tempResult = Math.abs(tempResult);
                        if (minResult > tempResult) {
                            minResult = tempResult;
                            targetIndex = i;
                        }
                    }
                }

                if (targetIndex >= 0) {
                    // Header views come before the items in the list view, so the index is shifted
                    // by their count.
                    int pos = targetIndex + listView.getHeaderViewsCount();
                    listView.setSelection(pos);
                    result = true;
                }
            }

            return result;
        }
    }

    @Override
    public boolean isReadyToRefresh() {
        return false;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11745, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11745, new Class[0], Void.TYPE);
        } else {
            // An empty list shows the host's no-data view, otherwise it is hidden; the edit button
            // is then updated without force, so a hidden fragment leaves it alone.
            if (!items.isEmpty()) {
                updateActivityTitle();
            } else {
                updateActivityEmptyState();
            }
            updateActivityButtons(false);
        }
    }

    public void updateActivityTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11746, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11746, new Class[0], Void.TYPE);
        } else {
            // Only hides the host's no-data view, and only when the host is a FavoriteActivity.
            if (getActivity() instanceof FavoriteActivity) {
                ((FavoriteActivity) getActivity()).hideNoDataView();
            }
        }
    }

    public void updateActivityEmptyState() {

        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11747, new Class[0], Void.TYPE);
        } else {
            if (getActivity() instanceof FavoriteActivity) {
                ((FavoriteActivity) getActivity()).showNoDataView();
            }
        }
    }

    public void updateActivityButtons(boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11748, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11748, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            FragmentActivity activity = getActivity();
            // A hidden fragment changes the button only when force is true; the button is enabled
            // exactly when items is non-empty.
            if (activity == null || !(activity instanceof FavoriteActivity) ||
                    (isHidden() && !force)) {
                return;
            }
            ((FavoriteActivity) activity).setEditButtonState(!items.isEmpty(), force);
        }
    }

    @Override
    public void removeItem(CellRef entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeRedirect, false, 11749, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entity}, this, changeRedirect, false, 11749, new Class[]{CellRef.class}, Void.TYPE);
        } else if (items != null && !items.isEmpty()) {
            items.remove(entity);
            getHeaderCount();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeRedirect, false, 11750, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeRedirect, false, 11750, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // The adapter's visible items are refreshed on every scroll, even while a query is
            // running.
            if (adapter != null) {
                adapter.updateVisibleItems(false);
            }

            if (isPaused) {
                return;
            }

            // Loads the next page once the last row is visible. Example: firstVisibleItem 10 and
            // visibleItemCount 8 with totalItemCount 18 gives lastItem 18, which triggers
            // loadData.
            if (!items.isEmpty() && totalItemCount > 1) {
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (totalItemCount == lastItem) {
                    loadData();
                }
            }
        }
    }

    @Override
    public void a(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeRedirect, false, 11751, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeRedirect, false, 11751, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // After the parent's handling, the adapter's visible items are refreshed as onScroll
            // does.
            super.a(left, top, right, bottom);
            if (adapter != null) {
                adapter.updateVisibleItems(false);
            }
        }
    }

    @Override
    public String getCategoryName() {
        return "favorite_tab";
    }

    @Override
    public int getViewType() {
        return 0;
    }
}

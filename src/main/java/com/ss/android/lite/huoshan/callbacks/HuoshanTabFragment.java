/*
 * Drives a pull-to-refresh, staggered grid of video feed cells for one category and keeps it in
 * step with a detail page opened from it. Loads start in refreshFeed, which uses one-shot state
 * (pendingLoadType, loadMoreReason) to label the request and asks HuoshanFeedPresenter.queryData
 * for data tagged with requestSeq. Results come back through onQueryPrepared and onDataLoaded,
 * which ignore stale sequence numbers, merge the new cells into feedItems and set the presenter's
 * hasMore, hasMoreLocal and cursor fields that the next loadMore reads. The refreshing flag guards
 * against overlapping queries, and loadingMore picks between a refresh that puts new cells at the
 * front and an append. Event bus observers are registered in initListView and removed in
 * onDestroyView. After a cell opens its detail page, detailMode sends load progress through
 * uiHandler messages and LoadMoreEvent posts instead of the footer.
 */
package com.ss.android.lite.huoshan.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.ArticleHost;
import com.ss.android.article.base.app.CategoryRefreshReporter;
import com.ss.android.article.base.app.DetailExtras;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.app.setting.TikTokSettings;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.ArticleListItem;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.main.CategoryFragment;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.PerformanceTraceUtils;
import com.ss.android.article.common.model.LoadMoreEvent;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.lite.huoshan.HuoshanEventParams;
import com.ss.android.lite.huoshan.callback.HuoshanFeedPresenter;
import com.ss.android.lite.huoshan.callback.HuoshanPageCallback;
import com.ss.android.lite.huoshan.decoration.SpacingItemDecoration;
import com.ss.android.lite.huoshan.utils.HuoshanCategoryUtils;
import com.ss.android.lite.huoshan.utils.HuoshanListUtils;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.util.UrlOpener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoshanTabFragment extends ArticleStaggeredFragment implements ArticleListItem, CategoryFragment, HuoshanPageCallback {
  /**
   * Every non-trivial method first asks PatchProxy.isSupport with its own index; when that returns
   * true, accessDispatch runs in place of the body with the same arguments and the body is
   * skipped, so any new logic must go below that guard.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Created in initHelpers and released in onDestroyView.
   */
  private HttpRequestHelper httpHelper;
  
  private String categoryId;
  
  /**
   * Adapter position of the cell last opened in bindItemViewWithExtras; convertPosition starts its
   * scan here.
   */
  private int clickedCellPosition;
  
  private String categoryName;
  
  /**
   * Label for the current request, passed to the presenter's onQueryDone in onDataLoaded; set by
   * setTabIndex, onResume, loadMore, preloadMore and onQueryPrepared.
   */
  String refreshReason;
  
  /**
   * Held weakly, so this field alone does not keep the clicked item view alive once the list drops
   * it.
   */
  private WeakReference<View> anchorViewRef;
  
  /**
   * Adapter position the detail page is on; handleMsg messages 2 and 3 scroll to it or step from
   * it, and setUserVisibleHint resets it to 0.
   */
  int currentCellPosition;
  
  /**
   * Taken from the presenter in onCreate and written to saved state under "HUOSHANEVENTPARAMS";
   * its mCategoryName is read by almost every method, so onCreate must fill it before initHelpers
   * runs.
   */
  HuoshanEventParams eventParams;
  
  /**
   * Value of the "hotsoon_sub_tab" argument; isCurrentCategory compares it with a category sid and
   * bindItemViewWithExtras passes it to DetailExtras.
   */
  private String subTabName;
  
  /**
   * Read from the "concern_id" argument and only sent along with the events in showTipWithFlag.
   */
  private long concernId;
  
  /**
   * One-shot label for the next query: refreshFeed copies it into the request's "from" value and
   * sets it back to null on every call, even when it then returns early.
   */
  String loadMoreReason;
  
  /**
   * Total foreground time in milliseconds, grown in onPause by the time since resumeTime.
   */
  private long visibleDuration;
  
  /**
   * Wall-clock time of the last onResume, set back to 0 in onPause.
   */
  private long resumeTime;
  
  /**
   * Raised before each query and in initHelpers; onDataLoaded and onQueryPrepared drop any result
   * whose seq differs, so only the newest request can change the list.
   */
  private int requestSeq = 0;
  
  /**
   * Set to 1 by loadData and set back to 0 at the start of every refreshFeed call.
   */
  private int reloadFlag = 0;
  
  /**
   * One-shot kind of the next load, -1 meaning none; refreshFeed reads it and resets it to -1.
   * Value 0 labels the request "enter_auto", 1 "tab", 2 "click", 4 "auto", 6 "last_read", 7
   * "pull", and 5 makes refreshFeed show the refresh tips; value 3 has no label of its own.
   */
  int pendingLoadType = -1;
  
  private long sessionStartTime = -1L;
  
  /**
   * Set when request 110 returns RESULT_OK in onActivityResult, cleared by every onResume.
   */
  private boolean hasPendingUpdate = false;
  
  /**
   * Set by the first loadFirstPage call and never cleared here.
   */
  private boolean hasLoadedOnce = false;
  
  /**
   * True until the first onResume after initHelpers; that first resume only reports the loading
   * status and never starts an automatic refresh.
   */
  private boolean firstLoad = true;
  
  /**
   * Set by refreshFeed when the load type is 0, so onQueryPrepared reports the request as
   * "enter_auto".
   */
  private boolean enterAutoRefresh = false;
  
  /**
   * Either this flag or pendingHiddenFlag makes the next onResume call refreshList(true); onResume
   * clears both.
   */
  boolean pendingVisibleFlag = false;
  
  boolean pendingHiddenFlag = false;
  
  /**
   * Cleared by setScrollState when state 1 arrives while the fragment is hidden.
   */
  private Map<String, String> paramsMap = new HashMap<>();
  
  /**
   * Turned on when a type-49 cell opens its detail page. While true, load progress goes to
   * uiHandler messages 4, 5 and 6 and to LoadMoreEvent posts instead of the footer, and
   * refreshFeed still queries when the fragment is inactive.
   */
  boolean detailMode = false;
  
  int detailCount = 0;
  
  /**
   * Result of adapter.collectItemIds when a detail page is opened.
   */
  boolean cardSizeFlag = false;
  
  /**
   * True when the detail page was opened while a refresh was in flight; in that case "error" was
   * passed to DetailExtras.setImageInfo.
   */
  boolean errorReportedFlag = false;
  
  /**
   * Cell that sendDislikeFeedback acts on; it is cleared after each call that finds it set.
   */
  CellRef selectedCell = null;
  
  /**
   * Attached to the recycler view at the end of initHelpers.
   */
  private com.handmark.pulltorefresh.library.recyclerview.j refreshListener = new FlingCancelListener(this);
  
  /**
   * Posted by loadMore with a 1000 ms delay when a load-more comes less than a second after
   * lastActiveTime; each post first removes the previous one.
   */
  private Runnable preloadTask = new ResumeRunnable(this);
  
  /**
   * Time of the last message 6 sent at once by sendDataChangedMessage, used for its 3000 ms
   * throttle.
   */
  private long lastMessageTime = 0L;
  
  /**
   * Passed unchanged to every presenter queryData call.
   */
  private String extraParam;
  
  /**
   * Value of the "extra" argument, passed unchanged to every presenter queryData call.
   */
  private String extraData;
  
  /**
   * The seven Callback fields below are registered in initListView and unregistered in
   * onDestroyView with the same instances, so none of them may be replaced while the view exists.
   */
  private Callback channelObserver = new ChannelDataObserver(this);
  
  private Callback loginObserver = new NetworkStateObserver(this);
  
  private Callback shareObserver = new CategoryChangeObserver(this);
  
  private Callback dislikeObserver = new ItemUpdateCallback(this);
  
  private Callback networkObserver = new ShortVideoSyncCallback(this);
  
  private Callback categoryObserver = new ShortVideoUpdateCallback(this);
  
  private Callback dataObserver = new BackgroundStateCallback(this);
  
  /**
   * Returned by getMainActivity in place of the hosting activity.
   */
  private MainTabView tabSwitchListener = new HuoshanCategoryAdapter(this);
  
  /**
   * Time of the latest network refresh that returned cells; onDataLoaded moves the old value into
   * prevLoadTime before overwriting it.
   */
  private long lastLoadTime;
  
  /**
   * Set from CategoryManager.getInstance in initHelpers.
   */
  CategoryManager categoryHelper;
  
  int scrollState;
  
  private long prevLoadTime;
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (PatchProxy.isSupport(new Object[] { outState }, this, changeQuickRedirect, false, 21356, new Class[] { Bundle.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { outState }, this, changeQuickRedirect, false, 21356, new Class[] { Bundle.class }, void.class);
      return;
    } 
    outState.putSerializable("HUOSHANEVENTPARAMS", this.eventParams);
    outState.putString("category_id", this.categoryId);
    outState.putBoolean("on_hotsoon_video_tab", this.pendingFlag);
    super.onSaveInstanceState(outState);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 21357, new Class[] { Bundle.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 21357, new Class[] { Bundle.class }, void.class);
      return;
    } 
    super.onCreate(savedInstanceState);
    this.eventParams = ((HuoshanFeedPresenter)getPresenter()).getEventParams();
    Bundle bundle = getArguments();
    if (bundle != null) {
      this.eventParams.mCategoryName = bundle.getString("category");
      this.categoryId = bundle.getString("category_id");
      this.pendingFlag = bundle.getBoolean("on_hotsoon_video_tab");
      this.subTabName = bundle.getString("hotsoon_sub_tab");
    } else {
      this.eventParams.mCategoryName = "hotsoon_video";
    } 
    this.eventParams.mListEntrance = "main_tab";
  }
  
  @Override
  public void initListView(View view) {
    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 21358, new Class[] { View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 21358, new Class[] { View.class }, void.class);
      return;
    } 
    EventBus.register(BaseAppData.shortVideoLoadmore, this.channelObserver);
    EventBus.register(BaseAppData.accountRefresh, this.loginObserver);
    EventBus.register(BaseAppData.shortVideoDislikeOrDelete, this.dislikeObserver);
    EventBus.register(BaseAppData.shortVideoExit, this.shareObserver);
    EventBus.register(BaseAppData.shortVideoSyncData, this.categoryObserver);
    EventBus.register(BaseAppData.favoriteUgcDataSync, this.networkObserver);
    EventBus.register(BaseAppData.EVENT_APP_BACKGROUND, this.dataObserver);
    this.contentView = view;
    getArguments();
    this.containerLayout = view.findViewById(R.id.huoshan_channel_root_view);
    int extraLayoutId = getExtraLayoutId();
    // The extra layout is only inflated when getExtraLayoutId gives a positive id.
    if (extraLayoutId > 0)
      LayoutInflater.from(getActivity()).inflate(extraLayoutId, this.containerLayout, true); 
    super.initListView(view);
    this.containerLayout.setBackgroundColor(getResources().getColor(R.color.ssxinmian3_shortvideo));
    FeedCellStyleConfig.applyTo(this.recyclerView);
    ((SimpleItemAnimator)this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
  }
  
  /**
   * The default extra layout id is positive, so initListView inflates it; an override that returns
   * 0 or less leaves it out.
   */
  public int getExtraLayoutId() {
    return R.layout.article_list_extra;
  }
  
  @Override
  public int getContentLayoutId() {
    return R.layout.fragment_huoshan_tab;
  }
  
  @Override
  public void initHelpers() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21359, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21359, new Class[0], void.class);
      return;
    } 
    super.initHelpers();
    this.requestSeq++;
    this.sessionStartTime = System.currentTimeMillis();
    this.firstLoad = true;
    this.pendingLoadType = 0;
    FragmentActivity fragmentActivity = getActivity();
    if (fragmentActivity instanceof MainTabView)
      ((MainTabView)fragmentActivity).addIRecentFragment(this); 
    this.httpHelper = new HttpRequestHelper();
    // Manual refresh is enabled only when the host is a FeedActivity.
    this.refreshEnabled = fragmentActivity instanceof FeedActivity;
    Bundle bundle = getArguments();
    if (bundle != null) {
      this.pendingFlag = bundle.getBoolean("on_hotsoon_video_tab");
      this.extraData = bundle.getString("extra");
      // "refer_type" defaults to 1 when absent and is later sent as "refer" in showTipWithFlag.
      this.pageNumber = bundle.getInt("refer_type", 1);
      this.concernId = bundle.getLong("concern_id");
      this.eventParams.mListEntrance = "main_tab";
    } 
    // Only the "video" category pulls the notify view 3 units up and down through negative
    // margins.
    if ("video".equals(this.eventParams.mCategoryName))
      ViewUtils.updateLayoutMargin(this.notifyView, 0, -3, 0, -3); 
    this.categoryName = this.eventParams.mCategoryName;
    this.categoryHelper = CategoryManager.getInstance(fragmentActivity);
    this.adapter = new FeedAdapter(getActivity(), this, ((HuoshanFeedPresenter)getPresenter()).getAdapterData(), ((HuoshanFeedPresenter)getPresenter()).getAdapterConfig(), this.eventParams);
    this.recyclerView.setAdapter(this.adapter);
    ((HuoshanFeedPresenter)getPresenter()).setAdapter(this.adapter);
    // Span spacing and bottom spacing are both 1 dp, converted to whole pixels by the int cast.
    int spanSpacing = (int)ViewUtils.dip2Px(fragmentActivity, 1.0F);
    int bottomSpacing = (int)ViewUtils.dip2Px(fragmentActivity, 1.0F);
    SpacingItemDecoration spacingItemDecoration = (new SpacingItemDecoration.Builder()).setBottomSpacing(bottomSpacing).setSpanSpacing(spanSpacing).build();
    this.recyclerView.addItemDecoration(spacingItemDecoration);
    this.pullRefreshView.setOnRefreshListener(new PullRefreshListener(this));
    this.pullRefreshView.setStatisticsListener(new PullRefreshStateListener(this));
    this.pullRefreshView.setOnScrollListener(new FeedScrollListener(this));
    this.footerMore.setText(R.string.label_load_more_article);
    this.pullRefreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_pull_to_refresh_pull));
    this.pullRefreshView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_pull_to_refresh_release));
    this.recyclerView.a(this.refreshListener);
  }
  
  /**
   * Starts a refresh through pullRefresh and then records that a first page was requested.
   */
  public void loadFirstPage() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21360, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21360, new Class[0], void.class);
      return;
    } 
    pullRefresh();
    if (!this.hasLoadedOnce)
      this.hasLoadedOnce = true; 
  }
  
  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 21361, new Class[] { Bundle.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 21361, new Class[] { Bundle.class }, void.class);
      return;
    } 
    super.onViewStateRestored(savedInstanceState);
    if (this.pullRefreshView.isRefreshing())
      this.pullRefreshView.onRefreshComplete(); 
  }
  
  @Override
  public void onPause() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21362, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21362, new Class[0], void.class);
      return;
    } 
    super.onPause();
    this.visibleDuration += System.currentTimeMillis() - this.resumeTime;
    this.resumeTime = 0L;
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    if (PatchProxy.isSupport(new Object[] { new Byte(isVisibleToUser ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21363, new Class[] { boolean.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(isVisibleToUser ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21363, new Class[] { boolean.class }, void.class);
      return;
    } 
    super.setUserVisibleHint(isVisibleToUser);
    if (getPresenter() != null)
      if (isVisibleToUser) {
        ((HuoshanFeedPresenter)getPresenter()).onShow("change_channel");
      } else {
        ((HuoshanFeedPresenter)getPresenter()).onHide();
      }  
    this.currentCellPosition = 0;
  }
  
  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21364, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21364, new Class[0], void.class);
      return;
    } 
    super.onResume();
    boolean bool = (this.pendingVisibleFlag || this.pendingHiddenFlag);
    this.pendingVisibleFlag = false;
    this.pendingHiddenFlag = false;
    refreshList(bool);
    this.resumeTime = System.currentTimeMillis();
    // A queued message 101 is dropped here, and again in refreshFeed.
    if (this.uiHandler != null)
      this.uiHandler.removeMessages(101); 
    boolean autoRefresh;
    if (this.firstLoad) {
      this.firstLoad = false;
      notifyLoadingStatus();
      autoRefresh = false;
    } else {
      autoRefresh = true;
    } 
    // For an empty, idle feed a normal query starts instead of an automatic refresh, and only when
    // hasMore() is true.
    if (this.adapter.isFeedEmpty() && !this.refreshing) {
      if (hasMore())
        refreshFeed(); 
      autoRefresh = false;
    } 
    if (!hasMore())
      autoRefresh = false; 
    this.hasPendingUpdate = false;
    // The automatic refresh needs: no load in flight, not the first resume, a non-empty feed, a
    // MainTabView host, network on, a category that appData does not treat as a Huoshan tab
    // category, hasAnimated false and hasMore() true. It then runs as a refresh (loadingMore true)
    // with load type 4.
    if (!this.refreshing && autoRefresh && !this.adapter.isFeedEmpty() && getActivity() instanceof MainTabView && this.scrollHelper.isNetworkOn() && !this.appData.isHuoshanTabCategory(this.eventParams.mCategoryName) && !this.hasAnimated && hasMore()) {
      this.pendingLoadType = 4;
      this.loadingMore = true;
      this.refreshReason = "auto";
      refreshFeed();
      reportCategoryRefresh("auto");
    } 
    // Cleared after the checks, so hasAnimated blocks at most one resume.
    this.hasAnimated = false;
  }
  
  @Override
  public void onDestroyView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21365, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21365, new Class[0], void.class);
      return;
    } 
    super.onDestroyView();
    if (this.adapter != null)
      this.adapter = null; 
    releaseChannel();
    MediaUtils.tracking = false;
    if (this.httpHelper != null)
      this.httpHelper.release(); 
    EventBus.unregister(BaseAppData.shortVideoLoadmore, this.channelObserver);
    EventBus.unregister(BaseAppData.accountRefresh, this.loginObserver);
    EventBus.unregister(BaseAppData.shortVideoDislikeOrDelete, this.dislikeObserver);
    EventBus.unregister(BaseAppData.shortVideoExit, this.shareObserver);
    EventBus.unregister(BaseAppData.shortVideoSyncData, this.categoryObserver);
    EventBus.unregister(BaseAppData.favoriteUgcDataSync, this.networkObserver);
    EventBus.unregister(BaseAppData.EVENT_APP_BACKGROUND, this.dataObserver);
    if (this.accountService != null)
      SpipeData.getInstance().removeRefreshListener(this.accountService); 
  }
  
  final void releaseChannel() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21366, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21366, new Class[0], void.class);
      return;
    } 
    ((HuoshanFeedPresenter)getPresenter()).release();
  }
  
  @Override
  public boolean hasMore() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21367, new Class[0], boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21367, new Class[0], boolean.class)).booleanValue(); 
    FragmentActivity fragmentActivity = getActivity();
    return !(fragmentActivity instanceof MainTabView) || ((MainTabView)fragmentActivity).isPrimaryPage(this);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (PatchProxy.isSupport(new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this, changeQuickRedirect, false, 21368, new Class[] { int.class, int.class, Intent.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this, changeQuickRedirect, false, 21368, new Class[] { int.class, int.class, Intent.class }, void.class);
      return;
    } 
    if (requestCode == 110) {
      if (resultCode == -1 && this.appData != null)
        this.hasPendingUpdate = true; 
      return;
    } 
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public boolean isLoading() {
    return this.refreshing;
  }
  
  @Override
  public boolean isLoadingRefresh() {
    boolean bool;
    if (this.refreshing && this.loadingMore) {
      bool = true;
    } else {
      bool = false;
    } 
    return bool;
  }
  
  /**
   * Called whenever refreshing changes so a MainTabView host can update its loading indicator;
   * other hosts are not told.
   */
  public void notifyLoadingStatus() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21369, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21369, new Class[0], void.class);
      return;
    } 
    FragmentActivity fragmentActivity = getActivity();
    if (fragmentActivity instanceof MainTabView)
      ((MainTabView)fragmentActivity).onLoadingStatusChanged(this); 
  }
  
  /**
   * Nothing is reported while the fragment is not user-visible.
   */
  void reportCategoryRefresh(String refreshMethod) {
    if (PatchProxy.isSupport(new Object[] { refreshMethod }, this, changeQuickRedirect, false, 21370, new Class[] { String.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { refreshMethod }, this, changeQuickRedirect, false, 21370, new Class[] { String.class }, void.class);
      return;
    } 
    if (this.userVisible)
      CategoryRefreshReporter.report("category_refresh", this.eventParams.mCategoryName, refreshMethod, this.pendingFlag); 
  }
  
  @Override
  public void setTabIndex(int tabIndex) {
    if (PatchProxy.isSupport(new Object[] { new Integer(tabIndex) }, this, changeQuickRedirect, false, 21371, new Class[] { int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(tabIndex) }, this, changeQuickRedirect, false, 21371, new Class[] { int.class }, void.class);
      return;
    } 
    if (!isViewValid())
      return; 
    this.recyclerView.scrollToPosition(0);
    if (!this.refreshing) {
      if (tabIndex == 1) {
        this.refreshReason = "click";
        this.pendingLoadType = 2;
      } else {
        if (tabIndex != 2) {
          this.pendingLoadType = 1;
        } else {
          this.pendingLoadType = 3;
        } 
        this.refreshReason = "tab";
      } 
      reportCategoryRefresh(this.refreshReason);
      ((HuoshanFeedPresenter)getPresenter()).setRefreshTime(System.currentTimeMillis());
      this.pullRefreshView.setRefreshing();
    } 
  }
  
  @Override
  public void setScrollState(int state) {
    if (PatchProxy.isSupport(new Object[] { new Integer(state) }, this, changeQuickRedirect, false, 21372, new Class[] { int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(state) }, this, changeQuickRedirect, false, 21372, new Class[] { int.class }, void.class);
      return;
    } 
    if (state == 1 && !getUserVisibleHint()) {
      this.paramsMap.clear();
      setUserVisibleHint(true);
    } 
    if (!isViewValid()) {
      Logger.e("ArticleHuoshanFragment", "onSetAsPrimaryPage !viewValid ");
      return;
    } 
    if (this.adapter.isFeedEmpty())
      showLoading(); 
    Logger.e("ArticleHuoshanFragment", "onSetAsPrimaryPage " + this.refreshing);
    notifyLoadingStatus();
    if (this.refreshing)
      return; 
    boolean bool2 = false;
    if (this.adapter.isFeedEmpty()) {
      bool2 = true;
    } else if (this.eventParams != null && !StringUtils.isEmpty(this.eventParams.mCategoryName)) {
      boolean bool;
      if (!this.appData.isHuoshanTabCategory(this.eventParams.mCategoryName) || shouldRefreshOnPrimary(state)) {
        bool = true;
      } else {
        bool = false;
      } 
      if (bool && this.scrollHelper.isNetworkOn()) {
        this.pendingLoadType = 0;
        bool2 = bool;
      } 
    } 
    if (Logger.debug())
      Logger.e("ArticleHuoshanFragment", "need_refresh " + bool2); 
    if (bool2) {
      loadFirstPage();
    } else {
      refreshList(true);
    } 
  }
  
  private boolean shouldRefreshOnPrimary(int state) {
    return false;
  }
  
  @Override
  public void setErrorCode(int errorCode) {
    if (PatchProxy.isSupport(new Object[] { new Integer(errorCode) }, this, changeQuickRedirect, false, 21373, new Class[] { int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(errorCode) }, this, changeQuickRedirect, false, 21373, new Class[] { int.class }, void.class);
      return;
    } 
    if (errorCode == 1 && getUserVisibleHint())
      setUserVisibleHint(false); 
  }
  
  @Override
  public String getCategoryName2() {
    return this.eventParams.mCategoryName;
  }
  
  @Override
  public void dismissNotifyView(int id) {
    if (PatchProxy.isSupport(new Object[] { new Integer(id) }, this, changeQuickRedirect, false, 21374, new Class[] { int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(id) }, this, changeQuickRedirect, false, 21374, new Class[] { int.class }, void.class);
      return;
    } 
    if (id == 100)
      this.appData.markUpdated(this.eventParams.mCategoryName, System.currentTimeMillis()); 
    super.dismissNotifyView(id);
  }
  
  @Override
  public void handleNotifyClick(int notifyId) {
    if (PatchProxy.isSupport(new Object[] { new Integer(notifyId) }, this, changeQuickRedirect, false, 21375, new Class[] { int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(notifyId) }, this, changeQuickRedirect, false, 21375, new Class[] { int.class }, void.class);
      return;
    } 
    switch (notifyId) {
      default:
        super.handleNotifyClick(notifyId);
        return;
      case 100:
        break;
    } 
    if (isViewValid() && !this.refreshing) {
      this.pendingLoadType = 5;
      this.pullRefreshView.setRefreshing();
    } 
  }
  
  /**
   * A pull while a query runs only shows a loading hint, closes the indicator and drops the
   * pending load type so it cannot label a later request. Otherwise the query runs in refresh
   * mode.
   */
  public void pullRefresh() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21376, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21376, new Class[0], void.class);
      return;
    } 
    if (this.refreshing) {
      showAutoHideNotifyRes(R.string.ss_hint_loading);
      this.pullRefreshView.onRefreshComplete();
      this.pendingLoadType = -1;
      return;
    } 
    this.loadingMore = true;
    updateActiveTime(false);
    if (Logger.debug())
      Logger.e("ArticleHuoshanFragment", "onPullRefresh"); 
    refreshFeed();
  }
  
  /**
   * Called for appends near the end of the list. A query in flight or an empty feed only ends the
   * load. In detail mode the footer states go to the detail page as messages 4 and 5. With remote
   * data and network, the query starts at once when active and more than 1000 ms after
   * lastActiveTime, or always in detail mode. Otherwise the call is deferred by one second.
   * Offline with local data, the query reads local data; with neither, a no-connection tip shows.
   */
  void loadMore() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21379, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21379, new Class[0], void.class);
      return;
    } 
    if (this.refreshing) {
      finishLoading();
      return;
    } 
    if (this.adapter.isFeedEmpty()) {
      finishLoading();
      return;
    } 
    if (!this.detailMode) {
      this.footerHolder.showLoading();
      this.footerText.setText(R.string.loading_article_label);
    } else {
      Message message = Message.obtain();
      message.what = 4;
      if (this.uiHandler != null)
        this.uiHandler.sendMessage(message); 
    } 
    if (this.feedPresenter.hasMore || this.feedPresenter.hasMoreLocal) {
      if (this.scrollHelper.isNetworkOn()) {
        if (this.feedPresenter.hasMore) {
          long l = System.currentTimeMillis();
          boolean bool = isActive();
          // Example: lastActiveTime 5000 and now 5600, so only 600 ms have passed; outside detail
          // mode the load is posted to run through preloadTask 1000 ms later.
          if (bool && l - this.lastActiveTime > 1000L) {
            if (this.detailMode) {
              preloadMore();
            } else {
              this.loadMoreReason = "pre_load_more";
              this.refreshReason = "pre_load_more";
              reportCategoryRefresh("pre_load_more");
            } 
            refreshFeed();
          } else if (this.detailMode) {
            preloadMore();
            refreshFeed();
          } else if (bool && this.uiHandler != null) {
            this.uiHandler.removeCallbacks(this.preloadTask);
            this.uiHandler.postDelayed(this.preloadTask, 1000L);
          } 
        } else {
          if (!this.detailMode) {
            this.footerHolder.showText(R.string.no_more_content);
          } else {
            Message message = Message.obtain();
            message.what = 5;
            if (this.uiHandler != null)
              this.uiHandler.sendMessage(message); 
          } 
          finishLoading();
        } 
      } else if (this.feedPresenter.hasMoreLocal) {
        if (this.detailMode) {
          if (!StringUtils.isEmpty(this.loadMoreReason)) {
            reportCategoryRefresh(this.loadMoreReason);
          } else {
            this.loadMoreReason = "pre_load_more_draw";
            reportCategoryRefresh("pre_load_more_draw");
          } 
          refreshFeed();
        } else {
          this.loadMoreReason = "pre_load_more";
          reportCategoryRefresh("pre_load_more");
          refreshFeed();
        } 
      } else {
        finishLoading();
        this.footerHolder.hide();
        showTipsPopup(R.drawable.close_popup_textpage, R.string.ss_error_no_connections);
      } 
    } else {
      if (!this.detailMode) {
        this.footerHolder.showText(R.string.no_more_content);
      } else {
        Message message = Message.obtain();
        message.what = 5;
        if (this.uiHandler != null)
          this.uiHandler.sendMessage(message); 
      } 
      finishLoading();
    } 
  }
  
  /**
   * Only sets labels: an existing loadMoreReason is reused, otherwise "pre_load_more_draw" is
   * used, and refreshReason follows it. Both callers then call refreshFeed, which consumes
   * loadMoreReason.
   */
  private void preloadMore() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21380, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21380, new Class[0], void.class);
      return;
    } 
    if (!StringUtils.isEmpty(this.loadMoreReason)) {
      this.refreshReason = this.loadMoreReason;
      reportCategoryRefresh(this.loadMoreReason);
    } else {
      this.loadMoreReason = "pre_load_more_draw";
      this.refreshReason = this.loadMoreReason;
      reportCategoryRefresh("pre_load_more_draw");
    } 
  }
  
  /**
   * Only in detail mode: posts an empty, successful LoadMoreEvent so the detail page stops
   * waiting, with hasMore taken from the presenter or false when there is none.
   */
  private void finishLoading() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21381, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21381, new Class[0], void.class);
      return;
    } 
    if (this.detailMode)
      if (this.feedPresenter != null) {
        notifyLoadMore(null, this.feedPresenter.hasMore, true);
      } else {
        notifyLoadMore(null, false, true);
      }  
  }
  
  @Override
  public void refreshFeed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21382, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21382, new Class[0], void.class);
      return;
    } 
    if (Logger.debug())
      Logger.e("ArticleHuoshanFragment", "queryData"); 
    int loadType = this.pendingLoadType;
    int j = this.reloadFlag;
    this.reloadFlag = 0;
    this.pendingLoadType = -1;
    String from = this.loadMoreReason;
    this.loadMoreReason = null;
    if (this.uiHandler != null)
      this.uiHandler.removeMessages(101); 
    if (this.refreshing) {
      showAutoHideNotifyRes(R.string.ss_hint_loading);
      return;
    } 
    // Without an activity, or while inactive, only detail mode may query.
    if ((getActivity() == null || !isActive()) && !this.detailMode)
      return; 
    if (this.adapter.isFeedEmpty())
      this.loadingMore = true; 
    boolean localOnly;
    // Offline, handleNoNetwork decides whether to stop. If it lets the query go on, localOnly asks the
    // presenter for local data only.
    if (!this.scrollHelper.isNetworkOn()) {
      this.footerHolder.hide();
      if (handleNoNetwork())
        return; 
      localOnly = true;
    } else {
      // Online, an append with no remote pages left ends at once.
      if (!this.loadingMore && !this.feedPresenter.hasMore) {
        finishLoading();
        return;
      } 
      localOnly = false;
    } 
    // Load type 0 always gives "enter_auto", even over a label left by loadMore.
    if (loadType == 0) {
      this.enterAutoRefresh = true;
      from = "enter_auto";
    } else {
      this.enterAutoRefresh = false;
    } 
    // Appends outside detail mode are labeled and reported as "load_more", except "pre_load_more",
    // which loadMore already reported.
    if (!this.loadingMore) {
      if (!"pre_load_more".equals(from) && !this.detailMode) {
        from = "load_more";
        reportCategoryRefresh("load_more");
      } 
    } else if (loadType == 5) {
      showTipAuto("tip_refresh");
      showTipAuto("refresh_pull");
    } 
    // A visible notify bar with tag 100 is dismissed when a refresh starts.
    if (this.loadingMore && ViewUtils.isVisible(this.notifyView) && getNotifyTag() == 100)
      dismissNotifyView(); 
    this.refreshing = true;
    notifyLoadingStatus();
    this.requestSeq++;
    // The footer stays hidden for an empty feed or a refresh; an append shows its loading state,
    // through message 4 in detail mode.
    if (this.adapter.isFeedEmpty() || this.loadingMore) {
      this.footerHolder.hide();
    } else if (!this.detailMode) {
      this.footerHolder.showLoading();
      this.footerText.setText(R.string.loading_article_label);
    } else {
      Message message = Message.obtain();
      message.what = 4;
      if (this.uiHandler != null)
        this.uiHandler.sendMessage(message); 
    } 
    if (this.adapter.isFeedEmpty())
      showLoading(); 
    hideNotFoundView();
    // Fallback label from the load type when none was set. Example: type 7 with no loadMoreReason
    // gives "pull"; type 3 matches no case and leaves the label empty.
    if (TextUtils.isEmpty(from))
      switch (loadType) {
        case 1:
          from = "tab";
          break;
        case 2:
          from = "click";
          break;
        case 4:
          from = "auto";
          break;
        case 6:
          from = "last_read";
          break;
        case 7:
          from = "pull";
          break;
        default:
          break;
      }  
    ((HuoshanFeedPresenter)getPresenter()).queryData(this.requestSeq, localOnly, false, from, this.extraParam, this.extraData, this.loadingMore);
  }
  
  @Override
  public void stopRefresh() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21383, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21383, new Class[0], void.class);
      return;
    } 
    if (!this.loadingMore)
      return; 
    if (this.pullRefreshView != null && !this.pullRefreshView.isRefreshing())
      this.pullRefreshView.setRefreshing(false); 
  }
  
  /**
   * Returns true when the offline query must not run. For a refresh, it stops unless the feed is
   * empty and local data remains; stopping leaves refresh mode, closes the indicator, shows the
   * network notice and calls finishLoading. For an append, it stops only when there is no local
   * data, and a false result lets refreshFeed query local data.
   */
  private boolean handleNoNetwork() {
    boolean bool = false;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21384, new Class[0], boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21384, new Class[0], boolean.class)).booleanValue(); 
    if (this.loadingMore) {
      boolean bool1;
      if (this.adapter.isFeedEmpty() && (!this.adapter.isFeedEmpty() || this.feedPresenter.hasMoreLocal)) {
        bool1 = false;
      } else {
        bool1 = true;
      } 
      boolean bool2 = bool1;
      if (bool1) {
        this.loadingMore = false;
        this.pullRefreshView.onRefreshComplete();
        showNotifyMessage(getString(R.string.network_unavailable), true);
        finishLoading();
        bool2 = true;
      } 
      return bool2;
    } 
    bool = true;
    if (!this.feedPresenter.hasMoreLocal) {
      finishLoading();
      return bool;
    } 
    return false;
  }
  
  @Override
  public void onDataLoaded(boolean success, ArticleQueryObj articleQueryObj) {
    if (PatchProxy.isSupport(new Object[] { new Byte(success ? (byte) 1 : (byte) 0), articleQueryObj }, this, changeQuickRedirect, false, 21385, new Class[] { boolean.class, ArticleQueryObj.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(success ? (byte) 1 : (byte) 0), articleQueryObj }, this, changeQuickRedirect, false, 21385, new Class[] { boolean.class, ArticleQueryObj.class }, void.class);
      return;
    } 
    if (!isViewValid()) {
      finishLoading();
      return;
    } 
    if (articleQueryObj == null || this.requestSeq != articleQueryObj.seq) {
      finishLoading();
      return;
    } 
    this.refreshing = false;
    notifyLoadingStatus();
    ((HuoshanFeedPresenter)getPresenter()).onQueryDone(articleQueryObj, this.refreshReason);
    this.footerHolder.hide();
    // A refresh closes the pull indicator; an append stamps the active time instead.
    if (this.loadingMore) {
      this.pullRefreshView.onRefreshComplete();
    } else {
      updateActiveTime(true);
    } 
    // Event label parts: "newtab" for "__all__", otherwise "category", joined with "refresh" or
    // "load_more". Example: a finished append in another category logs "category_load_more_done".
    String tabLabel = "category";
    if ("__all__".equals(this.eventParams.mCategoryName))
      tabLabel = "newtab"; 
    String loadLabel = "load_more";
    if (this.loadingMore)
      loadLabel = "refresh"; 
    if (!success) {
      onQueryError(articleQueryObj, tabLabel, loadLabel);
      return;
    } 
    EventLogger2.onEventWithExtra(getActivity(), "load_status", tabLabel + "_" + loadLabel + "_done", 0L, 0L, PerformanceTraceUtils.buildLoadStatus(this.activityContext, articleQueryObj));
    // Local data that asks for a remote fetch triggers another refresh at the end.
    boolean needRefresh = articleQueryObj.refreshAfterLocal && articleQueryObj.isLocal;
    // needRefresh already requires isLocal, so this flag is true exactly for results read from
    // local data.
    boolean bool = articleQueryObj.isLocal || needRefresh;
    // Taken before any merge so later steps know whether this result filled an empty feed.
    boolean wasEmpty = this.adapter.isFeedEmpty();
    // Cells are filtered in place before counting: the retrieve size is counted after type-69
    // cells failing isValidAd are removed, and the filter size after installed-app cells are
    // removed.
    filterAdCells(articleQueryObj.cells);
    reportRetrieveStats(articleQueryObj);
    removeInstalledApps(articleQueryObj.cells, articleQueryObj.adNavigator);
    reportFilterStats(articleQueryObj);
    List<CellRef> list1 = articleQueryObj.cells;
    // The batch is replaced by an empty list when cells is null or when hasVisibleCells finds any
    // cell whose type is neither 49 nor 69. Example: types [49, 69] are kept; [49, 0] are all
    // dropped.
    if (list1 == null || hasVisibleCells(list1))
      list1 = Collections.emptyList(); 
    List<CellRef> list = new ArrayList<>();
    if (!list1.isEmpty()) {
      // Network results record the fetch time as now and local ones their stored lastTime; a zero
      // time is not recorded. An empty network refresh still records now.
      long l = articleQueryObj.lastTime;
      if (!articleQueryObj.isLocal) {
        l = System.currentTimeMillis();
        // Only a refresh whose minTime is positive, or whose minTime and maxTime are both 0, moves
        // the last and previous load times.
        if ((articleQueryObj.minTime > 0L || (articleQueryObj.minTime == 0L && articleQueryObj.maxTime == 0L)) && this.loadingMore) {
          if (this.lastLoadTime > 0L)
            this.prevLoadTime = this.lastLoadTime; 
          this.lastLoadTime = l;
        } 
      } 
      if (l > 0L)
        this.appData.recordFetchTime(this.eventParams.mCategoryName, l); 
    } else if (this.loadingMore && !articleQueryObj.isLocal) {
      this.appData.recordFetchTime(this.eventParams.mCategoryName, System.currentTimeMillis());
    } 
    // Kept because loadingMore is cleared in the next lines, and the markRefreshed call further
    // down still needs to know this was a refresh.
    boolean wasRefresh = this.loadingMore;
    boolean hasMoreData;
    boolean scrollToTop;
    if (this.loadingMore) {
      this.loadingMore = false;
      // A first fill from a cache younger than the cache interval cancels the follow-up remote
      // refresh. Example: interval 600 s and lastTime 300 s ago, so 300000 < 600000 and
      // needRefresh becomes false.
      if (wasEmpty && !list1.isEmpty() && articleQueryObj.lastTime > 0L) {
        long l2 = System.currentTimeMillis();
        long l1 = this.appData.getCacheIntervalSeconds();
        long l = articleQueryObj.lastTime;
        if (l2 - l < 1000L * l1) {
          Logger.d("ArticleHuoshanFragment", "lastTime is " + l + " and interval is " + 1000L * l1);
          needRefresh = false;
        } 
      } 
      // When a non-empty refresh starts the feed over (minTime <= 0, or a network result with more
      // pages), the old items are dropped before merging.
      if (!this.adapter.isFeedEmpty() && !list1.isEmpty() && (articleQueryObj.minTime <= 0L || (!articleQueryObj.isLocal && articleQueryObj.hasMore)))
        this.feedItems.clear(); 
      list = AppRouteUtils.mergeFeedList(this.feedItems, list1, false);
      int i = list.size();
      JSONObject jSONObject = new JSONObject();
      try {
        jSONObject.put("fetch_num", i);
        MonitorReporter.reportIntEvent("hotsoon_video_request_fetch_number", 0, jSONObject);
      } catch (JSONException jSONException) {}
      // topTime only moves forward, to the newest time seen.
      if (this.feedPresenter.topTime < articleQueryObj.newestTime)
        this.feedPresenter.topTime = articleQueryObj.newestTime; 
      // An empty refresh result returns here, before the list is redrawn or any follow-up refresh.
      // A local result shows the network notice and, on an empty feed, marks local data as used
      // up; a network result shows the default notice, with its ad navigator when there is one.
      if (i <= 0) {
        if (wasEmpty && articleQueryObj.nextCursor > 0L)
          this.feedPresenter.lastLoadTime = articleQueryObj.nextCursor; 
        if (articleQueryObj.isLocal) {
          showNotifyRes(R.string.network_unavailable, true);
          if (wasEmpty)
            this.feedPresenter.hasMoreLocal = false; 
          return;
        } 
        if (articleQueryObj.adNavigator == null) {
          showAdNotifyDefault((AdNavigator)null, true);
          return;
        } 
        showAdNotifyDefault(articleQueryObj.adNavigator, false);
        return;
      } 
      boolean adShown;
      // When an ad navigator shows the count, the "%d updated" notice below is skipped.
      if (articleQueryObj.adNavigator != null) {
        adShown = true;
        showAdNotify(articleQueryObj.adNavigator, false, i);
      } else {
        adShown = false;
      } 
      // The old items go after the new ones, so a refresh puts new cells at the top; feedItems is
      // then refilled from this list further down.
      list.addAll(this.feedItems);
      this.feedItems.clear();
      // After local data, loadLocalFirst stays on unless the feed was empty and no local data is
      // left, and both more-flags are set so the next append may go remote.
      if (bool) {
        this.feedPresenter.loadLocalFirst = (!wasEmpty || !articleQueryObj.noMoreLocal);
        this.feedPresenter.hasMoreLocal = true;
        this.feedPresenter.hasMore = true;
      } else {
        // Example: 12 new cells with no ad notice show the update pattern filled with 12.
        if (i > 0 && !adShown)
          showAutoHideNotify(String.format(getString(R.string.pattern_update), Integer.valueOf(i))); 
        if (articleQueryObj.hasMore) {
          this.feedPresenter.loadLocalFirst = false;
          this.feedPresenter.hasMoreLocal = true;
          this.feedPresenter.hasMore = true;
        } else if (this.footerHolder != null && this.scrollHelper.isNetworkOn()) {
          this.footerHolder.showText(R.string.no_more_content);
        } 
      } 
      if (articleQueryObj.nextCursor > 0L)
        this.feedPresenter.lastLoadTime = articleQueryObj.nextCursor; 
      hasMoreData = false;
      scrollToTop = true;
    } else {
      // An append from local data sets hasMoreLocal from whether the merged list holds anything; a
      // network append takes hasMore from the result.
      boolean bool1 = articleQueryObj.isLocal || articleQueryObj.isLocal;
      list = AppRouteUtils.mergeFeedList(this.feedItems, list1, bool1);
      if (articleQueryObj.isLocal) {
        hasMoreData = !list.isEmpty();
        this.feedPresenter.hasMoreLocal = hasMoreData;
        if (hasMoreData)
          this.feedPresenter.loadLocalFirst = true; 
      } else {
        hasMoreData = articleQueryObj.hasMore;
        this.feedPresenter.hasMore = hasMoreData;
      } 
      // On append the cursor only moves to older values. Example: lastLoadTime 1000 and nextCursor
      // 800 gives 800; nextCursor 1200 leaves 1000.
      if (articleQueryObj.nextCursor > 0L && this.feedPresenter.lastLoadTime > articleQueryObj.nextCursor)
        this.feedPresenter.lastLoadTime = articleQueryObj.nextCursor; 
      if (this.feedPresenter.hasMoreLocal)
        this.footerHolder.showMore(); 
      scrollToTop = false;
    } 
    // loadLabel is "refresh" exactly when this result answered a refresh.
    if (!TextUtils.isEmpty(loadLabel) && "refresh".equals(loadLabel))
      ((HuoshanFeedPresenter)getPresenter()).onRefreshDone(); 
    // Only a network refresh marks the category as refreshed.
    if (wasRefresh && !articleQueryObj.isLocal)
      HuoshanCategoryUtils.markRefreshed(getCategoryName()); 
    // New cells redraw the list with a reset; otherwise the list is redrawn without one and the
    // active time is stamped with whether more data exists.
    if (!list.isEmpty()) {
      this.feedItems.addAll(list);
      updateList(true, true);
    } else {
      updateActiveTime(hasMoreData);
      updateList(true, false);
    } 
    if (scrollToTop)
      this.recyclerView.scrollToPosition(0); 
    boolean autoRefresh;
    // A one-time automatic refresh after a local result needs the category's TikTok switch on, no
    // pending animation, and either a category that appData does not treat as a Huoshan tab
    // category or the launch auto-refresh A/B setting on. The switch is turned off at once so it
    // fires only once.
    if (TikTokSettings.getInstance().isSwitchOn(this.eventParams.mCategoryName) && !this.hasAnimated && bool && (!this.appData.isHuoshanTabCategory(this.eventParams.mCategoryName) || this.appData.getAbSettings().isTTHuoshanTabLaunchAutoRefreshEnable())) {
      autoRefresh = true;
    } else {
      autoRefresh = false;
    } 
    if (autoRefresh)
      TikTokSettings.getInstance().setSwitch(this.eventParams.mCategoryName, false); 
    // With a follow-up refresh due and network on, a new refresh labeled "enter_auto" starts now,
    // which works because refreshing was cleared above. Otherwise a non-empty feed stores topTime
    // as the category's refresh interval.
    if ((!needRefresh && !autoRefresh) || !this.scrollHelper.isNetworkOn()) {
      if (!this.feedItems.isEmpty()) {
        long l = this.feedPresenter.topTime;
        this.appData.setRefreshInterval(this.eventParams.mCategoryName, l);
      } 
    } else {
      this.loadingMore = true;
      this.pendingLoadType = 0;
      refreshFeed();
    } 
    sendDataChangedMessage(articleQueryObj);
  }
  
  /**
   * Only in detail mode: message 6 carries the result's cells and hasMore as 1 or 0. Within 3000
   * ms of the last immediate send it is delayed 3000 ms and lastMessageTime stays put. Example:
   * sent at 10000 and again at 11500, so the second goes out near 14500.
   */
  private void sendDataChangedMessage(ArticleQueryObj articleQueryObj) {
    if (PatchProxy.isSupport(new Object[] { articleQueryObj }, this, changeQuickRedirect, false, 21386, new Class[] { ArticleQueryObj.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { articleQueryObj }, this, changeQuickRedirect, false, 21386, new Class[] { ArticleQueryObj.class }, void.class);
      return;
    } 
    if (this.detailMode) {
      Message message = Message.obtain();
      message.what = 6;
      message.obj = articleQueryObj.cells;
      message.arg1 = articleQueryObj.hasMore ? 1 : 0;
      long l = System.currentTimeMillis();
      if (l - this.lastMessageTime < 3000L) {
        if (this.uiHandler != null)
          this.uiHandler.sendMessageDelayed(message, 3000L); 
        return;
      } 
      this.lastMessageTime = l;
      if (this.uiHandler != null)
        this.uiHandler.sendMessageDelayed(message, 0L); 
    } 
  }
  
  /**
   * Null cells report nothing; a JSON error is ignored.
   */
  private void reportFilterStats(ArticleQueryObj articleQueryObj) {
    if (PatchProxy.isSupport(new Object[] { articleQueryObj }, this, changeQuickRedirect, false, 21387, new Class[] { ArticleQueryObj.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { articleQueryObj }, this, changeQuickRedirect, false, 21387, new Class[] { ArticleQueryObj.class }, void.class);
      return;
    } 
    JSONObject jSONObject = new JSONObject();
    try {
      if (articleQueryObj.cells == null)
        return; 
      jSONObject.put("filter_data_size", articleQueryObj.cells.size());
      MonitorReporter.reportIntEvent("hotsoon_video_request_filter_size", 0, jSONObject);
    } catch (JSONException jSONException) {}
  }
  
  /**
   * Null cells report nothing; a JSON error is ignored.
   */
  private void reportRetrieveStats(ArticleQueryObj articleQueryObj) {
    if (PatchProxy.isSupport(new Object[] { articleQueryObj }, this, changeQuickRedirect, false, 21388, new Class[] { ArticleQueryObj.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { articleQueryObj }, this, changeQuickRedirect, false, 21388, new Class[] { ArticleQueryObj.class }, void.class);
      return;
    } 
    JSONObject jSONObject = new JSONObject();
    try {
      if (articleQueryObj.cells == null)
        return; 
      jSONObject.put("retrievet_data_size", articleQueryObj.cells.size());
      MonitorReporter.reportIntEvent("hotsoon_video_request_retrieve_size", 0, jSONObject);
    } catch (JSONException jSONException) {}
  }
  
  /**
   * Error 19 shows its message only on an empty feed; all other codes always show it. The code is
   * mapped to a stat name for the monitor and for the load event. Example: code 14 on a refresh in
   * the "__all__" category logs "newtab_refresh_network_timeout" with the query duration.
   */
  private void onQueryError(ArticleQueryObj articleQueryObj, String tabLabel, String loadLabel) {
    if (PatchProxy.isSupport(new Object[] { articleQueryObj, tabLabel, loadLabel }, this, changeQuickRedirect, false, 21389, new Class[] { ArticleQueryObj.class, String.class, String.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { articleQueryObj, tabLabel, loadLabel }, this, changeQuickRedirect, false, 21389, new Class[] { ArticleQueryObj.class, String.class, String.class }, void.class);
      return;
    } 
    if (articleQueryObj.errorCode != 19 || this.adapter.isFeedEmpty())
      showAutoHideNotifyRes(AppUtils.getErrorMessageRes(articleQueryObj.errorCode)); 
    if (this.loadingMore)
      this.loadingMore = false; 
    String stat;
    switch (articleQueryObj.errorCode) {
      case 12:
        stat = "no_connections";
        break;
      case 13:
        stat = "connect_timeout";
        break;
      case 14:
        stat = "network_timeout";
        break;
      case 15:
        stat = "network_error";
        break;
      case 16:
        stat = "server_error";
        break;
      case 17:
        stat = "api_error";
        break;
      case 19:
        stat = "service_unavailable";
        break;
      default:
        stat = "unknown_error";
        break;
    } 
    JSONObject jSONObject = new JSONObject();
    try {
      jSONObject.put("stat", stat);
      MonitorReporter.reportIntEvent("hotsoon_video_request", 0, jSONObject);
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
    } 
    EventLogger2.onEventWithExtra(getActivity(), "load_status", tabLabel + "_" + loadLabel + "_" + stat, articleQueryObj.duration, 0L, PerformanceTraceUtils.buildLoadStatus(this.activityContext, articleQueryObj));
    if (this.detailMode)
      if (this.feedPresenter != null) {
        notifyLoadMore(null, this.feedPresenter.hasMore, true);
      } else {
        notifyLoadMore(null, false, true);
      }  
  }
  
  @Override
  public void onQueryPrepared(ArticleQueryObj articleQueryObj) {
    if (PatchProxy.isSupport(new Object[] { articleQueryObj }, this, changeQuickRedirect, false, 21390, new Class[] { ArticleQueryObj.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { articleQueryObj }, this, changeQuickRedirect, false, 21390, new Class[] { ArticleQueryObj.class }, void.class);
      return;
    } 
    if (!isViewValid() || articleQueryObj == null || this.requestSeq != articleQueryObj.seq)
      return; 
    if (this.loadingMore && this.pullRefreshView != null && !this.pullRefreshView.isRefreshing())
      this.pullRefreshView.setRefreshing(false); 
    if (this.enterAutoRefresh) {
      this.refreshReason = "enter_auto";
      reportCategoryRefresh("enter_auto");
      MonitorReporter.reportIntEvent("hotsoon_video_enter_auto_refresh", 0, new JSONObject());
    } 
  }
  
  /**
   * Removes cells from the caller's list in place, so that list must allow removal. Only type-49
   * cells with an app_download flag above 0 go: group_source 19 when the host app reports its app
   * installed, 16 when it reports its action app installed. Null entries stay, and nothing changes
   * without an activity.
   */
  private void removeInstalledApps(List<CellRef> cells, AdNavigator adNavigator) {
    if (PatchProxy.isSupport(new Object[] { cells, adNavigator }, this, changeQuickRedirect, false, 21391, new Class[] { List.class, AdNavigator.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { cells, adNavigator }, this, changeQuickRedirect, false, 21391, new Class[] { List.class, AdNavigator.class }, void.class);
      return;
    } 
    if (cells == null)
      return; 
    FragmentActivity fragmentActivity = getActivity();
    if (fragmentActivity == null)
      return; 
    Iterator<CellRef> iterator = cells.iterator();
    while (iterator.hasNext()) {
      CellRef cellRef = iterator.next();
      if (cellRef == null)
        continue; 
      boolean installed = false;
      if (cellRef.cellType == 49 && cellRef.ugcEntity != null && cellRef.ugcEntity.raw_data != null) {
        UGCVideoEntity.UGCVideo rawData = cellRef.ugcEntity.raw_data;
        if (rawData.app_download != null && rawData.app_download.flag > 0)
          if (rawData.group_source == 19 && ArticleHost.getInstance().isAppInstalled(fragmentActivity)) {
            installed = true;
          } else if (rawData.group_source == 16 && ArticleHost.getInstance().isActionAppInstalled(fragmentActivity)) {
            installed = true;
          }  
      } 
      if (installed)
        iterator.remove(); 
    } 
  }
  
  /**
   * Returns true at the first cell whose type is neither 49 nor 69; an empty list gives false.
   * Elements are read without a null check.
   */
  private boolean hasVisibleCells(List<CellRef> cells) {
    if (PatchProxy.isSupport(new Object[] { cells }, this, changeQuickRedirect, false, 21392, new Class[] { List.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { cells }, this, changeQuickRedirect, false, 21392, new Class[] { List.class }, boolean.class)).booleanValue(); 
    for (CellRef cellRef : cells) {
      if (cellRef.cellType != 49 && cellRef.cellType != 69)
        return true; 
    } 
    return false;
  }
  
  @Override
  public void handleMsg(Message msg) {
    if (PatchProxy.isSupport(new Object[] { msg }, this, changeQuickRedirect, false, 21393, new Class[] { Message.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { msg }, this, changeQuickRedirect, false, 21393, new Class[] { Message.class }, void.class);
      return;
    } 
    if (!isViewValid())
      return; 
    switch (msg.what) {
      case 1: {
        Bundle bundle = msg.getData();
        if (bundle != null)
          updateList(bundle.getBoolean("changed"), bundle.getBoolean("reset_data")); 
        break;
      }
      case 2:
        scrollToCellPosition(this.currentCellPosition + this.recyclerView.getHeaderViewsCount());
        break;
      // msg.obj must be a Boolean. Forward example: current 4, no item at 5, item at 6, so current
      // becomes 6 and the list scrolls to convertPosition(6) plus the header count.
      case 3:
        if (this.recyclerView != null) {
          int direction = msg.arg1;
          boolean bool = ((Boolean)msg.obj).booleanValue();
          if (direction > 0) {
            int itemCount = this.adapter.getItemCount();
            for (int k = this.currentCellPosition + 1; k < itemCount; k++) {
              if (this.adapter.hasItemAt(k)) {
                this.currentCellPosition = k;
                scrollToCell(convertPosition(this.currentCellPosition) + this.recyclerView.getHeaderViewsCount(), -1);
                break;
              } 
            } 
            break;
          } 
          int i = this.currentCellPosition - 1;
          // Going back normally starts one before the current cell, but when msg.obj is true and
          // the decouple strategy is 2 the search includes the current cell.
          int strategy = AppData.getInstance4().getAbSettings().getTTHuoshanChannelDecoupleStategy();
          if (bool && strategy == 2)
            i = this.currentCellPosition; 
          for (; i >= 0; i--) {
            if (i < this.adapter.getItemCount() && this.adapter.hasItemAt(i)) {
              this.currentCellPosition = i;
              int offset = this.recyclerView.getHeaderViewsCount() - 1;
              scrollToCell(convertPosition(this.currentCellPosition) + this.recyclerView.getHeaderViewsCount(), offset);
              break;
            } 
          } 
        } 
        break;
      case 4:
        this.footerHolder.showLoading();
        this.footerText.setText(R.string.loading_article_label);
        break;
      case 5:
        this.footerHolder.showText(R.string.no_more_content);
        break;
      case 6:
        // A non-empty list goes out as loaded ids with success false; an empty or null list gives
        // no ids and success equal to hasMore.
        if (msg.obj != null && ((List<?>)msg.obj).size() > 0) {
          notifyLoadMore((List<CellRef>)msg.obj, msg.arg1 == 1, false);
          break;
        } 
        notifyLoadMore(null, msg.arg1 == 1, msg.arg1 == 1);
        break;
      default:
        break;
    } 
  }
  
  /**
   * Repeats the scroll later through uiHandler, so a scroll lost to a pending layout change is
   * applied again; nothing is posted without a layout manager.
   */
  private void scrollToPositionDelayed(int position) {
    if (PatchProxy.isSupport(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 21394, new Class[] { int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 21394, new Class[] { int.class }, void.class);
      return;
    } 
    if (this.recyclerView == null || this.recyclerView.getLayoutManager() == null)
      return; 
    this.uiHandler.post(new ScrollToPositionRunnable(this, position));
  }
  
  /**
   * Scrolls at once with the offset, then once more through the handler.
   */
  private void scrollToCell(int position, int offset) {
    if (PatchProxy.isSupport(new Object[] { new Integer(position), new Integer(offset) }, this, changeQuickRedirect, false, 21395, new Class[] { int.class, int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(position), new Integer(offset) }, this, changeQuickRedirect, false, 21395, new Class[] { int.class, int.class }, void.class);
      return;
    } 
    HuoshanListUtils.scrollWithOffset(position, this.recyclerView, offset);
    scrollToPositionDelayed(position);
  }
  
  private void scrollToCellPosition(int position) {
    if (PatchProxy.isSupport(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 21396, new Class[] { int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 21396, new Class[] { int.class }, void.class);
      return;
    } 
    HuoshanListUtils.scrollTo(position, this.recyclerView);
    scrollToPositionDelayed(position);
  }
  
  @Override
  public void showTipWithFlag(String text, boolean autoDismiss) {
    if (PatchProxy.isSupport(new Object[] { text, new Byte(autoDismiss ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21397, new Class[] { String.class, boolean.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { text, new Byte(autoDismiss ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21397, new Class[] { String.class, boolean.class }, void.class);
      return;
    } 
    String tag = "new_tab";
    String label = text;
    if (!"__all__".equals(this.eventParams.mCategoryName)) {
      tag = "category";
      if (autoDismiss && text != null && this.eventParams.mCategoryName != null)
        label = text + "_" + this.eventParams.mCategoryName; 
    } 
    JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
    jsonParamsBuilder.putObject("category_id", this.eventParams.mCategoryName);
    jsonParamsBuilder.putInt("refer", this.pageNumber);
    jsonParamsBuilder.putLong("concern_id", this.concernId);
    EventLogger2.onEventWithExtra(getActivity(), tag, label, 0L, 0L, jsonParamsBuilder.getJson());
  }
  
  @Override
  public void showTip(String text) {
    if (PatchProxy.isSupport(new Object[] { text }, this, changeQuickRedirect, false, 21399, new Class[] { String.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { text }, this, changeQuickRedirect, false, 21399, new Class[] { String.class }, void.class);
      return;
    } 
    EventLogger2.onEvent(getActivity(), "new_tab", text);
  }
  
  @Override
  public void bindItemViewWithExtras(int position, View view, Bundle bundle) {
    if (PatchProxy.isSupport(new Object[] { new Integer(position), view, bundle }, this, changeQuickRedirect, false, 21401, new Class[] { int.class, View.class, Bundle.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(position), view, bundle }, this, changeQuickRedirect, false, 21401, new Class[] { int.class, View.class, Bundle.class }, void.class);
      return;
    } 
    this.anchorViewRef = new WeakReference<>(view);
    this.currentCellPosition = position;
    this.clickedCellPosition = position;
    this.detailCount = 0;
    Object object = this.adapter.getItem(position);
    if (!CellRef.class.isInstance(object)) {
      Logger.d("ArticleHuoshanFragment", "cell");
      ExceptionReporter.report("!CellRef.class.isInstance(o)");
      return;
    } 
    reportItemClick();
    CellRef cellRef = (CellRef)object;
    if (cellRef.cellType == 49) {
      if (cellRef.ugcEntity == null || cellRef.ugcEntity.raw_data == null || StringUtils.isEmpty(cellRef.ugcEntity.raw_data.detail_schema)) {
        ExceptionReporter.report("cellRef.ugcVideoEntity == null");
        return;
      } 
      this.detailMode = true;
      String detailSchema = cellRef.ugcEntity.raw_data.detail_schema;
      DetailExtras.getInstance().setOnHotsoonTab(this.pendingFlag);
      DetailExtras.getInstance().setHasMore(this.feedPresenter.hasMore ? 1 : 0);
      DetailExtras.getInstance().setHotsoonSubTab(this.subTabName);
      // Opening during a refresh passes "error" to the detail extras and remembers that in
      // errorReportedFlag.
      if (this.refreshing && this.loadingMore) {
        DetailExtras.getInstance().setImageInfo("error");
        this.errorReportedFlag = true;
      } else {
        this.errorReportedFlag = false;
      } 
      HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder(detailSchema);
      httpUrlBuilder.addIntParam("enter_type", 1);
      httpUrlBuilder.addParam("source_from", "video_feed");
      httpUrlBuilder.addParam("is_on_hotsoon_tab", String.valueOf(this.pendingFlag));
      httpUrlBuilder.addIntParam("has_more", this.feedPresenter.hasMore ? 1 : 0);
      httpUrlBuilder.addParam("decoupling_category_name", "hotsoon_video_detail_draw");
      httpUrlBuilder.addParam("list_entrance", this.eventParams.mListEntrance);
      httpUrlBuilder.addParam("category", this.eventParams.mCategoryName);
      if (cellRef.ugcEntity != null && cellRef.ugcEntity.raw_data != null && cellRef.ugcEntity.raw_data.app_download != null)
        httpUrlBuilder.addIntParam("app_download_flag", cellRef.ugcEntity.raw_data.app_download.flag); 
      ArrayList<String> arrayList = new ArrayList<>();
      this.cardSizeFlag = this.adapter.collectItemIds(position, arrayList, this.recyclerView.getLastVisiblePosition());
      DetailExtras.getInstance().setVideoList(arrayList);
      httpUrlBuilder.addIntParam("card_size", arrayList.size());
      DetailExtras.getInstance().setEnterDetailType(4L);
      UrlOpener.openUrl(this.activityContext, httpUrlBuilder.build());
      ShortVideoSettings.getInstance().setInHotsoonDetail(true);
    } 
  }
  
  @Override
  public void removeItem(CellRef cellRef) {}
  
  @Override
  public String getCategoryName() {
    return this.eventParams.mCategoryName;
  }
  
  @Override
  public void a(int l, int t, int oldl, int oldt) {
    if (PatchProxy.isSupport(new Object[] { new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt) }, this, changeQuickRedirect, false, 21402, new Class[] { int.class, int.class, int.class, int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt) }, this, changeQuickRedirect, false, 21402, new Class[] { int.class, int.class, int.class, int.class }, void.class);
      return;
    } 
    super.a(l, t, oldl, oldt);
    checkPrefetch();
  }
  
  public void checkPrefetch() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21403, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21403, new Class[0], void.class);
      return;
    } 
    if (this.adapter == null || this.notifyBarHelper == null || this.notifyBarHelper.isShowing())
      return; 
  }
  
  @Override
  public int getPosition() {
    return 0;
  }
  
  @Override
  public void setUserVisible(boolean visible) {}
  
  @Override
  public int getViewType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21404, new Class[0], int.class))
      return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21404, new Class[0], int.class)).intValue(); 
    return super.getViewType();
  }
  
  @Override
  public void loadData() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21405, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21405, new Class[0], void.class);
      return;
    } 
    this.reloadFlag = 1;
    super.loadData();
  }
  
  /**
   * Action 0 on a type-0 cell toggles the article's dislike mark and logs an event only when the
   * mark turns on; other cell types pass no item, so no event is logged for them. Special cell
   * types are then written to the article database, whatever the action.
   */
  public void sendDislikeFeedback(int action) {
    if (PatchProxy.isSupport(new Object[] { new Integer(action) }, this, changeQuickRedirect, false, 21406, new Class[] { int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(action) }, this, changeQuickRedirect, false, 21406, new Class[] { int.class }, void.class);
      return;
    } 
    if (this.selectedCell == null)
      return; 
    int i = this.selectedCell.cellType;
    boolean bool1 = false;
    if (action == 0) {
      FeedItem feedItem;
      if (i == 0) {
        FeedItem feedItem1 = this.selectedCell.article;
        if (feedItem1 == null)
          return; 
        if (!feedItem1.mUserDislike) {
          bool1 = true;
        } else {
          bool1 = false;
        } 
        feedItem1.mUserDislike = bool1;
        bool1 = feedItem1.mUserDislike;
        feedItem = feedItem1;
      } else {
        feedItem = null;
      } 
      if (bool1)
        sendDislikeEvent(this.selectedCell, feedItem); 
    } 
    ArticleDbHelper articleDbHelper = ArticleDbHelper.getInstance(this.activityContext);
    if (articleDbHelper != null && CellRef.isSpecialType(i))
      articleDbHelper.insertCellOp(i, this.selectedCell.itemKey, this.selectedCell.impressionSuffix); 
    this.selectedCell = null;
  }
  
  /**
   * Logs nothing without a cell, filter words or item key. The label is "confirm_no_reason" when
   * no tag is selected, otherwise "confirm_with_reason", and the item's group id goes as the event
   * value.
   */
  private void sendDislikeEvent(CellRef cellRef, ItemKey itemKey) {
    if (PatchProxy.isSupport(new Object[] { cellRef, itemKey }, this, changeQuickRedirect, false, 21407, new Class[] { CellRef.class, ItemKey.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { cellRef, itemKey }, this, changeQuickRedirect, false, 21407, new Class[] { CellRef.class, ItemKey.class }, void.class);
      return;
    } 
    if (cellRef == null || cellRef.filterWords == null || itemKey == null)
      return; 
    String label = "";
    JSONObject jSONObject = new JSONObject();
    try {
      jSONObject.put("category_name", getCategoryName());
      jSONObject.put("itemId", itemKey.mItemId);
      jSONObject.put("aggrType", itemKey.mAggrType);
      JSONArray jSONArray = new JSONArray();
      for (FeedTag feedTag : cellRef.filterWords) {
        if (feedTag != null && feedTag.selected)
          jSONArray.put(feedTag.key); 
      } 
      jSONObject.put("filter_words", jSONArray);
      if (jSONArray.length() == 0) {
        label = "confirm_no_reason";
      } else {
        label = "confirm_with_reason";
      } 
      if (!StringUtils.isEmpty(cellRef.getAdLogExtra()))
        jSONObject.put("log_extra", cellRef.getAdLogExtra()); 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    EventLogger2.onEventWithExtra(this.activityContext, "dislike", label, itemKey.mGroupId, 0L, jSONObject);
  }
  
  /**
   * Collects extraData only from non-null HuoshanFeedCell entries that have it; a null list sends
   * no ids. The event goes to the detail page on the shortVideoTransinfoIn channel.
   */
  private void notifyLoadMore(List<CellRef> cells, boolean hasMore, boolean success) {
    if (PatchProxy.isSupport(new Object[] { cells, new Byte(hasMore ? (byte) 1 : (byte) 0), new Byte(success ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21408, new Class[] { List.class, boolean.class, boolean.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { cells, new Byte(hasMore ? (byte) 1 : (byte) 0), new Byte(success ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21408, new Class[] { List.class, boolean.class, boolean.class }, void.class);
      return;
    } 
    LoadMoreEvent loadMoreEvent = new LoadMoreEvent();
    List<String> arrayList = new ArrayList<>();
    for (int b = 0; cells != null && b < cells.size(); b++) {
      CellRef cellRef = cells.get(b);
      if (cellRef != null && !StringUtils.isEmpty(cellRef.extraData) && cellRef instanceof HuoshanFeedCell)
        arrayList.add(cellRef.extraData); 
    } 
    loadMoreEvent.setIds(arrayList).setHasMore(hasMore).setSuccess(success).setMethod("notifyLoadMoreData");
    EventBus.post(BaseAppData.shortVideoTransinfoIn, loadMoreEvent);
  }
  
  @Override
  public void setRefreshing(boolean refreshing) {
    if (PatchProxy.isSupport(new Object[] { new Byte(refreshing ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21409, new Class[] { boolean.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(refreshing ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21409, new Class[] { boolean.class }, void.class);
      return;
    } 
    setUserVisibleHint(refreshing);
  }
  
  /**
   * True only for a non-empty category equal to mFavCategoryName while isFollowing is false.
   */
  final boolean isFavCategory(String category, boolean isFollowing) {
    if (PatchProxy.isSupport(new Object[] { category, new Byte(isFollowing ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21410, new Class[] { String.class, boolean.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { category, new Byte(isFollowing ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21410, new Class[] { String.class, boolean.class }, boolean.class)).booleanValue(); 
    if (TextUtils.isEmpty(category) || !category.equals(this.eventParams.mFavCategoryName) || isFollowing)
      return false; 
    return true;
  }
  
  /**
   * The category must match first. Without a sid, it matches when pendingFlag equals isFollowing.
   * With a sid, the sid must equal subTabName. Example: matching category, empty sid, pendingFlag
   * true and isFollowing true gives true.
   */
  boolean isCurrentCategory(String category, String categorySid, boolean isFollowing) {
    if (PatchProxy.isSupport(new Object[] { category, categorySid, new Byte(isFollowing ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21411, new Class[] { String.class, String.class, boolean.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { category, categorySid, new Byte(isFollowing ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 21411, new Class[] { String.class, String.class, boolean.class }, boolean.class)).booleanValue(); 
    if (TextUtils.isEmpty(category) || !category.equals(this.eventParams.mCategoryName))
      return false; 
    if (TextUtils.isEmpty(categorySid))
      return (this.pendingFlag == isFollowing); 
    if (TextUtils.isEmpty(this.subTabName) || !this.subTabName.equals(categorySid))
      return false; 
    return true;
  }
  
  public MainTabView getMainActivity() {
    return this.tabSwitchListener;
  }
  
  /**
   * Logs the hosting activity's simple class name as "enter_from".
   */
  private void reportItemClick() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21412, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21412, new Class[0], void.class);
      return;
    } 
    if (getActivity() == null)
      return; 
    String enterFrom = getActivity().getClass().getSimpleName();
    try {
      JSONObject jSONObject = new JSONObject();
      jSONObject.put("enter_from", enterFrom);
      EventLogger.logEvent("all_feed_item_click", jSONObject);
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
    } 
  }
  
  /**
   * Removes, in place, type-69 cells that isValidAd rejects; null entries and other types stay.
   */
  private void filterAdCells(List<CellRef> cells) {
    if (PatchProxy.isSupport(new Object[] { cells }, this, changeQuickRedirect, false, 21413, new Class[] { List.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { cells }, this, changeQuickRedirect, false, 21413, new Class[] { List.class }, void.class);
      return;
    } 
    if (cells == null || cells.size() == 0)
      return; 
    Iterator<CellRef> iterator = cells.iterator();
    while (iterator.hasNext()) {
      CellRef cellRef = iterator.next();
      if (cellRef != null && cellRef.cellType == 69 && !isValidAd(cellRef))
        iterator.remove(); 
    } 
  }
  
  /**
   * A cell with a ttFeedAd is valid only when isTiktokUseWangMengAd is on. Otherwise its ugc ad
   * data type must be "app", "web" or "action".
   */
  private boolean isValidAd(CellRef cellRef) {
    boolean bool = false;
    if (PatchProxy.isSupport(new Object[] { cellRef }, this, changeQuickRedirect, false, 21414, new Class[] { CellRef.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { cellRef }, this, changeQuickRedirect, false, 21414, new Class[] { CellRef.class }, boolean.class)).booleanValue(); 
    if (cellRef != null && cellRef.ttFeedAd != null) {
      bool = AppData.getInstance4().getAppSettings().isTiktokUseWangMengAd();
    } else if (cellRef != null && cellRef.ugcEntity != null && cellRef.ugcEntity.raw_data != null && cellRef.ugcEntity.raw_data.ugc_ad_data != null && ("app".equals(cellRef.ugcEntity.raw_data.ugc_ad_data.type) || "web".equals(cellRef.ugcEntity.raw_data.ugc_ad_data.type) || "action".equals(cellRef.ugcEntity.raw_data.ugc_ad_data.type))) {
      bool = true;
    } 
    return bool;
  }
  
  // Shifts the position past every ad cell (type 69) between the clicked cell and the target.
  final int convertPosition(int position) {
    if (PatchProxy.isSupport(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 21415, new Class[] { int.class }, int.class))
      return ((Integer)PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 21415, new Class[] { int.class }, int.class)).intValue(); 
    // The position comes back unchanged without an adapter, with no items, when it is at or before
    // the clicked cell, or when it is past the last item.
    if (this.adapter != null) {
      List<CellRef> list = this.adapter.getItems();
      if (list.size() == 0 || this.clickedCellPosition >= position)
        return position; 
      if (position >= list.size())
        return position; 
      // The scan end grows with each type-69 cell found, so a cell just past the first target is
      // counted too. Example: clicked 2, target 5, type 69 only at 3, so the target becomes 6, the
      // scan runs to 6 and 6 is returned.
      int i = this.clickedCellPosition;
      while (i <= position && i < list.size()) {
        CellRef cellRef = list.get(i);
        int j = position;
        if (cellRef != null) {
          j = position;
          if (cellRef.cellType == 69)
            j = position + 1; 
        } 
        i++;
        position = j;
      } 
    } 
    return position;
  }
}

/*
 * Drives one horizontal card of short videos in a feed. bind wires a RecyclerView with a
 * horizontal LinearLayoutManager, a HuoshanFeedAdapter, margin decoration, and scroll and click
 * listeners. requestCardData starts a FeedQueryTask whose results come back through
 * onRefreshQueryResult and are merged into the adapter's video list. While isRefreshing is set,
 * list swaps are deferred through a main-looper WeakHandler, which also scrolls the card and sends
 * impressions for currentPosition. bind must run first: setData, requestCardData and handleMsg
 * return early while recyclerView, context or adapter are still null.
 */
package com.ss.android.lite.huoshan.feed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.common.helper.UGCVideoHelper;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.model.aweme.AwemeConstants;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedItem;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.FeedQueryTask;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.common.article.ArticleQueryCallback;
import com.ss.android.article.common.article.ArticleQueryHandler;
import com.ss.android.article.common.model.LoadMoreEvent;
import com.ss.android.article.common.view.MarginItemDecoration;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.lite.huoshan.feed.view.HuoshanHorizontalRecyclerView;
import com.ss.android.lite.huoshan.feed.card.BaseHorizontalViewHolder;
import com.ss.android.lite.huoshan.feed.card.HuoshanCardViewHolder;
import com.ss.android.newmedia.BaseAppData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own message handler, so messageHandler delivers to handleMsg on the main thread, and
 * as the query callback that articleCallback forwards FeedQueryTask results to.
 */
public class HuoshanHorizontalCardController implements WeakHandler.IHandler, ArticleQueryCallback {
    static final String TAG = HuoshanHorizontalCardController.class.getName();

    Context context;
    HuoshanHorizontalRecyclerView recyclerView;
    HuoshanFeedAdapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;

    // message handler
    protected WeakHandler messageHandler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Codes for messageHandler, each handled by one case in handleMsg; MSG_SET_DATA carries a
     * deferred video list in obj.
     */
    private final static int MSG_DETAIL_BACK = 2;
    private final static int MSG_AD_VIDEO = 3;
    private final static int MSG_SET_DATA = 4;
    private final static int MSG_BUTTON_EVENT = 5;
    private final static int MSG_ALLOWED_PREFETCH = 6;

    /**
     * Taken from the RecyclerView when it already has a LinearLayoutManager, otherwise created
     * horizontal in bind; scrollToItem does nothing while it is null.
     */
    private LinearLayoutManager layoutManager;
    /**
     * While true, setData defers the adapter update to the handler and query results also post
     * load-more events; bind resets it to false.
     */
    boolean isRefreshing;
    private FeedActionListener listener;

    /******************************
     *
     * data request related
     *
     ******************************/

    private final ArticleQueryHandler articleCallback = new ArticleQueryHandler(this);
    // hold the running presenter weakly
    private WeakReference<FeedQueryTask> presenterRef = null;
    // record last request id, avoid data out of date
    private int queryId = 0;
    // record last response status
    boolean isLoading = false;
    /**
     * Set true for stale, non-cache or empty query results and false when new cells arrive.
     */
    boolean isLoadFailed = false;
    /**
     * Supplies currentCell.impressionSuffix for the request category and the header views whose
     * heights are summed for impressions.
     */
    HuoshanCardViewHolder cardHolder;
    /**
     * Copied from the bound card; the value 2 makes every non-empty response append videos plus a
     * trailing null entry.
     */
    int prefetchType;
    /**
     * Adapter index used for scrolling and impressions in handleMsg; the initial -1 is rejected by
     * scrollToItem and finds no view holder.
     */
    int currentPosition = -1;
    boolean isScrolling = false;
    boolean isDetailShowing = false;
    int startPosition = -1;
    int endPosition = -1;

    /**
     * Binding reuses the layout manager and adapter already on the view, so a recycled view keeps
     * its adapter and only gets a new layout style from the first item's cell_ctrls. A new adapter
     * is built only when the first item has cell_ctrls; otherwise the adapter field keeps its
     * earlier value, and if that is null nothing more is bound. After the data is set, the margin
     * decoration, a single scroll listener and the click listener are installed.
     */
    public void bind(HuoshanHorizontalRecyclerView recyclerView, HuoshanCardEntity item, HuoshanCardViewHolder rootCell,
                     HuoshanFeedItem feedItem,
                     int pos, FeedActionListener listener) {
        if (recyclerView == null) {
            return;
        }

        // Stored here because requestCardData returns early until a context exists.
        context = recyclerView.getContext();
        this.recyclerView = recyclerView;
        cardHolder = rootCell;
        prefetchType = item.prefetch_type;
        this.listener = listener;

        recyclerView.setHasFixedSize(true);

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        } else {
            layoutManager = new LinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        if (recyclerView.getAdapter() instanceof HuoshanFeedAdapter) {
            adapter = (HuoshanFeedAdapter)recyclerView.getAdapter();
            if (item.data.size() > 0 && item.data.get(0) != null &&
                    item.data.get(0).cell_ctrls != null) {
                adapter.setLayoutStyle(item.data.get(0).cell_ctrls.cell_layout_style);
            }
        }else if (item.data.size() > 0 && item.data.get(0) != null &&
                        item.data.get(0).cell_ctrls != null) {
            adapter = new HuoshanFeedAdapter(recyclerView.getContext(),item.data.get(0).cell_ctrls.cell_layout_style);
            recyclerView.setAdapter(adapter);
        }
        if (adapter == null) {
            return;
        }
        // The listener gets the adapter before refresh runs, so the refresh sees the adapter of
        // this card.
        if (listener != null) {
            listener.bindRecyclerAdapter(adapter);
            adapter.setActionListener(listener);
            listener.refresh();
        }

        // Passes the adapter's own prefetch flag back in, so the current prefetch state carries
        // over to the new data.
        adapter.setVideoData(item.data,rootCell,feedItem,pos,adapter.isPrefetchEnabled());

        // Jumps back to the start when exactly two non-null videos are present, e.g. [a, b, null]
        // counts 2. A true shouldScrollToStart skips this once and is then cleared.
        if (!shouldScrollToStart && countValidItems() == 2) {
            recyclerView.scrollToPosition(0);
        } else {
            shouldScrollToStart = false;
        }
        // Cleared after binding so later setData calls reach the adapter at once instead of going
        // through the handler.
        isRefreshing = false;

        // Gap between items in dp: 1.5 by default, 8 when the first item uses layout style 1.
        float middleMarginWidth = 1.5f;

        if (item.data != null && item.data.size() > 0 && item.data.get(0) != null &&
                item.data.get(0).cell_ctrls != null && item.data.get(0).cell_ctrls.cell_layout_style == 1){
            middleMarginWidth = 8;
        }

        // Built only once per controller, so the margin chosen on the first bind stays for later
        // binds even if the layout style changes.
        if (itemDecoration == null) {
            itemDecoration = new MarginItemDecoration.Builder()
                    .setMarginLeft((int) ViewUtils.dip2Px(context, middleMarginWidth))
                    .setFirstItemMarginLeft((int) ViewUtils.dip2Px(context, 15))
                    .setLastItemMarginRight((int) ViewUtils.dip2Px(context, 15))
                    .setMarginRight(0)
                    .build();
        }

        // Removing before adding keeps a rebound view from stacking the same decoration twice.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);


        // Clearing first leaves exactly one CardScrollListener on the view after each bind.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new CardScrollListener(this));

        adapter.setItemClickListener(new CardClickListener(this,recyclerView,feedItem));
    }

    /**
     * Ignores positions outside the adapter range. A target that is already visible is brought to
     * 18dp from the left edge by scrolling by its child's offset. For example, with first visible
     * 3, last visible 6 and pos 5, child index 2 is used and dx = its left minus 18dp. Targets
     * past the last visible item use smoothScrollToPosition. Targets at or before the first
     * visible item do too, unless refreshing.
     */
    private void scrollToItem(int pos) {
        if (layoutManager == null || recyclerView == null || pos < 0 ||
                recyclerView.getAdapter() == null || pos >= recyclerView.getAdapter().getItemCount()) {
            return;
        }
        int curr = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (pos <= curr) {
            // 定位到前排
            if (isRefreshing) {
                // pos - curr is negative when pos is before the first visible item, and getChildAt
                // then returns null, so during refresh only pos == curr is scrolled.
                if (recyclerView.getChildAt(pos - curr) != null) {
                    int dx = recyclerView.getChildAt(pos - curr).getLeft() - (int) ViewUtils.dip2Px(context, 18);
                    recyclerView.smoothScrollBy(dx, 0);
                }
            } else {
                recyclerView.smoothScrollToPosition(pos);
            }

        } else if (pos <= last) {
            if (recyclerView.getChildAt(pos - curr) != null) {
                int dx = recyclerView.getChildAt(pos - curr).getLeft() - (int) ViewUtils.dip2Px(context, 18);
                recyclerView.smoothScrollBy(dx, 0);
            }
        } else {
            recyclerView.smoothScrollToPosition(pos);
        }
    }

    /**
     * When true, the next bind skips its scroll-to-start step and resets the flag.
     */
    boolean shouldScrollToStart = false;

    public void setData(List<UGCVideoEntity> data) {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        // while refreshing, the update is posted to the handler
        if(isRefreshing){
            // The list is carried by reference in obj and applied by the MSG_SET_DATA case on a
            // later main-loop turn.
            Message msg = Message.obtain();
            msg.what = MSG_SET_DATA;
            msg.obj = data;
            if (messageHandler != null) {
                messageHandler.sendMessage(msg);
            }
        } else{
            adapter.replaceVideos(data);
        }
    }

    /**
     * Detaches each of the five callbacks from its EventBus event, using the same instances held
     * in the fields below.
     */
    public void unregisterListeners() {
        EventBus.unregister(BaseAppData.EVENT_DETAIL, detailListener);
        EventBus.unregister(BaseAppData.EVENT_PAGE_CHANGE, pageChangeListener);
        EventBus.unregister(BaseAppData.EVENT_LOAD_MORE, loadMoreListener);
        EventBus.unregister(BaseAppData.EVENT_FEED_REFRESH, feedRefreshListener);
        EventBus.unregister(BaseAppData.EVENT_MESSAGE, messageListener);
    }

    /**
     * Kept in fields so the same callback objects can be passed to EventBus.unregister; each holds
     * this controller.
     */
    Callback feedRefreshListener = new FeedRefreshCallback(this);
    Callback loadMoreListener = new LoadMoreCallback(this);

    Callback pageChangeListener = new PageChangeCallback(this);

    Callback detailListener = new DetailCallback(this);

    Callback messageListener = new MessageCallback(this);

    /**
     * Only one request runs at a time: isLoading blocks new calls until a result clears it.
     * queryId is bumped so responses from older requests fail the seq check in
     * onRefreshQueryResult. An exception while building or starting the query is printed and
     * swallowed after isLoading has already been set.
     */
    final void requestCardData(int action) {

        if (context == null) {
            return;
        }

        if (isLoading) {
            return;
        }
        ++queryId;
        isLoading = true;

        // Prefetch is switched on through the handler as each request starts; failed or empty
        // results switch it off again.
        Message msg = Message.obtain();
        msg.what = MSG_ALLOWED_PREFETCH;
        if( messageHandler != null )
            messageHandler.sendMessage(msg);

        try {
            String categoryName;
            // "video".contains tests whether the suffix is a substring of "video": "video" or
            // "vid" select the video card category, while "video_feed" does not.
            if (!TextUtils.isEmpty(cardHolder.currentCell.impressionSuffix) && "video".contains(cardHolder.currentCell.impressionSuffix))
                categoryName = "hotsoon_video_video_card";
            else
                categoryName = "hotsoon_video_feed_card";
            // A non-empty video category id is parsed as a long; a non-numeric id throws and ends
            // in the catch below.
            ArticleQueryObj obj = new ArticleQueryObj(queryId, categoryName,
                    false, 0L, 0L,
                    action, false, false, false,"card_draw",
                    null, null, EnumSet.of(ArticleQueryObj.CtrlFlag.onMoreShortVideo), 1,
                    TextUtils.isEmpty(CategoryManager.getInstance(context).videoCategory.id)? 0L : Long.valueOf(CategoryManager.getInstance(context).videoCategory.id).longValue());
            obj.fromCard = true;
            // The new task starts before cancelRequest runs, so only the task held by presenterRef
            // is cancelled, and then the reference is replaced by the new one.
            FeedQueryTask presenter = new FeedQueryTask(context, articleCallback, obj);
            presenter.start();
            cancelRequest();
            presenterRef = new WeakReference<>(presenter);
            reportCategoryRefresh("category_refresh",categoryName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task is held weakly, so it may already be gone; either way the reference is cleared.
     */
    private void cancelRequest() {
        FeedQueryTask presenter = null;
        if(presenterRef != null){
            presenter = presenterRef.get();
        }
        if (presenter != null) {
            presenter.cancel();
        }
        presenterRef = null;
    }

    /**
     * Clears isLoading first. A null or stale result, or a missing adapter, counts as a failure. A
     * result not from cache also counts as a failure and turns prefetch off. With cells and
     * prefetchType 2, nulls are dropped from the current list and new videos plus one trailing
     * null are appended, e.g. [a, b, null] + [c, d] gives [a, b, c, d, null]. Other prefetch types
     * merge only while at most two non-null videos are shown, and add no trailing null.
     */
    @Override
    public void onRefreshQueryResult(boolean fromCache, ArticleQueryObj queryObj) {
        isLoading = false;
        if (queryObj == null || queryId != queryObj.seq || adapter == null) {
            isLoadFailed = true;
            return;
        }
        if( !fromCache ){
            isLoadFailed = true;
            if (isRefreshing)
                sendLoadMoreEvent(null,false,true,false,false);
            adapter.setPrefetchEnabled(false);
            return;
        }

        if( queryObj.cells != null && queryObj.cells.size() > 0) {
            isLoadFailed = false;
            if(prefetchType == 2){

                List<UGCVideoEntity> newDatas = new ArrayList<>();

                for(CellRef cellRef : queryObj.cells){

                    if( cellRef.ugcEntity != null )
                        newDatas.add(cellRef.ugcEntity);
                }
                List<UGCVideoEntity> olddata = new ArrayList<UGCVideoEntity>();
                olddata.addAll(adapter.getVideos());

                // Dropping every null before appending leaves at most the single null added below.
                Iterator iterator = olddata.iterator();
                while(iterator.hasNext()){
                    UGCVideoEntity tempEntity = (UGCVideoEntity)iterator.next();
                    if(tempEntity == null){
                        iterator.remove();
                    }
                }

                olddata.addAll(newDatas);
                // Inserting at index size() appends, so the null is always the last entry.
                olddata.add(olddata.size(), null);

                setData(olddata);

            }else if(!hasMoreThanTwoItems()) {

                List<UGCVideoEntity> newDatas = new ArrayList<>();

                for(CellRef cellRef : queryObj.cells){

                    if( cellRef.ugcEntity != null )
                        newDatas.add(cellRef.ugcEntity);
                }
                List<UGCVideoEntity> olddata = new ArrayList<UGCVideoEntity>();
                olddata.addAll(adapter.getVideos());

                Iterator iterator = olddata.iterator();
                while(iterator.hasNext()){
                    UGCVideoEntity tempEntity = (UGCVideoEntity)iterator.next();
                    if(tempEntity == null){
                        iterator.remove();
                    }
                }

                olddata.addAll(newDatas);
                setData(olddata);
            }
            if( isRefreshing )
                sendLoadMoreEvent(queryObj.cells, queryObj.hasMore, false, false,false);
        }else{
            isLoadFailed = true;
            adapter.setPrefetchEnabled(false);

            // The success flag mirrors hasMore for an empty response.
            if( isRefreshing )
                sendLoadMoreEvent(null,queryObj.hasMore,queryObj.hasMore,false,false);
        }
    }

    /**
     * Only stale or null results are handled here, marking failure and clearing isLoading; current
     * results change nothing.
     */
    @Override
    public void onQueryResult(ArticleQueryObj queryObj) {
        if (queryObj == null || queryId != queryObj.seq) {
            isLoadFailed = true;
            isLoading = false;
        }
    }

    /**
     * refreshType is the event name; refresh_type is always "card_draw", and JSON errors are
     * ignored so logging never interrupts the request.
     */
    private void reportCategoryRefresh(String refreshType, String mCategoryName) {
        JSONObject object = new JSONObject();
        try {
            object.put("category_name", mCategoryName);
            object.put("refresh_type", "card_draw");
            object.put("list_entrance", "more_shortvideo");
            EventLogger.logEvent(refreshType,object );
        } catch (Exception e) {
        }
    }

    /**
     * Posts only when the decouple strategy setting is 0. Ids are the non-empty extraData of
     * HuoshanFeedCell entries, so null data gives an empty id list.
     */
    private void sendLoadMoreEvent(List<CellRef> data, boolean hasMore,boolean success,boolean isFirst,boolean fromCache) {
        if (AppData.getInstance().getAppSettings().getTTHuoshanChannelDecoupleStategy() == 0) {
            LoadMoreEvent event = new LoadMoreEvent();
            List<String> ids = new ArrayList<>();
            for (int i = 0; data != null && i < data.size(); i++) {
                CellRef ref = data.get(i);
                if (ref != null && !StringUtils.isEmpty(ref.extraData)) {
                    if (ref instanceof HuoshanFeedCell) {
                        ids.add(ref.extraData);
                    }
                }
            }
            event.setIds(ids).setHasMore(hasMore).setSuccess(success).setFromCache(fromCache).setFirst(isFirst).setMethod("notifyLoadMoreData");
            EventBus.post(BaseAppData.EVENT_NOTIFY_LOAD_MORE, event);
        }
    }

    /**
     * Same gate and event as sendLoadMoreEvent, but each non-null video gives an id through
     * UGCVideoHelper.getCellId.
     */
    final void sendLoadMoreEventWithIds(List<UGCVideoEntity> datas, boolean hasMore,boolean success,boolean isFirst,boolean fromCache){
        if (AppData.getInstance().getAppSettings().getTTHuoshanChannelDecoupleStategy() == 0) {
            LoadMoreEvent event = new LoadMoreEvent();
            List<String> ids = new ArrayList<>();
            for (int i = 0; datas != null && i < datas.size(); i++) {
                UGCVideoEntity entity = datas.get(i);
                if (entity != null) {
                    ids.add(UGCVideoHelper.getInstance().getCellId(entity));
                }
            }
            event.setIds(ids).setHasMore(hasMore).setSuccess(success).setFromCache(fromCache).setFirst(isFirst).setMethod("notifyLoadMoreData");
            EventBus.post(BaseAppData.EVENT_NOTIFY_LOAD_MORE, event);
        }
    }

    /**
     * Runs on the main looper because messageHandler was built with Looper.getMainLooper().
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            // Scrolls to currentPosition, then reports an impression whose height is the sum of
            // the header views that are not GONE. For example, a 1px top divider and a 40px title
            // with both middle dividers gone give 41.
            case MSG_DETAIL_BACK: {

                if (recyclerView == null || adapter == null) {
                    return;
                }
                int position = currentPosition;
                scrollToItem(position);
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
                if (holder instanceof BaseHorizontalViewHolder) {
                    int height = 0;
                    if(cardHolder.topDivider != null && cardHolder.topDivider.getVisibility() != View.GONE) {
                        height += cardHolder.topDivider.getHeight();
                    }
                    if( cardHolder.middleBottomDivider != null && cardHolder.middleBottomDivider.getVisibility() != View.GONE ) {
                        height += cardHolder.middleBottomDivider.getHeight();
                    }
                    if(cardHolder.titleLayout != null && cardHolder.titleLayout.getVisibility() != View.GONE ) {
                        height += cardHolder.titleLayout.getHeight();
                    }
                    if(cardHolder.middleTopDivider != null && cardHolder.middleTopDivider.getVisibility() != View.GONE ) {
                        height += cardHolder.middleTopDivider.getHeight();
                    }
                    if
                            (recyclerView.getAdapter()instanceof HuoshanFeedAdapter) {
                        // Only a non-null video gets an impression; its first thumbnail is used as
                        // the cover image.
                        if(((HuoshanFeedAdapter) recyclerView.getAdapter()).getVideos().get(currentPosition) != null) {
                            ArticleUtils.sendImpression(ArticleUtils.buildImpression(cardHolder.currentCell.impressionSuffix, cardHolder.rootView, ((BaseHorizontalViewHolder) holder).getCoverView(),
                                    ((UGCVideoEntity)adapter.getVideos().get(currentPosition)).raw_data.thumb_image_list.get(0), null, cardHolder.rootView.getBottom(), AwemeConstants.CARD_TYPE, height));
                        }
                    }
                } else {
                    // Reached when no BaseHorizontalViewHolder is laid out at currentPosition.
                    ArticleUtils.reportError("error");
                }

                break;
            }
            // arg1 == 0 is reported as an error; any other value scrolls to currentPosition.
            case MSG_AD_VIDEO: {
                if (recyclerView == null || context == null) {
                    return;
                }
                if (msg.arg1 == 0) {
                    ArticleUtils.reportError("error");
                    return;
                }

                scrollToItem(currentPosition);
                break;
            }
            // Applies the list that setData deferred while refreshing, if an adapter exists.
            case MSG_SET_DATA:{
                if(adapter != null){
                    List<UGCVideoEntity> models = (List<UGCVideoEntity>)msg.obj;
                    adapter.replaceVideos(models);
                }

                break;
            }
            // Same impression as MSG_DETAIL_BACK, but without scrolling first and with the fixed
            // suffix "horizontal_hot_soon".
            case MSG_BUTTON_EVENT:{
                if (recyclerView == null || adapter == null) {
                    return;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(currentPosition);
                if (holder instanceof BaseHorizontalViewHolder) {
                    int height = 0;
                    if(cardHolder.topDivider != null && cardHolder.topDivider.getVisibility() != View.GONE) {
                        height += cardHolder.topDivider.getHeight();
                    }
                    if( cardHolder.middleBottomDivider != null && cardHolder.middleBottomDivider.getVisibility() != View.GONE ) {
                        height += cardHolder.middleBottomDivider.getHeight();
                    }
                    if(cardHolder.titleLayout != null && cardHolder.titleLayout.getVisibility() != View.GONE ) {
                        height += cardHolder.titleLayout.getHeight();
                    }
                    if( cardHolder.middleTopDivider != null && cardHolder.middleTopDivider.getVisibility() != View.GONE ) {
                        height += cardHolder.middleTopDivider.getHeight();
                    }
                    if(adapter.getVideos().get(currentPosition) != null) {
                        ArticleUtils.sendImpression(ArticleUtils.buildImpression(
                                "horizontal_hot_soon", cardHolder.rootView, ((BaseHorizontalViewHolder) holder).getCoverView(),
                                ((UGCVideoEntity) adapter.getVideos().get(currentPosition)).raw_data.thumb_image_list.get(0), null,
                                cardHolder.rootView.getBottom(), AwemeConstants.CARD_TYPE, height));
                    }
                    }else {
                    ArticleUtils.reportError("error");
                }
                break;
            }
            // Posted by requestCardData so prefetch is enabled again for each new request.
            case MSG_ALLOWED_PREFETCH:{
                if(adapter != null){
                    adapter.setPrefetchEnabled(true);
                }
                break;
            }
        }

    }

    public boolean isRefreshing(){
        return isRefreshing;
    }

    /**
     * Returns the adapter's list as getVideos gives it, or null before an adapter is bound.
     */
    public List<UGCVideoEntity> getDataList() {
        if (adapter != null) {
            return adapter.getVideos();
        }
        return null;
    }

    /**
     * True if any non-null entry sits at index pos or later; [a, null] with pos 1 gives false.
     */
    final boolean hasDataFrom(int pos){
        if(adapter != null && adapter.getVideos() != null ){
            int i=pos;
            for(;i<adapter.getVideos().size();i++){
                if(adapter.getVideos().get(i) != null  )
                    return true;
            }
        }
        return false;

    }

    /**
     * Used by onRefreshQueryResult to stop merging once more than two real videos are shown.
     */
    final boolean hasMoreThanTwoItems() {
        return countValidItems() > 2;
    }

    /**
     * Counts non-null entries only, so placeholder nulls are ignored: [a, b, null] gives 2.
     */
    private int countValidItems() {
        int i = 0;
        if(adapter != null && adapter.getVideos() != null ){
            for(UGCVideoEntity entity: getDataList()){
                if(entity != null)
                    ++i;
            }
        }
        return i;
    }
}

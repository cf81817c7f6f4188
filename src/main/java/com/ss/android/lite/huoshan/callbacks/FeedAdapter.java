/*
 * Backs a RecyclerView feed with a list of CellRef items, creating each holder through
 * FeedViewHolderFactory and passing each bound cell and its root view to
 * impressionManager.bindImpression. The attach and detach callbacks keep two side collections in
 * step with what is on screen: type 69 cells wait in adItems until reportAdShow logs them, and
 * detached cells whose first cover image FrescoImageLoader reports as cached are kept in
 * thumbCache by URI. A shared loadCursor lets collectNextItems and collectItemIds hand out the
 * extraData of HuoshanFeedCell items in batches, and resetLoadCursor sends the next
 * collectNextItems scan back to index 0. Every method with a PatchProxy check first calls
 * PatchProxy.isSupport with the static changeQuickRedirect and, when that returns true, uses the
 * result of PatchProxy.accessDispatch instead of running its own body.
 */
package com.ss.android.lite.huoshan.callbacks;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.feature.header.FeedHeader;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.lite.huoshan.HuoshanEventParams;
import com.ss.android.lite.huoshan.callback.FeedItemProvider;
import com.ss.android.lite.huoshan.feedad.BaseFeedViewHolder;
import com.ss.android.lite.huoshan.feedad.FeedViewHolderFactory;
import com.ss.android.newmedia.util.UrlOpener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FeedItemProvider but holds no single feed item of its own; the items list is the
 * source for counts, view types and binding.
 */
public class FeedAdapter extends RecyclerView.Adapter implements FeedItemProvider {

    /**
     * Each PatchProxy.isSupport call below receives this field; a true answer routes the call to
     * PatchProxy.accessDispatch instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = FeedAdapter.class.getSimpleName();

    // 缓存到内存中的视频封面
    private HashMap<Uri, CellRef> thumbCache = new HashMap<>();

    /**
     * Backing list for every adapter position; it is never reassigned here, and replaceItems and
     * findItemByGroupId lock on this same instance.
     */
    private List<CellRef> items = new ArrayList<>();
    private HashSet<CellRef> itemSet = new HashSet<>();
    /**
     * Type 69 cells that are attached and not yet reported; handleItemAttached adds to it,
     * handleItemDetached prunes it and reportAdShow clears it.
     */
    private List<CellRef> adItems;

    // used to control request
    private int loadCursor;

    /**
     * Passed unchanged to FeedViewHolderFactory for every holder created.
     */
    private FeedItemCallback feedConfig;

    /**
     * Root view of the holder bound last; each bindItem call overwrites it.
     */
    private View currentItemView;
    /**
     * Held weakly so the adapter does not keep the activity reachable; get() may return null once
     * it is collected, and that value is what the holder factory and ad logging receive.
     */
    private WeakReference<Activity> activityRef;

    // 最近一次回调onBind位置
    private int currentPosition;

    /**
     * Optional; when null, the constructor skips registration and bindItem binds no impressions.
     */
    private FeedHeader impressionManager;
    private ImpressionContext impressionContext;
    private LayoutInflater inflater;
    /**
     * Given to every holder in createItemHolder.
     */
    public final HuoshanEventParams eventParams;

    public FeedAdapter(Activity activity,
                       FeedItemCallback feedConfig,
                       FeedHeader impressionManager,
                       ImpressionContext impressionContext,
                       @NonNull HuoshanEventParams eventParams) {
        activityRef = new WeakReference<>(activity);
        this.feedConfig = feedConfig;
        this.impressionManager = impressionManager;
        this.impressionContext = impressionContext;
        // Registers this adapter with the header only when one was passed in.
        if (this.impressionManager != null) {
            this.impressionManager.bindRecyclerAdapter(this);
        }
        inflater = LayoutInflater.from(activity);
        this.eventParams = eventParams;
        adItems = new ArrayList<>();
    }

    /**
     * holder离开窗口的时候回调 -- 移除对应的广告item，记录封面在内存中的item
     * @param holder ViewHolder
     */
    public void handleItemDetached(BaseFeedViewHolder holder) {
        // A true answer sends the call to accessDispatch and skips all the ad and cover
        // bookkeeping below.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 21489, new Class[]{BaseFeedViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 21489, new Class[]{BaseFeedViewHolder.class}, Void.TYPE);
        } else {
            // Runs the base RecyclerView.Adapter hook before the ad and cover bookkeeping.
            super.onViewDetachedFromWindow(holder);
            // Only type 69 cells are looked for, and only while some are pending; the match is by
            // reference, so an equal but distinct CellRef stays in the list.
            if (holder != null && holder.feedItem != null && holder.feedItem.cellType == 69 && adItems.size() > 0) {
                Iterator<CellRef> iterator = adItems.iterator();
                while (iterator.hasNext()) {
                    CellRef cellRef = iterator.next();
                    if (cellRef != null && cellRef == holder.feedItem) {
                        // Removing through the iterator keeps the loop valid, and break stops
                        // after the first matching entry.
                        iterator.remove();
                        break;
                    }
                }
            }
            // Only the first thumbnail URL counts as the cover; cells without a thumbnail list are
            // never cached.
            if (holder != null
                    && holder.feedItem != null
                    && holder.feedItem.ugcEntity != null
                    && holder.feedItem.ugcEntity.raw_data != null
                    && holder.feedItem.ugcEntity.raw_data.thumb_image_list != null
                    && holder.feedItem.ugcEntity.raw_data.thumb_image_list.size() > 0) {
                Uri imageUri = Uri.parse(holder.feedItem.ugcEntity.raw_data.thumb_image_list.get(0).url);
                // The cell is cached only when FrescoImageLoader.isInPipelineCache reports its
                // URI; a later cell with the same cover URI replaces the earlier map entry.
                boolean inMemory = FrescoImageLoader.isInPipelineCache(imageUri);
                if (inMemory) {
                    /* 封面存在内存中 */
                    thumbCache.put(imageUri, holder.feedItem);
                }
                // Debug builds only: logs whether the cover was cached, the list index of the cell
                // now cached for that URI, the last bound position and the cache size.
                if (Logger.debug()) {
                    Logger.e(TAG,
                            "inMemoryCache = "
                                    + inMemory + " "
                                    + imageUri.toString()
                                    + " "
                                    + indexOfItem(thumbCache.get(imageUri))
                                    + " " + currentPosition + " "
                                    + thumbCache.size()
                    );
                }
            }
        }
    }

    /**
     * Makes the next collectNextItems scan start again from index 0; collectItemIds sets the
     * cursor itself from its position argument.
     */
    public void resetLoadCursor() {
        loadCursor = 0;
    }

    /**
     * holder进入窗口的时候回调 -- 判断item是否含有图片，从封面缓存中移除
     * @param holder ViewHolder
     */
    public void handleItemAttached(BaseFeedViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 21490, new Class[]{BaseFeedViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 21490, new Class[]{BaseFeedViewHolder.class}, Void.TYPE);
        } else {
            // Base hook first, then the pending ad and cover cache updates.
            super.onViewAttachedToWindow(holder);
            // A type 69 cell that enters the window waits in the pending ad list until reportAdShow
            // reports it or handleItemDetached drops it.
            if (holder != null && holder.feedItem != null && holder.feedItem.cellType == 69) {
                adItems.add(holder.feedItem);
            }
            // A cell with no thumbnail list can have nothing in thumbCache to remove.
            if (holder == null
                    || holder.feedItem == null
                    || holder.feedItem.ugcEntity == null
                    || holder.feedItem.ugcEntity.raw_data == null
                    || holder.feedItem.ugcEntity.raw_data.thumb_image_list == null
                    || holder.feedItem.ugcEntity.raw_data.thumb_image_list.size() <= 0) {
                return;
            }

            Uri imageUri = Uri.parse(holder.feedItem.ugcEntity.raw_data.thumb_image_list.get(0).url);
            // A cover cached at detach is dropped once its cell is on screen again, so thumbCache
            // tracks cells that are off screen.
            if (thumbCache.containsKey(imageUri)) {
                thumbCache.remove(imageUri);
            }
        }
    }

    /**
     * 创建不同类型的ViewHolder
     * @param parent ViewGroup
     * @param viewType int
     * @return BaseFeedViewHolder
     */
    public BaseFeedViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseFeedViewHolder holder = null;
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 21491, new Class[]{ViewGroup.class, Integer.TYPE}, BaseFeedViewHolder.class)) {
            holder = (BaseFeedViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 21491, new Class[]{ViewGroup.class, Integer.TYPE}, BaseFeedViewHolder.class);
        } else {
            // The factory picks the holder class by viewType and receives the current activity,
            // feedConfig and a null last argument; setEventParams then gives the holder the shared
            // eventParams.
            holder = FeedViewHolderFactory.createViewHolder(activityRef.get(), parent, viewType, feedConfig, null);
            holder.setEventParams(eventParams);
        }
        return holder;
    }

    /**
     * 元素绑定数据回调
     *
     * @param holder   BaseFeedViewHolder
     * @param position int
     */
    public void bindItem(BaseFeedViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, 21492, new Class[]{BaseFeedViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, 21492, new Class[]{BaseFeedViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (items.size() > 0 && null != holder) {
            // Reached only when items is non-empty and holder is non-null; otherwise the call does
            // nothing. currentPosition is read only by the detach debug log.
            currentPosition = position;

            // Runs before the cell is read: in debug builds it throws for a cell with cellType >=
            // 0 whose root view is not an ImpressionController, in other builds it only logs a
            // warning.
            verifyItemRootView(holder.getItemView(), position);
            CellRef data = items.get(position);

            currentItemView = holder.getItemView();
            // Impressions are bound only when a header exists and the root view implements
            // ImpressionController, the same interface verifyItemRootView checks.
            if (impressionManager != null && currentItemView instanceof ImpressionController) {
                impressionManager.bindImpression(impressionContext, data,
                        (ImpressionController) currentItemView);
            }
            /* bind data pass to holder */
            holder.bindData(items.get(position), position);
            /**
             * 此处添加了tag，为了在后面的播放或者点击事件的时候需要判断该item Holder是否被复用了
             * 默认是false,如果为true，则说明该item被复用了
             */
            if (holder.itemView != null) {
                // Set after bindData, so a reused holder reads false again once it shows its new
                // cell.
                holder.itemView.setTag(R.id.item_reuse_tag, false);
            }
        }
    }

    /**
     * holder被回收回调
     *
     * @param holder BaseFeedViewHolder
     */
    public void handleItemRecycled(BaseFeedViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 21493, new Class[]{BaseFeedViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 21493, new Class[]{BaseFeedViewHolder.class}, Void.TYPE);
        } else {
            // Only forwards to the base hook; no adapter state changes on recycle.
            super.onViewRecycled(holder);
        }
    }

    /**
     * 获取item数量
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21494, new Class[0], Integer.TYPE)) {
            size = ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21494, new Class[0], Integer.TYPE)).intValue();
        } else if (items != null) {
            // Returns 0 when items is null instead of throwing.
            size = items.size();
        }
        return size;
    }

    /**
     * 获取item类型
     *
     * @param position int
     * @return int
     */
    @Override
    public int getItemViewType(int position) {
        int feedType = 0;
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 21495, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            feedType = ((Integer) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 21495, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (!items.isEmpty()) {
            // An empty list yields type 0 without asking the factory; otherwise the factory maps
            // the cell to the type that onCreateViewHolder later receives.
            feedType = FeedViewHolderFactory.getFeedType(items.get(position));
        }
        return feedType;
    }

    /**
     * Checks that cells with a non-negative cellType have a root view implementing
     * ImpressionController; a failure throws when Logger.debug() is true and logs a warning
     * otherwise, and cells with a negative cellType are never checked.
     */
    private void verifyItemRootView(View view, int position) {
        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 21496, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 21496, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (items.get(position).cellType >= 0 && !(view instanceof ImpressionController)) {
            if (Logger.debug()) {
                throw new IllegalStateException("Feed item root view must implement ImpressionView:" + view);
            } else {
                Log.w(TAG, "Feed item root view must implement ImpressionView:" + view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder comes from createItemHolder, which the casts to BaseFeedViewHolder in the
        // bind, attach, detach and recycle overrides depend on.
        return createItemHolder(parent, viewType);
    }

    public void replaceItems(List<CellRef> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 21497, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 21497, new Class[]{List.class}, Void.TYPE);
        } else {
            // Locks on the list that findItemByGroupId also locks on; clearing and refilling keeps
            // getItems() pointing at the same object, and a full notify follows because any
            // position may have changed.
            synchronized (getItems()) {
                getItems().clear();
                getItems().addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    public void refreshItems(boolean hasRead) {
        if (PatchProxy.isSupport(new Object[]{hasRead ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 21498, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hasRead ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 21498, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Prunes deleted, disliked and dismissed cells from the list in place, then redraws
            // all rows.
            removeInvalidItems(items);
            notifyDataSetChanged();

            // Reports the size left after pruning as refresh_list in the
            // hotsoon_video_refresh_list event; a JSONException from put skips the report.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("refresh_list", this.items.size());
                MonitorReporter.reportIntEvent("hotsoon_video_refresh_list", 0, jsonObject);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Removes in place type 0 article cells that are deleted or disliked, type 49 cells that are
     * dismissed or whose ugcEntity is deleted, and type 48 cells that are dismissed; null entries
     * and other types stay. Returns true once at least one cell has been removed.
     */
    private boolean removeInvalidItems(List<CellRef> items) {
        boolean hasRemoved = false;
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 21499, new Class[]{List.class}, Boolean.TYPE)) {
            hasRemoved = ((Boolean) PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 21499, new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        } else {
            CellRef data = null;
            boolean tmpItemRemove = false;
            Iterator<CellRef> iterator = items.iterator();

            while (iterator.hasNext()) {
                data = iterator.next();

                data = data == null ? null : data;

                if (data == null) {
                    continue;
                }

                if (data.cellType == 0) {
                    if (data.isArticleCell()
                            && data.article != null
                            && (data.article.mDeleted || data.article.mUserDislike)) {
                        iterator.remove();
                        tmpItemRemove = true;
                    }
                } else if (data.cellType == 49) {
                    if (data.isDismissed || (data.ugcEntity != null && data.ugcEntity.mDeleted)) {
                        iterator.remove();
                        tmpItemRemove = true;
                    }
                } else if (data.cellType == 48 && data.isDismissed) {
                    iterator.remove();
                    tmpItemRemove = true;
                }

                if (!hasRemoved && tmpItemRemove) {
                    hasRemoved = true;
                }
            }
        }
        return hasRemoved;
    }

    /**
     * Bounds-checked access: a negative index or one at or past the size returns null instead of
     * throwing, e.g. index 5 on a 5-item list.
     */
    public Object getItem(int index) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 21500, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 21500, new Class[]{Integer.TYPE}, Object.class);
        } else if (index < 0 || index >= items.size()) {
            return null;
        } else {
            return items.get(index);
        }
    }

    /**
     * Returns the first cell whose link carries groupId as a query value: type 49 cells match on
     * the group_id parameter of detail_schema, type 0 cells on the video_id parameter of
     * article.openUrl. Other types never match, and null comes back when nothing does.
     */
    public Object findItemByGroupId(long groupId) {
        Object item = null;
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(groupId)}, this, changeQuickRedirect, false, 21501, new Class[]{Long.TYPE}, Object.class)) {
            item = PatchProxy.accessDispatch(new Object[]{Long.valueOf(groupId)}, this, changeQuickRedirect, false, 21501, new Class[]{Long.TYPE}, Object.class);
        } else {
            // Holds the same lock as replaceItems so the list is not cleared and refilled during
            // the scan.
            synchronized (getItems()) {
                if (getItems() != null && getItems().size() > 0) {
                    CellRef it = null;
                    // The id is compared as its decimal text, e.g. 123 matches group_id=123 but
                    // not group_id=0123.
                    String groupIdStr = String.valueOf(groupId);
                    Iterator<CellRef> iterator = getItems().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        it = iterator.next();
                        if (it != null) {
                            if (it.cellType == 49) {
                                if (it.ugcEntity != null
                                        && it.ugcEntity.raw_data != null
                                        && it.ugcEntity.raw_data.detail_schema != null) {
                                    Uri uri = Uri.parse(it.ugcEntity.raw_data.detail_schema);
                                    String paramValue = uri.getQueryParameter("group_id");
                                    // An item whose schema has no group_id is skipped and the
                                    // search goes on. The same applies below for a missing
                                    // video_id.
                                    if (StringUtils.isEmpty(paramValue)) {
                                        continue;
                                    }
                                    if (paramValue.equals(groupIdStr)) {
                                        item = it;
                                        break;
                                    }
                                }
                            } else if (it.cellType == 0) {
                                if (it.article != null && it.article.openUrl != null) {
                                    Uri uri = Uri.parse(it.article.openUrl);
                                    String paramValue = uri.getQueryParameter("video_id");
                                    if (StringUtils.isEmpty(paramValue)) {
                                        continue;
                                    }
                                    if (paramValue.equals(groupIdStr)) {
                                        item = it;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return item;
    }

    /**
     * feed流中是否没有元素
     *
     * @return true:feed流为空
     */
    public boolean isFeedEmpty() {
        // True when items holds no entries; null entries still count as entries.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21503, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21503, new Class[0], Boolean.TYPE)).booleanValue() : items.isEmpty();
    }

    public void removeItem(CellRef data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 21504, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 21504, new Class[]{CellRef.class}, Void.TYPE);
        } else if (data != null) {
            // indexOf matches by equals, so the first equal cell is the one removed.
            int position = items.indexOf(data);
            if (position >= 0) {
                items.remove(position);
                // notifyItemRemoved closes the gap and notifyItemRangeChanged rebinds the shifted
                // cells with their new positions; e.g. removing index 3 from 10 cells leaves 9 and
                // rebinds indices 3 to 8.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, items.size() - position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseFeedViewHolder) holder, position);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        handleItemAttached((BaseFeedViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        handleItemDetached((BaseFeedViewHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        handleItemRecycled((BaseFeedViewHolder) holder);
    }

    /**
     * Appends to list, from loadCursor on, cells that are HuoshanFeedCell with non-empty
     * extraData, at most 12 per call. loadCursor moves past the 12th cell only when a full batch
     * is found; e.g. from cursor 0 with every cell qualifying, indices 0 to 11 are added and the
     * cursor becomes 12. Returns true only when the cursor moved and a cell with extraData exists
     * at or after it; a short batch leaves the cursor unchanged and returns false.
     */
    public boolean collectNextItems(List<CellRef> list) {
        boolean hasMore = false;
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 21505, new Class[]{List.class}, Boolean.TYPE)) {
            hasMore = ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 21505, new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        } else {
            CellRef data = null;
            int index = 0;
            final int MAX_COLLECT_COUNT = 12;
            int lastCursor = loadCursor;
            for (int i = loadCursor; i < items.size(); i++) {
                data = items.get(i);
                if (data != null) {
                    if (!TextUtils.isEmpty(data.extraData) && data instanceof HuoshanFeedCell) {
                        list.add(data);
                        // index counts the cells added before this one, so the check fires on the
                        // 12th.
                        if (index >= MAX_COLLECT_COUNT - 1) {
                            loadCursor = i + 1;
                            break;
                        }
                        index++;
                    }
                }
            }

            if (loadCursor != lastCursor && hasValidItemFrom(loadCursor)) {
                hasMore = true;
            }
        }
        return hasMore;
    }

    /**
     * 从position开始收集满足条件的元素的id
     * @param position 开始收集的位置
     * @param itemIds 收集到的id
     * @param batchSize 策略为2时用于限定收集的结束位置
     * @return true:feed流中之后还有满足条件的元素
     */
    public boolean collectItemIds(int position, List<String> itemIds, int batchSize) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), itemIds, Integer.valueOf(batchSize)}, this, changeQuickRedirect, false, 21506, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), itemIds, Integer.valueOf(batchSize)}, this, changeQuickRedirect, false, 21506, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            CellRef data = null;
            /* 已收集的数量 */
            int index = 0;
            final int MAX_COLLECT_COUNT = 4;
            // The scan end follows getTTHuoshanChannelDecoupleStategy: 1 looks at position only, 2
            // stops at batchSize - 2 or the last index, whichever is smaller (batchSize 10 on 20
            // cells ends at index 8), and any other value scans to the end.
            int endIndex = items.size() - 1;
            int channelStategy = AppData.getInstance().getAbSettings().getTTHuoshanChannelDecoupleStategy();
            if (channelStategy == 1) {
                endIndex = position;
            } else if (channelStategy == 2) {
                endIndex = Math.min(endIndex, batchSize - 2);
            }

            // The cursor starts at position and moves only when 4 ids are collected, to the index
            // after the 4th; e.g. position 5 with cells 5 to 8 qualifying leaves loadCursor at 9.
            loadCursor = position;
            for (int i = position; i <= endIndex; i++) {
                data = items.get(i);
                if (data != null) {
                    if (!StringUtils.isEmpty(data.extraData) && (data instanceof HuoshanFeedCell)) {
                        // Type 69 cells are skipped and do not count toward the 4, even when they
                        // have extraData.
                        if (data.cellType == 69) {
                            continue;
                        }
                        itemIds.add(data.extraData);
                        if (index >= MAX_COLLECT_COUNT - 1) {
                            loadCursor = i + 1;
                            break;
                        }
                        index++;
                    }
                }
            }
            boolean noNeedRequest = false;
            int nextCursor = loadCursor;
            // With fewer than 4 ids the cursor stayed at position, so the lookahead starts one
            // past it.
            if (nextCursor == position) {
                nextCursor += 1;
            }
            // True when any cell at or after nextCursor has non-empty extraData; that lookahead
            // neither requires HuoshanFeedCell nor skips type 69.
            noNeedRequest |= hasValidItemFrom(nextCursor);
            return noNeedRequest;
        }
    }

    /**
     * Scans from cursor to the end for the first cell with non-empty extraData; an out-of-range
     * cursor, such as one equal to the size, returns false without scanning.
     */
    private boolean hasValidItemFrom(int cursor) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(cursor)}, this, changeQuickRedirect, false, 21507, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(cursor)}, this, changeQuickRedirect, false, 21507, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            if (isValidIndex(cursor)) {
                for (int i = cursor; i < items.size(); i++) {
                    CellRef data = items.get(i);
                    if (data != null) {
                        if (!StringUtils.isEmpty(data.extraData)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }

    }

    /**
     * True only for 0 <= cursor < items.size().
     */
    private boolean isValidIndex(int cursor) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(cursor)}, this, changeQuickRedirect, false, 21508, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(cursor)}, this, changeQuickRedirect, false, 21508, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (cursor < 0 || cursor >= items.size()) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasItemWithId(long groupId) {
        return false;
    }

    @Override
    @Nullable
    public CellRef getFeedItem() {
        return null;
    }

    public int indexOfItem(CellRef data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 21509, new Class[]{CellRef.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 21509, new Class[]{CellRef.class}, Integer.TYPE)).intValue();
        }
        // Matches by equals and returns -1 when the cell is absent.
        return items.indexOf(data);
    }

    @Override
    @NotNull
    public CellRef getRequiredFeedItem() {
        return null;
    }

    /** The adapter itself is no card and holds no single feed item (getFeedItem is null). */
    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * Returns the live list, not a copy; a caller that changes it must notify the adapter itself.
     */
    public List<CellRef> getItems() {
        return items;
    }

    /**
     * Live map of off-screen cells keyed by cover URI, kept by the attach and detach handlers.
     */
    public HashMap<Uri, CellRef> getThumbCache() {
        return thumbCache;
    }

    /**
     * Same bounds rule as isValidIndex.
     */
    public boolean hasItemAt(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 21510, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 21510, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (isValidIndex(position)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上报待上报广告item的展示事件，然后清空列表
     */
    void reportAdShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21511, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21511, new Class[0], Void.TYPE);
        } else if (adItems == null || adItems.size() == 0) {
            return;
        } else {
            // Each pending type 69 cell is logged as an embeded_ad show event with group id 0; the
            // ad id and log_extra are filled only when ugc_ad_data has a non-empty log_extra,
            // otherwise id 0 and an empty extra are sent.
            for (CellRef cellRef : adItems) {
                if (cellRef != null && cellRef.cellType == 69) {
                    final JSONObject extra = new JSONObject();
                    long groupId = 0;
                    long adId = 0;
                    if (cellRef.ugcEntity != null && cellRef.ugcEntity.raw_data != null && cellRef.ugcEntity.raw_data.ugc_ad_data != null) {
                        if (!StringUtils.isEmpty(cellRef.ugcEntity.raw_data.ugc_ad_data.log_extra)) {
                            try {
                                adId = cellRef.ugcEntity.raw_data.ugc_ad_data.id;
                                extra.put(
                                        "log_extra",
                                        cellRef.ugcEntity.raw_data.ugc_ad_data.log_extra);
                            } catch (Exception t) {
                            }
                        }

                    }
                    AdEventLogger.onEvent(
                            activityRef.get(),
                            "embeded_ad",
                            "show",
                            adId,
                            groupId,
                            extra,
                            10
                    );
                    // Track URLs go out after the event for every cell whose ugc_ad_data has a
                    // track_url_list, whether or not log_extra was present.
                    if (cellRef.ugcEntity != null && cellRef.ugcEntity.raw_data != null && cellRef.ugcEntity.raw_data.ugc_ad_data != null && cellRef.ugcEntity.raw_data.ugc_ad_data.track_url_list != null) {
                        UrlOpener.sendTrackUrls(cellRef.ugcEntity.raw_data.ugc_ad_data.track_url_list, activityRef.get());
                    }
                }
            }
            // Clearing after the loop means each pending entry is reported once; a cell is queued
            // again only on its next attach.
            adItems.clear();
        }
    }
}

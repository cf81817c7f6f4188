/*
 * Renders the short-video cells of a host feed that asks each registered FeedListView for an item
 * type and then a row view. setState caches the feed's context, inflater, item list and state, and
 * updateState simply repeats it. getItemType claims only cells passing isUgcVideoCell. createView
 * reuses the holder kept in a recycled row's tag or inflates a new row, then fills in the title,
 * cover, duration, author and play count. Each row's root stores its cell under the
 * huoshan_cell_info key, so one shared listener can open that cell's detail schema. Until setState
 * runs, items is null and createView returns null for every position.
 */
package com.ss.android.lite.huoshan.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.ss.android.article.base.feature.feed.FeedListView;
import com.ss.android.article.base.feature.feed.FeedState;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.ImageUrlUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.image.loader.LoadImagePolicy;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.List;

/**
 * The main feed's renderer of short-video cells (cell type 49, HuoshanFeedCell): FeedListAdapter
 * registers it beside FeedListPresenter and creates it by its no-arg constructor. Each row is a
 * HuoshanFeedCardHolder: title, cover with duration, author and play count, and the remove
 * button; a tap opens the video's detail schema.
 */
public class HuoshanFeedPresenter implements FeedListView {
    /** FeedListPresenter's types are 0..15 (getItemCount 16); this presenter's one type follows. */
    static final int TYPE_UGC_VIDEO = 16;

    private Context context;
    private LayoutInflater inflater;
    private FeedState state;
    private List<CellRef> items;
    /**
     * One listener serves every row: it reads back the CellRef that bindCell stored on the tapped
     * root and ignores views that carry none.
     */
    private final View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.huoshan_cell_info);
            if (tag instanceof CellRef) {
                openDetail((CellRef) tag);
            }
        }
    };

    @Override
    public void setState(FeedState state) {
        // A null state is ignored, so the previous context, inflater and items stay in use.
        if (state == null) {
            return;
        }
        this.state = state;
        this.context = state.context;
        this.inflater = LayoutInflater.from(context);
        this.items = state.items;
    }

    @Override
    public void updateState(FeedState state) {
        setState(state);
    }

    @Override
    public int getItemType(CellRef cellRef) {
        return isUgcVideoCell(cellRef) ? TYPE_UGC_VIDEO : 0;
    }

    static boolean isUgcVideoCell(CellRef cellRef) {
        // All four conditions must hold, because bindCell and openDetail read ugcEntity.raw_data
        // without checking it again.
        return cellRef instanceof HuoshanFeedCell && cellRef.cellType == 49 && cellRef.ugcEntity != null
                && cellRef.ugcEntity.raw_data != null;
    }

    @Override
    public View createView(int position, View reuse, ViewGroup container, boolean showNightMask, boolean dislikeStyle) {
        // An out-of-range position, a missing list or a cell that is not a short video returns
        // null instead of a view.
        if (items == null || position < 0 || position >= items.size() || !isUgcVideoCell(items.get(position))) {
            return null;
        }
        HuoshanFeedCell cell = (HuoshanFeedCell) items.get(position);
        View view = reuse;
        // A recycled view is reused only when its tag is this presenter's holder; any other view
        // is dropped and a fresh row is inflated.
        HuoshanFeedCardHolder holder = view != null && view.getTag() instanceof HuoshanFeedCardHolder
                ? (HuoshanFeedCardHolder) view.getTag() : null;
        if (holder == null) {
            view = inflater.inflate(R.layout.feed_huoshan_video_cell, container, false);
            holder = new HuoshanFeedCardHolder(view, position, state.actionHelper, state.callback);
            view.setTag(holder);
        }
        // A reused holder still carries the position it was created for, so the position is reset
        // on every bind.
        holder.position = position;
        holder.bindFeedItem(cell);
        bindCell(holder, cell);
        return view;
    }

    private void bindCell(HuoshanFeedCardHolder holder, HuoshanFeedCell cell) {
        UGCVideoEntity.UGCVideo video = cell.ugcEntity.raw_data;
        holder.titleText.setText(video.title);
        // An empty title hides the text view, so no blank line is left above the cover.
        ViewUtils.setViewVisibility(holder.titleText, TextUtils.isEmpty(video.title) ? View.GONE : View.VISIBLE);
        holder.bindSingleImage(context);
        // The cover is the first thumbnail, or null when the list is missing or empty.
        UGCVideoEntity.ImageUrl cover = video.thumb_image_list != null && !video.thumb_image_list.isEmpty()
                ? video.thumb_image_list.get(0) : null;
        ImageUrlUtils.bindImage(holder.singleImage, cover, null, 0, 0, 0);
        // Without video info the duration is 0, so the time text is cleared and hidden, not shown
        // as zero.
        int duration = video.video != null ? (int) video.video.duration : 0;
        holder.videoTime.setText(duration > 0 ? MediaUtils.formatDuration(duration) : "", true);
        ViewUtils.setViewVisibility(holder.videoTime, duration > 0 ? View.VISIBLE : View.GONE);
        // Each missing link gives a default: a video with no user info and no action data shows an
        // empty name and 0 plays.
        String name = video.user != null && video.user.info != null && video.user.info.name != null
                ? video.user.info.name : "";
        int plays = video.action != null ? video.action.play_count : 0;
        TextView info = holder.bottomInfoLayout.findViewById(R.id.huoshan_cell_info);
        info.setText(context.getString(R.string.huoshan_cell_info, name, plays));
        // Rebinding a reused row overwrites this tag, so a tap always opens the cell most recently
        // bound to that row.
        holder.rootLayout.setTag(R.id.huoshan_cell_info, cell);
        holder.rootLayout.setOnClickListener(cellClickListener);
    }

    /** Opens the video's detail page from the main feed, as the short-video tab does. */
    void openDetail(CellRef cell) {
        // A cell without a detail schema is not opened, and the tap does nothing.
        if (!isUgcVideoCell(cell) || TextUtils.isEmpty(cell.ugcEntity.raw_data.detail_schema)) {
            return;
        }
        // For example, the schema gets enter_type=1, source_from=video_feed and category set to
        // the feed's title, or null when there is no state.
        HttpUrlBuilder urlBuilder = new HttpUrlBuilder(cell.ugcEntity.raw_data.detail_schema);
        urlBuilder.addIntParam("enter_type", 1);
        urlBuilder.addParam("source_from", "video_feed");
        urlBuilder.addParam("category", state != null ? state.title : null);
        UrlOpener.openSchema(context, urlBuilder.build());
    }

    @Override
    public void setOnItemClickListener(View.OnClickListener listener) {
    }

    @Override
    public void recycle() {
    }

    @Override
    public void addHeaderView(View headerView) {
    }

    @Override
    public void removeHeaderView(View headerView) {
    }

    @Override
    public void setImagePolicy(LoadImagePolicy policy) {
    }

    @Override
    public void setShowFooter(boolean show) {
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public boolean isItemSelected(CellRef cellRef) {
        return false;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public int getItemCount() {
        // One view type, TYPE_UGC_VIDEO.
        return 1;
    }

    @Override
    public void setEditable(boolean selectable) {
    }

    /** After FeedListPresenter (5): the article cells are asked first. */
    @Override
    public int getHeaderCount() {
        return 6;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}

package com.ss.android.wenda.feedcell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.feed.FeedListView;
import com.ss.android.article.base.feature.feed.FeedState;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.R;
import com.ss.android.image.loader.LoadImagePolicy;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The main feed's renderer of question cells (cell type 36, a CellRef with its wendaEntity):
 * FeedListAdapter loads it by name beside FeedListPresenter and creates it by its no-arg
 * constructor. Each row is a WendaItemViewHolder (the question, its answer count and top answer);
 * a tap opens the question's answer list.
 */
public class WendaFeedPresenter implements FeedListView {
    /**
     * FeedListPresenter's types are 0..15 and the short-video cell's, when registered, is 16; this
     * presenter's one type is 17, within the adapter's count either way (getItemCount 2).
     */
    static final int TYPE_WENDA = 17;

    private final AtomicBoolean pendingImages = new AtomicBoolean(false);
    private Context context;
    private LayoutInflater inflater;
    private List<CellRef> items;

    @Override
    public void setState(FeedState state) {
        if (state == null) {
            return;
        }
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
        return isWendaCell(cellRef) ? TYPE_WENDA : 0;
    }

    static boolean isWendaCell(CellRef cellRef) {
        return cellRef != null && cellRef.cellType == 36 && cellRef.wendaEntity != null;
    }

    @Override
    public View createView(int position, View reuse, ViewGroup container, boolean showNightMask, boolean dislikeStyle) {
        if (items == null || position < 0 || position >= items.size() || !isWendaCell(items.get(position))) {
            return null;
        }
        View view = reuse;
        WendaItemViewHolder holder = view != null && view.getTag() instanceof WendaItemViewHolder
                ? (WendaItemViewHolder) view.getTag() : null;
        if (holder == null) {
            view = inflater.inflate(R.layout.feed_wenda_cell, container, false);
            holder = new WendaItemViewHolder(context, pendingImages, 0, 0);
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder.unbind();
        }
        holder.bindData(items.get(position), position, items.size());
        return view;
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
        return 2;
    }

    @Override
    public void setEditable(boolean selectable) {
    }

    /** After FeedListPresenter (5): the article cells are asked first. */
    @Override
    public int getHeaderCount() {
        return 7;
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

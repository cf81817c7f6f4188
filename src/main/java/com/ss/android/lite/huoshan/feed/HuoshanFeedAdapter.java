/*
 * Fills a horizontal RecyclerView with short-video cards and, when exactly two videos remain after
 * cleanup, a trailing footer card. setVideoData must run first: it stores the list, the host card
 * holder and the feed model, drops null entries, adds a null marker for the footer, then
 * refreshes. getItemViewType reads the layout style from the first entry and maps a trailing null
 * to type 4 and every other position to 3. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder binds the footer or a video cell, registering each video for impression
 * tracking when a binder is set.
 */
package com.ss.android.lite.huoshan.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedModel;
import com.ss.android.article.base.feature.impression.ImpressionBinder;
import com.ss.android.article.weather.R;
import com.ss.android.lite.huoshan.feed.card.BaseHorizontalViewHolder;
import com.ss.android.lite.huoshan.feed.card.HuoshanCardViewHolder;
import com.ss.android.lite.huoshan.feed.card.MoreVideoViewHolder;
import com.ss.android.lite.huoshan.feed.card.VideoCardViewHolder;

import java.util.Iterator;
import java.util.List;

public class HuoshanFeedAdapter extends RecyclerView.Adapter {

    private static final String TAG = HuoshanFeedAdapter.class.getName();
    private LayoutInflater inflater;
    private List<UGCVideoEntity> videoList;
    private HuoshanCardViewHolder feedContext;
    private int pageType;
    private ItemClickListener clickListener;

    /**
     * Starts at 11, but the constructor, setLayoutStyle and getItemViewType (from the first
     * video's cell_ctrls) all overwrite it, and every new holder receives the current value.
     */
    private int layoutStyle = 11;
    private boolean prefetchEnabled = true;
    private ImpressionBinder actionListener;

    private HuoshanFeedModel feedModel;
    private int prefetchType;
    private ImpressionGroup impTracker;

    public HuoshanFeedAdapter(Context context, int layoutStyle) {
        inflater = LayoutInflater.from(context);
        this.layoutStyle = layoutStyle;
    }

    /**
     * Type 3 builds a VideoCardViewHolder and 4 a MoreVideoViewHolder; any other type returns
     * null, so these cases must stay in step with getItemViewType.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHorizontalViewHolder viewHolder = null;
        switch (viewType) {
            case 3:
                View singleView = inflater.inflate(R.layout.feed_huoshan_card_video_one_half, parent, false);
                viewHolder = new VideoCardViewHolder(singleView, layoutStyle);
                break;
            case 4:
                View moreView = inflater.inflate(R.layout.feed_huoshan_card_video_footer_layout_one_half, parent, false);
                viewHolder = new MoreVideoViewHolder(moreView, layoutStyle);
                ((MoreVideoViewHolder) viewHolder).setCoverSize(375.0F, 247.0F, 335.0F);
                break;
        }

        return viewHolder;
    }

    /**
     * Only the last position can be the footer; a null at an earlier position is left unbound,
     * although setVideoData removes such nulls before adding the marker.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseHorizontalViewHolder recyclerHolder = (BaseHorizontalViewHolder) holder;

        if (position == videoList.size() - 1) {
            if (videoList.get(position) == null) {
                bindFooter(recyclerHolder, position);
            } else {
                bindItem(recyclerHolder, position);
            }
        } else if (videoList.get(position) != null) {
            bindItem(recyclerHolder, position);
        }
    }

    private void bindFooter(BaseHorizontalViewHolder holder, int position) {
        holder.onVisibilityChanged(prefetchEnabled, layoutStyle);
    }

    /**
     * The cast to VideoCardViewHolder relies on every non-null entry getting view type 3.
     */
    private void bindItem(BaseHorizontalViewHolder holder, int position) {
        if (actionListener != null) {
            actionListener.bindImpression(getImpressionTracker(), createImpressionItem(videoList.get(position)), ((VideoCardViewHolder) holder).getRootLayout());
        }

        holder.bindCell(videoList.get(position), feedContext, feedModel, position, pageType, layoutStyle, clickListener);
    }

    /**
     * Stays 0 until setVideoData stores a list, so RecyclerView asks for no types or bindings
     * before then.
     */
    @Override public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    /**
     * The style is re-read from the first entry on each call, so it overrides the value from the
     * constructor or setLayoutStyle before holders are created.
     */
    @Override public int getItemViewType(int position) {
        if (videoList.size() > 0) {
            layoutStyle = videoList.get(0).cell_ctrls.cell_layout_style;
        }

        // a trailing null entry stands for the "more" footer
        if ((videoList.size() - 1 == position) && (videoList.get(position) == null)) {
            return getFooterViewType();
        }

        return getVideoViewType(position);
    }

    /**
     * Each video position maps to type 3, whatever the style.
     */
    private int getVideoViewType(int position) {
        if (layoutStyle == 21) {
        }

        return 3;
    }

    private int getFooterViewType() {
        if (layoutStyle == 21) {
        }

        return 4;
    }

    /**
     * Input is rejected and earlier state kept when the list is null or empty, or when the
     * context, its current cell or that cell's huoshanEntity is null. The caller's list is changed
     * in place: for example, three entries with one null become two videos plus a null marker,
     * giving an item count of 3 with the footer at position 2, while three non-null videos get no
     * footer.
     */
    public void setVideoData(List<UGCVideoEntity> videos, HuoshanCardViewHolder context,
                             HuoshanFeedModel model, int pageType, boolean enablePrefetch) {
        if (videos == null || videos.size() <= 0 || context == null
                || context.currentCell == null || context.currentCell.huoshanEntity == null) {
            return;
        }
        this.feedModel = model;
        this.feedContext = context;
        this.pageType = pageType;
        this.prefetchType = context.currentCell.huoshanEntity.prefetch_type;
        this.prefetchEnabled = enablePrefetch;

        Iterator<UGCVideoEntity> iterator = videos.iterator();
        while (iterator.hasNext()) {
            UGCVideoEntity video = iterator.next();
            if (video == null) {
                iterator.remove();
            }
        }

        if (videos.size() == 2) {
            videos.add(null); //for more
        }

        this.videoList = videos;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the list object stored by setVideoData, so that must have run first;
     * entries are not filtered and no footer marker is added.
     */
    public void replaceVideos(List<UGCVideoEntity> videos) {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        getVideos().clear();
        getVideos().addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Linear search by id under a lock on the list object, skipping null entries such as the
     * footer marker; returns null when there is no list, it is empty, or no id matches.
     */
    public Object findVideoById(long id) {
        if (getVideos() == null) {
            return null;
        }
        synchronized (getVideos()) {
            if (getVideos() == null || getVideos().size() <= 0) {
                return null;
            }
            for (UGCVideoEntity video : getVideos()) {
                if (video != null && video.id == id) {
                    return video;
                }
            }
        }
        return null;
    }

    /**
     * Refreshes every item so the footer is rebound with the new flag.
     */
    public void setPrefetchEnabled(boolean prefetchEnabled) {
        this.prefetchEnabled = prefetchEnabled;
        notifyDataSetChanged();
    }

    public boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }

    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    public List<UGCVideoEntity> getVideos() {
        return videoList;
    }

    public static interface ItemClickListener {
        void onItemClick(View view, int dockerPos);
    }

    public void setLayoutStyle(int layout) {
        this.layoutStyle = layout;
    }

    public void setActionListener(@NonNull ImpressionBinder listener) {
        this.actionListener = listener;
    }

    private ImpressionItem createImpressionItem(UGCVideoEntity video) {
        return new VideoImpression(this, video);
    }

    /**
     * Created on first use and reused for every bound video.
     */
    private ImpressionGroup getImpressionTracker() {
        if (impTracker == null) {
            impTracker = new ImpressionContextImpl(this);
        }
        return impTracker;
    }
}

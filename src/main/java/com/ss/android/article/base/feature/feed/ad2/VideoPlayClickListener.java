/*
 * Handles a tap on a video cell's play area. When inline play is possible and a video controller
 * exists, it stores the item's impression suffix under its item key and plays in place. Otherwise
 * it removes that entry, marks the item read and opens it as an item action.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频播放事件
 */
public class VideoPlayClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    VideoPlayClickListener(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12501, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12501, new Class[]{View.class}, void.class);
            return;
        }
        // Example: an item that cannot play inline, or a cell whose controller context or
        // controller is null, takes this fallback and never plays in place.
        if (!holder.feedItem.canPlayInline() || holder.videoControllerContext == null || holder.videoControllerContext.getVideoController() == null) {
            holder.appData.removeExtraParam(holder.feedItem.itemKey);
            AdFeedCell.markItemRead(holder.context, holder.feedItem);
            holder.feedConfig.onItemAction(holder.feedPosition, v);
            return;
        }
        // In cellMode 9 the container is made visible and the cover hidden
        // before inline play is prepared.
        if (holder.cellMode == 9) {
            ViewUtils.setViewVisibility(holder.relatedVideoContainer, View.VISIBLE);
            holder.videoCoverLayout.setVisibility(View.GONE);
            VideoFeedCell.hideOtherSwitchInfos(holder.root);
            ViewUtils.setViewVisibility(holder.topSourceLayout, View.GONE);
        }
        // The suffix is stored before playVideo, while the fallback path removes the same key.
        holder.appData.putExtraParam(holder.feedItem.itemKey, holder.feedItem.impressionSuffix);
        holder.playVideo();
    }

}

/*
 * Dispatches taps inside a video feed cell by view id. Digg and bury buttons in each layout go to
 * the cell's onDiggClicked with a like flag plus that layout's bury and digg views. Comment views
 * mark the item read and open it as an item action. Share and more buttons ask the feed view
 * binder for one of several menus. Unknown ids do nothing.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

/**
 * 视频区域点击事件处理(如点赞区按钮、分享等)
 */
public class VideoActionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    VideoActionClickListener(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12500, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12500, new Class[]{View.class}, void.class);
            return;
        }
        if (v == null) {
            return;
        }
        // The first matching branch wins; for author_video_action, the layout style check decides
        // which branch takes it.
        final int id = v.getId();
        // Both switch buttons share one call, with the flag true only for digg; the bury view is
        // always passed first, then the digg view.
        if (id == R.id.switch_video_digg || id == R.id.switch_video_bury) {
            boolean isDigg = id == R.id.switch_video_digg;
            holder.onDiggClicked(isDigg, holder.switchVideoBury, holder.switchVideoDigg);
        } else if (id == R.id.bury_layout) { // 点击不喜欢按钮
            // Each layout passes its own bury and digg pair, so the handler receives the views of
            // the layout that was tapped.
            holder.onDiggClicked(false, holder.buryLayout, holder.diggLayout);
        } else if (id == R.id.multi_video_bury_layout) {
            holder.onDiggClicked(false, holder.moreCommentsHolder.buryLayout, holder.moreCommentsHolder.diggLayout);
        } else if (id == R.id.digg_layout) { // 点击喜欢按钮
            holder.onDiggClicked(true, holder.buryLayout, holder.diggLayout);
        } else if (id == R.id.multi_video_digg_layout) {
            holder.onDiggClicked(true, holder.moreCommentsHolder.buryLayout, holder.moreCommentsHolder.diggLayout);
        } else if (id == R.id.author_video_digg_layout) {
            holder.onDiggClicked(true, holder.authorVideoBury, holder.authorVideoDigg);
        } else if (id == R.id.author_video_bury_layout) {
            holder.onDiggClicked(false, holder.authorVideoBury, holder.authorVideoDigg);
            //评论
        } else if (id == R.id.cover_action_comment_count || id == R.id.video_comment_in_no_digg
                || id == R.id.comment_wrapper || id == R.id.comments_wrapper
                || id == R.id.author_video_comment_count || id == R.id.switch_video_comment_count) {
            // This does the same read marking and parameter removal as the action listener before
            // the item opens.
            AdFeedCell.markItemRead(holder.context, holder.feedItem);
            holder.appData.removeExtraParam(holder.feedItem.itemKey);
            // Example: an article with 0 comments takes the four-argument call with an extra true;
            // 3 comments, or no article, takes the three-argument call.
            if (holder.article != null && holder.article.mCommentCount == 0) {
                holder.feedConfig.onItemAction(holder.feedPosition, v, true, true);
            } else {
                holder.feedConfig.onItemAction(holder.feedPosition, v, true);
            }
            // Logged for every comment tap, after the item action.
            holder.logEvent("video_list_enter_comment");
        } //分享
        else if (id == R.id.video_repost_in_no_digg) {
            // showMenu gets false here, while the more and repost buttons pass true.
            if (holder.feedViewBinder != null && holder.feedItem != null &&
                holder.feedItem.article != null) {
                long itemId = holder.feedItem != null ? holder.feedItem.getItemId() : 0l;
                holder.feedViewBinder.showMenu(holder.article, itemId, false);
            }
        } else if ((id == R.id.author_video_action && holder.layoutStyle == 4) ||
                   id == R.id.switch_video_action) {
            if (holder.feedViewBinder != null && holder.feedItem != null &&
                holder.feedItem.article != null) {
                long itemId = holder.feedItem != null ? holder.feedItem.getItemId() : 0l;
                holder.feedViewBinder.showVideoMoreMenu(holder.article, itemId);
            }
        } else if (id == R.id.more || // 分享按钮
                   id == R.id.cover_action_repost) {
            if (holder.feedViewBinder != null && holder.feedItem != null &&
                holder.feedItem.article != null) {
                long itemId = holder.feedItem != null ? holder.feedItem.getItemId() : 0l;
                holder.feedViewBinder.showMenu(holder.article, itemId, true);
            }
        } else if (id == R.id.author_video_action && holder.layoutStyle == 5) {
            // Style 5 shows the action dialog when the article has a video subject id, and
            // otherwise shares directly. Both calls pass the feed action listener.
            if (holder.feedViewBinder != null && holder.feedItem != null &&
                holder.feedItem.article != null) {
                long itemId = holder.feedItem != null ? holder.feedItem.getItemId() : 0l;
                if (holder.feedItem != null && holder.feedItem.article != null &&
                    holder.feedItem.article.videoSubjectId > 0) {
                    holder.feedViewBinder.showVideoSubjectMenu(holder.article, itemId, holder.dislikeListener);
                } else {
                    holder.feedViewBinder.showVideoMoreListMenu(holder.article, itemId, holder.dislikeListener);
                }
            }
        } else if (id == R.id.new_action_more) {
            // A missing feed item gives item id 0.
            long itemId = holder.feedItem != null ? holder.feedItem.getItemId() : 0l;
            holder.feedViewBinder.showVideoMoreMenu(holder.article, itemId);

        } else if (id == R.id.new_video_digg_layout) {
            // This layout passes no bury view, only its digg view.
            holder.onDiggClicked(true, null, holder.newVideoDigg);
        }
    }
}

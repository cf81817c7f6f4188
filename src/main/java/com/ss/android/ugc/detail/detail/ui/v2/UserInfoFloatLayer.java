package com.ss.android.ugc.detail.detail.ui.v2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.weather.R;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;
import com.ss.android.ugc.detail.detail.ui.v2.view.DetailFragment;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;

/**
 * The author panel over a short video: the author's name and the video's like and comment
 * counts, kept up to date as they change.
 */
public class UserInfoFloatLayer {
    private final ViewGroup view;
    private final DetailConfig config;
    private final TextView nameView;
    private final TextView countView;

    public UserInfoFloatLayer(ViewGroup view, Activity activity, DetailFragment fragment, TikTokDetailActivity host, DetailConfig config) {
        this.view = view;
        this.config = config;
        nameView = view.findViewById(R.id.user_info_name);
        countView = view.findViewById(R.id.user_info_counts);
        FeedItem item = config.getFeedItem();
        if (item != null) {
            nameView.setText(item.getAuthorName());
            updateCountText(item.getGroupId(), "comment");
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Shows the current like and comment counts when they belong to the video shown; type names
     * the count that changed.
     */
    public void updateCountText(long groupId, String type) {
        FeedItem item = config.getFeedItem();
        if (item == null || item.getGroupId() != groupId || item.getStats() == null) {
            return;
        }
        countView.setText(view.getResources().getString(R.string.tiktok_user_info_counts,
                item.getStats().getDiggCount(), item.getStats().getCommentCount()));
    }

    public void release() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

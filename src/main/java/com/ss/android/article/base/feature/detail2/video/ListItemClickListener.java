package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.ss.android.article.base.feature.detail2.video.related.SuggestionAdapter;

/**
 * The related videos' rows tell the detail page here: a row picked by hand brings the player
 * (at the top of the list) back into view, and the auto-play run starts counting again.
 */
class ListItemClickListener implements SuggestionAdapter.ItemListener {
    final VideoDetailFragment fragment;

    ListItemClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(View item) {
        fragment.scrollToTop();
    }

    @Override
    public void onItemClicked() {
        fragment.onRelatedItemClicked();
    }
}

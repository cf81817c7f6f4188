package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.common.ui.view.FullscreenVideoFrame;

// Listener of the fullscreen video frame in the article detail page
public class DetailFullscreenListener implements FullscreenVideoFrame.OnBackListener {

    final NewArticleDetailFragment fragment;
    DetailFullscreenListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Back from the fullscreen frame only shows the fragment's error view; nothing else is done
     * here.
     */
    @Override
    public void onBack() {
        fragment.showErrorView();
    }

}

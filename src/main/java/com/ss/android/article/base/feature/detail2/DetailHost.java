package com.ss.android.article.base.feature.detail2;

/**
 * A detail page that handles the favourite click itself (picture-group and video detail); the
 * action presenter hands the click to a visible one instead of toggling the favour state.
 */
public interface DetailHost {
    void onFavorClicked();
}

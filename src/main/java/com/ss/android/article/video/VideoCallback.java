/*
 * Callback contract through which video events and visibility changes are reported, and through
 * which a provider of playing state is set.
 */
package com.ss.android.article.video;

import android.app.Activity;

public interface VideoCallback {

    public void onVideoEvent(Activity activity, int eventType);

    public void setVideoStateProvider(VideoStateProvider provider);

    public static interface VideoStateProvider {

        /**
         * 是否播放
         */
        public boolean isVideoPlaying();

    }

    public void onVisibilityChanged(boolean isVisible);

}

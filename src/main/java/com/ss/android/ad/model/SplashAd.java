package com.ss.android.ad.model;

import android.text.TextUtils;

/**
 * A splash ad played as a video: its id, log extra and video, and the show state the player keeps.
 * The splash ad service is a stand-in here and gives none.
 */
public class SplashAd {
    public long id;
    public String logExtra;
    public String videoId;
    public boolean shown;
    public boolean showOverSent;
    public long showTime;

    public boolean isValid() {
        return id > 0;
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(videoId);
    }

    /** How long the ad has been shown, in ms (0 before it is shown). */
    public long getPlayDuration() {
        return shown && showTime > 0 ? System.currentTimeMillis() - showTime : 0;
    }
}

package com.ss.android.ugc.detail.video;

/**
 * Hears the short-video player gain or lose audio focus.
 */
public interface AudioFocusChangeListener {
    void gainAudioFocus();

    void lossAudioFocus();
}

package com.ss.android.video;

/**
 * Process-wide state of the video player, kept by the controller that plays and read where no
 * controller is at hand: whether a video plays, whether it is full screen, and whether playback
 * and auto-play are on.
 */
public class PlaybackSettings {
    private static final PlaybackSettings INSTANCE = new PlaybackSettings();
    private volatile boolean playing;
    private volatile boolean fullScreen;
    private volatile boolean enabled;
    private volatile boolean autoPlayEnabled;

    public static PlaybackSettings getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }
}

/*
 * Adapts one IMediaPlayer, kept in player, to the PlayerEngine calls so that ijk- and tt-based
 * engines share a single body of forwarding code. No method here assigns player, so a subclass
 * must set it before anything else is called. Subclasses also supply getVersion, setMute and
 * getPlayerType, which this abstract class leaves out. getVersionName and getStatusInfo answer
 * through getVersion and getSourceUrl, so overriding those two changes what callers see through
 * the engine calls. The callback setters translate each engine callback into the matching
 * IMediaPlayer listener, built at the moment of the call.
 */
package com.ss.android.video.core.legacy.videoengine.listeners;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A PlayerEngine over one IMediaPlayer (ijk or tt): each call goes to {@link #player}, and does
 * nothing (or answers 0, false or null) while no player is held. Engine events reach the callbacks
 * with this wrapper as their source.
 */
public abstract class BasePlayerWrapper implements PlayerEngine {
    /**
     * Every method checks this for null instead of throwing. A callback set while it is null is
     * not kept anywhere, so callbacks must be set after the player is assigned or they never fire.
     */
    protected IMediaPlayer player;

    public abstract String getVersion();

    /**
     * The base answer is 0. Subclasses that can report buffering override it.
     */
    public long getBufferedPosition() {
        return 0;
    }

    /**
     * The empty string is what getStatusInfo returns unless a subclass overrides this.
     */
    public String getSourceUrl() {
        return "";
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (player != null) player.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (player != null) player.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (player != null) player.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (player != null) player.setDataSource(fd);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (player != null) player.setDataSource(path);
    }

    /**
     * Null rather than an empty string when no player is held.
     */
    @Override
    public String getDataSource() {
        return player != null ? player.getDataSource() : null;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (player != null) player.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        if (player != null) player.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        if (player != null) player.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (player != null) player.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (player != null) player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return player != null ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null ? player.getVideoHeight() : 0;
    }

    /**
     * These map to the player's sample aspect ratio. Both answer 0 with no player, so a caller
     * dividing by getSarDen must check for zero.
     */
    @Override
    public int getSarNum() {
        return player != null ? player.getVideoSarNum() : 0;
    }

    @Override
    public int getSarDen() {
        return player != null ? player.getVideoSarDen() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (player != null) player.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void release() {
        if (player != null) player.release();
    }

    /**
     * reset2 forwards to the player's plain reset; no other step is added.
     */
    @Override
    public void reset2() {
        if (player != null) player.reset();
    }

    @Override
    public void setLooping(boolean looping) {
        if (player != null) player.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return player != null && player.isLooping();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    /**
     * Despite the name, this only switches the player's logging on or off.
     */
    @Override
    public void setEnabled(boolean enable) {
        if (player != null) player.setLogEnabled(enable);
    }

    /**
     * Seeking is reported as possible whenever the player says it is playable.
     */
    @Override
    public boolean canSeek() {
        return player != null && player.isPlayable();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        if (player != null) player.setWakeMode(context, mode);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if (player != null) player.setAudioStreamType(streamType);
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        if (player != null) player.setKeepInBackground(keepInBackground);
    }

    /**
     * setLowLatency, setSpeed, flush, setAudioSession, setBufferSize, closeQuietly and setRange
     * are all ignored here. getLongInfo answers 0, so callers get a no-op rather than an error.
     */
    @Override
    public void setLowLatency(boolean lowLatency) {
    }

    @Override
    public long getLongInfo() {
        return 0;
    }

    @Override
    public void setSpeed(int speed) {
    }

    @Override
    public String getVersionName() {
        return getVersion();
    }

    @Override
    public void flush() {
    }

    @Override
    public void setAudioSession(int audioSessionId, int clientPid) {
    }

    @Override
    public String getStatusInfo() {
        return getSourceUrl();
    }

    @Override
    public void setBufferSize(int size) {
    }

    @Override
    public void closeQuietly() {
    }

    @Override
    public void setRange(int low, int high) {
    }

    @Override
    public void setPreparedCallback(final OnPreparedCallback l) {
        // The lambda replaces the raw player with this wrapper as the source. A null callback
        // clears the player's listener instead of installing a lambda that would throw.
        if (player != null) player.setOnPreparedListener(l == null ? null : mp -> l.onPrepared(this));
    }

    @Override
    public void setCompletionCallback(final OnCompletionCallback l) {
        if (player != null) player.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(this));
    }

    @Override
    public void setBufferCallback(final OnBufferingUpdateCallback l) {
        // The buffering percentage is passed through unchanged.
        if (player != null) player.setOnBufferingUpdateListener(l == null ? null : (mp, percent) -> l.onBufferingUpdate(this, percent));
    }

    @Override
    public void setSeekCallback(final OnSeekCompleteCallback l) {
        if (player != null) player.setOnSeekCompleteListener(l == null ? null : mp -> l.onSeekComplete(this));
    }

    @Override
    public void setSizeCallback(OnVideoSizeChangedCallback l) {
        // The size, error, info and log setters use named listener classes, each built from this
        // wrapper (passed twice) and the callback. The callback's arguments and return values are
        // whatever those classes pass on.
        if (player != null) player.setOnVideoSizeChangedListener(l == null ? null : new VideoSizeListener(this, l, this));
    }

    @Override
    public void setErrorCallback(OnErrorCallback l) {
        if (player != null) player.setOnErrorListener(l == null ? null : new ErrorListener(this, l, this));
    }

    @Override
    public void setInfoCallback(OnInfoCallback l) {
        if (player != null) player.setOnInfoListener(l == null ? null : new InfoListener(this, l, this));
    }

    @Override
    public void setLogCallback(OnLogInfoCallback l) {
        if (player != null) player.setOnLogInfoListener(l == null ? null : new LogInfoListener(this, l, this));
    }
}

/*
 * Declares a media player: a data source is set, prepareAsync runs, then start, pause, seekTo and
 * stop drive playback, and release ends the instance. Events come back through the nested
 * single-method listeners, each given the player as its source. The throws clauses on the source,
 * prepare and playback calls let an implementation reject a call made in the wrong state with
 * IllegalStateException.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * The player the short-video detail plays through; events reach the listeners with this player
 * as their source.
 */
public interface ITiktokPlayer {
    String getPlayerLog();

    void setDisplay(SurfaceHolder sh);

    /**
     * The media can be named four ways: a Uri, a Uri with request headers, an open file
     * descriptor, or a path string.
     */
    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException;

    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    String getDataSource();

    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    /**
     * Positions are milliseconds as a long; getCurrentPosition and getDuration also return long.
     */
    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    void release();

    void reset();

    void setVolume(float leftVolume, float rightVolume);

    int getAudioSessionId();

    void setLogEnabled(boolean enable);

    boolean isPlayable();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnLogInfoListener(OnLogInfoListener listener);

    void setAudioStreamType(int type);

    void setKeepInBackground(boolean keepInBackground);

    /**
     * This numerator and getVideoSarDen's denominator are the same pair that
     * OnVideoSizeChangedListener delivers as sarNum and sarDen.
     */
    int getVideoSarNum();

    int getVideoSarDen();

    void setWakeMode(Context context, int mode);

    void setLooping(boolean looping);

    boolean isLooping();

    void setSurface(Surface surface);

    void setQuietPlay(boolean quiet);

    long getDownloadSize();

    void setSocketBuffer(int size);

    String getPlayerVersion();

    void prevClose();

    int type();

    /**
     * Key and value are raw ints; no key constants are declared here.
     */
    void setIntOption(int key, int value);

    interface OnPreparedListener {
        void onPrepared(ITiktokPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(ITiktokPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(ITiktokPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ITiktokPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ITiktokPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    /**
     * Of all the listeners only onError and onInfo return a value, a boolean handed back to the
     * player, along with two int codes.
     */
    interface OnErrorListener {
        boolean onError(ITiktokPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(ITiktokPlayer mp, int what, int extra);
    }

    interface OnLogInfoListener {
        void onLogInfo(ITiktokPlayer mp, String logInfo);
    }
}

/*
 * Defines what every legacy engine must offer: data source setters, preparation and transport
 * calls, size, position and duration queries, and tuning knobs. Eight callback interfaces report
 * events. BasePlayerWrapper implements most of it by forwarding to an IMediaPlayer, leaving
 * setMute, getPlayerType and the version to each engine. Every callback receives the engine, not
 * the underlying player, so one listener can serve any engine and ask it for state.
 */
package com.ss.android.video.core.legacy.videoengine.listeners;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * One legacy video engine (system, ijk or tt player) behind a single set of calls; events reach
 * the callbacks with this engine as their source.
 */
public interface PlayerEngine {
    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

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

    /**
     * getSarNum and getSarDen are the numerator and denominator of the sample aspect ratio. With
     * no player, BasePlayerWrapper answers 0 for both, so a ratio must not be computed without
     * checking the denominator.
     */
    int getSarNum();

    int getSarDen();

    boolean isPlaying();

    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    void release();

    /**
     * In BasePlayerWrapper this forwards to the player's reset with no extra steps.
     */
    void reset2();

    void setLooping(boolean looping);

    boolean isLooping();

    void setVolume(float leftVolume, float rightVolume);

    int getAudioSessionId();

    /**
     * In BasePlayerWrapper this switches the player's logging, not any playback state.
     */
    void setEnabled(boolean enable);

    void setMute(boolean on);

    boolean canSeek();

    void setWakeMode(Context context, int mode);

    void setAudioStreamType(int streamType);

    void setKeepInBackground(boolean keepInBackground);

    void setLowLatency(boolean lowLatency);

    int getPlayerType();

    /**
     * BasePlayerWrapper answers 0 here.
     */
    long getLongInfo();

    void setSpeed(int speed);

    String getVersionName();

    void flush();

    void setAudioSession(int audioSessionId, int clientPid);

    /**
     * BasePlayerWrapper answers its source URL here, which is empty unless a subclass overrides
     * it.
     */
    String getStatusInfo();

    void setBufferSize(int size);

    void closeQuietly();

    void setRange(int low, int high);

    /**
     * In BasePlayerWrapper, passing null to any of these setters clears the player's listener, and
     * a callback set before the player exists is dropped.
     */
    void setPreparedCallback(OnPreparedCallback l);

    void setCompletionCallback(OnCompletionCallback l);

    void setBufferCallback(OnBufferingUpdateCallback l);

    void setSeekCallback(OnSeekCompleteCallback l);

    void setSizeCallback(OnVideoSizeChangedCallback l);

    void setErrorCallback(OnErrorCallback l);

    void setInfoCallback(OnInfoCallback l);

    void setLogCallback(OnLogInfoCallback l);

    interface OnPreparedCallback {
        void onPrepared(PlayerEngine pe);
    }

    interface OnCompletionCallback {
        void onCompletion(PlayerEngine pe);
    }

    interface OnBufferingUpdateCallback {
        /**
         * The percentage arrives exactly as the player reported it.
         */
        void onBufferingUpdate(PlayerEngine mp, int percent);
    }

    interface OnSeekCompleteCallback {
        void onSeekComplete(PlayerEngine pe);
    }

    interface OnVideoSizeChangedCallback {
        /**
         * sarNum and sarDen are the same pair getSarNum and getSarDen return.
         */
        void onVideoSizeChanged(PlayerEngine mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorCallback {
        boolean onError(PlayerEngine mp, int what, int extra);
    }

    interface OnInfoCallback {
        boolean onInfo(PlayerEngine mp, int what, int extra);
    }

    interface OnLogInfoCallback {
        void onLogInfo(PlayerEngine mp, String logInfo);
    }
}

// Stand-in for the house video player: no decoder; it keeps the player's state (source, prepared, playing, paused, position, duration, loop, volume, mute) and calls back as a player would.
package com.ss.ttm.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Playback here is only a clock. The position grows with uptime from startedAt, and a timer posts
 * completion once the fixed duration has run. The listeners are called in a player's order, but no
 * frame is ever decoded or drawn.
 */
public class MediaPlayer {
    /** Duration given to a source, which this player cannot read from the media. */
    public static final int DEFAULT_DURATION_MS = 60 * 1000;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_IO = -1004;

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int COMPLETED = 6;
    private static final int STOPPED = 7;
    private static final int ERROR = 8;
    private static final int END = 9;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Long> options = new HashMap<>();
    private int state = IDLE;
    private String source;
    private int durationMs;
    private int positionMs;
    private long startedAt;
    private boolean looping;
    private boolean muted;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean rendered;
    private Surface surface;
    private SurfaceHolder holder;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnLogListener onLogListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) {
                return;
            }
            if (looping) {
                positionMs = 0;
                startedAt = SystemClock.uptimeMillis();
                handler.postDelayed(this, durationMs);
                return;
            }
            positionMs = durationMs;
            state = COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(MediaPlayer.this);
            }
        }
    };

    protected MediaPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(String path) {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        source = path;
        state = INITIALIZED;
    }

    public void setDataSource(Context context, Uri uri) {
        setDataSource(uri != null ? uri.toString() : null);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(context, uri);
    }

    public void setDataSource(MediaDataSource dataSource) {
        setDataSource(dataSource != null ? dataSource.toString() : null);
    }

    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) {
                    return;
                }
                if (TextUtils.isEmpty(source)) {
                    fail(MEDIA_ERROR_IO);
                    return;
                }
                state = PREPARED;
                // Whatever the media is, every prepared source gets this same fixed duration, and
                // buffering is reported as 100 percent at once.
                durationMs = DEFAULT_DURATION_MS;
                positionMs = 0;
                rendered = false;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(MediaPlayer.this, 100);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(MediaPlayer.this);
                }
            }
        });
    }

    private void fail(int extra) {
        state = ERROR;
        handler.removeCallbacks(completion);
        boolean handled = onErrorListener != null && onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, extra);
        if (!handled && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    public void start() {
        if (state == STARTED) {
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        if (state == COMPLETED) {
            positionMs = 0;
        }
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, durationMs - positionMs);
        if (!rendered) {
            rendered = true;
            if (onInfoListener != null) {
                onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    public void pause() {
        if (state == PAUSED) {
            return;
        }
        if (state != STARTED) {
            throw new IllegalStateException("pause in state " + state);
        }
        positionMs = getCurrentPosition();
        handler.removeCallbacks(completion);
        state = PAUSED;
    }

    public void stop() {
        if (state == STARTED) {
            positionMs = getCurrentPosition();
        }
        handler.removeCallbacks(completion);
        if (state != IDLE && state != END && state != ERROR) {
            state = STOPPED;
        }
    }

    public void seekTo(int msec) {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        positionMs = Math.max(0, Math.min(msec, durationMs));
        if (state == STARTED) {
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, durationMs - positionMs);
        } else if (state == COMPLETED) {
            state = PAUSED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null && state != END) {
                    onSeekCompleteListener.onSeekComplete(MediaPlayer.this);
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public int getCurrentPosition() {
        if (state == STARTED) {
            return Math.min(durationMs, positionMs + (int) (SystemClock.uptimeMillis() - startedAt));
        }
        return positionMs;
    }

    public int getDuration() {
        return state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED || state == STOPPED
                ? durationMs : 0;
    }

    /**
     * This always returns 0, where a real player reports the decoded video's width. The height
     * below does the same, and the video-size listener is never called.
     */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
    }

    public void setIsMute(boolean mute) {
        this.muted = mute;
    }

    /**
     * This does nothing here: the screen is not kept on and no wake lock is taken. The volume and
     * mute set above also change no sound.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setWakeMode(Context context, int mode) {
    }

    /**
     * Options are only stored and read back; none of them changes playback here.
     */
    public void setIntOption(int key, int value) {
        options.put(key, (long) value);
    }

    public int getIntOption(int key, int defaultValue) {
        Long value = options.get(key);
        return value != null ? value.intValue() : defaultValue;
    }

    public long getLongOption(int key, long defaultValue) {
        Long value = options.get(key);
        return value != null ? value : defaultValue;
    }

    public String getStringOption(int key) {
        Long value = options.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    /** Whether this player hands playback to the platform's own player (never, here). */
    public boolean isOSPlayer() {
        return false;
    }

    /** Closes the stream ahead of release; the state goes to stopped. */
    public void prevClose() {
        stop();
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        source = null;
        durationMs = 0;
        positionMs = 0;
        rendered = false;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onLogListener = null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnLogListener(OnLogListener listener) {
        onLogListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int info, int extra);
    }

    public interface OnLogListener {
        void onLogInfo(MediaPlayer mp, String log);
    }
}

package com.ss.android.videoplayer.core;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.ss.android.media.player.PlayerInterface;
import com.ss.android.media.player.api.IPlayer;
import com.ss.android.videoplayer.listener.PlayerListener;

/**
 * A player view's playback core: it creates its IPlayer (createPlayer) and the controller over it
 * (buildPlayer), drives it (surface, data source, prepare, start, pause, stop, release) and keeps
 * its state, and turns the player's events into hooks that subclasses override, reporting every
 * step to the video listener. Events arrive on the main thread.
 */
public abstract class AbstractVideoPlayer<B extends PlayerInterface> implements com.ss.android.media.player.api.PlayerListener {
    public static final int STATE_ERROR = 200;
    public static final int STATE_IDLE = 201;
    public static final int STATE_INITIALIZED = 202;
    public static final int STATE_RELEASED = 203;
    public static final int STATE_PREPARED = 205;
    public static final int STATE_STARTED = 206;
    public static final int STATE_PAUSED = 207;
    public static final int STATE_STOPPED = 208;
    public static final int STATE_COMPLETED = 209;
    /** MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: the first frame is on screen. */
    private static final int INFO_RENDERING_START = 3;

    protected final Handler uiHandler = new Handler(Looper.getMainLooper());
    public PlayerInterface playerInterface;
    /** The controller as the subclass's type; the same object as playerInterface. */
    protected B baseInfo;
    protected int playState = STATE_IDLE;
    private PlayerListener videoListener;
    private boolean playing;
    private boolean firstPlay = true;

    @SuppressWarnings("unchecked")
    public AbstractVideoPlayer() {
        playerInterface = buildPlayer(createPlayer(), uiHandler);
        baseInfo = (B) playerInterface;
        if (playerInterface != null) {
            playerInterface.setCallback(this);
        }
    }

    /** The media player this view plays with. */
    public abstract IPlayer createPlayer();

    /** The controller over the player (its state and events). */
    public abstract PlayerInterface buildPlayer(IPlayer player, Handler handler);

    protected IPlayer getPlayer() {
        return playerInterface != null ? playerInterface.getPlayer() : null;
    }

    public void setVideoListener(PlayerListener listener) {
        this.videoListener = listener;
    }

    public PlayerListener getVideoListener() {
        return videoListener;
    }

    public void setSurface(SurfaceHolder holder) {
        IPlayer player = getPlayer();
        if (videoListener != null) {
            videoListener.doSetDisplay();
        }
        if (player != null) {
            player.setDisplay(holder);
        }
        if (videoListener != null) {
            videoListener.finishSetDisplay();
        }
    }

    public void setDataSource(String url) {
        IPlayer player = getPlayer();
        if (videoListener != null) {
            videoListener.doSetData(url);
        }
        if (player == null) {
            return;
        }
        try {
            player.setDataSource(url);
            playState = STATE_INITIALIZED;
            if (videoListener != null) {
                videoListener.finishSetData(url);
            }
        } catch (Exception e) {
            onException(STATE_INITIALIZED, e);
        }
    }

    /** Prepares the player asynchronously; onPrepared follows. */
    public void prepare() {
        IPlayer player = getPlayer();
        if (videoListener != null) {
            videoListener.doPrepared();
        }
        if (player == null) {
            return;
        }
        try {
            player.prepare();
        } catch (Exception e) {
            onException(STATE_PREPARED, e);
        }
    }

    /** Whether playback should run: a prepared player starts at once, otherwise on onPrepared. */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing && (playState == STATE_PREPARED || playState == STATE_PAUSED || playState == STATE_COMPLETED)) {
            startPlayer();
        }
    }

    public boolean isPlaying() {
        IPlayer player = getPlayer();
        return player != null && player.isPlaying();
    }

    /** Starts (or resumes) playback. */
    public void playVideo(boolean firstPlay) {
        this.firstPlay = firstPlay;
        setPlaying(true);
    }

    public void pauseVideo() {
        playing = false;
        IPlayer player = getPlayer();
        if (videoListener != null) {
            videoListener.doPause(false);
        }
        if (player != null && playState == STATE_STARTED) {
            player.pause();
            playState = STATE_PAUSED;
            if (videoListener != null) {
                videoListener.finishPause();
            }
        }
    }

    private void startPlayer() {
        IPlayer player = getPlayer();
        if (player == null) {
            return;
        }
        if (videoListener != null) {
            videoListener.doStart(firstPlay);
        }
        player.start();
        playState = STATE_STARTED;
        firstPlay = false;
        if (videoListener != null) {
            videoListener.finishStart();
        }
    }

    public void stopPlayback() {
        playing = false;
        IPlayer player = getPlayer();
        if (player != null && playState != STATE_IDLE && playState != STATE_RELEASED) {
            player.stop();
            playState = STATE_STOPPED;
            if (videoListener != null) {
                videoListener.finishStop();
            }
        }
    }

    /** Releases the media player; the view can play again after a new data source. */
    public void releasePlayer() {
        playing = false;
        IPlayer player = getPlayer();
        if (videoListener != null) {
            videoListener.doRelease(false);
        }
        if (player != null) {
            player.reset();
            playState = STATE_IDLE;
            if (videoListener != null) {
                videoListener.finishReset();
            }
        }
    }

    /** Releases the player for good. */
    public void release() {
        IPlayer player = getPlayer();
        if (videoListener != null) {
            videoListener.doRelease(true);
        }
        if (player != null) {
            player.release();
        }
        playState = STATE_RELEASED;
        if (videoListener != null) {
            videoListener.finishRelease();
        }
        onRelease();
    }

    /** Called once the player is released. */
    public void onRelease() {
    }

    /** Called when the first frame shows. */
    public void onPlayerReady() {
    }

    @Override
    public void onPrepared() {
        playState = STATE_PREPARED;
        if (videoListener != null) {
            videoListener.finishPrepared();
        }
        if (playing) {
            startPlayer();
        }
    }

    @Override
    public void onCompletion() {
        playState = STATE_COMPLETED;
        playing = false;
        if (videoListener != null) {
            videoListener.onCompletion();
        }
    }

    @Override
    public void onError(int what, int extra) {
        playState = STATE_ERROR;
        playing = false;
        handleError(what, extra);
        if (videoListener != null) {
            videoListener.onError(what, extra);
        }
    }

    /** Whether the view has dealt with a player error itself. */
    public boolean handleError(int what, int extra) {
        return false;
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == INFO_RENDERING_START) {
            onRenderStart();
        }
        if (videoListener != null) {
            videoListener.onInfo(what, extra);
        }
    }

    /** The first frame is on screen. */
    public void onRenderStart() {
        onPlayerReady();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        onBufferingUpdate((long) percent);
    }

    public void onBufferingUpdate(long percent) {
        if (videoListener != null) {
            videoListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete() {
        if (videoListener != null) {
            videoListener.finishSeekTo();
        }
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    /** A player call threw: the state the call was heading for, and the exception. */
    public void onException(int state, Exception exception) {
        onPlayerException(state, exception);
    }

    public void onPlayerException(int state, Exception exception) {
        playState = STATE_ERROR;
        if (videoListener != null) {
            videoListener.onPlayerException(state, exception);
        }
    }
}

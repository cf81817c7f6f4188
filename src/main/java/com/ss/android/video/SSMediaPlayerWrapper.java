/*
 * Wraps one media player behind an asynchronous state machine. Callers act from any thread: pause,
 * release and the two requests post op messages to a private HandlerThread, while the other calls
 * run task objects through execAction. handleMsg on that thread checks mCurrentState before
 * touching the player, player listener callbacks also update that state, and all results go back
 * as messages to the caller's callback handler. The constructor and initMediaPlayer choose between
 * the TT, IJK and platform players and fall back to the platform player when a choice fails,
 * steered by a static per-type failure count that errors raise and prepare or completion clear.
 * release() wipes queued ops and sends one final release op, and until it has run, new requests
 * are parked for execPendingActions to replay.
 */
package com.ss.android.video;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bytedance.article.common.utils.UrlUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.newmedia.plugin.PluginInstaller;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.core.legacy.videoengine.LegacyPlayerFlags;
import com.ss.android.video.core.videoview.pool.MediaPlayerPool;
import com.ss.android.video.dns.DnsResolver;
import com.ss.android.video.player2.TTMediaPlayerWrapper;
import com.ss.android.video.problem.VideoProblemManager;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.TTPlayerConfiger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Registered as every listener of the wrapped player and as the Handle of mOpHandler, so op
 * messages and player events both land in this object and meet in the shared mCurrentState field.
 */
public class SSMediaPlayerWrapper implements
        WeakHandler.Handle,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnLogInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener {

    private static final String TAG = "SSMediaPlayeWrapper";

    /**
     * Set when setVolume with rememberLast replaces a different system volume; resetVolume
     * restores mLastVolume and clears it, and the released callback triggers that restore.
     */
    private boolean mIsVolumeChanged = false;
    private int mLastVolume;
    /**
     * Surface built from the last SurfaceTexture accepted by OP_SET_SURFACE; it is released only
     * when a newer one replaces it.
     */
    private Surface mSurface;

    /**
     * Static failure count per player type, keyed by mediaPlayerType and shared by every wrapper
     * in the process: onError adds one, onPrepared and onCompletion remove the entry, and
     * shouldUsePlayer reads it when a new wrapper picks its player.
     */
    private static Map<Integer,Integer> errorTypeMap = new HashMap<>();

    /**
     * Both flags are written under the abandonedSurfaceTextures lock: hasReleased when OP_RELEASE
     * starts, hasSetSurface once a surface reaches the player. abandonSurfaceTexture detaches the
     * surface only while one is set and the player is not yet released.
     */
    private boolean hasReleased;
    private boolean hasSetSurface;

    /**
     * Hot-patch hook read by every PatchProxy.isSupport check below; when that reports a
     * replacement for a method's id, accessDispatch runs the replacement and the method's own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guards mLogList across the threads that call onIjkLog and getLogList.
     */
    private static Object mLogLock = new Object();
    /**
     * Static buffer of player log lines shared by all wrappers, filled by onIjkLog and drained by
     * getLogList.
     */
    public static final List<String> mLogList = new ArrayList<>();

    /**
     * Obtained when the class loads, from the application instance, so BaseApplication must
     * already exist when this class is first touched.
     */
    private static final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
    /**
     * The active player, or null once OP_RELEASE has run; handleMsg ignores every op while it is
     * null, and initMediaPlayer builds a new one only in that case.
     */
    IMediaPlayer mMediaPlayer = null;
    /**
     * Posts to this wrapper's own HandlerThread; handleMsg runs there, so every OP_ message
     * touches the player on that one thread.
     */
    Handler mOpHandler;
    /**
     * Receives every CALLBACK_ message and the two request replies; when it is null those results
     * are dropped.
     */
    private Handler mCallbackHandler;
    /**
     * Actions that came through execAction while a release was in flight; the list is created
     * lazily and execPendingActions replays it in order.
     */
    private ArrayList<Runnable> mPendingActions;
    /**
     * Keeps execPendingActions from re-entering itself when a replayed action asks for another
     * replay.
     */
    private boolean mExecutingActions;
    /**
     * True from release() until OP_RELEASE finishes on the op thread; while it is true execAction
     * parks requests instead of running them, and onRelease will not start a second release.
     */
    private boolean mIsReleasing;
    /**
     * Applied to each player built by initMediaPlayer; when true, onCompletion keeps the state at
     * STARTED rather than PLAYBACK_COMPLETE.
     */
    private boolean mLooping = false;
    private boolean mLogStateError = false;

    /**
     * Reports the player actually in use, which after the fallbacks in initMediaPlayer can differ
     * from the type asked for in the constructor.
     */
    public int getMediaPlayerType() {
        return mediaPlayerType;
    }

    /**
     * Values of Message.what posted to mCallbackHandler; buffering carries the percent as obj,
     * while error and info carry what and extra as arg1 and arg2.
     */
    public static final int CALLBACK_ON_BUFFERING_UPDATE = 301;

    public static final int CALLBACK_ON_COMPLETE = 302;

    public static final int CALLBACK_ON_ERROR = 303;

    public static final int CALLBACK_ON_INFO = 304;

    public static final int CALLBACK_ON_PREPARE = 305;

    public static final int CALLBACK_ON_SEEK_COMPLETE = 306;

    public static final int CALLBACK_ON_START = 307;

    public static final int CALLBACK_ON_STATE_ERROR = 308;

    public static final int CALLBACK_ON_RELEASED = 309;

    public static final int CALLBACK_ON_MP_EXCEPTION = 310;

    /**
     * Carries a JSONObject with url, ip and dns keys and is sent only for http URLs in
     * OP_SET_DATASOURCE.
     */
    public static final int CALLBACK_ON_SET_URL = 320;

    /**
     * Values of Message.what handled by handleMsg on the op thread.
     */
    private static final int OP_START = 100;

    private static final int OP_PAUSE = 101;

    private static final int OP_RESET = 102;

    private static final int OP_RELEASE = 103;

    private static final int OP_PREPARE_ASYNC = 104;

    private static final int OP_STOP = 105;

    private static final int OP_SEEKTO = 106;

    private static final int OP_SET_DATASOURCE = 107;

    /**
     * Public because the replies to these two requests come back under the same what value, with a
     * Long as obj.
     */
    public static final int OP_REQUEST_DURATION = 108;

    public static final int OP_REQUEST_CUR_POSITION = 109;

    private static final int OP_SET_DISPLAY = 110;

    private static final int OP_SET_SURFACE = 111;

    public static final int MEDIA_PLAYER_CRASHED_ERROR = -2139062143;

    /**
     * Timer tick for the TCP read-bytes sampler; doGetTcpReadBytes reposts it every 10 seconds.
     */
    private static final int OP_GET_READ_BYTES = 201;

    /**
     * Lifecycle state written by handleMsg on the op thread, by release() on the caller's thread
     * and by the player's listener callbacks.
     */
    int mCurrentState = STAT_IDLE;
    /**
     * Lifecycle states; handleMsg allows each op only from a fixed subset of them.
     */
    private static final int STAT_ERROR = 200;

    private static final int STAT_IDLE = 201;

    public static final int STAT_INITIALIZED = 202;
    private static final int STAT_END = 203;

    public static final int STAT_PREPARED = 205;
    public static final int STAT_STARTED = 206;
    public static final int STAT_PAUSED = 207;
    public static final int STAT_STOPPED = 208;
    public static final int STAT_PLAYBACK_COMPLETE = 209;

    /**
     * Set by pause() before OP_PAUSE runs and cleared by start() or a successful OP_PAUSE;
     * onPrepared reads it to decide between pausing and starting.
     */
    boolean hasPendingPauseCommand;
    /**
     * Position that start() asks for when it also prepares; OP_START seeks there once if it is
     * above 0, then sets it back to -1, which means no seek.
     */
    private long mFirstSeekToPosition = -1;

    /**
     * Player kinds for the constructor and for mediaPlayerType; TYPE_PLAYER_NONE asks the
     * constructor to choose from the app settings.
     */
    public static final int TYPE_PLAYER_ANDROID = 0;
    public static final int TYPE_PLAYER_IJK = 1;
    public static final int TYPE_PLAYER_SS = 2;

    public static final int TYPE_PLAYER_NONE = -1;
    /**
     * Starts as the platform player and is overwritten by the constructor.
     */
    private int mediaPlayerType = TYPE_PLAYER_ANDROID;
    /**
     * Returned by getMediaPlayerVersion: "0" for the platform player, "-1" for IJK, and the TT
     * config value for the TT wrapper.
     */
    private String mMediaPlayerVersion = "0";

    private long mLastPauseTime = 0;

    /**
     * SurfaceTextures the caller has given up; OP_SET_SURFACE skips any texture in this set. The
     * set also serves as the lock for hasReleased and hasSetSurface.
     */
    private final Set<SurfaceTexture> abandonedSurfaceTextures = new HashSet<>();

    /**
     * Property ids that setQuietPlay passes to IjkMediaPlayer.setPropertyLong to drop or reopen
     * the audio stream.
     */
    public static final int IJK_CLOSE_AUDIO_STREAM = 20201;

    public static final int IJK_OPEN_AUDIO_STREAM = 20202;
    /**
     * Byte total at the previous sample, so each tick logs only the bytes read since then.
     */
    private long mLastReadBytes = 0;
    /**
     * Guards readBytesBuilder and mLastReadBytes; the op thread writes them, and
     * removeTcpReadBytesMsg flushes them from the caller's thread or a completion callback.
     */
    private Object readBytesLock = new Object();

    /**
     * Collects per-tick deltas as "delta_" pieces; null means no sampling session is open.
     */
    private StringBuilder readBytesBuilder = null;

    static {
        // Runs once when the class loads, so a single ProxyLogReceiver serves every wrapper for
        // "action_proxy_log" broadcasts.
        localBroadcastManager.registerReceiver(new ProxyLogReceiver(), new IntentFilter("action_proxy_log"));
    }

    /**
     * Picks mediaPlayerType, then starts a dedicated HandlerThread and builds the player. With
     * playerType -1 the app setting picks 2 (TT) or 0. Type 1 becomes IJK only if tryUseIjk
     * agrees. Type 2 tries TT, then IJK, then the platform player, and any other value becomes 0.
     * For example, TT enabled in settings, the lite plugin ready and fewer than three recorded TT
     * failures give type 2. initMediaPlayer may still downgrade that choice.
     */
    public SSMediaPlayerWrapper(Handler callbackHandler, int playerType) {
        if (playerType == -1) {
            if (!AppData.inst().isTtPlayerEnabled()) {
                playerType = 0;
            } else {
                playerType = 2;
            }
        }
        if (playerType != -1 && playerType != 2) {
            if (playerType == 1) {
                if (tryUseIjk()) {
                    this.mediaPlayerType = 1;
                } else {
                    this.mediaPlayerType = 0;
                }
            } else {
                this.mediaPlayerType = 0;
            }
        } else if (tryUseTTPlayer()) {
            this.mediaPlayerType = 2;
        } else if (tryUseIjk()) {
            this.mediaPlayerType = 1;
        } else {
            this.mediaPlayerType = 0;
        }
        this.mCallbackHandler = callbackHandler;
        // Each wrapper owns its own thread, and it keeps running until onDestroy quits its looper.
        HandlerThread thread = new HandlerThread("VideoManager");
        thread.start();
        this.mOpHandler = new WeakHandler(thread.getLooper(), this);
        initMediaPlayer();
    }

    // A player type is given up once it has failed three times in a row.
    private static boolean shouldUsePlayer(int playerType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(playerType)}, null, changeQuickRedirect, true, 27638, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(playerType)}, null, changeQuickRedirect, true, 27638, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The count comes from the static errorTypeMap, so failures on any wrapper count here, and
        // a type is usable again once onPrepared or onCompletion clears its entry.
        Integer failCount = errorTypeMap.get(playerType);
        if (failCount != null) {
            Integer currentCount = errorTypeMap.get(playerType);
            if (failCount.intValue() >= 3 && (currentCount == null || failCount.intValue() >= currentCount.intValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leaves the choice of player type to the app setting.
     */
    public SSMediaPlayerWrapper(Handler handler) {
        this(handler, TYPE_PLAYER_NONE);
    }

    /**
     * TT is chosen only when the lite plugin is ready and the type has not reached its failure
     * limit.
     */
    private boolean tryUseTTPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27639, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27639, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!PluginInstaller.isLiteReady() || !shouldUsePlayer(2)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean tryUseIjk() {
        return false;
    }

    /**
     * Builds a player only when none exists, so a call while a player is alive does nothing.
     * Construction errors are swallowed and end in the platform player. The new player gets this
     * wrapper as every listener, the current looping flag and a pool registration.
     */
    final void initMediaPlayer() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27640, new Class[0], Void.TYPE)) {
            if (this.mMediaPlayer == null) {
                try {
                    if (this.mediaPlayerType == 1) {
                        Logger.d(TAG, "SSMediaPlayerWrapper use IJKMediaPlayer");
                        this.mMediaPlayer = new IjkMediaPlayer(NewMediaAppBase.getInstance());
                        this.mMediaPlayerVersion = "-1";
                    } else if (this.mediaPlayerType == 2) {
                        TTPlayerConfiger.setValue(2, AppData.inst().getAppSettings().isTtplayerUseSeparateProcess());
                        TTPlayerConfiger.setValue(1, true);
                        Logger.d(TAG, "SSMediaPlayerWrapper use System SSMediaplayer");
                        this.mMediaPlayer = new TTMediaPlayerWrapper(NewMediaAppBase.getInstance());
                        MediaPlayer player = ((TTMediaPlayerWrapper) this.mMediaPlayer).getPlayer();
                        if (Logger.debug() && AppData.inst().isVideoShowToast()) {
                            ViewUtils.showToast(NewMediaAppBase.getInstance().getApplicationContext(), "tt version:" + TTPlayerConfiger.getValue(15, ""));
                        }
                        // If reading the version fails, the previous value stays.
                        try {
                            this.mMediaPlayerVersion = TTPlayerConfiger.getValue(13, "1.0.0");
                        } catch (Throwable unused) {
                        }
                        // A TT wrapper without an inner player is replaced by IJK if allowed, or
                        // else by the platform player, and the type and version are set to match.
                        if (player == null) {
                            if (tryUseIjk()) {
                                this.mMediaPlayer = new IjkMediaPlayer(NewMediaAppBase.getInstance());
                                this.mediaPlayerType = 1;
                                this.mMediaPlayerVersion = "-1";
                            } else {
                                this.mMediaPlayer = new AndroidMediaPlayer();
                                this.mediaPlayerType = 0;
                                this.mMediaPlayerVersion = "0";
                            }
                        } else if (player.isOSPlayer()) {
                            this.mediaPlayerType = 0;
                        }
                    } else {
                        Logger.d(TAG, "SSMediaPlayerWrapper use System Mediaplayer");
                        this.mMediaPlayer = new AndroidMediaPlayer();
                        this.mMediaPlayerVersion = "0";
                    }
                } catch (Exception unused2) {
                }
                // Reached when every branch above threw before assigning, so the listener setup
                // below always has a player.
                if (this.mMediaPlayer == null) {
                    this.mMediaPlayer = new AndroidMediaPlayer();
                    this.mediaPlayerType = 0;
                    this.mMediaPlayerVersion = "0";
                }
                this.mMediaPlayer.setOnPreparedListener(this);
                this.mMediaPlayer.setOnCompletionListener(this);
                this.mMediaPlayer.setOnErrorListener(this);
                this.mMediaPlayer.setOnBufferingUpdateListener(this);
                this.mMediaPlayer.setOnSeekCompleteListener(this);
                this.mMediaPlayer.setOnInfoListener(this);
                this.mMediaPlayer.setLooping(this.mLooping);
                this.mMediaPlayer.setOnLogInfoListener(this);
                this.mLogStateError = false;
                // Registers with MediaPlayerPool; OP_RELEASE unregisters before the player is
                // released.
                retainMediaPlayer();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27640, new Class[0], Void.TYPE);
    }

    /**
     * With needPrepare true, start() prepares and stores seekPosition for OP_START, which follows
     * onPrepared; with false it starts directly. Example: start(true, 15000, false) mutes the
     * player and prepares it; once prepared, OP_START plays, seeks to 15000 and forgets the
     * position. A seekPosition of 0 or below means no seek.
     */
    public void start(boolean needPrepare, long seekPosition, boolean withSound) {
        if (PatchProxy.isSupport(new Object[]{new Byte(needPrepare ? (byte) 1 : 0), new Long(seekPosition), new Byte(withSound ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27641, new Class[]{Boolean.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needPrepare ? (byte) 1 : 0), new Long(seekPosition), new Byte(withSound ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27641, new Class[]{Boolean.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A new start cancels any pause still waiting, so onPrepared will start rather than pause.
        this.hasPendingPauseCommand = false;
        // Muting goes through setQuietPlay and is skipped while no player exists.
        if (!withSound) {
            if (this.mMediaPlayer != null) {
                setQuietPlay(true);
            }
        } else if (this.mMediaPlayer != null) {
            setQuietPlay(false);
        }
        if (!needPrepare) {
            execAction(new StartAction(this));
            return;
        }
        prepare();
        this.mFirstSeekToPosition = seekPosition;
    }

    /**
     * Drops any OP_START still queued so it cannot run after the pause. It also marks the pause
     * pending, so isPlaying and isPaused answer at once and onPrepared pauses instead of starting.
     */
    public void pause() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27642, new Class[0], Void.TYPE)) {
            this.mOpHandler.removeMessages(OP_START);
            this.hasPendingPauseCommand = true;
            this.mOpHandler.sendEmptyMessage(OP_PAUSE);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27642, new Class[0], Void.TYPE);
    }

    /**
     * Goes through execAction, so during a release the reset waits in the pending list.
     */
    public void reset() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27643, new Class[0], Void.TYPE)) {
            execAction(new ResetTask(this));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27643, new Class[0], Void.TYPE);
    }

    /**
     * Sets the state to END at once on the caller's thread. If a player exists, it drops parked
     * actions, lets a TT player close early, ends any read-bytes session with reason "release",
     * wipes every queued op and queues OP_RELEASE as the only remaining op. mIsReleasing is set
     * before the send, so requests made in the meantime are parked in mPendingActions.
     */
    public void release() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27644, new Class[0], Void.TYPE)) {
            // Set before the player check, so onRelease sees END and does not release a second
            // time.
            this.mCurrentState = STAT_END;
            if (this.mMediaPlayer != null) {
                clearPendingActions();
                if (this.mMediaPlayer instanceof TTMediaPlayerWrapper) {
                    ((TTMediaPlayerWrapper) this.mMediaPlayer).getPlayer().prevClose();
                }
                if (this.mOpHandler != null) {
                    try {
                        removeTcpReadBytesMsg("release");
                        // Clearing first means a queued start, pause or seek never reaches a
                        // player that is being released.
                        this.mOpHandler.removeCallbacksAndMessages(null);
                        this.mIsReleasing = true;
                        this.mOpHandler.sendEmptyMessage(OP_RELEASE);
                    } catch (Throwable unused) {
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27644, new Class[0], Void.TYPE);
    }

    /**
     * Releases only when no release is running and the state is not END; otherwise it does
     * nothing.
     */
    public void onRelease() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27645, new Class[0], Void.TYPE)) {
            if (!this.mIsReleasing && this.mCurrentState != STAT_END) {
                release();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27645, new Class[0], Void.TYPE);
    }

    /**
     * Runs a PrepareTask through execAction, so during a release it is parked until
     * execPendingActions runs.
     */
    public void prepare() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27646, new Class[0], Void.TYPE)) {
            execAction(new PrepareTask(this));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27646, new Class[0], Void.TYPE);
    }

    /**
     * Same routing as prepare(): a StopTask through execAction.
     */
    public void stop() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27647, new Class[0], Void.TYPE)) {
            execAction(new StopTask(this));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27647, new Class[0], Void.TYPE);
    }

    /**
     * Queued only in PAUSED, STARTED or PLAYBACK_COMPLETE; in any other state, including PREPARED,
     * the call is dropped silently rather than turned into a state error.
     */
    public void seekTo(long position) {
        if (!PatchProxy.isSupport(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 27648, new Class[]{Long.TYPE}, Void.TYPE)) {
            if (this.mCurrentState == STAT_PAUSED || this.mCurrentState == STAT_STARTED || this.mCurrentState == STAT_PLAYBACK_COMPLETE) {
                execAction(new SendTimestampMessageTask(this, position));
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 27648, new Class[]{Long.TYPE}, Void.TYPE);
    }

    /**
     * Runs an InitSurfaceTextureTask through execAction; whether the texture reaches the player is
     * decided later against abandonedSurfaceTextures.
     */
    public void setSurface(SurfaceTexture surfaceTexture) {
        if (!PatchProxy.isSupport(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 27649, new Class[]{SurfaceTexture.class}, Void.TYPE)) {
            execAction(new InitSurfaceTextureTask(this, surfaceTexture));
            return;
        }
        PatchProxy.accessDispatch(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 27649, new Class[]{SurfaceTexture.class}, Void.TYPE);
    }

    /**
     * Runs on the caller's thread under the lock that OP_SET_SURFACE and OP_RELEASE also take, so
     * a texture marked here is never attached afterwards. The surface is detached with
     * setSurface(null) only while one is set and the player is not released. A detach failure is
     * printed, and rethrown as a RuntimeException only on channels that ChannelUtils.isAllowed
     * accepts.
     */
    public void abandonSurfaceTexture(@NonNull SurfaceTexture surfaceTexture) {
        if (!PatchProxy.isSupport(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 27650, new Class[]{SurfaceTexture.class}, Void.TYPE)) {
            synchronized (this.abandonedSurfaceTextures) {
                this.abandonedSurfaceTextures.add(surfaceTexture);
                if (this.hasSetSurface && !this.hasReleased) {
                    if (this.mMediaPlayer != null) {
                        try {
                            this.mMediaPlayer.setSurface(null);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            if (ChannelUtils.isAllowed(BaseApplication.getInstance())) {
                                throw new RuntimeException("rethrow exception for debug & local_test, (SSMediaPlayerWrapper)", th);
                            }
                        }
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 27650, new Class[]{SurfaceTexture.class}, Void.TYPE);
    }

    /**
     * Takes the same lock; when OP_SET_SURFACE calls it while already holding that lock, Java's
     * reentrant monitors let the call proceed.
     */
    private boolean isSurfaceTextureAbandoned(@NonNull SurfaceTexture surfaceTexture) {
        if (PatchProxy.isSupport(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 27651, new Class[]{SurfaceTexture.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 27651, new Class[]{SurfaceTexture.class}, Boolean.TYPE)).booleanValue();
        }
        boolean contains;
        synchronized (this.abandonedSurfaceTextures) {
            contains = this.abandonedSurfaceTextures.contains(surfaceTexture);
        }
        return contains;
    }

    /**
     * Runs an InitSurfaceHolderTask through execAction; the OP_SET_DISPLAY case has no state
     * check.
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (!PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 27652, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            execAction(new InitSurfaceHolderTask(this, surfaceHolder));
            return;
        }
        PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 27652, new Class[]{SurfaceHolder.class}, Void.TYPE);
    }

    /**
     * Asynchronous: the answer arrives later on mCallbackHandler rather than as a return value,
     * and nothing is sent while mOpHandler is null.
     */
    public void requestDuration() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27653, new Class[0], Void.TYPE)) {
            if (this.mOpHandler != null) {
                this.mOpHandler.obtainMessage(OP_REQUEST_DURATION).sendToTarget();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27653, new Class[0], Void.TYPE);
    }

    /**
     * Works like requestDuration; the reply carries the position.
     */
    public void requestCurPosition() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27654, new Class[0], Void.TYPE)) {
            if (this.mOpHandler != null) {
                this.mOpHandler.obtainMessage(OP_REQUEST_CUR_POSITION).sendToTarget();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27654, new Class[0], Void.TYPE);
    }

    /**
     * Read without locking; the value can change right after, since the op thread and listener
     * callbacks write it.
     */
    public int getCurrentState() {
        return this.mCurrentState;
    }

    public String getMediaPlayerVersion() {
        return this.mMediaPlayerVersion;
    }

    /**
     * Runs an InitUrlTask through execAction. In handleMsg, a url starting with "/", an http URL
     * and anything else each take a different route.
     */
    public void setDataSource(String url) {
        if (!PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 27655, new Class[]{String.class}, Void.TYPE)) {
            execAction(new InitUrlTask(this, url));
            return;
        }
        PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 27655, new Class[]{String.class}, Void.TYPE);
    }

    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27656, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27656, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Playing means started or with a start message still queued, and is forced false
        // while a pause is pending, so the answer flips as soon as pause() is called, before the
        // op thread has run it.
        if ((this.mCurrentState != STAT_STARTED && !this.mOpHandler.hasMessages(OP_START)) || this.hasPendingPauseCommand) {
            return false;
        }
        return true;
    }

    /**
     * True in PREPARED, or whenever isPlaying or isPaused is true. It stays true across pause and
     * resume, but not after completion or stop.
     */
    public boolean isStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27657, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27657, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (isPrepared() || isPlaying() || isPaused()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Paused means the PAUSED state or a pending pause, and a queued OP_START overrides both.
     * Example: state PAUSED with an OP_START queued gives false, while state STARTED right after
     * pause() gives true.
     */
    public boolean isPaused() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27658, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27658, new Class[0], Boolean.TYPE)).booleanValue();
        } else if ((this.mCurrentState != STAT_PAUSED && !this.hasPendingPauseCommand) || this.mOpHandler.hasMessages(OP_START)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isPrepared() {
        return this.mCurrentState == STAT_PREPARED;
    }

    public boolean isCompleted() {
        return this.mCurrentState == STAT_PLAYBACK_COMPLETE;
    }

    public boolean isInitalized() {
        return this.mCurrentState == STAT_INITIALIZED;
    }

    public boolean isStopped() {
        return this.mCurrentState == STAT_STOPPED;
    }

    /**
     * Runs on the op thread. Each op first checks mCurrentState: a disallowed state sets
     * stateError, and a player exception sets errorCode, and both are reported after the switch.
     * With no player every op does nothing, so even the two requests get no reply.
     */
    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 27659, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 27659, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        int what = message.what;
        Integer errorCode = null;
        boolean stateError = false;
        if (this.mMediaPlayer != null) {
            switch (message.what) {
                // Allowed from PREPARED, STARTED, PAUSED and PLAYBACK_COMPLETE, so a completed
                // clip can be started again.
                case OP_START:
                    if (this.mCurrentState != STAT_PREPARED && this.mCurrentState != STAT_STARTED && this.mCurrentState != STAT_PAUSED && this.mCurrentState != STAT_PLAYBACK_COMPLETE) {
                        stateError = true;
                        break;
                    }
                    try {
                        this.mMediaPlayer.start();
                        this.mCurrentState = STAT_STARTED;
                        // Applied once, after the first successful start, and then cleared, so
                        // later resumes do not seek again.
                        if (this.mFirstSeekToPosition > 0) {
                            this.mMediaPlayer.seekTo(this.mFirstSeekToPosition);
                            this.mFirstSeekToPosition = -1;
                        }
                        // Opens a new read-bytes session and schedules its first tick.
                        doGetTcpReadBytes(true);
                    } catch (Exception e) {
                        // A failed start also clears VideoPrefV2.
                        errorCode = 1004;
                        VideoPrefV2.clear();
                    }
                    break;
                case OP_PAUSE:
                    // PREPARED is not allowed here; a pause that comes before start is handled
                    // through hasPendingPauseCommand in onPrepared.
                    if (this.mCurrentState != STAT_STARTED && this.mCurrentState != STAT_PAUSED && this.mCurrentState != STAT_PLAYBACK_COMPLETE) {
                        stateError = true;
                        break;
                    }
                    try {
                        this.mMediaPlayer.pause();
                        this.mCurrentState = STAT_PAUSED;
                        this.hasPendingPauseCommand = false;
                    } catch (Exception e) {
                        errorCode = 1005;
                    }
                    break;
                case OP_RESET:
                    try {
                        this.mMediaPlayer.reset();
                        this.mCurrentState = STAT_IDLE;
                    } catch (Exception e) {
                        errorCode = 1006;
                    }
                    break;
                case OP_RELEASE:
                    // hasReleased is set under the surface lock first, so abandonSurfaceTexture
                    // cannot call into the player while it is being released.
                    try {
                        synchronized (this.abandonedSurfaceTextures) {
                            this.hasReleased = true;
                        }
                        unretainMediaPlayer();
                        this.mMediaPlayer.release();
                        errorCode = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = 1009;
                    }
                    // The released callback, which also restores any saved volume, goes out even
                    // when release threw; exception code 1009 then follows it, since that report
                    // comes after the switch.
                    this.mIsReleasing = false;
                    callBackOp(CALLBACK_ON_RELEASED, null);
                    this.mCurrentState = STAT_END;
                    // With the player null, later ops do nothing until initMediaPlayer builds
                    // another one.
                    this.mMediaPlayer = null;
                    break;
                case OP_PREPARE_ASYNC:
                    // The platform player is prepared synchronously on this thread and marked
                    // PREPARED here; the other players prepare asynchronously and reach PREPARED
                    // in onPrepared.
                    if (this.mCurrentState != STAT_INITIALIZED && this.mCurrentState != STAT_STOPPED) {
                        stateError = true;
                        break;
                    }
                    try {
                        if (this.mMediaPlayer instanceof AndroidMediaPlayer) {
                            ((AndroidMediaPlayer) this.mMediaPlayer).getInternalMediaPlayer().prepare();
                            this.mCurrentState = STAT_PREPARED;
                        } else {
                            this.mMediaPlayer.prepareAsync();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = 1003;
                    }
                    break;
                case OP_STOP:
                    // STOPPED is accepted, so stop can be repeated.
                    if (this.mCurrentState != STAT_PREPARED && this.mCurrentState != STAT_STARTED && this.mCurrentState != STAT_STOPPED && this.mCurrentState != STAT_PAUSED && this.mCurrentState != STAT_PLAYBACK_COMPLETE) {
                        stateError = true;
                        break;
                    }
                    try {
                        this.mMediaPlayer.stop();
                        this.mCurrentState = STAT_STOPPED;
                    } catch (Exception e) {
                        errorCode = 1008;
                    }
                    break;
                case OP_SEEKTO:
                    if (this.mCurrentState != STAT_STARTED && this.mCurrentState != STAT_PAUSED && this.mCurrentState != STAT_PLAYBACK_COMPLETE) {
                        stateError = true;
                        break;
                    }
                    try {
                        this.mMediaPlayer.seekTo((Long) message.obj);
                    } catch (Exception e) {
                        errorCode = 1007;
                    }
                    break;
                case OP_SET_DATASOURCE:
                    // END is accepted along with IDLE.
                    if (this.mCurrentState != STAT_IDLE && this.mCurrentState != STAT_END) {
                        stateError = true;
                        break;
                    }
                    try {
                        String url = (String) message.obj;
                        // A leading slash is taken as a local file path and passed as is; as in
                        // the Uri branch, LegacyPlayerFlags.enabled is turned off.
                        if (url != null && url.startsWith("/")) {
                            this.mMediaPlayer.setDataSource(url);
                            LegacyPlayerFlags.enabled = false;
                        } else if (UrlUtils.isHttpUrl(url)) {
                            String ip = DnsResolver.getInstance().resolvePlayUrl(this.mMediaPlayer, url);
                            try {
                                JSONObject urlInfo = new JSONObject();
                                urlInfo.put("url", url);
                                urlInfo.put("ip", ip);
                                urlInfo.put("dns", LegacyPlayerFlags.enabled ? ip : "local");
                                callBackOp(CALLBACK_ON_SET_URL, urlInfo);
                            } catch (Exception unused) {
                            }
                        } else {
                            // Anything that is neither a path nor an http URL is parsed as a Uri
                            // and set with the application context.
                            Uri uri = Uri.parse(url);
                            this.mMediaPlayer.setDataSource(BaseApplication.getInstance(), uri);
                            LegacyPlayerFlags.enabled = false;
                        }
                        // INITIALIZED is set only when no branch threw.
                        this.mCurrentState = STAT_INITIALIZED;
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = 1001;
                    }
                    break;
                case OP_REQUEST_DURATION: {
                    long duration;
                    // Outside STARTED or PAUSED the reply is 0 with no error, so a 0 duration can
                    // mean "not playing yet". The reply reuses the op code as the callback
                    // what.
                    if (this.mCurrentState != STAT_STARTED && this.mCurrentState != STAT_PAUSED) {
                        errorCode = null;
                        duration = 0;
                    } else {
                        try {
                            duration = this.mMediaPlayer.getDuration();
                            errorCode = null;
                        } catch (Exception e) {
                            errorCode = 1010;
                            duration = 0;
                        }
                    }
                    callBackOp(OP_REQUEST_DURATION, duration);
                    break;
                }
                case OP_REQUEST_CUR_POSITION: {
                    long position;
                    // Same rule as the duration request: 0 outside STARTED or PAUSED, sent back as
                    // the op code.
                    if (this.mCurrentState != STAT_STARTED && this.mCurrentState != STAT_PAUSED) {
                        errorCode = null;
                        position = 0;
                    } else {
                        try {
                            position = this.mMediaPlayer.getCurrentPosition();
                            errorCode = null;
                        } catch (Exception e) {
                            errorCode = 1011;
                            position = 0;
                        }
                    }
                    callBackOp(OP_REQUEST_CUR_POSITION, position);
                    break;
                }
                case OP_SET_DISPLAY:
                    // No state check; the wake mode is set here only for type 2, while
                    // OP_SET_SURFACE sets it for any player.
                    try {
                        SurfaceHolder holder = (SurfaceHolder) message.obj;
                        this.mMediaPlayer.setDisplay(holder);
                        if (this.mediaPlayerType == 2) {
                            this.mMediaPlayer.setWakeMode(NewMediaAppBase.getInstance(), 10);
                        }
                        this.mMediaPlayer.setScreenOnWhilePlaying(true);
                    } catch (Exception e) {
                        errorCode = 1002;
                        Logger.e(TAG, e.getMessage());
                    }
                    break;
                case OP_SET_SURFACE:
                    try {
                        SurfaceTexture texture = (SurfaceTexture) message.obj;
                        // The abandoned check and the attach share one lock with
                        // abandonSurfaceTexture, so a texture abandoned before this point is never
                        // attached.
                        synchronized (this.abandonedSurfaceTextures) {
                            if (!isSurfaceTextureAbandoned(texture)) {
                                Surface surface = new Surface(texture);
                                // The new surface is attached before the old one is released, so
                                // the player never points at a released surface.
                                this.mMediaPlayer.setSurface(surface);
                                if (this.mSurface != null) {
                                    this.mSurface.release();
                                }
                                this.mSurface = surface;
                                this.hasSetSurface = true;
                            }
                        }
                        // Screen-on and wake mode are applied even when the texture was skipped.
                        this.mMediaPlayer.setScreenOnWhilePlaying(true);
                        this.mMediaPlayer.setWakeMode(NewMediaAppBase.getInstance(), 10);
                    } catch (Exception e) {
                        errorCode = 1002;
                        Logger.e(TAG, e.getMessage());
                    }
                    break;
                case OP_GET_READ_BYTES:
                    // Each tick takes a sample and reposts the next tick.
                    doGetTcpReadBytes(false);
                    break;
                default:
                    break;
            }
        }
        // The code comes from the case that failed, such as 1004 for start or 1003 for prepare;
        // apart from release, a failed op leaves mCurrentState as it was.
        if (errorCode != null) {
            VideoDebugLog.logDebug(TAG, "MediaPlayer exception: " + errorCode.intValue() + " at state: " + what);
            callBackOp(CALLBACK_ON_MP_EXCEPTION, errorCode);
        }
        // An op sent in the wrong state moves to STAT_ERROR. From there only reset and
        // release have no state check, so another setDataSource needs a reset first. The
        // state-error callback goes out once per player, as mLogStateError is only cleared in
        // initMediaPlayer.
        if (stateError) {
            VideoDebugLog.logDebug(TAG, "Cause error at state " + what + " currentState: " + this.mCurrentState);
            this.mCurrentState = STAT_ERROR;
            if (!this.mLogStateError) {
                callBackOp(CALLBACK_ON_STATE_ERROR, what);
                this.mLogStateError = true;
            }
        }
    }

    /**
     * Only quits the op looper and does not release the player. Quitting discards any message
     * still queued, a pending OP_RELEASE included, so the player is released only if that op ran
     * before this call.
     */
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27660, new Class[0], Void.TYPE)) {
            if (this.mOpHandler != null && this.mOpHandler.getLooper() != null) {
                try {
                    this.mOpHandler.getLooper().quit();
                } catch (Exception unused) {
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27660, new Class[0], Void.TYPE);
    }

    /**
     * For the released callback, a saved system volume is restored before the message is posted;
     * without a callback handler the message is dropped.
     */
    private void callBackOp(int what, Object obj) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(what), obj}, this, changeQuickRedirect, false, 27661, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            if (what == CALLBACK_ON_RELEASED) {
                resetVolume();
            }
            if (this.mCallbackHandler != null) {
                this.mCallbackHandler.obtainMessage(what, obj).sendToTarget();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(what), obj}, this, changeQuickRedirect, false, 27661, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (!PatchProxy.isSupport(new Object[]{iMediaPlayer, new Integer(percent)}, this, changeQuickRedirect, false, 27662, new Class[]{IMediaPlayer.class, Integer.TYPE}, Void.TYPE)) {
            if (this.mMediaPlayer == iMediaPlayer && this.mCallbackHandler != null) {
                this.mCallbackHandler.obtainMessage(CALLBACK_ON_BUFFERING_UPDATE, Integer.valueOf(percent)).sendToTarget();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{iMediaPlayer, new Integer(percent)}, this, changeQuickRedirect, false, 27662, new Class[]{IMediaPlayer.class, Integer.TYPE}, Void.TYPE);
    }

    /**
     * Counts against mediaPlayerType as it is now, which after a fallback in initMediaPlayer can
     * differ from the type first asked for. Example: three errors on type 2 with no prepare or
     * completion between them leave a count of 3, so shouldUsePlayer(2) turns TT down for later
     * wrappers.
     */
    public void increaseNewPlayerFailTime() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27663, new Class[0], Void.TYPE)) {
            Integer num = errorTypeMap.get(Integer.valueOf(this.mediaPlayerType));
            if (num == null) {
                errorTypeMap.put(Integer.valueOf(this.mediaPlayerType), Integer.valueOf(1));
            } else {
                errorTypeMap.put(Integer.valueOf(this.mediaPlayerType), Integer.valueOf(1 + num.intValue()));
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27663, new Class[0], Void.TYPE);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (!PatchProxy.isSupport(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 27664, new Class[]{IMediaPlayer.class}, Void.TYPE)) {
            this.mCurrentState = this.mLooping ? STAT_STARTED : STAT_PLAYBACK_COMPLETE;
            errorTypeMap.remove(Integer.valueOf(this.mediaPlayerType));
            if (this.mCallbackHandler != null) {
                this.mCallbackHandler.obtainMessage(CALLBACK_ON_COMPLETE).sendToTarget();
            }
            removeTcpReadBytesMsg("completion");
            return;
        }
        PatchProxy.accessDispatch(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 27664, new Class[]{IMediaPlayer.class}, Void.TYPE);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27665, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27665, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        this.mCurrentState = STAT_ERROR;
        increaseNewPlayerFailTime();
        if (VideoProblemManager.getInstance() != null) {
            if (this.mMediaPlayer instanceof TTMediaPlayerWrapper) {
                VideoProblemManager.getInstance().forwardMessage("TTPlayerError : what:" + what + " extra:" + extra + "\n");
            } else if (this.mMediaPlayer instanceof IjkMediaPlayer) {
                VideoProblemManager.getInstance().forwardMessage("IjkPlayerError : what:" + what + " extra:" + extra + "\n");
            } else if (this.mMediaPlayer instanceof AndroidMediaPlayer) {
                VideoProblemManager.getInstance().forwardMessage("AndroidPlayerError : what:" + what + " extra:" + extra + "\n");
            }
        }
        if (this.mCallbackHandler != null) {
            this.mCallbackHandler.obtainMessage(CALLBACK_ON_ERROR, what, extra).sendToTarget();
        }
        // Returning true marks the error as handled; with the platform player this also keeps the
        // completion listener from firing.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (!PatchProxy.isSupport(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27666, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            if (this.mMediaPlayer == iMediaPlayer && this.mCallbackHandler != null) {
                this.mCallbackHandler.obtainMessage(CALLBACK_ON_INFO, what, extra).sendToTarget();
            }
            return false;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27666, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (!PatchProxy.isSupport(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 27667, new Class[]{IMediaPlayer.class}, Void.TYPE)) {
            this.mCurrentState = STAT_PREPARED;
            if (this.hasPendingPauseCommand) {
                this.mOpHandler.post(new PausePlayerTask(this));
            } else {
                // arg1 and arg2 are -1; the OP_START case does not read them.
                this.mOpHandler.sendMessage(this.mOpHandler.obtainMessage(OP_START, -1, -1));
            }
            // A successful prepare resets this type's failure count.
            errorTypeMap.remove(Integer.valueOf(this.mediaPlayerType));
            if (this.mCallbackHandler != null) {
                this.mCallbackHandler.sendEmptyMessage(CALLBACK_ON_PREPARE);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 27667, new Class[]{IMediaPlayer.class}, Void.TYPE);
    }

    @Override
    public void onLogInfo(IMediaPlayer iMediaPlayer, String info) {
        if (!PatchProxy.isSupport(new Object[]{iMediaPlayer, info}, this, changeQuickRedirect, false, 27668, new Class[]{IMediaPlayer.class, String.class}, Void.TYPE)) {
            onIjkLog(info);
        } else {
            PatchProxy.accessDispatch(new Object[]{iMediaPlayer, info}, this, changeQuickRedirect, false, 27668, new Class[]{IMediaPlayer.class, String.class}, Void.TYPE);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if (!PatchProxy.isSupport(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 27669, new Class[]{IMediaPlayer.class}, Void.TYPE)) {
            if (this.mCallbackHandler != null) {
                this.mCallbackHandler.sendEmptyMessage(CALLBACK_ON_SEEK_COMPLETE);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 27669, new Class[]{IMediaPlayer.class}, Void.TYPE);
    }

    /**
     * Creates the list on first use.
     */
    private void enqueueAction(Runnable runnable) {
        if (!PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 27670, new Class[]{Runnable.class}, Void.TYPE)) {
            if (this.mPendingActions == null) {
                this.mPendingActions = new ArrayList<>();
            }
            this.mPendingActions.add(runnable);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 27670, new Class[]{Runnable.class}, Void.TYPE);
    }

    /**
     * Runs the parked actions in order on the calling thread. It iterates over a copy, so an
     * action that parks another one does not disturb the loop, and afterwards clears the whole
     * list. Nothing in this class calls it.
     */
    public void execPendingActions() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27671, new Class[0], Void.TYPE)) {
            if (!this.mExecutingActions && this.mPendingActions != null && !this.mPendingActions.isEmpty()) {
                this.mExecutingActions = true;
                for (Runnable run : new ArrayList<>(this.mPendingActions)) {
                    run.run();
                }
                this.mPendingActions.clear();
                this.mExecutingActions = false;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27671, new Class[0], Void.TYPE);
    }

    /**
     * Called by release(), so actions parked before this release are dropped rather than replayed.
     */
    private void clearPendingActions() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27672, new Class[0], Void.TYPE)) {
            if (this.mPendingActions != null && !this.mPendingActions.isEmpty()) {
                this.mPendingActions.clear();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27672, new Class[0], Void.TYPE);
    }

    /**
     * Runs the action at once on the calling thread unless a release is in flight, in which case
     * it is parked; a null action is ignored.
     */
    public void execAction(Runnable runnable) {
        if (!PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 27673, new Class[]{Runnable.class}, Void.TYPE)) {
            if (runnable != null) {
                if (!this.mIsReleasing) {
                    runnable.run();
                } else {
                    enqueueAction(runnable);
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 27673, new Class[]{Runnable.class}, Void.TYPE);
    }

    /**
     * Sets the system music stream volume, with flags 0 so no volume UI is shown. Example: at
     * volume 7, setVolume(0, true) saves 7; a second setVolume(3, true) then saves 0, so
     * resetVolume restores 0.
     */
    public void setVolume(int volume, boolean rememberLast) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(volume), new Byte(rememberLast ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27674, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            // The old volume is remembered only when it differs, so resetVolume() restores it
            // once. The flag and mLastVolume both belong to this wrapper.
            if (rememberLast) {
                int currentVolume = getCurrentVolume();
                if (currentVolume != volume) {
                    mIsVolumeChanged = true;
                    this.mLastVolume = currentVolume;
                }
            }
            ((AudioManager) NewMediaAppBase.getInstance().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(volume), new Byte(rememberLast ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27674, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
    }

    public int getCurrentVolume() {
        // Reads the music stream, the same stream setVolume writes.
        return (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27675, new Class[0], Integer.TYPE)) ? ((AudioManager) NewMediaAppBase.getInstance().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) : ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27675, new Class[0], Integer.TYPE)).intValue();
    }

    /**
     * Upper bound for values passed to setVolume, read from the same music stream.
     */
    public int getMaxVolume() {
        return (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27676, new Class[0], Integer.TYPE)) ? ((AudioManager) NewMediaAppBase.getInstance().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC) : ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27676, new Class[0], Integer.TYPE)).intValue();
    }

    /**
     * Restores the saved volume once, passing rememberLast false so the restore saves nothing;
     * callBackOp runs this when the released callback goes out.
     */
    public void resetVolume() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27677, new Class[0], Void.TYPE)) {
            if (mIsVolumeChanged) {
                setVolume(this.mLastVolume, false);
                mIsVolumeChanged = false;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27677, new Class[0], Void.TYPE);
    }

    /**
     * Mutes or unmutes only the current player, not the system volume. IJK drops or reopens its
     * audio stream through property ids, TT uses setMute, and the platform player sets left and
     * right gain to 0 or 1. Errors are swallowed, and any other player kind is left as it is.
     */
    public void setQuietPlay(boolean quiet) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(quiet ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27678, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            try {
                if (this.mMediaPlayer instanceof IjkMediaPlayer) {
                    if (quiet) {
                        ((IjkMediaPlayer) this.mMediaPlayer).setPropertyLong(IJK_CLOSE_AUDIO_STREAM, 0);
                    } else {
                        ((IjkMediaPlayer) this.mMediaPlayer).setPropertyLong(IJK_OPEN_AUDIO_STREAM, 0);
                    }
                } else if (this.mMediaPlayer instanceof TTMediaPlayerWrapper) {
                    ((TTMediaPlayerWrapper) this.mMediaPlayer).setMute(quiet);
                } else if (this.mMediaPlayer instanceof AndroidMediaPlayer) {
                    if (quiet) {
                        ((AndroidMediaPlayer) this.mMediaPlayer).setVolume(0.0f, 0.0f);
                    } else {
                        ((AndroidMediaPlayer) this.mMediaPlayer).setVolume(1.0f, 1.0f);
                    }
                }
            } catch (Throwable unused) {
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(quiet ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27678, new Class[]{Boolean.TYPE}, Void.TYPE);
        }
    }

    /**
     * Logs the line, then forwards each non-empty line to VideoProblemManager and appends it to
     * mLogList under mLogLock. Once the list holds more than 100 lines, IJK log upload is switched
     * off if its library is loaded, but the line is still appended. Empty or null lines are only
     * logged.
     */
    public static void onIjkLog(String log) {
        if (!PatchProxy.isSupport(new Object[]{log}, null, changeQuickRedirect, true, 27679, new Class[]{String.class}, Void.TYPE)) {
            Logger.e("SSMediaPlayerWrapper", "onIjkLog : " + log);
            if (!TextUtils.isEmpty(log)) {
                if (VideoProblemManager.getInstance() != null) {
                    VideoProblemManager.getInstance().forwardMessage("onIjkLog : " + log + "\n");
                }
                synchronized (mLogLock) {
                    if (mLogList.size() > 100) {
                        try {
                            if (IjkMediaPlayer.isLibLoaded()) {
                                IjkMediaPlayer.setIsUploadLog(0);
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    if (mLogList != null) {
                        mLogList.add(log);
                    }
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{log}, null, changeQuickRedirect, true, 27679, new Class[]{String.class}, Void.TYPE);
    }

    /**
     * Drains the buffer: it returns null when the buffer is empty, and otherwise returns a
     * JSONArray copy and clears the list under the lock. The empty check runs before the lock is
     * taken.
     */
    public static JSONArray getLogList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 27680, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 27680, new Class[0], JSONArray.class);
        } else if (mLogList.size() <= 0) {
            return null;
        } else {
            JSONArray jSONArray;
            synchronized (mLogLock) {
                jSONArray = new JSONArray(mLogList);
                mLogList.clear();
            }
            return jSONArray;
        }
    }

    /**
     * Works only for IJK players with the feedback log setting on. With reset true it starts a new
     * session; with false it appends the bytes read since the last tick plus "_". Example: totals
     * of 50000 then 120000 give "50000_70000_". In both cases the next tick is rescheduled 10000
     * ms later, and any queued tick is removed first so only one timer runs.
     */
    private void doGetTcpReadBytes(boolean reset) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(reset ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27681, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            if (AppData.inst().getAbSettings().isEnableFeedBackWithVideoLog() && (this.mMediaPlayer instanceof IjkMediaPlayer)) {
                synchronized (this.readBytesLock) {
                    if (reset) {
                        this.readBytesBuilder = new StringBuilder();
                        this.mLastReadBytes = 0;
                    } else if (this.readBytesBuilder != null) {
                        long tcpReadBytes = ((IjkMediaPlayer) this.mMediaPlayer).getTcpReadBytes();
                        StringBuilder sb = this.readBytesBuilder;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(tcpReadBytes - this.mLastReadBytes);
                        sb2.append("_");
                        sb.append(sb2.toString());
                        this.mLastReadBytes = tcpReadBytes;
                    }
                }
                this.mOpHandler.removeMessages(OP_GET_READ_BYTES);
                this.mOpHandler.sendEmptyMessageDelayed(OP_GET_READ_BYTES, 10000);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Byte(reset ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27681, new Class[]{Boolean.TYPE}, Void.TYPE);
    }

    /**
     * Stops the timer. If a session is open, it logs the session through onIjkLog as the reason, a
     * space and the deltas, such as "release 50000_70000_", then closes it so it is logged only
     * once.
     */
    private void removeTcpReadBytesMsg(String reason) {
        if (!PatchProxy.isSupport(new Object[]{reason}, this, changeQuickRedirect, false, 27682, new Class[]{String.class}, Void.TYPE)) {
            if (this.mOpHandler != null) {
                this.mOpHandler.removeMessages(OP_GET_READ_BYTES);
            }
            synchronized (this.readBytesLock) {
                if (this.readBytesBuilder != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(reason);
                    sb.append(" ");
                    sb.append(this.readBytesBuilder.toString());
                    onIjkLog(sb.toString());
                    this.readBytesBuilder = null;
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{reason}, this, changeQuickRedirect, false, 27682, new Class[]{String.class}, Void.TYPE);
    }

    /**
     * Only the TT wrapper takes this; for other players it does nothing.
     */
    public void setMediaMaxCacheSeconds(int seconds) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, 27683, new Class[]{Integer.TYPE}, Void.TYPE)) {
            if (this.mMediaPlayer instanceof TTMediaPlayerWrapper) {
                ((TTMediaPlayerWrapper) this.mMediaPlayer).setBufferSize(seconds);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, 27683, new Class[]{Integer.TYPE}, Void.TYPE);
    }

    /**
     * Returns the TT wrapper's buffered position, and 0 for any other player.
     */
    public long getDownloadSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27684, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27684, new Class[0], Long.TYPE)).longValue();
        } else if (this.mMediaPlayer instanceof TTMediaPlayerWrapper) {
            return ((TTMediaPlayerWrapper) this.mMediaPlayer).getBufferedPosition();
        } else {
            return 0;
        }
    }

    /**
     * Passes size to the TT wrapper's setProbeSize; other players ignore it.
     */
    public void setSocketBuffer(int size) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 27685, new Class[]{Integer.TYPE}, Void.TYPE)) {
            if (this.mMediaPlayer instanceof TTMediaPlayerWrapper) {
                ((TTMediaPlayerWrapper) this.mMediaPlayer).setProbeSize(size);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 27685, new Class[]{Integer.TYPE}, Void.TYPE);
    }

    /**
     * Synchronized on the wrapper and paired with unretainMediaPlayer.
     */
    private synchronized void retainMediaPlayer() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27686, new Class[0], Void.TYPE)) {
            MediaPlayerPool.getInstance().register(this);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27686, new Class[0], Void.TYPE);
        }
    }

    /**
     * Called only from OP_RELEASE, before the player itself is released.
     */
    private synchronized void unretainMediaPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27687, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27687, new Class[0], Void.TYPE);
            return;
        }
        MediaPlayerPool.getInstance().unregister(this);
    }
}

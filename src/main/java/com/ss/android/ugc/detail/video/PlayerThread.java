/*
 * Wraps an ITiktokPlayer so a feed video can be prepared, played, paused, stopped, reset and
 * released, and fans player events out to registered PlayerStateListener objects and one
 * OnFirstPlayEndListener. A FeedItem is turned into a play path (proxied, direct or cached URL),
 * then playerPrepare(String) obtains or reuses a player, sets looping and the data source, and
 * prepares asynchronously. The player listeners below update the shared flags isFirstPlay,
 * isFirstPlayEnd, mHasBuffered and the loop counter mCount, then post notifications through
 * runOnMainThread. mPlayer and isPlayable are shared by every method: isNotAvailable() gates the
 * playback controls, and any newly created player gets this class's listeners attached.
 */
package com.ss.android.ugc.detail.video;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.ugc.detail.detail.DetailDataManager;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.toutiao.proxyserver.ProxyServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * For play video
 */
public class PlayerThread extends AbsPlayerThread {

    private static final String TAG = "PlayerThread";
    /**
     * Read by each PatchProxy.isSupport call below; when a method id is supported the call is
     * handed to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of play-throughs ended since the last onPrepared; onLoopPlay increments it and uses 1
     * to tell the first end from later loop ends.
     */
    int mCount = 0;
    
    /**
     * Clears the per-video flags and the loop counter before listeners hear onPrepared, so
     * counting starts again for each prepared source.
     */
    private ITiktokPlayer.OnPreparedListener mOnPreparedListener = new ITiktokPlayer.OnPreparedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPrepared(ITiktokPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 27325, new Class[]{ITiktokPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 27325, new Class[]{ITiktokPlayer.class}, Void.TYPE);
                return;
            }
            Logger.e(TAG, "onPrepared");
            isFirstPlay = true;
            isFirstPlayEnd = true;
            mHasBuffered = false;
            mCount = 0;
            dispatchOnPrepared(mp);
        }
    };

    /**
     * Ignores every buffering percentage; buffering state reaches listeners through onInfo
     * instead.
     */
    private ITiktokPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new ITiktokPlayer.OnBufferingUpdateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBufferingUpdate(ITiktokPlayer mp, int percent) {

        }
    };
    
    /**
     * Maps player info codes to listener events and always returns false.
     */
    private ITiktokPlayer.OnInfoListener mOnInfoListener = new ITiktokPlayer.OnInfoListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onInfo(ITiktokPlayer mp, int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27326, new Class[]{ITiktokPlayer.class, int.class, int.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27326, new Class[]{ITiktokPlayer.class, int.class, int.class}, Boolean.TYPE)).booleanValue();
            }
            Logger.debug(TAG, "what = " + what + " " + mp.isPlaying());
            // Code 3 marks the first frame as shown: isFirstPlay becomes false and listeners get
            // onRender.
            if (what == 3) {
                isFirstPlay = false;
                dispatchOnRender();
            } else if (what == 701) {
                // A buffering-start at position 0 after the first render is not reported; every
                // other buffering-start is dispatched as onBuffering(true).
                if (mp.getCurrentPosition() == 0 && !isFirstPlay) {
                } else {
                    dispatchOnBuffering(true);
                }
            } else if (what == 702) {
                // Code 702 always ends buffering for listeners; if the first render has already
                // happened, it is also counted as a loop end through onLoopPlay.
                dispatchOnBuffering(false);
                if (!isFirstPlay) {
                    if (mPlayer != null && AppData.getInstance4().isLocalBuild()) {
                        Log.e(TAG, "mPlayer.isLooping() = " + mPlayer.isLooping() + " mPlayer.isPlaying() = " + mPlayer.isPlaying());
                    }
                    onLoopPlay();
                }
                isFirstPlay = false;
            }
            return false;
        }
    };

    /**
     * Recovers the player before telling listeners: a type 2 player keeps its instance but loses
     * its surface and is reset, while any other type is released and replaced by a new instance
     * with listeners attached. isPlayable is left unchanged.
     */
    private ITiktokPlayer.OnErrorListener mOnErrorListener = new ITiktokPlayer.OnErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onError(ITiktokPlayer mp, int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27327, new Class[]{ITiktokPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27327, new Class[]{ITiktokPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            }
            if (mPlayer != null) {
                if (mPlayer.type() == 2) {
                    mPlayer.setSurface(null);
                    mPlayer.reset();
                } else {
                    mPlayer.release();
                    trySetPlayer();
                }
            }

            dispatchOnError(what, extra);
            return false;
        }
    };

    /**
     * Counts loop ends from completion events, depending on the player type.
     */
    private ITiktokPlayer.OnCompletionListener mOnCompletionListener = new ITiktokPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(ITiktokPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 27328, new Class[]{ITiktokPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 27328, new Class[]{ITiktokPlayer.class}, Void.TYPE);
                return;
            }
            if (Logger.isDebug()) {
                Logger.e(TAG, "mp.type() = " + mp.type());
            }

            // A looping type 3 player is restarted if it stopped at completion, and in both cases
            // the end is counted; a non-looping type 3 player is ignored.
            if (mp.type() == 3) {
                if (!mp.isPlaying() && mp.isLooping()) {
                      mp.start();
                     onLoopPlay();
                }else if(mp.isPlaying() && mp.isLooping())
                    onLoopPlay();
            } else if (mp.type() == 1) {
                // Type 1 completions always count as a loop end; other types are not counted here.
                onLoopPlay();
            }
        }
    };

    public PlayerThread(Handler handler) {
        super("PlayerThread", handler);
    }

    /**
     * Chooses a play path for a FeedItem and prepares it; a null item or one with no usable path
     * leaves the player untouched and notifies no one.
     */
    public void playerPrepare(final FeedItem feedItem) {
        if (PatchProxy.isSupport(new Object[]{feedItem}, this, changeQuickRedirect, false, 27293, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem}, this, changeQuickRedirect, false, 27293, new Class[]{FeedItem.class}, Void.TYPE);
        } else if (feedItem != null) {
            String path = null;
            String cacheUrl = null;
            // The cached play URL is only looked up when the author id is positive and equals the
            // logged-in user's id.
            final long userId = feedItem.getAuthorUserId();
            if (userId > 0 && userId == SpipeData.getInstance().getUserId()) {
                cacheUrl = DetailDataManager.getInstance().getCachedPlayUrl(feedItem.getGroupId());
            }
            if (feedItem.getVideoInfo() != null || !TextUtils.isEmpty(cacheUrl)) {
                String[] urls = null;
                if (feedItem.getVideoInfo() != null) {
                    urls = getFinalUrls(feedItem.getVideoInfo().getVideoUrlList());
                }

                // Encrypted videos are played through a local proxy URL built from the encrypt key
                // and every candidate URL; otherwise the first candidate is used directly.
                if (urls != null && urls.length > 0) {
                    if (feedItem.getVideoInfo().isEncrypted()) {
                        path = ProxyServer.getInstance().getProxyUrl(feedItem.getVideoInfo().getEncryptKey(), urls);
                    } else {
                        path = urls[0];
                    }
                }//若有cacheUrl
                // Example: video info with no URLs but a cached URL gives path = cacheUrl; both
                // empty means nothing is prepared.
                path = TextUtils.isEmpty(path) ? cacheUrl : path;
                if (!TextUtils.isEmpty(path)) {
                    playerPrepare(path);
                    return;
                }
            }
        }
    }

    @Override
    public void playerPrepare(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 27294, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 27294, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Players other than type 2 are thrown away before each prepare, so ensurePlayer below
        // builds a fresh one; a type 2 player is kept and reset further down.
        if (mPlayer != null && mPlayer.type() != 2) {
            mPlayer.release();
            mPlayer = null;
        }
        ensurePlayer();
        // When settings allow it, reEnsurePlayer may swap a type 2 player for the Android player
        // for local files.
        if (AppData.getInstance4().getAppSettings().canDemotionToAndroidMediaPlayer()) {
            reEnsurePlayer(path);
        }
        if (mPlayer != null) {
            if (mPlayer.type() == 2) {
                mPlayer.reset();
            }
            // Looping is forced on for every source; loop ends are then reported through onInfo
            // and onCompletion rather than a stop.
            mPlayer.setLooping(true);
            mPlayer.setIntOption(36, 1);
            try {
                // An empty path is reported through ExceptionReporter and no data source is set.
                if (!StringUtils.isEmpty(path)) {
                    mPlayer.setDataSource(path);
                } else {
                    ExceptionReporter.reportMessage("PlayerThread: path is empty");
                }
                mPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Guarantees mPlayer is usable: a player flagged not playable is dropped and a new one is
     * requested, and isPlayable turns true only when creation returned a player.
     */
    public void ensurePlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27295, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27295, new Class[0], Void.TYPE);
            return;
        }
        // Without this reset, a stale instance left after a release could be reused while
        // isPlayable stays false.
        if (!isPlayable) {
            mPlayer = null;
        }
        if (mPlayer == null) {
            trySetPlayer();
            if (mPlayer != null) {
                isPlayable = true;
            }
        }
    }

    /**
     * Replaces a type 2 player with the Android player when the path points to an existing file;
     * any other player type, an empty path or a remote path leaves mPlayer as it is.
     */
    private void reEnsurePlayer(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 27296, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 27296, new Class[]{String.class}, Void.TYPE);
        } else if (mPlayer != null && !TextUtils.isEmpty(path) && mPlayer.type() == 2) {
            // isPlayable is cleared first so that a failed trySetAndroidPlayer leaves the thread
            // marked unavailable with mPlayer null.
            if (isLocalPath(path)) {
                mPlayer.release();
                mPlayer = null;
                isPlayable = false;
                trySetAndroidPlayer();
                if (mPlayer != null) {
                    isPlayable = true;
                }
            }
        }
    }

    /**
     * Treats a path as local when the path part of its Uri names an existing file, for example a
     * plain file path or a file: Uri.
     */
    private boolean isLocalPath(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 27297, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 27297, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Uri uri = Uri.parse(path);
        File file = new File(uri.getPath());
        return file.exists();
    }

    /**
     * Attaches all five listeners of this class; called every time a new player instance is
     * created so events keep reaching this thread.
     */
    private void ensurePlayerListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27298, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27298, new Class[0], Void.TYPE);
        } else if (mPlayer != null) {
            mPlayer.setOnPreparedListener(mOnPreparedListener);
            mPlayer.setOnInfoListener(mOnInfoListener);
            mPlayer.setOnErrorListener(mOnErrorListener);
            mPlayer.setOnCompletionListener(mOnCompletionListener);
            mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        }
    }

    /**
     * Applies only a valid, non-null surface, and only when a playable player exists; other calls
     * are ignored.
     */
    @Override
    public void setSurface(Surface surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, false, 27299, new Class[]{Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, false, 27299, new Class[]{Surface.class}, Void.TYPE);
        } else if (isNotAvailable()) {
        } else if (surface != null && surface.isValid()) {
            mPlayer.setSurface(surface);
        }
    }

    /**
     * Starts playback unless the player is unavailable or already playing, so repeated calls are
     * harmless.
     */
    @Override
    public void playerStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27300, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27300, new Class[0], Void.TYPE);
        } else if (isNotAvailable()) {
        }else if(!mPlayer.isPlaying()){
            mPlayer.start();
        }        
    }

    /**
     * Resumes by full preparation from the FeedItem when no playable player exists, otherwise just
     * starts the current one.
     */
    @Override
    public void playerResume(FeedItem feedItem) {
        if (PatchProxy.isSupport(new Object[]{feedItem}, this, changeQuickRedirect, false, 27301, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem}, this, changeQuickRedirect, false, 27301, new Class[]{FeedItem.class}, Void.TYPE);
        } else if (mPlayer == null || !isPlayable) {
            playerPrepare(feedItem);
        } else {
            playerStart();
        }
    }

    /**
     * Pauses only a playable player that is currently playing.
     */
    @Override
    public void playerPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27302, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27302, new Class[0], Void.TYPE);
        } else if (isNotAvailable()) {
        }else if(mPlayer.isPlaying())
            mPlayer.pause();
    }

    /**
     * Stops a running player, then always resets it so the next prepare begins from a clean
     * instance.
     */
    @Override
    public void playerStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27303, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27303, new Class[0], Void.TYPE);
        } else if (isNotAvailable()) {
        } else {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            playerReset();
        }
    }

    /**
     * Type 2 is reset in place; types 1 and 3 are released and replaced through trySetPlayer,
     * which also reattaches listeners; any other type is left unchanged.
     */
    @Override
    public void playerReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27304, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27304, new Class[0], Void.TYPE);
        } else if (isNotAvailable()) {
        }else{
            if (mPlayer.type() == 2) {
                mPlayer.reset();
            } else if (mPlayer.type() == 1) {
                mPlayer.release();
                trySetPlayer();
            } else if (mPlayer.type() == 3) {
                mPlayer.release();
                trySetPlayer();
            }            
        }
    }

    /**
     * Stops and resets the player, marks the thread unplayable, releases the instance and drops
     * every callback and message pending on mHandler.
     */
    @Override
    public void playerRelease() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27305, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27305, new Class[0], Void.TYPE);
        } else if (mPlayer != null) {
            // playerStop may itself release and replace a type 1 or 3 player, so the instance
            // released below can be a freshly created one.
            playerStop();
            isPlayable = false;
            // Checked again because the reset inside playerStop can leave mPlayer null when no new
            // player could be created.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = null;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reports false when no player exists instead of failing.
     */
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27306, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27306, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mPlayer != null) {
            return mPlayer.isPlaying();
        } else {
            return false;
        }
    }
    
    /**
     * True when there is no player or it is not marked playable; the playback controls use this to
     * skip all work.
     */
    public boolean isNotAvailable() {
        return mPlayer == null || !isPlayable;
    }


    /**
     * Posts onPrepared to every state listener through runOnMainThread; nothing is posted when the
     * list is null or empty.
     */
    final void dispatchOnPrepared(final ITiktokPlayer mp) {
        if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 27307, new Class[]{ITiktokPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 27307, new Class[]{ITiktokPlayer.class}, Void.TYPE);
        } else if (mListeners == null || mListeners.size() == 0) {
        } else {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27319, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27319, new Class[0], Void.TYPE);
                    } else if (mListeners != null && mListeners.size() != 0) {
                        // The list is checked again inside the Runnable because listeners can be
                        // added or removed between posting and running.
                        for (PlayerManager.PlayerStateListener listener : mListeners) {
                            listener.onPrepared(mp);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts onRender to the state listeners; mHasBuffered is set only when the Runnable runs and
     * finds at least one listener.
     */
    final void dispatchOnRender() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27308, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27308, new Class[0], Void.TYPE);
        } else if (mListeners == null || mListeners.size() == 0) {
        } else {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27322, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27322, new Class[0], Void.TYPE);
                    } else if (mListeners != null && mListeners.size() != 0) {
                        mHasBuffered = true;
                        for (PlayerManager.PlayerStateListener listener : mListeners) {
                            listener.onRender();
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the buffering start or end flag to every state listener, with the same empty-list
     * checks before and after posting.
     */
    final void dispatchOnBuffering(final boolean isBuffering) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBuffering ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27309, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBuffering ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27309, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (mListeners == null || mListeners.size() == 0) {
        } else {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27323, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27323, new Class[0], Void.TYPE);
                    } else if (mListeners != null && mListeners.size() != 0) {
                        for (PlayerManager.PlayerStateListener listener : mListeners) {
                            listener.onBuffering(isBuffering);
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards the player's error codes unchanged to every state listener on the main thread.
     */
    final void dispatchOnError(final int what, final int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27310, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27310, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (mListeners == null || mListeners.size() == 0) {
        } else {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27324, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27324, new Class[0], Void.TYPE);
                    } else if (mListeners != null && mListeners.size() != 0) {
                        for (PlayerManager.PlayerStateListener listener : mListeners) {
                            listener.onError(what, extra);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates the default player from the IVideoDepend service and attaches listeners; when the
     * service or the player is missing, mPlayer keeps its previous value.
     */
    final void trySetPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27311, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27311, new Class[0], Void.TYPE);
        } else {
            IVideoDepend mService = ServiceLocator.getServiceOrProxy(IVideoDepend.class);
            if (mService != null) {
                mPlayer = ServiceLocator.getServiceOrProxy(IVideoDepend.class).createTiktokPlayer();
                if (mPlayer != null) {
                    ensurePlayerListeners();
                }
            }
        }
    }

    /**
     * Creates the Android player from the IVideoDepend service; on failure mPlayer stays as the
     * caller left it (null in reEnsurePlayer).
     */
    private void trySetAndroidPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27312, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27312, new Class[0], Void.TYPE);
        } else {
            IVideoDepend mService = ServiceLocator.getService(IVideoDepend.class);
            if (mService != null) {
                mPlayer = mService.createAndroidPlayer();
                if (mPlayer != null) {
                    ensurePlayerListeners();
                }
            }
        }
    }

    /**
     * Reports the end of a play-through to the single play-end listener on the main thread.
     */
    final void onLoopPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27313, new Class[0], Void.TYPE);
            return;
        }
        // Example: after onPrepared sets mCount to 0, the first end gives 1 and calls
        // onFirstPlayEnd, and the next end gives 2 and calls onLoopPlayEnd.
        mCount++;
        // The Runnables read mCount when they run, so onPlayEnd gets the count at that moment
        // rather than at posting time.
        if (mCount == 1) {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27320, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27320, new Class[0], Void.TYPE);
                    } else if (mFirstPlayEndListener != null) {
                        mFirstPlayEndListener.onFirstPlayEnd();
                        mFirstPlayEndListener.onPlayEnd(mCount);
                        Logger.e("jiabujia", "onFirstPlayEnd");
                    }
                }
            });
        } else {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27321, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27321, new Class[0], Void.TYPE);
                    } else if (mFirstPlayEndListener != null) {
                        mFirstPlayEndListener.onLoopPlayEnd();
                        mFirstPlayEndListener.onPlayEnd(mCount);
                        Logger.e("jiabujia", "onLoopPlayEnd");
                    }
                }
            });
        }
    }

    /**
     * Returns null for a null or empty list; otherwise skips empty entries and decorates the rest
     * with getFinalUrl, keeping their order. Example: ["", "a"] gives one element built from "a";
     * a list of only empty strings gives an empty array, which playerPrepare rejects through its
     * length check.
     */
    public String[] getFinalUrls(List<String> mUrls) {
        if (PatchProxy.isSupport(new Object[]{mUrls}, this, changeQuickRedirect, false, 27314, new Class[]{List.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{mUrls}, this, changeQuickRedirect, false, 27314, new Class[]{List.class}, String[].class);
        } else if (mUrls == null || mUrls.size() <= 0) {
            return null;
        } else {
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < mUrls.size(); i++) {
                String url = mUrls.get(i);
                if (!TextUtils.isEmpty(url))
                    urlList.add(getFinalUrl(url));
            }
            return urlList.toArray(new String[urlList.size()]);
        }
    }

    /**
     * Builds the final play URL: AppLog common parameters first, then a dns parameter with the
     * first non-empty value among the net.dns1 to net.dns4 system properties.
     */
    public static String getFinalUrl(String playUrl) {
        if (PatchProxy.isSupport(new Object[]{playUrl}, null, changeQuickRedirect, true, 27315, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{playUrl}, null, changeQuickRedirect, true, 27315, new Class[]{String.class}, String.class);
        }
        // Common parameters are appended before the builder is created, so the dns parameter is
        // added after them.
        playUrl = AppLog.addCommonParams(playUrl, false);
        UrlParamBuilder builder = new UrlParamBuilder(playUrl);
        try {
            // SystemProperties is looked up by reflection; on any reflection failure the trace is
            // printed and the URL is returned without a dns parameter.
            Class<?> class_SystemProperties = Class.forName("android.os.SystemProperties");
            Method method_get = class_SystemProperties.getMethod("get", new Class[]{String.class});
            String KEYS[] = new String[]{"net.dns1", "net.dns2", "net.dns3", "net.dns4",};
            // append the first configured DNS server as a query parameter
            for (String KEY : KEYS) {
                String d = (String) method_get.invoke(null, KEY);
                // Example: an empty net.dns1 and a set net.dns2 adds the net.dns2 value and stops,
                // so at most one dns parameter is added.
                if (!TextUtils.isEmpty(d)) {
                    builder.addStringParam("dns", d);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Creates the list on first use and ignores null and duplicate listeners, so each listener is
     * notified once per event.
     */
    @Override
    public void registerPlayStateListener(PlayerManager.PlayerStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27316, new Class[]{PlayerManager.PlayerStateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27316, new Class[]{PlayerManager.PlayerStateListener.class}, Void.TYPE);
        } else if (listener != null) {
            if (mListeners == null) {
                mListeners = new ArrayList<>();
            }
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Removes a listener if present; null or unknown listeners are ignored.
     */
    @Override
    public void unregisterPlayStateListener(PlayerManager.PlayerStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27317, new Class[]{PlayerManager.PlayerStateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27317, new Class[]{PlayerManager.PlayerStateListener.class}, Void.TYPE);
        } else if (listener != null) {
            if (mListeners != null && mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * True when the listener is not registered, including when no list exists yet.
     */
    public boolean isNoListener(PlayerManager.PlayerStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27318, new Class[]{PlayerManager.PlayerStateListener.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27318, new Class[]{PlayerManager.PlayerStateListener.class}, Boolean.TYPE)).booleanValue();
        } else if (mListeners == null) {
            return true;
        } else {
            if (!mListeners.contains(listener)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only one play-end listener is kept; a new call replaces the previous one.
     */
    @Override
    public void setOnFirstPlayEndListener(PlayerManager.OnFirstPlayEndListener listener) {
        mFirstPlayEndListener = listener;
    }

    /**
     * The posted onLoopPlay Runnables check for null, so pending notifications are dropped after
     * this call.
     */
    public void unregisterPlayEndListener() {
        mFirstPlayEndListener = null;
    }
}

/*
 * Chooses and builds the media player engine for legacy playback, trying the TT player first, then
 * ijkplayer, then the system player. createPlayer wraps the TT engine and checks whether it
 * produced a native player. If it did not, it falls back through loadIjkLibrary, which loads and
 * configures the ijk native libraries under a per-type failure limit. The chosen wrapper and its
 * type (0 system, 1 ijk, 2 tt) are cached in the instance, so later calls return the same pair.
 */
package com.ss.android.video.core.legacy.videoengine;

import android.util.Pair;
import android.util.SparseIntArray;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.core.legacy.videoengine.player.CustomPlayerWrapper;
import com.ss.android.video.core.legacy.videoengine.player.IjkPlayerWrapper;
import com.ss.android.video.core.legacy.videoengine.player.MediaPlayerWrapper;
import com.ss.android.video.core.legacy.videoengine.listeners.PlayerEngine;
import com.ss.android.video.player2.TTMediaPlayerWrapper;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.TTPlayerConfiger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器初始化
 */
public class TTMediaPlayerInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tag = "TTMediaPlayerInitializer";

    /**
     * The raw engine behind playerWrapper; createPlayer treats it being null after the try block
     * as a failed creation.
     */
    private IMediaPlayer mediaPlayer;
    private PlayerEngine playerWrapper;
    private int playerType;
    private static final IjkLibLoader libLoader = new IjkLibraryLoader();
    /**
     * Failure counts keyed by player type; a type with no entry reads as 0.
     */
    private static final SparseIntArray loadFailures = new SparseIntArray(3);

    /**
     * 加载ijk类库
     * @return 是否加载成功
     */
    private boolean loadIjkLibrary() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27963, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27963, new Class[0], boolean.class);
        }

        IjkMediaPlayer.loadLibrariesOnce(NewMediaAppBase.getInstance());
        // The native libraries must be loaded and type 1 must be under the failure limit before
        // ijk is used.
        if (IjkMediaPlayer.isLibLoaded() && this.isUnderFailureLimit(1)){
            // Configuration errors are swallowed and the method still returns true, since the
            // libraries themselves are loaded.
            try {
                //修改全局变量,使得播放使用IPV6解析地址
                IjkMediaPlayer.setIPV6First(AppData.getInstance4().isFeatureStateOn());
                if (AppData.getInstance4().getAbSettings().isEnableFeedBackWithVideoLog()) {
                    IjkMediaPlayer.setLogLevel(6);
                    // Only timeouts above 1,000,000 are passed through; for example, 2,000,000 is
                    // used as is while 500,000 becomes 0.
                    if (AppData.getInstance4().getAbSettings().getTcpReadTimeOut() > 1000 * 1000) {
                        IjkMediaPlayer.setTcpReadTimeOut(AppData.getInstance4().getAbSettings().getTcpReadTimeOut());
                    }
                    else {
                        IjkMediaPlayer.setTcpReadTimeOut(0);
                    }
                    IjkMediaPlayer.setIsUploadLog(1);
                }
                else {
                    // With video logging off, the log level, timeout and log upload are all set
                    // explicitly, so a state left by an earlier call does not carry over.
                    IjkMediaPlayer.setLogLevel(8);
                    IjkMediaPlayer.setTcpReadTimeOut(0);
                    IjkMediaPlayer.setIsUploadLog(0);
                }
            }
            catch (Throwable t) {
            }
            return true;
        }
        return false;
    }

    /**
     * 创建播放器
     * @param defaultPlayerType 默认播放器类型
     * @return <播放器类型, 播放器实例>
     */
    @PlayerType
    @SuppressWarnings("unchecked")
    public Pair<Integer, PlayerEngine> createPlayer(int defaultPlayerType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(defaultPlayerType)}, this, changeQuickRedirect, false, 27964, new Class[]{int.class}, Pair.class)) {
            return (Pair<Integer, PlayerEngine>) PatchProxy.accessDispatch(new Object[]{new Integer(defaultPlayerType)}, this, changeQuickRedirect, false, 27964, new Class[]{int.class}, Pair.class);
        }

        // 已创建过播放器时直接复用, 类型为首次创建时的类型
        if(playerWrapper != null)
            return new Pair<>(playerType, playerWrapper);

        // 播放器类型: 0 系统播放器, 1 ijk播放器, 2 tt播放器
        @PlayerType
        int mediaPlayerType = 2;
        try {
            TTPlayerConfiger.setValue(2, false);
            TTPlayerConfiger.setValue(1, true);
            mediaPlayer = new TTMediaPlayerWrapper(NewMediaAppBase.getInstance());
            playerWrapper = new CustomPlayerWrapper(mediaPlayer);
            // A null player from the TT wrapper sends creation to the ijk or system fallback
            // below; a non-null one is classed as system or tt by isOSPlayer.
            MediaPlayer player = ((TTMediaPlayerWrapper) mediaPlayer).getPlayer();
            if (Logger.debug() && AppData.getInstance4().isVideoShowToast()) {
                ViewUtils.showToast(NewMediaAppBase.getInstance().getApplicationContext(), "tt version:" + TTPlayerConfiger.getValue(14, ""));
            }
            // A failure here only skips setVersion and does not abandon the TT player.
            try {
                String version = TTPlayerConfiger.getValue(14, "1.0.0");
                ((CustomPlayerWrapper) playerWrapper).setVersion(version);
            } catch (Throwable e) {
            }
            Logger.debug(tag, "TTMediaPlayerWrapper use System TTMediaPlayer" + player);
            if (player == null) {
                if (this.loadIjkLibrary()) {
                    mediaPlayer = new IjkMediaPlayer(NewMediaAppBase.getInstance());
                    playerWrapper = new IjkPlayerWrapper(mediaPlayer);
                    Logger.debug(tag, "TTMediaPlayerWrapper use ijk SSMediaplayer");
                    mediaPlayerType = 1;
                } else {
                    // In this branch mediaPlayer still holds the TT wrapper, so the code after the
                    // try keeps type 0 with this system wrapper.
                    playerWrapper = new MediaPlayerWrapper();
                    Logger.debug(tag, "TTMediaPlayerWrapper use System SSMediaplayer");
                    mediaPlayerType = 0;
                }
            } else {
                if (player.isOSPlayer()) {
                    Logger.debug(tag, "TTMediaPlayerWrapper use System SSMediaplayer");
                    mediaPlayerType = 0;
                } else {
                    Logger.debug(tag, "TTMediaPlayerWrapper use tt SSMediaplayer");
                    mediaPlayerType = 2;
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown after playerWrapper was assigned, clears
            // mediaPlayer so the code below swaps in a system wrapper.
            Logger.debug(tag, "TTMediaPlayerWrapper create failed " + e);
            mediaPlayer = null;
        }

        // If an exception was thrown during creation, the system wrapper and type 0 are used.
        // Otherwise the type chosen above is kept.
        int resultType = 0;
        if (mediaPlayer == null) {
            playerWrapper = new MediaPlayerWrapper();
        } else {
            resultType = mediaPlayerType;
        }
        Logger.debug(tag, "TTMediaPlayerWrapper mediaPlayerType" + resultType);
        // Cached with playerWrapper for the early-return path on later calls.
        playerType = resultType;
        return new Pair<>(resultType, playerWrapper);
    }

    private static boolean isUnderFailureLimit(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 27965, new Class[]{int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 27965, new Class[]{int.class}, boolean.class);
        }

        // Allows up to three failures: counts 0, 1 and 2 pass, while 3 or more block.
        return loadFailures.get(type) < 3;
    }

    /**
     * Source-only marker for the 0/1/2 player type values; it has no members and no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerType {}
}

/*
 * Lazily created singleton that sends playback commands to one background PlayerThread and
 * preloads encrypted videos through a local proxy cache. The constructor builds a main-looper
 * Handler, a one-thread executor and the player thread, and starts that thread. Preload and cancel
 * requests run in submission order on the executor. prepare, start, resume, pause, stop, release,
 * setSurface and the first-play-end listener post numbered codes to the player thread, while
 * play-state listeners and isPlaying call it directly. The static init builds the disk cache and
 * starts ProxyServer, which prepare later asks for proxy URLs of encrypted videos;
 * prepare(FeedItem, Context) also records the chosen item in mMedia for isSameMedia.
 */
package com.ss.android.ugc.detail.video;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.util.StorageUtils;
import com.ss.android.ugc.detail.detail.DetailDataManager;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.toutiao.proxyserver.Preloader;
import com.toutiao.proxyserver.ProxyConfig;
import com.toutiao.proxyserver.ProxyServer;
import com.toutiao.proxyserver.cache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频播放相关的接口管理类。
 * 1. 单例，负责播放线程的创建，并向其投递播放与释放指令。
 * 2. 负责视频的预加载。
 * 3. 播放回调接口的管理，向播放器中添加回调监听。
 */
public class PlayerManager {
    /**
     * Each method first asks PatchProxy whether a patch exists for its id. If one does, the call
     * goes there and the body below is skipped. Arguments are boxed into an Object array, with
     * booleans passed as a Byte of 1 or 0.
     */
    public static ChangeQuickRedirect changeQuickRedirect;// Robust 热修复补丁入口
    private static final String TAG = "PlayerManager";
    /**
     * Built in the constructor from the application's main Looper and handed to the PlayerThread.
     */
    private static Handler sMainHandler;// 主线程的handler
    private static PlayerManager sInstance;
    private static File mCacheDir;
    /**
     * Set only by a successful prepare(FeedItem, Context) and read by isSameMedia.
     */
    private FeedItem mMedia;// 当前准备播放的视频
    /**
     * A pool with a single thread, so preload and cancel tasks never overlap and run in the order
     * submitted; a cancel queued after a preload runs after it.
     */
    private ExecutorService mExecutors;
	/**
	 * Receives commands through post(code[, arg]) and also turns video URL lists into final URLs
	 * (getFinalUrls) for both preload and prepare.
	 */
	PlayerThread mPlayerThread;

    /**
     * Private, so only inst() creates it; the first inst() call therefore starts the player
     * thread.
     */
    private PlayerManager() {
        sMainHandler = new Handler(BaseApplication.getInstance().getContext().getMainLooper());
		mExecutors = Executors.newFixedThreadPool(1);
		mPlayerThread = new PlayerThread(sMainHandler);
		mPlayerThread.start();
    }

    /**
     * Lazy singleton: the first call builds the instance and its threads, and later calls return
     * the same object.
     */
    public static PlayerManager inst() {
        if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 27269, new Class[0], PlayerManager.class)) {
            return (PlayerManager)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 27269, new Class[0], PlayerManager.class);
        } else {
            if (sInstance == null) {
                sInstance = new PlayerManager();
            }

            return sInstance;
        }
    }

    /**
     * Static and separate from inst(). ProxyConfig is initialised only when a cache could be
     * created, but ProxyServer is started either way. The preload size is 512000 bytes, which is
     * 500 × 1024, i.e. 500 KiB.
     */
    public static void init(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, (Object)null, changeQuickRedirect, true, 27270, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object)null, changeQuickRedirect, true, 27270, new Class[]{Context.class}, Void.TYPE);
        } else {
            DiskLruCache diskLruCache = getDiskLruCache(context);
            if(diskLruCache != null) {
                ProxyConfig.init(diskLruCache, context);
            }
            ProxyServer.getInstance().start();
            Preloader.getInstance().setPreloadSize(512000);
        }
    }


    /**
     * Returns null when external storage isn't writable, or when no readable and writable
     * directory can be made; otherwise it returns a DiskLruCache capped at 200 MB. The directory
     * is tried in order: external cache dir + /video/cache, then the hand-built external path,
     * then the app's files dir. The internal fallback is reached only after the SD-card check has
     * passed.
     */
    private static DiskLruCache getDiskLruCache(Context context) {
        DiskLruCache diskLruCache;
        if (PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 27271, new Class[] { Context.class }, DiskLruCache.class)) {
            diskLruCache = (DiskLruCache) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 27271, new Class[] { Context.class }, DiskLruCache.class);
        } else {
            File diskCacheDir = null;
            diskLruCache = null;
            // 如果sd卡是可读写的
            if (StorageUtils.isSdcardWritable()) {
                String dirPath = null;
                try {
                    // If getExternalCacheDir() returns null, getPath() throws
                    // NullPointerException, and the catch builds the path under the external
                    // storage root instead.
                    dirPath = context.getExternalCacheDir().getPath() + "/video/cache";
                } catch (Exception e) {
                    dirPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/video/cache";
                }
                diskCacheDir = new File(dirPath);
                if (!diskCacheDir.exists()) {
                    diskCacheDir.mkdirs();
                }
                // 默认路径不可用
                if (!diskCacheDir.exists() || !diskCacheDir.canWrite() || !diskCacheDir.canRead()) {
                    // 改用应用内部存储目录
                    diskCacheDir = new File(context.getFilesDir(), "/video/cache");
                    if (!diskCacheDir.exists()) {
                        diskCacheDir.mkdirs();
                    }
                }
                // This last check also covers the internal fallback; if it fails, the method
                // returns null and init skips ProxyConfig.
                if (diskCacheDir.exists() && diskCacheDir.canWrite() && diskCacheDir.canRead()) {
                    try {
                        diskLruCache = new DiskLruCache(diskCacheDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (null != diskLruCache) {
                // 200 * 1024 * 1024 = 209,715,200 bytes.
                diskLruCache.setMaxSize(200 * 1024 * 1024);// 200M cache
            }
        }
        return diskLruCache;
    }

    /**
     * 预加载视频
     * @param isWifiOnly;是否只在WIFI或4G网络下预加载;
     */
    public void preload(final FeedItem game, final boolean isWifiOnly) {
        if(PatchProxy.isSupport(new Object[]{game, new Byte(isWifiOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27272, new Class[]{FeedItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{game, new Byte(isWifiOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27272, new Class[]{FeedItem.class, Boolean.TYPE}, Void.TYPE);
        } else if (game != null && game.getVideoInfo() != null && game.getVideoInfo().isEncrypted()) {
            mExecutors.execute(new Runnable() {
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27289, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27289, new Class[0], Void.TYPE);
                    } else {
                        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(BaseApplication.getInstance().getContext());
                        // When isWifiOnly is false, the preload always runs. When it is true, the
                        // preload runs only on 4G or Wi-Fi, so a 3G connection skips it.
                        if (!isWifiOnly || networkType == NetworkUtils.NetworkType.MOBILE_4G || NetworkUtils.isWifi(BaseApplication.getInstance().getContext())) {
                            String[] urls = mPlayerThread.getFinalUrls(game.getVideoInfo().getVideoUrlList());
                            try {
                                Log.d(TAG, "preload:" + game.getGroupId());
                                // Preloader.preload and ProxyServer.getProxyUrl in prepare both
                                // take the encryption key together with the resolved URL array.
                                Preloader.getInstance().preload(game.getVideoInfo().getEncryptKey(), urls);
                            } catch (Exception e) {
                                // 预加载失败时忽略
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The set is copied on the calling thread, so the task iterates its own copy; a null or empty
     * set does nothing. The network check is made once for the whole batch, and each item is then
     * filtered for encryption on its own.
     */
    public void preload(final Set<FeedItem> games, final boolean isWifiOnly) {
        if(PatchProxy.isSupport(new Object[]{games, new Byte(isWifiOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27273, new Class[]{Set.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{games, new Byte(isWifiOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27273, new Class[]{Set.class, Boolean.TYPE}, Void.TYPE);
        } else if (games != null && !games.isEmpty()) {
            final Set<FeedItem> cpGames = new HashSet(games.size());
            cpGames.addAll(games);
            mExecutors.execute(new Runnable() {
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27290, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27290, new Class[0], Void.TYPE);
                    } else {
                        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(BaseApplication.getInstance().getContext());
                        if (!isWifiOnly || networkType == NetworkUtils.NetworkType.MOBILE_4G || NetworkUtils.isWifi(BaseApplication.getInstance().getContext())) {
                            Iterator it = cpGames.iterator();

                            while (it.hasNext()) {
                                FeedItem fg = (FeedItem) it.next();
                                if (fg.getVideoInfo() != null && fg.getVideoInfo().isEncrypted()) {
                                    String[] urls = mPlayerThread.getFinalUrls(fg.getVideoInfo().getVideoUrlList());
                                    // A failure on one item is swallowed, so the loop still
                                    // preloads the remaining items.
                                    try {
                                        Log.d(TAG, "preload:" + fg.getGroupId());
                                        Preloader.getInstance().preload(fg.getVideoInfo().getEncryptKey(), urls);
                                    } catch (Exception e) {
                                        // 预加载失败时忽略
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Cancels each item in a copy of the set by its encryption key, without checking for
     * encryption. An item with no video info throws inside the try, the exception is caught, and
     * the remaining items are still cancelled.
     */
    public void cancelPreload(final Set<FeedItem> games) {
        if(PatchProxy.isSupport(new Object[]{games}, this, changeQuickRedirect, false, 27274, new Class[]{Set.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{games}, this, changeQuickRedirect, false, 27274, new Class[]{Set.class}, Void.TYPE);
        } else if (games != null && !games.isEmpty()) {
            final Set<FeedItem> cpGames = new HashSet(games.size());
            cpGames.addAll(games);
            mExecutors.execute(new Runnable() {
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27291, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27291, new Class[0], Void.TYPE);
                    } else {
                        Iterator it = cpGames.iterator();

                        while (it.hasNext()) {
                            FeedItem fg = (FeedItem) it.next();
                            try {
                                Log.d(TAG, "cancel:" + fg.getGroupId());
                                Preloader.getInstance().cancel(fg.getVideoInfo().getEncryptKey());
                            } catch (Exception e) {
                                // 取消失败时忽略
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 取消预加载
     */
    public void cancelPreload(final FeedItem game) {
        if(PatchProxy.isSupport(new Object[]{game}, this, changeQuickRedirect, false, 27275, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{game}, this, changeQuickRedirect, false, 27275, new Class[]{FeedItem.class}, Void.TYPE);
        } else if (game != null && game.getVideoInfo() != null) {
            mExecutors.execute(new Runnable() {
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27292, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27292, new Class[0], Void.TYPE);
                    } else {
                        try {
                            Log.d(TAG, "cancel:" + game.getGroupId());
                            Preloader.getInstance().cancel(game.getVideoInfo().getEncryptKey());
                        } catch (Exception e) {
                            // 取消失败时忽略
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置需要播放的视频
     *
     * @return 返回是否设置成功
     */
    public boolean prepare(FeedItem game, Context mContext) {
        boolean success = false;
        if(PatchProxy.isSupport(new Object[]{game, mContext}, this, changeQuickRedirect, false, 27276, new Class[]{FeedItem.class, Context.class}, Boolean.TYPE)) {
            success = ((Boolean)PatchProxy.accessDispatch(new Object[]{game, mContext}, this, changeQuickRedirect, false, 27276, new Class[]{FeedItem.class, Context.class}, Boolean.TYPE)).booleanValue();
        } else if (game != null && mContext != null) {
            long uid = game.getAuthorUserId();
            String uri = null;
            // 当前用户自己的视频，优先取本地地址
            if (uid > 0 && uid == SpipeData.getInstance().getUserId()) {
                uri = DetailDataManager.getInstance().getLocalPath(game.getGroupId());
                Logger.d("PlayerManager", uri);
            }
            // Returns false without touching mMedia when there is neither a local path nor video
            // info.
            if (!TextUtils.isEmpty(uri) || game.getVideoInfo() != null) {
                String[] urls = null;
                if (game.getVideoInfo() != null) {
                    urls = mPlayerThread.getFinalUrls(game.getVideoInfo().getVideoUrlList());
                }
                String uri0 = null;
                if ( null != urls && urls.length > 0) {// 首个url
                    uri0 = urls[0];
                    Logger.d("PlayerManager", "url0=" + uri0);
                    // For an encrypted video urls[0] is only logged and then replaced; getProxyUrl
                    // receives every resolved URL, not just the first.
                    if (game.getVideoInfo().isEncrypted()) {
                        uri0 = ProxyServer.getInstance().getProxyUrl(game.getVideoInfo().getEncryptKey(), urls);// 走本地代理缓存
                    }
                }
                Logger.d("PlayerManager", "preFinalUrl=" + uri0);
                String finalUrl;// 优先使用远程url，其次本地地址
                if (!TextUtils.isEmpty(uri0)) {
                    finalUrl = uri0;
                } else if (!TextUtils.isEmpty(uri)) {
                    finalUrl = uri;
                } else {
                    // Both candidates are empty, so the method returns false and mMedia keeps its
                    // earlier value.
                    return false;
                }
                Logger.d("PlayerManager", "finalUrl=" + finalUrl + "\n groupSource=" + game.getGroupSource());

                // mMedia is set before the URL is posted, so isSameMedia sees the new item as soon
                // as this returns.
                this.mMedia = game;
                success = true;
                // Calls the String overload, which posts code 3 with the URL.
                prepare(finalUrl);
            }
        }
        return success;
    }

    /**
     * 注册第一次播放结束监听接口
     */
    public void registerFirstPlayEndListener(OnFirstPlayEndListener listener) {
        if(PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27277, new Class[]{OnFirstPlayEndListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27277, new Class[]{OnFirstPlayEndListener.class}, Void.TYPE);
        } else {
            mPlayerThread.post(1, listener);
        }
    }

    /**
     * 注册播放状态监听
     */
    public void registerPlayStateListener(final PlayerStateListener listener) {
        if(PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27278, new Class[]{PlayerStateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27278, new Class[]{PlayerStateListener.class}, Void.TYPE);
        } else {
            mPlayerThread.registerPlayStateListener(listener);
        }
    }

    /**
     * 解注册事件
     */
    public void unregisterPlayStateListener(final PlayerStateListener listener) {
        if(PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27279, new Class[]{PlayerStateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27279, new Class[]{PlayerStateListener.class}, Void.TYPE);
        } else {
            mPlayerThread.unregisterPlayStateListener(listener);
        }
    }

    /**
     * 设置待加载的url
     */
    public void prepare(String url) {
        if(PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 27280, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 27280, new Class[]{String.class}, Void.TYPE);
        } else {
            mPlayerThread.post(3, url);
        }
    }

    /**
     * @description 判断需要设置的视频是否与历史设置的视频相同
     */
    public boolean isSameMedia(FeedItem game) {
        boolean result = false;
        if(PatchProxy.isSupport(new Object[]{game}, this, changeQuickRedirect, false, 27281, new Class[]{FeedItem.class}, Boolean.TYPE)) {
            result = ((Boolean)PatchProxy.accessDispatch(new Object[]{game}, this, changeQuickRedirect, false, 27281, new Class[]{FeedItem.class}, Boolean.TYPE)).booleanValue();
        } else if (game != null && mMedia != null && game.equals(mMedia)) {
            result = true;
        }
        return result;
    }

    /**
     * 对外设置Surface
     */
    public void setSurface(Surface surface) {
        if(PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, false, 27282, new Class[]{Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, false, 27282, new Class[]{Surface.class}, Void.TYPE);
        } else {
            if (null != surface && surface.isValid()) {
                mPlayerThread.post(4, surface);
            }
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27283, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27283, new Class[0], Void.TYPE);
        } else {
            mPlayerThread.post(5);
        }
    }

    /**
     * 暂停后再次播放
     */
    public void resume(FeedItem game) {
        if(PatchProxy.isSupport(new Object[]{game}, this, changeQuickRedirect, false, 27284, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{game}, this, changeQuickRedirect, false, 27284, new Class[]{FeedItem.class}, Void.TYPE);
        } else {
            mPlayerThread.post(6, game);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27285, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27285, new Class[0], Void.TYPE);
        } else {
            mPlayerThread.post(7);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27286, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27286, new Class[0], Void.TYPE);
        } else {
            mPlayerThread.post(8);
        }
    }

    /**
     * 释放播放器
     */
    public void release() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27287, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27287, new Class[0], Void.TYPE);
        } else {
            mPlayerThread.post(10);
        }
    }

    /**
     * Answered by PlayerThread directly rather than through a posted code.
     */
    public boolean isPlaying() {
        boolean playing;
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27288, new Class[0], Boolean.TYPE)) {
            playing = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27288, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            playing = mPlayerThread.isPlaying();
        }

        return playing;
    }

    /**
     * 首次播放结束回调接口
     */
    public interface OnFirstPlayEndListener {
        void onPlayEnd(int end);

        void onFirstPlayEnd();// 首次播放结束

        void onLoopPlayEnd();// 循环播放结束
    }

    /**
     * 播放状态监听接口
     */
    public interface PlayerStateListener {
        void onError(int what, int extra);

        void onPrepared(ITiktokPlayer player);

        void onBuffering(boolean buffering);

        void onRender();
    }
}

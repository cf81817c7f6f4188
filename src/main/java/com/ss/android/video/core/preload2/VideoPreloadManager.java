/*
 * Asks the VideoCacheManager proxy to preload videos shown in the feed. For each eligible item,
 * tryPreload takes the play info from an in-memory cache of up to 40 minutes, which is filled from
 * the article's embedded play info or from earlier fetches. On a miss, it queues a play-url fetch
 * thread on PreloadTaskQueue. The fetch result arrives as message 10 on a main-looper handler,
 * which starts the preload, caches the result and, 100 ms later, lets the queue run its next task.
 * Proxy logs come in through onLog and are posted to the same handler for reporting.
 */
package com.ss.android.video.core.preload2;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.video.common.clarity.VideoCacheDirectory;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.legacy.VideoDataHolder;
import com.ss.android.video.core.playurl.PlayUrlThread;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;
import com.toutiao.videoproxy.ProxyLogListener;
import com.toutiao.videoproxy.VideoCacheManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPreloadManager implements WeakHandler.HandlerCallback, ProxyLogListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile VideoPreloadManager sInstance;
    /**
     * Used only by handleMsg, to forward proxy logs as local broadcasts with action
     * "action_proxy_log".
     */
    private final static LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
    private final WeakHandler handler;
    private final PreloadTaskQueue taskQueue;
    /**
     * Maps a video id to its parsed play info and a start time compared against elapsedRealtime.
     * Entries older than 40 minutes are treated as absent.
     */
    private final Map<String, Pair<VideoDataHolder, Long>> cacheMap;
    /**
     * Ids in this set are never preloaded, and getCachedVideo returns null for them.
     */
    private final Set<String> blacklist;

    /**
     * Set before the proxy setup runs, so a failed init is not attempted again.
     */
    private boolean proxyInitialized;

    private VideoPreloadManager() {
        // The handler uses the main looper, so handleMsg, and through it the queue's onTaskDone,
        // run on the main thread.
        handler = new WeakHandler(Looper.getMainLooper(), this);
        taskQueue = new PreloadTaskQueue();
        cacheMap = new HashMap<>();
        blacklist = new HashSet<>();
    }

    public static VideoPreloadManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 27931, new Class[0], VideoPreloadManager.class)) {
            return (VideoPreloadManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 27931, new Class[0], VideoPreloadManager.class);
        }
        if(sInstance == null) {
            synchronized (VideoPreloadManager.class) {
                if(sInstance == null) {
                    sInstance = new VideoPreloadManager();
                }
            }
        }
        return sInstance;
    }

    public void cacheFromArticle(Article article){
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 27932, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 27932, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        // An id already in the map is skipped even when its entry has expired. Once getCachedVideo
        // removes the stale entry, the article can be parsed again.
        if(article == null || cacheMap.containsKey(article.videoId)) {
            return;
        }
        Pair<String, Long> pair = article.getVideoPlayInfo();
        // The article's play info carries its own start time, and info already older than 40
        // minutes is not cached.
        if(pair == null || isCacheExpired(pair.second)) {
            return;
        }
        final String playInfo = pair.first;
        if (!TextUtils.isEmpty(playInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(playInfo);
                VideoRef videoRef = new VideoRef();
                videoRef.extractFields(jsonObject);
                // When the JSON has no video id, the article's id is used, so startPreload builds
                // its key from the same id the map uses.
                if(TextUtils.isEmpty(videoRef.mVideoId)) {
                    videoRef.mVideoId = article.videoId;
                }
                VideoDataHolder videoDataHolder = new VideoDataHolder(false);
                videoDataHolder.videoRef = videoRef;
                // The article's own time is stored rather than the current time, so expiry counts
                // from when that play info was produced.
                cacheMap.put(article.videoId, Pair.create(videoDataHolder, pair.second));
                if(ChannelUtils.isLocalTestChannel(BaseApplication.getInstance())) {
                    Log.e("url_cache", "parse url from article succeed!");
                }
            } catch (JSONException e) {
                // Malformed JSON leaves nothing cached, so tryPreload falls back to a fetch.
                e.printStackTrace();
            }
        }
    }

    public void tryPreload(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 27933, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 27933, new Class[]{CellRef.class}, Void.TYPE);
            return;
        }
        if (cellRef == null || cellRef.article == null) {
            return;
        }
        final Article article = cellRef.article;
        final String videoId = article.videoId;

        // Parsing runs before the eligibility checks, so an article that fails them still fills
        // the cache for later getCachedVideo calls.
        cacheFromArticle(article);
        // Preloading continues only when all of these hold: the article has a video, is not
        // isVideoType1 and has a non-empty video id. It must also have its own preloading flag or
        // pass isPreloadEnabled. Finally, preloading must be enabled in AppData, the network must
        // be Wi-Fi and the id must not be blacklisted.
        if (!article.hasVideo || article.isVideoType1()
                || TextUtils.isEmpty(videoId)
                || !(article.hasPreloadingFlag() || isPreloadEnabled())
                || !AppData.getInstance4().isVideoPreloadingEnabled()
                || AppData.getInstance4().getNetworkType() != NetworkUtils.NetworkType.WIFI
                || blacklist.contains(videoId)) {
            return;
        }
        // The proxy is set up lazily, on the first eligible item, and the log listener is
        // registered before init and start.
        if (!proxyInitialized) {
            proxyInitialized = true;
            VideoCacheManager.getInstance().setLogListener(this);
            try {
                VideoCacheManager.getInstance().init(VideoCacheDirectory.getVideoCacheDir(BaseApplication.getInstance()),
                        314572800L, BaseApplication.getInstance());
                updateCacheTime();
                VideoCacheManager.getInstance().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A cache hit preloads at once with cacheUrl false, so the entry keeps its original time.
        // A miss queues a fetch thread whose result returns through handleMsg.
        VideoDataHolder videoDataHolder = getCachedVideo(videoId);
        if (videoDataHolder != null) {
            startPreload(videoDataHolder, false);
        } else {
            PlayUrlThread playUrlThread = new PlayUrlThread(handler, 0, videoId, article.mItemId, cellRef.impressionSuffix, 1, cellRef.getAdId(), false, false);
            taskQueue.enqueue(playUrlThread);
        }
    }

    private void updateCacheTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27934, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27934, new Class[0], Void.TYPE);
            return;
        }
        long cacheTime = AppData.getInstance4().getAppSettings().getVideoProxyDnsCacheTime();
        // Values above five minutes (300000 ms) drop to one minute rather than being capped at
        // five. For example, 600000 becomes 60000, while 120000 is kept.
        if(cacheTime > 5 * 60 * 1000) {
            cacheTime = 60 * 1000;
        }
        VideoCacheManager.getInstance().setDnsCacheTime(cacheTime);
    }

    private void startPreload(VideoDataHolder videoDataHolder, boolean cacheUrl) {
        if (PatchProxy.isSupport(new Object[]{videoDataHolder, new Byte(cacheUrl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27935, new Class[]{VideoDataHolder.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoDataHolder, new Byte(cacheUrl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27935, new Class[]{VideoDataHolder.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Does nothing when the holder, its videoRef, the built video info or its main url is
        // missing. The main url and the three backup urls are base64-decoded before being handed
        // to the proxy.
        if (videoDataHolder != null) {
            VideoRef videoRef = videoDataHolder.videoRef;
            if (videoRef != null) {
                String videoId = videoRef.mVideoId;
                VideoInfo videoInfo = videoDataHolder.buildVideoInfo(videoRef);
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.mMainUrl)) {
                    String url = VideoUtils.decodeBase64(videoInfo.mMainUrl);
                    String definition = VideoUtils.getDefinitionLabel(videoInfo.mDefinition, videoInfo.isAutoDefinition);
                    // Appending the definition label gives each clarity of a video its own proxy
                    // key. With an empty label, the bare video id is the key.
                    String key = TextUtils.isEmpty(definition) ? videoId : videoId + definition;
                    if (cacheUrl) {
                        // Only fresh fetch results are stored, timestamped now. Cache hits pass
                        // false, so reusing an entry does not extend its 40-minute window.
                        cacheMap.put(videoId, Pair.create(videoDataHolder, SystemClock.elapsedRealtime()));
                    }
                    updateCacheTime();
                    // The video's own preload size wins when positive, and otherwise the AppData
                    // default applies. The size is set on the proxy before each preload call.
                    int preloadSize = videoInfo.preloadSize > 0 ? videoInfo.preloadSize : AppData.getInstance4().getVideoPreloadingSize();
                    VideoCacheManager.getInstance().setPreloadSize(preloadSize);
                    final String uri1 = VideoUtils.decodeBase64(videoInfo.mBackupUrl1);
                    final String uri2 = VideoUtils.decodeBase64(videoInfo.mBackupUrl2);
                    final String uri3 = VideoUtils.decodeBase64(videoInfo.mBackupUrl3);
                    VideoCacheManager.getInstance().preload(key, url, uri1, uri2, uri3);
                }
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 27936, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 27936, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 10: // play url fetched
                String t = msg.getData().getString("video_id");
                if (!TextUtils.isEmpty(t) && msg.obj instanceof VideoDataHolder) {
                    startPreload((VideoDataHolder) msg.obj, true);
                }
                // Messages 10 and 11 both advance the queue 100 ms later, even when the fetched
                // holder is missing, so the next fetch still starts.
                handler.sendEmptyMessageDelayed(1002, 100);
                break;

            case 11:
                handler.sendEmptyMessageDelayed(1002, 100);
                break;

            case 1001: // log reported by the video proxy
                if (msg.obj instanceof String) {
                    String log = (String) msg.obj;
                    if (!TextUtils.isEmpty(log)) {
                        try {
                            // arg1 carries onLog's type. Type 1 is reported as a preload event,
                            // and any other type is reported as a proxy event and also broadcast
                            // locally, with the raw text under "proxy_log". Text that is not valid
                            // JSON throws, and the log is then dropped.
                            if (msg.arg1 == 1) {
                                MonitorReporter.reportServiceEvent("tt_preload_proxy", "preload", new JSONObject(log));
                            } else {
                                MonitorReporter.reportServiceEvent("tt_preload_proxy", "proxy", new JSONObject(log));
                                Intent intent = new Intent("action_proxy_log");
                                intent.putExtra("proxy_log", log);
                                broadcastManager.sendBroadcast(intent);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }

                break;
            case 1002: // start the next queued task
                taskQueue.onTaskDone();
                break;
            default:
                break;
        }
    }

    /**
     * Needs both the AppData preloading flag and the local test channel. tryPreload accepts this
     * as an alternative to the article's own preloading flag.
     */
    public static boolean isPreloadEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 27937, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 27937, new Class[0], Boolean.TYPE);
        }
        return AppData.getInstance4().isVideoPreloadingEnabled()
                && ChannelUtils.isLocalTestChannel(BaseApplication.getInstance());
    }

    public VideoDataHolder getCachedVideo(String videoId) {
        if (PatchProxy.isSupport(new Object[]{videoId}, this, changeQuickRedirect, false, 27938, new Class[]{String.class}, VideoDataHolder.class)) {
            return (VideoDataHolder) PatchProxy.accessDispatch(new Object[]{videoId}, this, changeQuickRedirect, false, 27938, new Class[]{String.class}, VideoDataHolder.class);
        }
        if(TextUtils.isEmpty(videoId) || blacklist.contains(videoId)) {
            return null;
        }
        // Expired entries are removed here, only when looked up.
        Pair<VideoDataHolder, Long> pair = cacheMap.get(videoId);
        if (pair != null) {
            if (!isCacheExpired(pair.second)) {
                if(ChannelUtils.isLocalTestChannel(BaseApplication.getInstance())) {
                    Log.e("url_cache", "get url from cache succeed!");
                }
                return pair.first;
            }
            cacheMap.remove(videoId);
        }
        return null;
    }

    private boolean isCacheExpired(long startTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 27940, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 27940, new Class[]{Long.TYPE}, Boolean.TYPE);
        }
        // The limit is 40 * 60 * 1000 = 2400000 ms. An entry started at elapsed time 1000000 is
        // therefore expired from 3400001 on.
        return SystemClock.elapsedRealtime() - startTime > 40 * 60 * 1000;
    }

    public void stopAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27942, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27942, new Class[0], Void.TYPE);
        } else {
            // Cancels only the proxy's preloads. Queued fetch tasks and cached entries are left as
            // they are.
            VideoCacheManager.getInstance().cancelAll();
        }
    }

    @Override
    public void onLog(String log, int type) {
        if (PatchProxy.isSupport(new Object[]{log, new Integer(type)}, this, changeQuickRedirect, false, 27943, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{log, new Integer(type)}, this, changeQuickRedirect, false, 27943, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(log)) {
            // The type rides in arg1 and the text in obj, so reporting happens in handleMsg on the
            // main looper. Empty logs are dropped before posting.
            Message.obtain(handler, 1001, type, 0, log).sendToTarget();
        }
    }
}

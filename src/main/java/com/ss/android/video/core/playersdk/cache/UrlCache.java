/*
 * Caches parsed video play info per video id. cacheVideoModel turns an Article's play-info JSON
 * into a VideoModel and stores it with the timestamp taken from that play info. getCachedModel
 * returns the model only while that timestamp is under 40 minutes old and the id is not blocked,
 * and it evicts stale entries when it reads them. blockUrl adds ids to a block list that both
 * isBlocked and getCachedModel check.
 */
package com.ss.android.video.core.playersdk.cache;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.common.app.BaseApplication;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlCache {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Maps a video id to its model and the timestamp from Article.getVideoPlayInfo(). isExpired
     * compares that timestamp with SystemClock.elapsedRealtime(), so it has to come from that
     * clock.
     */
    private final Map<String, Pair<VideoModel, Long>> cache = new HashMap();
    /**
     * Ids are only ever added; no method in this class removes one, so a block lasts as long as
     * this singleton.
     */
    private final Set<String> blockedIds = new HashSet();

    private static class InstanceHolder {
        static UrlCache INSTANCE = new UrlCache();
    }

    public static UrlCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UrlCache() {
    }

    /**
     * Does nothing in these cases: a null article, an id already in the map (even an expired entry
     * not yet evicted), missing or expired play info, or an empty JSON string. A JSON parse
     * failure is printed and nothing is stored.
     */
    public void cacheVideoModel(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 28211, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 28211, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null && !this.cache.containsKey(article.videoId)) {
            Pair videoPlayInfo = article.getVideoPlayInfo();
            if (videoPlayInfo != null && !isExpired(((Long) videoPlayInfo.second).longValue()) && !TextUtils.isEmpty((String) videoPlayInfo.first)) {
                try {
                    JSONObject jsonObject = new JSONObject((String) videoPlayInfo.first);
                    VideoRef videoRef = new VideoRef();
                    videoRef.extractFields(jsonObject);
                    // Falls back to the article's id when the JSON carries none, so the model's id
                    // matches its cache key.
                    if (TextUtils.isEmpty(videoRef.mVideoId)) {
                        videoRef.mVideoId = article.videoId;
                    }
                    VideoModel videoModel = new VideoModel();
                    videoModel.videoRef = videoRef;
                    // The stored time is the play-info time, not the time of this put, so the 40
                    // minutes count from that value.
                    this.cache.put(article.videoId, Pair.create(videoModel, (Long) videoPlayInfo.second));
                    if (ChannelUtils.isAllowed(BaseApplication.getInstance())) {
                        Log.e("url_cache", "parse url from article succeed!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // entries older than 40 minutes are considered stale
    private boolean isExpired(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, quickRedirect, false, 28212, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, quickRedirect, false, 28212, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (SystemClock.elapsedRealtime() - time > 2400000) {
            return true;
        } else {
            return false;
        }
    }

    public VideoModel getCachedModel(String videoId) {
        if (PatchProxy.isSupport(new Object[]{videoId}, this, quickRedirect, false, 28213, new Class[]{String.class}, VideoModel.class)) {
            return (VideoModel) PatchProxy.accessDispatch(new Object[]{videoId}, this, quickRedirect, false, 28213, new Class[]{String.class}, VideoModel.class);
        }
        // A blocked id returns null even when a fresh entry exists, and that entry stays in the
        // map.
        if (!TextUtils.isEmpty(videoId) && !this.blockedIds.contains(videoId)) {
            Pair pair = (Pair) this.cache.get(videoId);
            if (pair != null) {
                if (!isExpired(((Long) pair.second).longValue())) {
                    if (ChannelUtils.isAllowed(BaseApplication.getInstance())) {
                        Log.e("url_cache", "get url from cache succeed!");
                    }
                    return (VideoModel) pair.first;
                }
                // Stale entries are removed here, on read; no other method in this class evicts
                // them.
                this.cache.remove(videoId);
            }
        }
        return null;
    }

    public boolean isBlocked(String videoId) {
        if (PatchProxy.isSupport(new Object[]{videoId}, this, quickRedirect, false, 28214, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{videoId}, this, quickRedirect, false, 28214, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // HashSet accepts a null lookup and returns false for it.
        return this.blockedIds.contains(videoId);
    }

    /**
     * Null or empty ids are ignored, and adding an id that is already present changes nothing.
     */
    public void blockUrl(String videoId) {
        if (PatchProxy.isSupport(new Object[]{videoId}, this, quickRedirect, false, 28215, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoId}, this, quickRedirect, false, 28215, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(videoId)) {
            this.blockedIds.add(videoId);
        }
    }

    /**
     * Needs both the app's video cache setting and ChannelUtils.isAllowed to be true; if either is
     * false, this returns false.
     */
    public static boolean isCacheEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 28216, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 28216, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (AppData.getInstance4().isVideoCacheEnabled() && ChannelUtils.isAllowed(BaseApplication.getInstance())) {
            return true;
        } else {
            return false;
        }
    }
}

package com.ss.android.article.base.feature.detailad;

import android.content.Context;
import android.os.SystemClock;

import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stats of one play of a player (StatsVideoPlayer): what was played, how it went (load, first
 * buffer, size, buffering, end) and what failed. Each record is sent as a "video_playq" log, as the
 * player's statistics upload sends them: a failure at once, the play itself once, when the player
 * is released or replayed.
 */
public class StatsReporter {
    private final Context context;
    private String videoId;
    private String playUrl;
    private String version;
    private String playMode;
    private String sessionId = "";
    private boolean live;
    private int playerType;
    private long startTime;
    private JSONObject stats = new JSONObject();
    /** Something was measured since the last reset (a play to report). */
    private boolean measured;
    private boolean reported;

    public StatsReporter(Context context, String videoId, String version, String playMode) {
        this.context = context;
        update(videoId, null, version, playMode);
        this.startTime = SystemClock.elapsedRealtime();
    }

    /** The same player plays another URL (a backup): the play's identity is taken anew. */
    public void update(String videoId, String playUrl, String version, String playMode) {
        this.videoId = videoId;
        if (playUrl != null) {
            this.playUrl = playUrl;
        }
        this.version = version;
        this.playMode = playMode;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setVideoSize(int width, int height) {
        putExtra("video_width", width);
        putExtra("video_height", height);
    }

    public void setFinished(boolean finished) {
        putExtra("finished", finished ? 1 : 0);
    }

    public void putExtra(String key, Object value) {
        try {
            stats.put(key, value);
            measured = true;
        } catch (JSONException ignored) {
        }
    }

    /** The play URL came back from the video API. */
    public void onVideoModelLoaded() {
        putTime("url_loaded_time");
    }

    public void onBufferingUpdate() {
        putExtra("buffering_count", stats.optInt("buffering_count") + 1);
    }

    /** The buffer filled: only the first time counts. */
    public void onBufferingFull() {
        if (!stats.has("buffer_full_time")) {
            putTime("buffer_full_time");
        }
    }

    public void reportPlayEnd() {
        putTime("play_end_time");
    }

    public void setFetchInfo(String url, String error1, String error2, String dataError1, String dataError2) {
        putExtra("fetch_url", url);
        putExtra("fetch_error1", error1);
        putExtra("fetch_error2", error2);
        putExtra("fetch_data_error1", dataError1);
        putExtra("fetch_data_error2", dataError2);
    }

    public void reportFetchFailure() {
        send("fetch_failure", 0);
    }

    public void reportError(int what) {
        send("error", what);
    }

    public void reportPlayerError(int what) {
        send("player_error", what);
    }

    public void reportException(int errorCode) {
        send("exception", errorCode);
    }

    /** The play is reported once: resumed says it completed and waits to be played again. */
    public void report(boolean resumed) {
        if (reported || !measured) {
            return;
        }
        putExtra("resumed", resumed ? 1 : 0);
        send("play", 0);
        reported = true;
    }

    /** A new play of the same video begins: the measurements start over. */
    public void reset() {
        stats = new JSONObject();
        measured = false;
        reported = false;
        startTime = SystemClock.elapsedRealtime();
    }

    /** Sends what was measured and not yet reported. */
    public void flush() {
        if (!reported && measured) {
            send("play", 0);
            reported = true;
        }
    }

    private void putTime(String key) {
        putExtra(key, SystemClock.elapsedRealtime() - startTime);
    }

    private void send(String type, int code) {
        JSONObject event = new JSONObject();
        try {
            for (java.util.Iterator<String> keys = stats.keys(); keys.hasNext(); ) {
                String key = keys.next();
                event.put(key, stats.get(key));
            }
            event.put("type", type);
            if (code != 0) {
                event.put("code", code);
            }
            event.put("video_id", videoId);
            event.put("play_url", playUrl);
            event.put("version", version);
            event.put("play_mode", playMode);
            event.put("session_id", sessionId);
            event.put("is_live", live ? 1 : 0);
            event.put("player_type", playerType);
        } catch (JSONException ignored) {
        }
        AppLog.recordLog(context, "video_playq", event);
    }
}

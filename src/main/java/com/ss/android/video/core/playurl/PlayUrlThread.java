/*
 * Fetches a video's play address and its parsed play data on a background request, then posts the
 * outcome to a handler. `run` builds a signed request URL in one of two modes, fetches it with up
 * to two attempts, checks the JSON `code` and parses the body into a `VideoDataHolder`. The
 * per-attempt error fields, the final URL and the holder are what `run` reports back in one
 * message. `cancelRequest` may be called from another thread and only decides whether that message
 * is sent.
 */
package com.ss.android.video.core.playurl;

import android.os.Bundle;
import android.os.Message;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.CommentFeature;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.video.core.legacy.VideoDataHolder;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayUrlThread extends BaseApiRequest {

    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakHandler handler;
    private String videoId;
    private VideoDataHolder playUrlResult;
    private String error1;
    private String error2;
    private String dataError1;
    private String dataError2;
    private String playUrl = "";
    private int playType;
    private long itemId;
    private int urlMode;
    private String category;
    private long adId;
    /**
     * Written by `cancelRequest` and read by the worker thread in `run`, hence volatile; it is
     * checked only after both attempts finish, so cancelling never stops the network work itself.
     */
    private volatile boolean cancelled;
    private boolean useLegacyParser;

    /**
     * @param immediate if true, the request runs with immediate priority instead of high priority
     */
    public PlayUrlThread(WeakHandler handler, int urlMode, String videoId, long itemId,
            String category, int playType, long adId, boolean immediate, boolean legacyParser) {
        // `immediate` picks the dispatcher priority; everything else is stored unchanged for `run`
        // to use when it builds the URL.
        super("GetPlayUrlThread",
                immediate ? IRequest.Priority.IMMEDIATE : IRequest.Priority.HIGH);
        this.handler = handler;
        this.videoId = videoId;
        this.urlMode = urlMode;
        this.itemId = itemId;
        this.category = category;
        this.playType = playType;
        this.adId = adId;
        useLegacyParser = legacyParser;
    }

    private void checkErrors() {
        // When the patch proxy reports that it supports this method, the call goes there and the
        // body below is skipped; the other methods open with the same check under their own ids.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27951, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27951, new Class[0], Void.TYPE);
            return;
        }
        // Any error from either attempt triggers one report, even when the second attempt
        // succeeded after the first failed.
        if (!StringUtils.isEmpty(error1) || !StringUtils.isEmpty(error2)
                || !StringUtils.isEmpty(dataError1)
                || !StringUtils.isEmpty(dataError2)) {
            MonitorReporter.reportIntEvent("video_play_error", 0, null);
        }
    }

    /** The answer of a cancelled request goes nowhere. */
    public void cancelRequest() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27952, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27952, new Class[0], Void.TYPE);
            return;
        }
        super.run();
        // Stays 11 (failure) unless a response parses, which sets it to 10 and leaves the loop.
        int msgWhat = 11;
        // Two attempts; each failure records its reason in the field for that attempt (suffix 1 or
        // 2) and moves on, so after two failures both reasons are kept.
        for (int i = 0; i < 2; ++i) {
            try {
                // With a mode other than 0 or 1 no URL is built, and `playUrl` keeps its value
                // from before (initially empty) for the fetch.
                switch (urlMode) {
                    case 0:
                        playUrl = buildAppUrl(videoId);
                        if (!StringUtils.isEmpty(playUrl)) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(playUrl);
                            builder.append("?");
                            // For example playType 2, itemId 5, empty category and adId 0 give
                            // base?play_type=2&item_id=5; each later parameter is joined with '&'
                            // and included only when positive or non-empty.
                            if (playType > 0) {
                                builder.append("play_type");
                                builder.append('=');
                                builder.append(String.valueOf(playType));
                            }
                            if (itemId > 0) {
                                builder.append('&');
                                builder.append("item_id");
                                builder.append('=');
                                builder.append(String.valueOf(itemId));
                            }
                            if (!StringUtils.isEmpty(category)) {
                                builder.append('&');
                                builder.append("category");
                                builder.append('=');
                                builder.append(category);
                            }
                            if (adId > 0) {
                                builder.append('&');
                                builder.append("ad_id");
                                builder.append('=');
                                builder.append(String.valueOf(adId));
                            }
                            playUrl = builder.toString();
                        }
                        break;
                    case 1:
                        playUrl = buildSignedUrl(videoId);
                        break;
                }
                String response = NetworkUtils2
                        .executeGet(20480, playUrl);
                if (StringUtils.isEmpty(response)) {
                    if (i == 0) {
                        error1 = "empty response";
                    } else {
                        error2 = "empty response";
                    }
                    continue;
                }
                JSONObject json = new JSONObject(response);
                // A missing or non-integer `code` throws JSONException here, which the outer catch
                // records as a data error rather than an API failure.
                if (!isApiSuccess2(json)) {
                    if (i == 0) {
                        error1 = "api fail";
                    } else {
                        error2 = "api fail";
                    }
                    continue;
                }
                // The holder is stored before parsing, so a holder whose parse failed can still be
                // sent as `msg.obj`; a fresh one replaces it only if the second attempt reaches
                // this line.
                playUrlResult = new VideoDataHolder(useLegacyParser);
                try {
                    playUrlResult.parseResponse(json);
                    msgWhat = 10;
                    break;
                } catch (Exception e) {
                    if (i == 0) {
                        dataError1 = "data extract error";
                    } else {
                        dataError2 = "data extract error";
                    }
                    continue;
                }
            } catch (Exception e) {
                // Transport and JSON failures land here; timeouts, malformed JSON and any other
                // exception each get a different reason, and the loop then goes on to the next
                // attempt.
                if (e instanceof SocketTimeoutException) {
                    if (i == 0) {
                        error1 = "time out";
                    } else {
                        error2 = "time out";
                    }
                } else if (e instanceof JSONException) {
                    if (i == 0) {
                        dataError1 = "data extract error";
                    } else {
                        dataError2 = "data extract error";
                    }
                } else {
                    if (i == 0) {
                        error1 = "net error";
                    } else {
                        error2 = "net error";
                    }
                }
                e.printStackTrace();
            }
        }

        // The message carries `what` 10 or 11, the video id, the URL and only the non-empty error
        // strings; first-attempt errors are included even on success.
        if (!cancelled) {
            Message msg = handler.obtainMessage(msgWhat);
            Bundle bundle = new Bundle();
            bundle.putString("video_id", videoId);
            if (!StringUtils.isEmpty(error1)) {
                bundle.putString("error1", error1);
            }
            if (!StringUtils.isEmpty(error2)) {
                bundle.putString("error2", error2);
            }
            if (!StringUtils.isEmpty(dataError1)) {
                bundle.putString("data_error1", dataError1);
            }
            if (!StringUtils.isEmpty(dataError2)) {
                bundle.putString("data_error2", dataError2);
            }
            if (!StringUtils.isEmpty(playUrl)) {
                bundle.putString("url", playUrl);
            }
            msg.setData(bundle);
            msg.obj = playUrlResult;
            handler.sendMessage(msg);
            checkErrors();
        }
    }

    public static boolean isApiSuccess2(JSONObject json) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 27953, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 27953, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        // True only when `code` equals 0.
        return json.getInt("code") == 0;
    }

    /**
     * Builds a full query URL whose `sign` parameter covers the user, video, type and current time
     * in seconds.
     */
    private String buildSignedUrl(String vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, this, changeQuickRedirect, false, 27954, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{vid}, this, changeQuickRedirect, false, 27954, new Class[]{String.class}, String.class);
        }
        Map<String, String> map = new HashMap<>();
        String uu = "YOUR_LETV_USER_ID";
        String pu = "mp4";
        map.put("user", uu);
        map.put("video", vid);
        map.put("vtype", pu);
        String ts = String.valueOf(new Date().getTime() / 1000);
        map.put("ts", ts);
        // sign = digest of the key/value pairs in key order followed by the secret key
        SortedSet<String> keys = new TreeSet<>(map.keySet());
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            String value = map.get(key);
            builder.append(key);
            builder.append(value);
        }
        String ok = "YOUR_LETV_SECRET_KEY";
        builder.append(ok);
        map.put("sign", CommentFeature.digest(builder.toString()));

        // The query lists the HashMap's entries, so parameter order follows the map's iteration
        // rather than the sorted order used for signing; `sign` is in the same map and is
        // included.
        Set<Map.Entry<String, String>> entries = map.entrySet();
        builder.delete(0, builder.length());
        builder.append("http://api.letvcloud.com/getplayurl.php");
        builder.append("?");
        for (Map.Entry<String, String> entry : entries) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
            builder.append("&");
        }
        // Drops the '&' left after the last parameter.
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Builds a path-style URL: the base address followed by version, user, timestamp, signature,
     * type and video id as '/'-separated segments in that fixed order.
     */
    private String buildAppUrl(String vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, this, changeQuickRedirect, false, 27955, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{vid}, this, changeQuickRedirect, false, 27955, new Class[]{String.class}, String.class);
        }
        Map<String, String> map = new HashMap<>();
        String uu = "YOUR_APP_USER";
        String pu = "mp4";
        String rc = "1";
        map.put("version", rc);
        map.put("user", uu);
        map.put("video", vid);
        map.put("vtype", pu);
        String ts = String.valueOf(new Date().getTime() / 1000);
        map.put("ts", ts);
        // sign = digest of the key/value pairs in key order followed by the secret key
        SortedSet<String> keys = new TreeSet<>(map.keySet());
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            String value = map.get(key);
            builder.append(key);
            builder.append(value);
        }
        String ok = "YOUR_APP_SECRET_KEY";
        builder.append(ok);
        String sign = CommentFeature.digest(builder.toString());
        ArrayList<String> queryList = new ArrayList<>();
        queryList.add(rc);
        queryList.add(uu);
        queryList.add(ts);
        queryList.add(sign);
        queryList.add(pu);
        queryList.add(vid);

        builder.delete(0, builder.length());
        builder.append(ApiUrls.videoPlayUrl);
        for (String para : queryList) {
            builder.append(para);
            builder.append("/");
        }
        // Removes the trailing '/' after the video id segment.
        return builder.substring(0, builder.length() - 1);
    }

}

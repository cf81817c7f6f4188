/*
 * Task that records a batch of playback statistics events as "video_playq" app log entries. For
 * each event, run first dumps its keys to the debug log through logJsonObject and then records it.
 * When the feedback-with-video-log A/B setting is on, run also wraps the event with a "new" source
 * tag and any drained VideoLogger traces. It adds that wrapper to both VideoLogManager and
 * VideoLogCache. The event array is fixed at construction and read only in run.
 */
package com.ss.android.video.core.playersdk.eventlog;

import android.content.Context;

import com.bytedance.article.common.utils.VideoLogCache;
import com.bytedance.article.common.utils.VideoLogManager;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.applog.AppLog;
import com.ss.android.video.core.playersdk.VideoLogger;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUploadTask extends BaseApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private JSONArray events;

    public StatisticsUploadTask(Context context, JSONArray events) {
        this.context = context;
        this.events = events;
    }

    /**
     * Builds one "key:value" line per key and prints them all under the "VideoPlay" tag. A null
     * object logs nothing.
     */
    static void logJsonObject(JSONObject jsonObject) {
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, changeQuickRedirect, true, 28221, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, null, changeQuickRedirect, true, 28221, new Class[]{JSONObject.class},
                    void.class);
            return;
        }
        if (jsonObject == null) {
            return;
        }

        Iterator iterator = jsonObject.keys();
        StringBuffer sb = null;
        sb = new StringBuffer().append("");

        try {
            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                if (key != null) {
                    sb.append(key).append(':').append(String.valueOf(jsonObject.get(key))).append("\n");
                }
            }
        } catch (Exception ex) {
            // If reading any value fails, the partial text is dropped, so nothing is printed
            // rather than a truncated dump.
            sb = null;
        }

        if (sb != null) {
            Logger.debug("VideoPlay", "video statistics: " + "\n" + sb.toString());
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28222, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28222, new Class[0], void.class);
            return;
        }

        // Each event is handled inside its own try block, so an entry that is not an object or
        // that fails is skipped while the remaining events are still recorded.
        if(events != null && events.length() > 0) {
            for(int i = 0; i < events.length(); i++) {
                try {
                    JSONObject event = events.getJSONObject(i);
                    logJsonObject(event);
                    if(event != null) {
                        AppLog.recordLog(context, "video_playq", event);
                        // The A/B setting is read once per event, so it is checked for every entry
                        // in the batch rather than once for the whole array.
                        if (AppData.getInstance4().getAbSettings().isEnableFeedBackWithVideoLog()) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("statistics", event);
                                object.put("log_source", "new");
                                JSONArray traces = VideoLogger.getInstance().drainLogs();
                                // The "video_trace" key is added only when drainLogs returns
                                // non-null, so a wrapper can hold just the statistics and the
                                // source tag.
                                if(traces != null) {
                                    object.put("video_trace", traces);
                                }
                                VideoLogManager.getInstance().addLog(object);
                                // The same wrapper object goes to both the manager and the cache.
                                VideoLogCache.getInstance().addLog(object);
                            } catch (JSONException e) {

                            }
                        }
                    }
                } catch (Throwable e) {

                }
            }
        }

    }


}

/*
 * Reloads log entries saved in shared preferences into the video log cache's in-memory queue. It
 * runs on the log thread under the cache's monitor, parses the stored JSON array string, and
 * appends each element to the tail of the queue. Entries already in memory therefore stay ahead of
 * the loaded ones. No trimming to cacheLength happens here; that is left to the next addLog or
 * save.
 */
package com.bytedance.article.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheLoadTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final VideoLogCache cache;

    CacheLoadTask(VideoLogCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1044, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1044, new Class[0], void.class);
            return;
        }
        synchronized (cache) {
            cache.initPrefs();
            // If nothing was stored this is null, and parsing it fails into the outer catch, which
            // leaves the queue unchanged.
            String jsonArrayStr = cache.prefs.getString("video_log_cache_key", null);
            JSONArray jsonArray;

            try {
                jsonArray = new JSONArray(jsonArrayStr);

                if (jsonArray != null && jsonArray.length() > 0) {
                    // The queue may have been set to null elsewhere, so it is recreated before
                    // anything is appended.
                    if (cache.logQueue == null) {
                        cache.logQueue = new LinkedList<>();
                    }

                    for (int index = 0; index < jsonArray.length(); index++) {
                        try {
                            // Each element must be a JSONObject. A non-object throws
                            // ClassCastException, which this inner catch does not handle, so it
                            // ends the loop in the outer catch. Entries already added stay in the
                            // queue.
                            cache.logQueue.add((JSONObject) jsonArray.get(index));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Writes the video log cache's in-memory queue to shared preferences as one JSON array string, so
 * it survives until the next load. It runs on the log thread under the cache's monitor, so addLog
 * cannot change the queue while it is trimmed and serialized.
 */
package com.bytedance.article.common.utils;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;

public class CacheSaveTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final VideoLogCache cache;

    CacheSaveTask(VideoLogCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1043, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1043, new Class[0], void.class);
            return;
        }
        synchronized (cache) {
            cache.initPrefs();

            // An empty or null queue writes nothing, so an earlier stored copy is kept rather than
            // overwritten with an empty array.
            if (cache.logQueue != null && cache.logQueue.size() != 0) {
                // Drops the oldest entries from the head until the queue fits. For example, with
                // cacheLength 10 and 12 queued entries, the first two are removed before the
                // write.
                while (cache.logQueue.size() > cache.cacheLength) {
                    cache.logQueue.remove();
                }

                SharedPreferences.Editor editor = cache.prefs.edit();
                if (editor != null) {
                    editor.putString("video_log_cache_key", new JSONArray(cache.logQueue).toString());
                    // commit writes synchronously, which blocks only the log thread this task runs
                    // on.
                    editor.commit();
                }
            }
        }
    }
}

/*
 * Wipes the video log cache, both the copy stored in shared preferences and the in-memory queue,
 * as one step under the cache's monitor. VideoLogCache's synchronized methods use that same
 * monitor, so no log can be added between the two deletions.
 */
package com.bytedance.article.common.utils;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheClearTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final VideoLogCache cache;

    CacheClearTask(VideoLogCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1045, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1045, new Class[0], void.class);
            return;
        }
        synchronized (cache) {
            // prefs is created lazily, so it must be set up before edit() is called on it.
            cache.initPrefs();
            SharedPreferences.Editor editor = cache.prefs.edit();
            if (editor != null) {
                // Putting a null set removes the key, which is the same key CacheLoadTask and
                // CacheSaveTask read and write as a string.
                editor.putStringSet("video_log_cache_key", null);
                editor.commit();
            }
            if (cache.logQueue != null) {
                cache.logQueue.clear();
            }
        }
    }
}

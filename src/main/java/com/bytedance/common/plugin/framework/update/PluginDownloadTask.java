/*
 * Starts downloads for pending plugin updates on a background thread and records how many were
 * started. doInBackground walks the static item map on PluginUpdateHelper and passes each item
 * that needs a download to helper.executeDownload. It then stores the count in the helper and in
 * its preferences while holding the class lock, and finally clears helper.updateTask.
 */
package com.bytedance.common.plugin.framework.update;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bytedance.common.plugin.framework.model.PluginItem;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;

/**
 * 下载插件
 */
public class PluginDownloadTask extends AsyncTask<Void, Void, Void> {
    public static ChangeQuickRedirect quickRedirect;
    final PluginUpdateHelper helper;

    PluginDownloadTask(PluginUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public Void doInBackground(Void... params) {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch is called
        // and its result is returned instead of running the body below. Every method in these
        // files that has this preamble opens the same way.
        if (PatchProxy.isSupport(new Object[]{params}, this, quickRedirect, false, 1836, new Class[]{Void[].class}, Void.class)) {
            return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, quickRedirect, false, 1836, new Class[]{Void[].class}, Void.class);
        }
        try {
            int count = 0;
            Iterator iterator = PluginUpdateHelper.updatePluginItems.entrySet().iterator();
            while (iterator.hasNext()) {
                PluginItem item = (PluginItem) ((Map.Entry) iterator.next()).getValue();
                // Null entries, and items that report no need to download, are skipped and are not
                // counted.
                if (item != null && item.needsDownload()) {
                    Logger.debug("PluginUpdateHelper", "startDownload = " + item.name);
                    count++;
                    helper.executeDownload(item);
                }
            }
            // When no download was started, the stored count keeps its old value rather than being
            // reset to zero.
            if (count > 0) {
                // The field write and the preference write happen together while the
                // PluginUpdateHelper class lock is held, so any other code that holds the same
                // lock sees both or neither.
                synchronized (PluginUpdateHelper.class) {
                    helper.updateCount = count;
                    SharedPreferences.Editor editor = helper.getPreferences().edit();
                    editor.putInt("plugin_updated_count", helper.updateCount);
                    EditorCompat.apply(editor);
                }
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("PluginUpdateHelper", "handlePluginDownload mPluginUpdating = " + helper.updating + " mPluginUpdateCount = " + helper.updateCount);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This line runs on every path, including after a caught failure, so the helper's task
        // reference is always cleared once this run ends.
        helper.updateTask = null;
        return null;
    }
}

/*
 * Keeps a short in-memory buffer of video log lines next to the debug log. logWithFlag writes the
 * full line to Logger and appends a shorter form to the shared static list. appendLog trims the
 * oldest entry once the list passes its limit, and drainLogs hands the buffer out as a JSONArray
 * and empties it. The limit is read from app settings when the singleton is first built.
 */
package com.ss.android.video.core.playersdk;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VideoLogger {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Starts at 30 and is overwritten by the settings value in the private constructor, which runs
     * once when the singleton is created.
     */
    private static int maxLogLength = 30;
    /**
     * Shared static list. appendLog and drainLogs hold the VideoLogger instance's lock while
     * changing it.
     */
    public static final List<String> logs = new ArrayList();

    /**
     * Holder idiom: INSTANCE is created when getInstance() first touches this class, so the
     * settings are read then and not when VideoLogger loads.
     */
    private static class InstanceHolder {
        static VideoLogger INSTANCE = new VideoLogger();
    }

    public static VideoLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private VideoLogger() {
        maxLogLength = AppData.getInstance4().getAppSettings().getMaxVideoLogLength();
    }

    /**
     * The full line goes to the "VideoLog" tag through Logger.debug. Only flag and message are buffered,
     * e.g. flag 3 with "start" becomes "3: start".
     */
    public void logWithFlag(String source, String message, int flag) {
        if (PatchProxy.isSupport(new Object[]{source, message, new Integer(flag)}, this, quickRedirect, false, 28207, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source, message, new Integer(flag)}, this, quickRedirect, false, 28207, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("VideoLog", String.format("%s : %s flag %d", new Object[]{source, message, Integer.valueOf(flag)}));
        appendLog(String.format("%d: %s", new Object[]{Integer.valueOf(flag), message}));
    }

    /**
     * Returns null, not an empty array, when nothing is buffered. Otherwise the array is built
     * before clear(), so the entries returned are exactly those removed.
     */
    public synchronized JSONArray drainLogs() {
        JSONArray jsonArray;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28209, new Class[0], JSONArray.class)) {
            jsonArray = (JSONArray) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28209, new Class[0], JSONArray.class);
        } else if (logs.size() > 0) {
            jsonArray = new JSONArray(logs);
            logs.clear();
        } else {
            jsonArray = null;
        }
        return jsonArray;
    }

    /**
     * Ignores null or empty entries. It is synchronized with drainLogs, so a drain never sees a
     * list halfway through trimming.
     */
    public synchronized void appendLog(String entry) {
        if (PatchProxy.isSupport(new Object[]{entry}, this, quickRedirect, false, 28210, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entry}, this, quickRedirect, false, 28210, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(entry)) {
            // drop the oldest entry once the buffer is over its limit
            if (logs.size() > maxLogLength) {
                logs.remove(0);
            }
            logs.add(entry);
        }
    }
}

/*
 * Keeps recent player log entries in an in-memory queue and mirrors them to shared preferences as
 * a JSON array string, so they can be reloaded on a later start. addLog stamps and queues each
 * entry under the instance monitor, trims the oldest past cacheLength, and after every syncLength
 * additions posts a CacheSaveTask; takeLogs hands the queue out and clears it. All preference work
 * runs on a one-thread executor that exists only after updateConfig, which also reads the limits
 * and posts a CacheLoadTask. The tasks lock the same instance, so queue and preference edits never
 * interleave.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.concurrent.NamedThreadFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器日志缓存工具
 */
public class VideoLogCache {
    public static ChangeQuickRedirect patchRedirect;

    private VideoLogCache() {
    }

    /**
     * Returns the singleton, created lazily on first access through the holder class.
     *
     * @return the shared instance
     */
    public static VideoLogCache getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static VideoLogCache instance = new VideoLogCache();
    }

    /**
     * 日志队列缓存上限默认值.
     */
    private final int defaultLength = 10;

    /**
     * 记录条数达到defaultSyncLength，存储json数组到字符串.
     */
    private final int defaultSyncLength = 3;
    /**
     * 日志队列缓存上限，可由配置更新
     */
    int cacheLength = defaultLength;
    /**
     * 每缓存syncLength条日志，便触发后台异步写sp操作
     */
    private int syncLength = defaultSyncLength;
    /**
     * 内存中的日志队列
     */
    LinkedList<JSONObject> logQueue = new LinkedList<>();
    /**
     * 日志缓存SP
     */
    SharedPreferences prefs;
    /**
     * Name of the shared preferences file that initPrefs opens in private mode.
     */
    private final String prefsName = "video_log_cache_sp";
    /**
     * Key under which the queue is stored; the task classes spell the same key out as a literal,
     * so the two must be changed together.
     */
    private final String cacheKey = "video_log_cache_key";
    /**
     * Created only by updateConfig and set back to null by shutdown. While it is null, post drops
     * every task, so saves, loads and clears requested before updateConfig never run.
     */
    static ExecutorService logExecutor;
    /**
     * When false, addLog ignores entries and post drops every task. It is changed only through the
     * config in updateConfig.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Number of entries added since the last save was posted; it is reset to 0 each time a save is
     * posted.
     */
    private int pendingCount = 0;

    public synchronized void addLog(JSONObject logJson) {
        if (PatchProxy.isSupport(new Object[]{logJson}, this, patchRedirect, false, 1033, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{logJson}, this, patchRedirect, false, 1033, new Class[]{JSONObject.class}, void.class);
            return;
        }
        // A null entry, or any entry while the cache is disabled, is ignored and does not count
        // toward the next save.
        if (logJson != null && enabled) {
            try {
                // Adds the time the entry was queued, in the MM-dd HH:mm:ss.SSS form of
                // formatTime, under the key pushLogTime. A failure to add it is printed and the
                // entry is still queued.
                logJson.put("pushLogTime", formatTime(System.currentTimeMillis()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (logQueue != null) {
                logQueue.add(logJson);
            }
            pendingCount++;
            // Evicts from the head, so the oldest entries go first. With cacheLength 10, the 11th
            // entry drops the first one.
            while (logQueue.size() > cacheLength) {
                logQueue.remove();
            }
            // With syncLength 3, the third, sixth and ninth entries each post a save. A syncLength
            // of 0 or less posts a save after every entry.
            if (pendingCount >= syncLength) {
                saveAsync();
                pendingCount = 0;
            }
        }
    }

    /**
     * 取出缓存的日志，并触发清空缓存.
     *
     * @return json array, or null when there are no logs
     */
    public synchronized JSONArray takeLogs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1034, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1034, new Class[0], JSONArray.class);
        }
        // An empty queue returns null and leaves the stored copy in preferences untouched.
        if (logQueue == null || logQueue.size() == 0) {
            return null;
        }
        JSONArray logArray = null;
        try {
            // The array is built before the queue is cleared. If building it fails, the method
            // returns null but the queue is still cleared.
            logArray = new JSONArray(logQueue);
        } catch (Throwable e) {
            //如果发生异常，忽略即可
        }
        // The queue is emptied here under this monitor. Only the stored copy is removed later on
        // the log thread, so logs added in between stay.
        logQueue.clear();
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (VideoLogCache.this) {
                    initPrefs();
                    // The executor runs tasks one at a time in order, so a save posted earlier
                    // runs before this removal. Because the queue is already empty by then, that
                    // save writes nothing.
                    prefs.edit().remove(cacheKey).commit();
                }
            }
        });

        return logArray;
    }

    /**
     * dump日志到缓存中，以便下次启动时加载进入内存队列
     */
    private void saveAsync() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1035, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1035, new Class[0], void.class);
            return;
        }
        if (enabled) {
            // Both this check and the one in post must pass; the task itself reads the queue only
            // when it runs, not when it is posted.
            post(new CacheSaveTask(this));
        }
    }

    /**
     * 从sp中异步读取日志
     */
    private void loadAsync() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1036, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1036, new Class[0], void.class);
            return;
        }
        if (enabled) {
            post(new CacheLoadTask(this));
        }
    }

    /**
     * 清空缓存记录.
     */
    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1037, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1037, new Class[0], void.class);
            return;
        }
        if (enabled) {
            // Clearing also empties the in-memory queue, but later, on the log thread, so logs
            // added before it runs are lost too.
            post(new CacheClearTask(this));
        }
    }

    /**
     * update config -> cache queue length.
     *
     * @param config config value
     */
    public void updateConfig(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 1038, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 1038, new Class[]{JSONObject.class}, void.class);
            return;
        }
        // The executor is created on the first call and reused after that. It must exist before
        // loadAsync below, or the load would be dropped.
        if (logExecutor == null) {
            logExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("VideoLog-Thread", true));
        }
        if (config != null) {
            // Keys missing from the config fall back to the defaults, so the cache is enabled
            // unless the config turns it off. A null config leaves the current values as they are.
            enabled = config.optBoolean("video_log_cache_enabled", true);
            cacheLength = config.optInt("video_log_cache_length", defaultLength);
            syncLength = config.optInt("video_log_need_sync_length", defaultSyncLength);
        }
        // Runs on every call, after the new enabled value is set, so a config that disables the
        // cache also skips the load.
        loadAsync();
    }

    private void post(Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, 1039, new Class[]{Runnable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, 1039, new Class[]{Runnable.class}, void.class);
            return;
        }
        // Any failure to submit, for example after the executor is shut down, is swallowed, and
        // the task is simply not run.
        if (enabled && logExecutor != null) {
            try {
                if (!logExecutor.isShutdown() && !logExecutor.isTerminated()) {
                    logExecutor.submit(task);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 关闭日志线程池.
     */
    public void shutdown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1040, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1040, new Class[0], void.class);
            return;
        }
        try {
            if (logExecutor != null) {
                // Tasks already submitted still run. New ones are dropped because the field
                // becomes null, until updateConfig creates a new executor.
                logExecutor.shutdown();
            }
            logExecutor = null;
        } catch (Throwable e) {
        }
    }

    /**
     * format the time value to MM-dd HH:mm:ss.SSS. like this <b>12-22 19:19:55.257</b>.
     *
     * @param timeMills unit is milliseconds
     * @return format string
     */
    private static String formatTime(long timeMills) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeMills)}, null, patchRedirect, true, 1041, new Class[]{long.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(timeMills)}, null, patchRedirect, true, 1041, new Class[]{long.class}, String.class);
        }
        // Each %t conversion takes its own argument, so the same Calendar is passed six times.
        // Fields are read in the default time zone.
        final String format = "%tm-%td %tH:%tM:%tS.%tL";
        Calendar c = Calendar.getInstance();
        // A negative time is not formatted; it comes back as its decimal text, so -1 gives "-1".
        if (timeMills >= 0) {
            c.setTimeInMillis(timeMills);
            return String.format(format, c, c, c, c, c, c);
        } else {
            return Long.toString(timeMills);
        }
    }

    /**
     * Fetches the preferences from the application instance on first use. Every task calls it
     * under the instance monitor before touching prefs.
     */
    final void initPrefs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1042, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1042, new Class[0], void.class);
            return;
        }
        if (prefs == null) {
            prefs = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }
}

/*
 * Tracks which plugins should be updated or deleted and coordinates that across the app's
 * processes. In the main process it asks the check URL from PluginManager's depend for update and
 * delete lists, merges them with the current items, and stores them in a multi-process
 * SharedPreferences file. It then starts background downloads. Other processes reload that stored
 * state and run installs while no update is in progress. Downloader callbacks arrive on worker
 * threads and are reposted to a main-looper handler, which updates the shared static item maps,
 * the updating flag and the updateCount countdown.
 */
package com.bytedance.common.plugin.framework.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.plugin.PluginManager;
import com.bytedance.common.plugin.framework.PluginRegistry;
import com.bytedance.common.plugin.framework.model.PluginBase;
import com.bytedance.common.plugin.framework.model.PluginInfo;
import com.bytedance.common.plugin.framework.model.PluginItem;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.util.HttpHost;
import com.bytedance.common.plugin.framework.util.URIUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.bytedance.common.utility.collection.CallbackHandler;
import com.bytedance.common.utility.prefs.SharedPrefsHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance. It also acts as the PluginUpdateCallback
 * for every PluginDownloader it creates and as the handler callback for its own main-looper
 * handler.
 */
public class PluginUpdateHelper implements PluginUpdateCallback, CallbackHandler.HandlerCallback {
    /**
     * Every method first passes its arguments to PatchProxy.isSupport with this field. When that
     * returns true, accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set once loadData has filled the static maps from preferences. checkAndInstall and
     * startInstallAndCheckUpdate use it to avoid reloading, unless a reload is forced.
     */
    boolean loaded = false;
    /**
     * Flipped to true after the first full run of startInstallAndCheckUpdate, so later calls
     * return at once.
     */
    AtomicBoolean started = new AtomicBoolean(false);

    /**
     * The order of steps matters. Fields and directories are set before any loading, and
     * checkAndInstall runs before startInstallAndCheckUpdate. Each does work only in its own kind
     * of process: checkAndInstall outside MAIN, the other only in MAIN. The connectivity receiver
     * is registered last.
     */
    private PluginUpdateHelper(Context context, int updateVersionCode, int manifestVersionCode, ProcessType processType, PluginUpdateListener listener) {
        this.appContext = context.getApplicationContext();
        this.updateVersionCode = updateVersionCode;
        this.manifestVersionCode = manifestVersionCode;
        this.processType = processType;
        // The check JSON is written here by fetchPluginJson. The path is kept in a static field
        // but assigned by this constructor.
        internalPluginDir = this.appContext.getFilesDir() + "/ss_plugins";
        try {
            // Resolves to <external storage>/Android/data/<package>/files/plugins. The mkdirs
            // result is not checked. If resolving the external path throws, the internal
            // ss_plugins directory is used instead. If even that fails, pluginDir becomes null.
            pluginDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.appContext.getPackageName() + "/files/" + "plugins";
            File file = new File(pluginDir);
            if (!file.exists())
                file.mkdirs();
        } catch (Throwable e) {
            try {
                pluginDir = this.appContext.getFilesDir() + "/ss_plugins";
            } catch (Exception ignored) {
                pluginDir = null;
            }
        }
        this.listener = listener;
        if(this.listener != null) {
            this.listener.onInit();
        }
        // sendKillBroadcast is only sent from the main process after a check-URL change, and
        // KillAppReceiver ignores the action in MAIN. So only the other processes listen for it.
        if (this.processType != ProcessType.MAIN) {
            registerKillReceiver();
        }
        checkAndInstall(false);
        startInstallAndCheckUpdate();
        // When connectivity returns, downloads are retried through handlePluginDownload, which
        // itself re-checks the process type and network speed.
        this.appContext.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile PluginUpdateHelper instance = null;

    /**
     * The first call's arguments win. For example, getInstance(ctx, 5, …) followed by
     * getInstance(ctx, 7, …) returns the same object, and updateVersionCode stays 5. The
     * constructor, including its network and receiver setup, runs inside the class lock.
     */
    public static PluginUpdateHelper getInstance(Context context, int updateVersionCode, int manifestVersionCode, ProcessType processType,  PluginUpdateListener listener) {
        if(PatchProxy.isSupport(new Object[]{context, new Integer(updateVersionCode), new Integer(manifestVersionCode), processType, listener}, null, patchRedirect, true, 1811, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, ProcessType.class, PluginUpdateListener.class}, PluginUpdateHelper.class)){
            return (PluginUpdateHelper) PatchProxy.accessDispatch(new Object[]{context, new Integer(updateVersionCode), new Integer(manifestVersionCode), processType, listener}, null, patchRedirect, true, 1811, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, ProcessType.class, PluginUpdateListener.class}, PluginUpdateHelper.class);
        }
        if (instance == null) {
            synchronized (PluginUpdateHelper.class) {
                if (instance == null) {
                    instance = new PluginUpdateHelper(context, updateVersionCode, manifestVersionCode, processType, listener);
                }
            }
        }
        return instance;
    }

    /**
     * For callers that must not create the helper. It throws IllegalStateException until
     * getInstance has run once in this process.
     */
    public static PluginUpdateHelper getExistingInstance() {
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 1812, new Class[0], PluginUpdateHelper.class)){
            return (PluginUpdateHelper) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 1812, new Class[0], PluginUpdateHelper.class);
        }
        if (instance == null) {
            throw new IllegalStateException("PluginUpdateHelper not init");
        }
        return instance;
    }


    private Context appContext;

    /**
     * Sent to the server only when positive. In checkUpdate it is also compared with each entry's
     * target_version to hold back updates meant for newer app builds.
     */
    private int updateVersionCode;

    private int manifestVersionCode;

    /**
     * Compared by getTypeValue. MAIN performs network checks and downloads. Types whose value is
     * below MAIN's install in checkAndInstall. loadData also uses this value to filter stored
     * items.
     */
    private ProcessType processType;

    private PluginUpdateListener listener;

    /**
     * Failures are printed and otherwise ignored, so such a process never receives the kill
     * action.
     */
    private void registerKillReceiver() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1813, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1813, new Class[0], Void.TYPE);
            return;
        }
        try {
            final KillAppReceiver receiver = new KillAppReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_KILL_APP);
            appContext.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent by tryHandlePluginUpdate after it wipes the stored state. Every process that registered
     * KillAppReceiver gets the action. Any failure to send is silently dropped.
     */
    private void sendKillBroadcast() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1814, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1814, new Class[0], Void.TYPE);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(ACTION_KILL_APP);
            appContext.sendBroadcast(intent);
        } catch (Throwable e) {}
    }

    /**
     * TRANSLATE and NO_NETWORK both lead to handlePluginDownload. doUpdate picks between them by
     * whether checkUpdate succeeded.
     */
    public static final int MSG_PLUGIN_DOWNLOAD_TRANSLATE = 0;
    public static final int MSG_NO_NETWORK_PLUGIN_DOWNLOAD = 1;
    public static final int MSG_PLUGIN_DOWNLOAD_PROGRESS = 2;
    public static final int MSG_PLUGIN_DOWNLOAD_ETAG_SIZE = 3;
    public static final int MSG_PLUGIN_DOWNLOAD_STATUS = 4;

    /**
     * Bound to the main looper, so handleMsg and the posted ProcessKiller run on the main thread.
     * Item state changes reported by download threads are therefore applied one at a time.
     */
    protected final CallbackHandler handler = new CallbackHandler(Looper.getMainLooper(), this);


    @Override
    public void handleMsg(Message msg) {
        if(PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 1815, new Class[]{Message.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 1815, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (msg == null)
            return;
        try {
            int msgId = msg.what;
            switch (msgId) {
                case MSG_PLUGIN_DOWNLOAD_TRANSLATE:
                case MSG_NO_NETWORK_PLUGIN_DOWNLOAD:
                    handlePluginDownload();
                    break;
                case MSG_PLUGIN_DOWNLOAD_PROGRESS:
                    try {
                        Object payload = msg.obj;
                        if ((payload instanceof Object[])) {
                            Object[] values = (Object[]) payload;
                            String pluginName = (String) values[0];
                            Integer byteSoFar = ((Integer) values[1]);
                            Integer contentLength = ((Integer) values[2]);
                            if (Logger.isEnabled()) {
                                Logger.debug(TAG, "packageName = " + pluginName + " byteSoFar = " + byteSoFar + " contentLength = " + contentLength);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                case MSG_PLUGIN_DOWNLOAD_ETAG_SIZE:
                    try {
                        Object payload = msg.obj;
                        if ((payload instanceof Object[])) {
                            Object[] values = (Object[]) payload;
                            String pluginName = (String) values[0];
                            Integer size = ((Integer) values[1]);
                            String etag = (String) values[2];
                            if (Logger.isEnabled()) {
                                Logger.debug(TAG, "packageName = " + pluginName + " size = " + size + " etag = " + etag);
                            }
                            // Names no longer in updatePluginItems, such as items dropped by a
                            // newer check, are ignored. For known items the size and etag are kept
                            // on the item for the next download attempt.
                            PluginItem item = updatePluginItems.get(pluginName);
                            if (item != null) {
                                item.size = size;
                                item.etag = etag;
                                saveItemState(item);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                case MSG_PLUGIN_DOWNLOAD_STATUS:
                    try {
                        Object payload = msg.obj;
                        if ((payload instanceof Object[])) {
                            Object[] values = (Object[]) payload;
                            String pluginName = (String) values[0];
                            DownloadStatus downloadStatus = ((DownloadStatus) values[1]);
                            if (Logger.isEnabled()) {
                                Logger.debug(TAG, "packageName = " + pluginName + " DownloadStatus = " + downloadStatus.getTypeValue());
                            }
                            PluginItem item = updatePluginItems.get(pluginName);
                            if (item != null) {
                                item.downloadStatus = downloadStatus;
                                saveItemState(item);
                                // Only a successful download counts down updateCount. For example,
                                // a count of 2 becomes 1 and updating stays true; the next success
                                // makes it 0, and updating false is persisted. At the reset value
                                // of -1, neither branch applies and both flags keep their values.
                                if (downloadStatus == DownloadStatus.STATUS_SUCCESSFUL) {
                                    // Uses the class lock, the same lock loadData takes, so the
                                    // flag and count are not read and rewritten at the same time.
                                    synchronized (PluginUpdateHelper.class) {
                                        SharedPreferences.Editor editor = getPreferences().edit();
                                        boolean needSave = false;
                                        if (updateCount > 0) {
                                            updateCount--;
                                            if (updateCount == 0) {
                                                updating = false;
                                                editor.putBoolean(KEY_PLUGIN_UPDATING, updating);
                                            }
                                            editor.putInt(KEY_PLUGIN_UPDATED_COUNT, updateCount);
                                            needSave = true;
                                        } else if(updateCount == 0 && updating) {
                                            updating = false;
                                            editor.putBoolean(KEY_PLUGIN_UPDATING, updating);
                                            needSave = true;
                                        }
                                        if (needSave) {
                                            SharedPrefsHelper.apply(editor);
                                        }
                                        if (Logger.isEnabled()) {
                                            Logger.debug(TAG, "save_download_status mPluginUpdating = " + updating +
                                                    " mPluginUpdateCount = " + updateCount);
                                        }
                                    }
                                    // The listener is told only after the status and counters have
                                    // been queued for saving, and always on the main thread.
                                    if(listener != null) {
                                        listener.onPluginUpdated(item.packageName);
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = "PluginUpdateHelper";

    /**
     * Shared by DownloadTask, deleteStaleFiles and the constructor. It may be null when no
     * directory could be resolved.
     */
    private static String pluginDir = null;

    private static String internalPluginDir = null;

    /**
     * Maps package name to the item to download or install. It is concurrent because the check
     * task, download tasks and main-thread handler all touch it. checkUpdate rebuilds it with
     * clear then putAll, while loadData only adds entries.
     */
    static Map<String, PluginItem> updatePluginItems = new ConcurrentHashMap<String, PluginItem>();

    /**
     * Maps package name to a plugin the server asked to remove. It is filled by checkUpdate or
     * loadData and read through getDeletePlugins.
     */
    private static Map<String, PluginBase> deletePluginItems = new ConcurrentHashMap<String, PluginBase>();

    /**
     * Does nothing in the main process. Elsewhere it loads stored state once, or again when force
     * is true, to pick up writes from the main process. loadData merges into the maps without
     * clearing them first. An install is attempted only when no update is in progress and this
     * process's type value is below MAIN's.
     */
    public void checkAndInstall(boolean force) {
        if(PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1816, new Class[]{Boolean.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1816, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (processType != ProcessType.MAIN) {
                if (!loaded || force) {
                    loadData();
                    loaded = true;
                }
                if (!updating && processType.getTypeValue() < ProcessType.MAIN.getTypeValue()) {
                    handleTryInstall(force);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * First asks PluginManager to refresh its plugin items, then passes force to the listener so
     * the host can decide how to install.
     */
    public void handleTryInstall(boolean force) {
        if(PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1817, new Class[]{Boolean.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1817, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "handleTryInstall");
        }
        PluginManager.updatePluginItems();
        if(listener != null) {
            listener.onTryInstall(force);
        }
    }

    /**
     * Runs only in the main process and only when the depend reports a fast network. At most one
     * PluginDownloadTask runs at a time. A task that is pending or running is left alone, and a
     * new one is created once the last has finished.
     */
    private void handlePluginDownload() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1818, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1818, new Class[0], Void.TYPE);
            return;
        }
        if (processType == ProcessType.MAIN) {
            try {
                if (Logger.isEnabled()) {
                    Logger.debug(TAG, "handlePluginDownload");
                }
                if (!PluginManager.getPluginDepend().isFastNetwork(appContext))
                    return;
                if (updatePluginItems == null) {
                    return;
                }
                // 没有任务，或者任务已完成
                if (updateTask == null || updateTask.getStatus() == AsyncTask.Status.FINISHED) {
                    updateTask = new PluginDownloadTask(this);
                    AsyncTaskUtils.execute(updateTask, new Void[0]);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes a fresh editor to PluginItem.save with true. No apply is called here, so writing the
     * values out depends on that method.
     */
    private void saveItemState(PluginItem pluginItem) {
        if(PatchProxy.isSupport(new Object[]{pluginItem}, this, patchRedirect, false, 1819, new Class[]{PluginItem.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{pluginItem}, this, patchRedirect, false, 1819, new Class[]{PluginItem.class}, Void.TYPE);
            return;
        }
        if (pluginItem == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = getPreferences().edit();
            pluginItem.save(editor, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when nothing is updatable, so callers must check for
     * null. Items for which isUpdatable is false are filtered out.
     */
    public static List<PluginItem> getUpdatePlugins() {
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 1820, new Class[0], List.class)){
            return (List<PluginItem>) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 1820, new Class[0], List.class);
        }
        if (updatePluginItems == null)
            return null;
        List<PluginItem> pluginList = null;
        try {
            for (Map.Entry<String, PluginItem> item : updatePluginItems.entrySet()) {
                PluginItem pluginItem = item.getValue();
                if ((pluginItem != null) && (pluginItem.isUpdatable())) {
                    if (pluginList == null) {
                        pluginList = new ArrayList<PluginItem>();
                    }
                    pluginList.add(pluginItem);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pluginList;
    }

    /**
     * ConcurrentHashMap.get throws on a null key. That exception is caught here, so a null name
     * yields null.
     */
    public static PluginItem getUpdatePlugin(String packageName) {
        if(PatchProxy.isSupport(new Object[]{packageName}, null, patchRedirect, true, 1821, new Class[]{String.class}, PluginItem.class)){
            return (PluginItem) PatchProxy.accessDispatch(new Object[]{packageName}, null, patchRedirect, true, 1821, new Class[]{String.class}, PluginItem.class);
        }
        if (updatePluginItems == null)
            return null;
        try {
            return updatePluginItems.get(packageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like getUpdatePlugins, this returns null, not an empty list, when there is nothing to
     * delete.
     */
    public static List<PluginBase> getDeletePlugins() {
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 1822, new Class[0], List.class)){
            return (List<PluginBase>) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 1822, new Class[0], List.class);
        }
        if (deletePluginItems == null)
            return null;
        List<PluginBase> pluginList = null;
        try {
            for (Map.Entry<String, PluginBase> item : deletePluginItems.entrySet()) {
                PluginBase pluginItem = item.getValue();
                if ((pluginItem != null)) {
                    if (pluginList == null) {
                        pluginList = new ArrayList<PluginBase>();
                    }
                    pluginList.add(pluginItem);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pluginList;
    }

    /**
     * Reacts only to the CONNECTIVITY_CHANGE action, and only when some network is available.
     * Whether to download is left to handlePluginDownload.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        private ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 1842, new Class[]{Context.class, Intent.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 1842, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            if ((context == null) || (intent == null)) {
                return;
            }
            if (!TextUtils.isEmpty(intent.getAction())) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    try {
                        if (Logger.isEnabled()) {
                            Logger.debug(TAG, "ConnectivityReceiver");
                        }
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            handlePluginDownload();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 更新插件的任务
     */
    class DownloadTask extends AsyncTask {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * The item being fetched. Its etag and size feed the downloader, and localUrl is set to
         * the final plugin path.
         */
        private volatile PluginItem downloadItem = null;
        volatile boolean cancelled = false;
        /**
         * Built for this item's package with the helper as callback. Etag and status reports
         * therefore go back to the helper.
         */
        PluginDownloader downloader = null;


        /**
         * Builds an ordered, duplicate-free list of candidate URLs: the item's own URL first, then
         * one rewrite per non-empty domain in an https pass and then an http pass. Each rewrite
         * starts from the URI left by the previous one. The list is then tried until one download
         * succeeds.
         */
        public Void download(Object... params) {
            if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 1839, new Class[]{Object[].class}, Void.class)){
                return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 1839, new Class[]{Object[].class}, Void.class);
            }
            try {
                if (downloadItem == null) {
                    return null;
                }
                Set<String> urlArr = new LinkedHashSet<String>();
                urlArr.add(downloadItem.downloadUrl);
                URI uri = URI.create(downloadItem.downloadUrl);
                if (downloadItem.domains != null && !downloadItem.domains.isEmpty()) {
                    for (int i = 0; i < 2; i++) {
                        String scheme = i == 1 ? "http" : "https";
                        for (String domain : downloadItem.domains) {
                            if (!StringUtils.isEmpty(domain)) {
                                uri = URIUtils.rewriteUri(uri, new HttpHost(domain, -1, scheme));
                                urlArr.add(uri.toString());
                            }
                        }
                    }
                }
                if (urlArr == null || urlArr.isEmpty()) {
                    return null;
                }

                // The helper lock serializes directory creation among concurrent download tasks. A
                // null pluginDir makes new File throw, which the outer catch logs.
                synchronized (PluginUpdateHelper.this) {
                    File filesDir = new File(pluginDir);
                    if ((!filesDir.isDirectory()) && (!filesDir.mkdirs())) {
                        Logger.error(TAG, "can not mkdir files dir: " + pluginDir);
                        return null;
                    }
                }
                // The file is downloaded to apkPath and only renamed to pluginPath after success.
                // This keeps a partial download from ever sitting at the plugin path.
                String apkPath = downloadItem.getDownloadPath(pluginDir);
                String pluginPath = downloadItem.getPluginPath(pluginDir);
                downloadItem.localUrl = "file://" + pluginPath;
                Logger.debug(TAG, "execDownload = " + downloadItem.packageName);
                boolean downloadResult = false;
                // URLs are tried in order. Losing the network aborts the whole task. An exception
                // moves on to the next URL. A false result deletes the partial file before the
                // next URL is tried.
                for (String url : urlArr) {
                    try {
                        if (!NetworkUtils.isNetworkAvailable(appContext)) {
                            return null;
                        }
                        downloadResult = downloader.download(url, apkPath, downloadItem.etag, downloadItem.size.intValue());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        continue;
                    }
                    if (downloadResult) {
                        break;
                    }
                    try {
                        File file = new File(apkPath);
                        file.delete();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // The old plugin file is deleted before the result is checked. So after a failed
                // run no file remains at pluginPath.
                File pluginFile = new File(pluginPath);
                pluginFile.delete();
                if (downloadResult) {
                    File apkFile = new File(apkPath);
                    if (!apkFile.isFile())
                        return null;
                    // The rename result is not checked. STATUS_SUCCESSFUL is reported through the
                    // downloader whenever the downloaded file exists.
                    apkFile.renameTo(pluginFile);
                    downloader.updateStatus(DownloadStatus.STATUS_SUCCESSFUL);
                }

            } catch (Exception e) {
                Logger.warn(TAG, "download error: " + e);
            }

            return null;
        }

        /**
         * The item must be non-null, because its packageName is read here. executeDownload checks
         * for null before constructing.
         */
        public DownloadTask(PluginItem item) {
            this.downloadItem = item;
            this.downloader = new PluginDownloader(appContext, this.downloadItem.packageName, PluginUpdateHelper.this);
        }

        /**
         * Runs on an AsyncTask worker thread, so every network and file step in download stays off
         * the main thread.
         */
        @Override
        public Object doInBackground(Object[] params) {
            return download(params);
        }
    }

    class KillAppReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;
        private KillAppReceiver() {
        }

        /**
         * Ignored in the main process. Elsewhere the ProcessKiller runnable is posted to the
         * main-looper handler rather than run inside onReceive.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 1840, new Class[]{Context.class, Intent.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 1840, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            if ((processType != ProcessType.MAIN) && (intent != null)) {
                if (ACTION_KILL_APP.equals(intent.getAction())) {
                    handler.post(new ProcessKiller(this));
                }
            }
        }
    }

    /**
     * onInit comes from the constructor, onTryInstall from handleTryInstall, and onPluginUpdated
     * on the main thread after a successful download is recorded.
     */
    public static interface PluginUpdateListener {
        public void onTryInstall(boolean force);
        public void onInit();
        public void onPluginUpdated(String pluginName);
    }

    /**
     * Deletes any earlier ss_plugin.json so that an old response can never be read. It then has
     * the depend download the file and reads it back. On failure it returns an empty string, which
     * checkUpdate treats as no response. A missing directory is only logged.
     */
    private static String fetchPluginJson(int pageSize, String url) throws Exception {
        if(PatchProxy.isSupport(new Object[]{new Integer(pageSize), url}, null, patchRedirect, true, 1824, new Class[]{Integer.TYPE, String.class}, String.class)){
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(pageSize), url}, null, patchRedirect, true, 1824, new Class[]{Integer.TYPE, String.class}, String.class);
        }
        File requestDir = new File(internalPluginDir);
        if (!requestDir.exists()) {
            requestDir.mkdirs();
        }
        if (!requestDir.isDirectory()) {
            Logger.warn(TAG, "ss_plugin_json dir not exists");
        }
        File tempFile = new File(internalPluginDir, "ss_plugin.json");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        boolean isSuccess = PluginManager.getPluginDepend().downloadJson(pageSize, url, internalPluginDir, "ss_plugin.json");
        if(isSuccess) {
            return PluginManager.getPluginDepend().readFile(tempFile);
        } else {
            return "";
        }
    }

    private final static String KEY_PLUGIN_CHECK_URL = "plugin_check_url";
    private final static String KEY_PLUGIN_UPDATING = "plugin_updating";
    private final static String KEY_PLUGIN_UPDATED_COUNT = "plugin_updated_count";

    /**
     * The URL used for the last successful check, stored under plugin_check_url.
     * tryHandlePluginUpdate compares it with the depend's current URL.
     */
    private String checkUrl = null;
    /**
     * True from a check-URL reset until the countdown reaches zero. While true, checkAndInstall
     * skips installs.
     */
    boolean updating = false;
    /**
     * The number of successful downloads still expected, where -1 means not set. At zero, updating
     * is cleared.
     */
    int updateCount = -1;

    /**
     * Returns true only when the server replies with message "success" and the lists were rebuilt
     * and saved. Any parse or network error is logged and gives false. The query carries the
     * version codes when positive, the registered plugins' names and version codes as JSON, and
     * the current time in milliseconds.
     */
    boolean checkUpdate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1825, new Class[0], Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1825, new Class[0], Boolean.TYPE);
        }
        if (processType != ProcessType.MAIN) {
            return false;
        }
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "checkUpdate");
        }
        boolean checkResult = false;
        try {
            String url = PluginManager.getPluginDepend().getCheckUrl();
            if (TextUtils.isEmpty(url)) {
                return checkResult;
            }
            checkUrl = url;
            Map<String, String> data = new LinkedHashMap<String, String>();
            if (updateVersionCode > 0) {
                data.put("update_version_code", String.valueOf(updateVersionCode));
            }
            if (manifestVersionCode > 0) {
                data.put("manifest_version_code", String.valueOf(manifestVersionCode));
            }
            List<PluginInfo> pluginInfos = PluginRegistry.getPluginInfoList();
            JSONArray pluginArray = new JSONArray();
            for (PluginInfo pluginInfo : pluginInfos) {
                try {
                    JSONObject object = null;
                    if (pluginInfo != null) {
                        object = new JSONObject();
                        object.put("package_name", pluginInfo.packageName);
                        object.put("apk_version_code", pluginInfo.packageInfo.versionCode);
                    }
                    if (object != null) {
                        pluginArray.put(object);
                    }
                } catch (Exception e) {
                }
            }
            if (pluginArray != null && pluginArray.length() > 0) {
                data.put("plugin_items",pluginArray.toString());
            }
            data.put("time", String.valueOf(System.currentTimeMillis()));
            String pluginJsonContent = fetchPluginJson(8192, PluginManager.getPluginDepend().buildUrl(url, data));
            if (!TextUtils.isEmpty(pluginJsonContent)) {
                JSONObject resultJsonObject = new JSONObject(pluginJsonContent);
                String message = resultJsonObject.getString("message");
                if ("success".equals(message)) {
                    JSONObject dataJsonObject = resultJsonObject.getJSONObject("data");
                    JSONArray updatePluginArray = dataJsonObject.optJSONArray("update_plugins");
                    JSONArray deletePluginArray = dataJsonObject.optJSONArray("delete_plugins");

                    Map<String, PluginItem> updateItemMap = new ConcurrentHashMap<String, PluginItem>();
                    if (updatePluginArray != null) {
                        for (int i = 0; i < updatePluginArray.length(); i++) {
                            JSONObject pluginJsonObject = updatePluginArray.getJSONObject(i);
                            int updateVersion = pluginJsonObject.optInt("target_version");
                            PluginItem pluginItem = PluginItem.fromJson(pluginJsonObject);
                            // Holds back entries aimed at a newer app build. For example, with
                            // updateVersionCode 600 and target_version 610, the existing local
                            // item is kept if there is one, and otherwise the entry is dropped.
                            // When target_version is absent, optInt gives 0, so the normal path
                            // below is taken.
                            if(updateVersionCode > 0 && updateVersionCode < updateVersion) {
                                if (pluginItem != null && updatePluginItems.containsKey(pluginItem.packageName)) {
                                    updateItemMap.put(pluginItem.packageName, updatePluginItems.get(pluginItem.packageName));
                                } else {
                                    continue;
                                }
                            } else if (pluginItem != null && pluginItem.isValid()) {
                                if (Logger.isEnabled()) {
                                    Logger.debug(TAG, "pluginItem = " + pluginItem.packageName);
                                }
                                PluginItem currentItem = updatePluginItems.get(pluginItem.packageName);
                                if (currentItem == null) {
                                    currentItem = PluginManager.findPlugin(pluginItem.packageName);
                                }
                                if (pluginItem.shouldReplace(currentItem)) {
                                    if (Logger.isEnabled()) {
                                        Logger.debug(TAG, "pluginItem shouldStay");
                                    }
                                    updateItemMap.put(pluginItem.packageName, pluginItem);
                                } else if (currentItem != null) {
                                    updateItemMap.put(currentItem.packageName, currentItem);
                                }
                            }

                        }
                    }
                    // The new map is built aside first, so the shared map is only cleared once the
                    // whole response has parsed.
                    updatePluginItems.clear();
                    updatePluginItems.putAll(updateItemMap);

                    // Handled like the update list, except that the current entry comes only from
                    // deletePluginItems, with no PluginManager lookup.
                    Map<String, PluginBase> deleteItemMap = new ConcurrentHashMap<String, PluginBase>();
                    if (deletePluginArray != null) {
                        for (int i = 0; i < deletePluginArray.length(); i++) {
                            JSONObject pluginJsonObject = deletePluginArray.getJSONObject(i);
                            PluginBase pluginItem = PluginBase.fromJson(pluginJsonObject);
                            if (pluginItem != null && pluginItem.isValid()) {
                                PluginBase currentItem = deletePluginItems.get(pluginItem.packageName);
                                if (pluginItem.shouldReplace(currentItem)) {
                                    deleteItemMap.put(pluginItem.packageName, pluginItem);
                                } else if (currentItem != null) {
                                    deleteItemMap.put(currentItem.packageName, currentItem);
                                }
                            }
                        }
                    }
                    deletePluginItems.clear();
                    deletePluginItems.putAll(deleteItemMap);
                    if (Logger.isEnabled()) {
                        Logger.debug(TAG, "sUpdatePluginItemMap size = " + updatePluginItems.size() + " sDeletePluginItemMap size = " + deletePluginItems.size());
                    }
                    // Stale files are removed against the new update list before saveData rewrites
                    // the preferences from both maps.
                    deleteStaleFiles();
                    saveData();
                    checkResult = true;
                }
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "check update error: " + e);
        }
        return checkResult;
    }

    /**
     * Deletes .pl files in pluginDir whose path matches no update item's getPluginPath. It returns
     * early when the map is empty, so an empty list never wipes every file. If listFiles returns
     * null, the loop throws and the catch ends the pass.
     */
    private void deleteStaleFiles() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1826, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1826, new Class[0], Void.TYPE);
            return;
        }
        if (updatePluginItems == null) {
            return;
        }
        if (updatePluginItems.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(pluginDir)) {
            return;
        }
        try {
            File pluginDirFile = new File(pluginDir);
            if (pluginDirFile.exists()) {
                File[] files = pluginDirFile.listFiles();
                Set<String> pluginPaths = new LinkedHashSet<String>();
                for (File file : files) {
                    if (!file.isDirectory()) {
                        String filePath = file.getAbsolutePath();
                        if (filePath.endsWith(".pl"))
                            pluginPaths.add(filePath);
                    }
                }
                for (Map.Entry<String, PluginItem> pluginItemEntry : updatePluginItems.entrySet()) {
                    if (pluginItemEntry != null) {
                        PluginItem pItem = pluginItemEntry.getValue();
                        String path = pItem.getPluginPath(pluginDir);

                        pluginPaths.remove(path);
                    }
                }
                for (String s : pluginPaths) {
                    new File(s).delete();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private final static String ACTION_KILL_APP = "com.bytedance.common.plugin.framework.update.killApplication";
    /**
     * The single PluginDownloadTask. It is recreated by handlePluginDownload only when null or
     * finished.
     */
    AsyncTask updateTask;

    /**
     * Main process only. The first call loads stored state and runs tryHandlePluginUpdate under
     * the instance lock before setting loaded. It then asks for an install and starts a
     * PluginFinishTask in the background.
     */
    public void startInstallAndCheckUpdate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1827, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1827, new Class[0], Void.TYPE);
            return;
        }
        if (processType != ProcessType.MAIN) {
            return;
        }

        if(started.get()) {
            return;
        }
        synchronized (this) {
            if (!loaded) {
                loadData();
                tryHandlePluginUpdate();
                loaded = true;
            }
        }
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "startInstallAndCheckUpdate");
        }
        handleTryInstall(false);
        started.getAndSet(true);

        AsyncTaskUtils.execute(new PluginFinishTask(this), new Void[0]);
    }

    /**
     * Both outcomes end in handlePluginDownload through the handler. A failed check still retries
     * downloads for the items already known.
     */
    void doUpdate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1828, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1828, new Class[0], Void.TYPE);
            return;
        }
        if (processType != ProcessType.MAIN) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "doUpdate");
        }
        if (checkUpdate()) {
            handler.sendEmptyMessage(MSG_PLUGIN_DOWNLOAD_TRANSLATE);
        } else {
            handler.sendEmptyMessage(MSG_NO_NETWORK_PLUGIN_DOWNLOAD);
        }
    }

    /**
     * Scans every preference entry. Keys for the URL, flag and count restore those fields.
     * plugin_update_* values become PluginItems, kept only if this process's type value is at
     * least the item's. plugin_delete_* values are kept only in processes whose value is at least
     * MAIN's. Entries that fail to parse are skipped.
     */
    private void loadData() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1829, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1829, new Class[0], Void.TYPE);
            return;
        }
        Map<String, ?> settingItems = getPreferences().getAll();
        for (Map.Entry<String, ?> item : settingItems.entrySet()) {
            String key = item.getKey();
            if ((key != null && key.equals(KEY_PLUGIN_CHECK_URL))) {
                checkUrl = (String) item.getValue();
            } else if (key != null && key.equals(KEY_PLUGIN_UPDATING)) {
                updating = (Boolean) item.getValue();
            } else if ((key != null && key.equals(KEY_PLUGIN_UPDATED_COUNT))) {
                updateCount = (Integer) item.getValue();
            } else if ((key != null) && (key.startsWith("plugin_update_"))) {
                try {
                    JSONObject pluginItemObject = new JSONObject((String) item.getValue());
                    if (Logger.isEnabled()) {
                        Logger.debug(TAG, "loadData pluginItemJson = " + pluginItemObject);
                    }
                    PluginItem pluginItem = PluginItem.fromJson(pluginItemObject);
                    if (pluginItem.isValid() && processType.getTypeValue() >= pluginItem.processType.getTypeValue()) {
                        if (Logger.isEnabled()) {
                            Logger.debug(TAG, "put pluginItem = " + pluginItem.packageName);
                        }
                        updatePluginItems.put(pluginItem.packageName, pluginItem);
                    }
                } catch (Exception ignored) {
                }
            } else if ((key != null) && (key.startsWith("plugin_delete_"))) {
                try {
                    JSONObject pluginJsonObject = new JSONObject((String) item.getValue());
                    if (Logger.isEnabled()) {
                        Logger.debug(TAG, "loadData pluginDeleteJson = " + pluginJsonObject);
                    }
                    PluginBase deletePluginItem = PluginBase.fromJson(pluginJsonObject);
                    if (deletePluginItem.isValid() && processType.getTypeValue() >= ProcessType.MAIN.getTypeValue()) {
                        deletePluginItems.put(deletePluginItem.packageName, deletePluginItem);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // In the main process, a count of zero means the last reset's downloads are done. The
        // updating flag is then cleared and persisted, so other processes may install again.
        if (processType == ProcessType.MAIN) {
            synchronized (PluginUpdateHelper.class) {
                if (updateCount == 0) {
                    updating = false;
                    SharedPreferences.Editor editor = getPreferences().edit();
                    editor.putBoolean(KEY_PLUGIN_UPDATING, updating);
                    SharedPrefsHelper.apply(editor);
                }
            }
        }
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "loadData mPluginUpdating = " + updating +
                    " mPluginUpdateCount = " + updateCount);
        }
    }

    /**
     * 尝试处理插件更新
     */
    void tryHandlePluginUpdate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1830, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1830, new Class[0], Void.TYPE);
            return;
        }
        // A reset happens only when both the depend's URL and the stored URL are non-empty and
        // they differ. It clears both maps and the whole preference file, sets updating true and
        // the count to -1, saves that, and broadcasts the kill action. On a first run the stored
        // URL is empty, so nothing is reset.
        if (processType != ProcessType.MAIN)
            return;
        try {
            SharedPreferences pref = getPreferences();
            String url = PluginManager.getPluginDepend().getCheckUrl();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(checkUrl) && !checkUrl.equals(url)) {
                updatePluginItems.clear();
                deletePluginItems.clear();
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                updating = true;
                updateCount = -1;
                editor.putBoolean(KEY_PLUGIN_UPDATING, updating);
                editor.putInt(KEY_PLUGIN_UPDATED_COUNT, updateCount);
                if (Logger.isEnabled()) {
                    Logger.debug(TAG, "tryHandlePluginUpdate mPluginUpdating = " + updating +
                            " mPluginUpdateCount = " + updateCount);
                }
                SharedPrefsHelper.apply(editor);
                sendKillBroadcast();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    final SharedPreferences getPreferences() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1831, new Class[0], SharedPreferences.class)){
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1831, new Class[0], SharedPreferences.class);
        }
        // On API 11 and later MODE_MULTI_PROCESS is added, so that other processes reopening the
        // file see what the main process wrote. The file name comes from the depend.
        int mode = Context.MODE_PRIVATE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mode |= Context.MODE_MULTI_PROCESS;
        }
        return this.appContext.getSharedPreferences(PluginManager.getPluginDepend().getPrefName(), mode);
    }

    /**
     * Returns this process's copy of the flag, which may lag until loadData runs again here.
     */
    public boolean isPluginUpdating() {
        return this.updating;
    }

    /**
     * 把插件json中的数据保存到SharedPreferences中
     */
    private void saveData() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1832, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1832, new Class[0], Void.TYPE);
            return;
        }
        // The editor clears the entire preference file, then writes the URL, flag, count and every
        // update and delete item with save(editor, false). A single apply then commits it all.
        if (updatePluginItems == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.clear();
            editor.putString(KEY_PLUGIN_CHECK_URL, checkUrl);
            editor.putBoolean(KEY_PLUGIN_UPDATING, updating);
            editor.putInt(KEY_PLUGIN_UPDATED_COUNT, updateCount);
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "saveData mPluginUpdating = " + updating +
                        " mPluginUpdateCount = " + updateCount);
            }
            for (Map.Entry<String, PluginItem> pluginItemEntry : updatePluginItems.entrySet()) {
                PluginItem pluginItem = pluginItemEntry.getValue();
                if (pluginItem != null) {
                    pluginItem.save(editor, false);
                }
            }

            for (Map.Entry<String, PluginBase> pluginItemEntry : deletePluginItems.entrySet()) {
                PluginBase pluginItem = pluginItemEntry.getValue();
                if (pluginItem != null) {
                    pluginItem.save(editor, false);
                }
            }
            SharedPrefsHelper.apply(editor);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by PluginDownloader off the main thread. In the main process the values are boxed
     * into the ETAG_SIZE payload that handleMsg casts back.
     */
    @Override
    public void onEtagReceived(String packageName, int fileSize, String etag) {
        if(PatchProxy.isSupport(new Object[]{packageName, new Integer(fileSize), etag}, this, patchRedirect, false, 1833, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{packageName, new Integer(fileSize), etag}, this, patchRedirect, false, 1833, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (processType == ProcessType.MAIN) {
            Message msg = handler.obtainMessage(MSG_PLUGIN_DOWNLOAD_ETAG_SIZE);
            msg.obj = new Object[]{packageName, fileSize, etag};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onDownloadProgress(String packageName, int byteSoFar, int contentLength) {
        if (processType != ProcessType.MAIN) ;
    }

    /**
     * Reposts the status to the main thread, where handleMsg records it and updates the countdown
     * on success.
     */
    @Override
    public void onDownloadStatusChanged(String packageName, DownloadStatus downloadStatus) {
        if(PatchProxy.isSupport(new Object[]{packageName, downloadStatus}, this, patchRedirect, false, 1834, new Class[]{String.class, DownloadStatus.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{packageName, downloadStatus}, this, patchRedirect, false, 1834, new Class[]{String.class, DownloadStatus.class}, Void.TYPE);
            return;
        }
        if (processType == ProcessType.MAIN) {
            Message msg = handler.obtainMessage(MSG_PLUGIN_DOWNLOAD_STATUS);
            msg.obj = new Object[]{packageName, downloadStatus};
            handler.sendMessage(msg);
        }
    }

    /**
     * Main process only, and null items are ignored. A new DownloadTask is created and stored on
     * the item on every call, even if one is already running for it.
     */
    public void executeDownload(PluginItem pluginItem) {
        if(PatchProxy.isSupport(new Object[]{pluginItem}, this, patchRedirect, false, 1835, new Class[]{PluginItem.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{pluginItem}, this, patchRedirect, false, 1835, new Class[]{PluginItem.class}, Void.TYPE);
            return;
        }
        if (processType != ProcessType.MAIN) {
            return;
        }
        if (pluginItem == null) {
            return;
        }
        pluginItem.downloadTask = new DownloadTask(pluginItem);
        try {
            AsyncTaskUtils.execute(pluginItem.downloadTask);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this receiver exists by the
     * time the constructor registers it.
     */
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
}

/*
 * Keeps the process-wide analytics state in static fields: the device, install, client and user
 * ids, the channel, the app id and the host settings. init loads the ids kept in shared
 * preferences, making them on a first run, and tells the config listener; setAppContext calls init
 * once a context is known. Every event method builds a JSON object and passes it to record. record
 * stamps it, keeps the newest 2000 events and hands each log observer the event's text. The
 * common-parameter methods write the ids and app details into a map or onto a URL.
 */
package com.ss.android.common.applog;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.common.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app log: holds the device, install and user ids, adds the common parameters to the app's
 * URLs, and records each event (as a JSON line) for the log observers and the upload.
 */
public class AppLog {
    private static final String PREFS = "applog_stats";
    /**
     * Cap on the events kept in memory; once it is passed the oldest event is dropped, so the list
     * never holds more than 2000.
     */
    private static final int MAX_EVENTS = 2000;

    /**
     * Sent as the value of the launch event in onAppLaunch and read at call time, so it has to be
     * set before that call.
     */
    public static int launchFrom;

    private static AppContext sAppContext;
    private static Context sContext;
    /**
     * Empty until init loads or makes an id; setAppContext uses the empty value to decide whether
     * init still has to run.
     */
    private static String sDeviceId = "";
    private static String sInstallId = "";
    private static String sClientId = "";
    private static String sUserId = "";
    private static String sSessionKey;
    /**
     * Made once when the class loads, so every event recorded in one process carries the same
     * session id.
     */
    private static String sSessionId = UUID.randomUUID().toString();
    private static String sUserAgent;
    private static String sChannel;
    private static int sAid;
    private static String sReleaseBuild;
    private static boolean sExceptionReport = true;
    private static String sLogHost, sMonHost, sIbHost;
    private static String sPendingOpenUrl;
    private static JSONObject sAppTrack;
    private static JSONObject sLogConfig;
    private static Object sSessionConfig;
    private static Account sAccount;
    private static ConfigUpdateListener sConfigListener;
    private static Object sHeaderCallback;
    /**
     * Recorded events, oldest first; every access takes this list's own lock.
     */
    private static final List<JSONObject> sEvents = new ArrayList<>();
    private static final List<LogObserver> sLogObservers = new ArrayList<>();
    private static final List<JavaCrashListener> sCrashListeners = new ArrayList<>();
    private static final List<Object> sCallbacks = new ArrayList<>();
    private static AppLog sInstance;

    /**
     * Seconds since the epoch at the moment the instance was made.
     */
    private final JSONObject timeSync = new JSONObject();

    public interface ConfigUpdateListener {
        void onConfigUpdate();
    }

    public interface LogObserver {
        void onAppLog(String logContent);
    }

    public interface JavaCrashListener {
        void onJavaCrash(String tag);
    }

    public interface SessionHook {
        void onSessionStart(long time);

        void onSessionTerminate(long time, String categoryName, JSONObject jsonObject);

        void onSessionBatchEvent(long time, String categoryName, JSONObject jsonObj);
    }

    public interface MonitorListener {
        void onMonitorEvent(String type, String serviceName, int status, JSONObject duration, JSONObject extra);
    }

    private AppLog(Context context) {
        try {
            timeSync.put("local_time", System.currentTimeMillis() / 1000);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The context from the first call becomes the shared application context only when none is set
     * yet. Later calls return the same instance and ignore their context.
     */
    public static synchronized AppLog getInstance(Context context) {
        if (sInstance == null) {
            if (context != null && sContext == null) {
                sContext = context.getApplicationContext();
            }
            sInstance = new AppLog(context);
        }
        return sInstance;
    }

    public JSONObject getTimeSync() {
        return timeSync;
    }

    public static void setAppContext(AppContext appContext) {
        sAppContext = appContext;
        if (appContext != null && appContext.getContext() != null) {
            sContext = appContext.getContext().getApplicationContext();
            // init() may have run before the context was known (NewMediaAppBase.initAppLog).
            if (TextUtils.isEmpty(sDeviceId)) {
                init();
            }
        }
    }

    /** Loads the ids kept from an earlier run; a first run makes and keeps a device id. */
    public static synchronized void init() {
        if (sContext == null) {
            return;
        }
        SharedPreferences sp = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sDeviceId = sp.getString("device_id", "");
        sInstallId = sp.getString("install_id", "");
        sClientId = sp.getString("clientudid", "");
        // A client id missing from the preferences is made fresh. It and the other ids are written
        // back on every call, so an id made here survives into the next run.
        if (TextUtils.isEmpty(sClientId)) {
            sClientId = UUID.randomUUID().toString();
        }
        // The device and install ids are made together, so an install id kept without a device id
        // is replaced. The remainder of a 64-bit value by 10^11 lies within ±(10^11 − 1), so
        // Math.abs cannot overflow and each id has at most 11 digits; for example, a remainder of
        // −4821 becomes "4821".
        if (TextUtils.isEmpty(sDeviceId)) {
            sDeviceId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000000L));
            sInstallId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 100000000000L));
        }
        sp.edit().putString("device_id", sDeviceId).putString("install_id", sInstallId)
                .putString("clientudid", sClientId).apply();
        // The listener hears that the ids may have changed, on the first load and on every later
        // init alike.
        if (sConfigListener != null) {
            sConfigListener.onConfigUpdate();
        }
    }

    /** init() for a context given now (the main process). */
    public static void init(Context context) {
        // Keeps a context that is already set, unlike initInSubProcess, which always replaces it.
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext();
        }
        init();
    }

    public static void initInSubProcess(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
        init();
    }

    public static void onAppLaunch(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
        onEvent(context, "umeng", "launch", null, launchFrom, 0, null);
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    /** The device id, empty until it is known. */
    public static String p() {
        return sDeviceId;
    }

    public static String getServerDeviceId() {
        return sDeviceId;
    }

    public static String getInstallId() {
        return sInstallId;
    }

    public static String getClientId() {
        return sClientId;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static void setUserId(long userId) {
        // A zero or negative id means no user: the id becomes empty, and record then leaves
        // user_id out of events.
        sUserId = userId > 0 ? String.valueOf(userId) : "";
    }

    public static void setSessionKey(String sessionKey) {
        sSessionKey = sessionKey;
    }

    public static String getSessionId() {
        return sSessionId;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setAid(int aid) {
        sAid = aid;
    }

    /** The build's release name from the manifest's release_build meta-data. */
    public static void setReleaseBuild(String releaseBuild) {
        sReleaseBuild = releaseBuild;
    }

    public static void setAccount(Context context, Account account) {
        sAccount = account;
    }

    public static void setConfigListener(ConfigUpdateListener listener) {
        sConfigListener = listener;
    }

    public static void setHeaderCallback(Object callback) {
        sHeaderCallback = callback;
    }

    public static void setSessionConfig(Object config) {
        sSessionConfig = config;
    }

    public static void setLogConfig(JSONObject config) {
        sLogConfig = config;
    }

    public static void setLogHost(String host) {
        sLogHost = host;
    }

    public static void setMonHost(String host) {
        sMonHost = host;
    }

    public static void setIbHost(String host) {
        sIbHost = host;
    }

    public static void setAppTrack(JSONObject appTrack) {
        sAppTrack = appTrack;
    }

    public static void registerCallback(Object callback) {
        synchronized (sCallbacks) {
            sCallbacks.add(callback);
        }
    }

    public static void registerListener(Object listener) {
        registerCallback(listener);
    }

    public static void registerLogObserver(LogObserver observer) {
        synchronized (sLogObservers) {
            sLogObservers.add(observer);
        }
    }

    public static void registerJavaCrashListener(JavaCrashListener listener) {
        synchronized (sCrashListeners) {
            sCrashListeners.add(listener);
        }
    }

    public static void enableAnrMonitor() {
    }

    public static void enableTrafficGuard(boolean enable) {
    }

    public static boolean isExceptionReportEnabled() {
        return sExceptionReport;
    }

    public static void reportException(Throwable throwable, String message, String tag) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("message", message);
            extra.put("exception", String.valueOf(throwable));
        } catch (JSONException ignored) {
        }
        // The exception goes through record like any other event, and only after that is each
        // crash listener told the tag, while the listener lock is held.
        onEvent(sContext, "exception", tag, null, 0, 0, extra);
        synchronized (sCrashListeners) {
            for (JavaCrashListener l : sCrashListeners) {
                l.onJavaCrash(tag);
            }
        }
    }

    public static String getPendingOpenUrl() {
        return sPendingOpenUrl;
    }

    public static String getBdTracker() {
        // Empty when no app track is set or when it has no bd_tracker.
        return sAppTrack != null ? sAppTrack.optString("bd_tracker", "") : "";
    }

    public static int getMonitorPort() {
        return sLogConfig != null ? sLogConfig.optInt("monitor_port", 0) : 0;
    }

    /**
     * Prefers the version the app context reports. Without one it reads the package's versionName,
     * and it gives an empty string when no context is known or the lookup fails.
     */
    public static String getAppVersion() {
        if (sAppContext != null) {
            return sAppContext.getVersion();
        }
        if (sContext != null) {
            try {
                PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
                return info.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return "";
    }

    /**
     * Gives the lowercase hex MD5 of the first signing certificate: 32 characters for the 16
     * digest bytes. A package without signatures, or any failure including a null context, gives
     * an empty string.
     */
    public static String getSignatureHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Puts the common parameters (ids, app, channel, version) into the map. */
    public static void a(Map<String, String> map) {
        // Empty values are skipped, so the map gets no device_id before init has run; ac is always
        // wifi.
        putIfSet(map, "device_id", sDeviceId);
        putIfSet(map, "iid", sInstallId);
        putIfSet(map, "ac", "wifi");
        putIfSet(map, "channel", sChannel);
        // aid is left out until it is set to a positive value.
        if (sAid > 0) {
            map.put("aid", String.valueOf(sAid));
        }
        // version_code is put whenever the app context is set, even when the code is zero.
        if (sAppContext != null) {
            putIfSet(map, "app_name", sAppContext.getAppName());
            map.put("version_code", String.valueOf(sAppContext.getVersionCode()));
        }
        putIfSet(map, "device_platform", "android");
    }

    public static void putCommonParams(Map<String, String> map) {
        a(map);
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public static void appendCommonParams(StringBuilder sb, boolean isApi) {
        if (sb == null) {
            return;
        }
        // The ordered map keeps the parameters in the order a(map) writes them, so every URL lists
        // them the same way.
        java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>();
        a(params);
        boolean first = sb.indexOf("?") < 0;
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(first ? '?' : '&').append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
            first = false;
        }
    }

    public static String addCommonParams(String url, boolean isApi) {
        // A null or empty URL is returned unchanged, with no parameters added.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        appendCommonParams(sb, isApi);
        return sb.toString();
    }

    public static String a(String url, boolean isApi) {
        return addCommonParams(url, isApi);
    }

    public static String processUrl(String url, boolean isApi) {
        return addCommonParams(url, isApi);
    }

    /** Asks for the config again (the network layer calls it when the connection changes). */
    public static void z() {
        if (sConfigListener != null) {
            sConfigListener.onConfigUpdate();
        }
    }

    public static void reportSource(Context context, String source, String from) {
        onEvent(context, "umeng", "launch_source", source, 0, 0, null);
    }

    /**
     * Wraps the content under its log type and records it the same way as any other event.
     */
    public static void recordLog(Context context, String logType, JSONObject content) {
        JSONObject event = new JSONObject();
        try {
            event.put("log_type", logType);
            event.put("content", content);
        } catch (JSONException ignored) {
        }
        record(event);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        onEvent(context, category, tag, label, value, extValue, null);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("tag", tag);
            if (label != null) {
                event.put("label", label);
            }
            event.put("value", value);
            event.put("ext_value", extValue);
            if (extJson != null) {
                event.put("extra", extJson);
            }
        } catch (JSONException ignored) {
        }
        record(event);
    }

    /** An event of the v3 format: a name and its params. */
    public static void onEventV3(String event, JSONObject params) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            if (params != null) {
                json.put("params", params);
            }
        } catch (JSONException ignored) {
        }
        record(json);
    }

    private static void record(JSONObject event) {
        try {
            // Adds the time in milliseconds and the session id, plus the user id only while a user
            // is set.
            event.put("datetime", System.currentTimeMillis());
            event.put("session_id", sSessionId);
            if (!TextUtils.isEmpty(sUserId)) {
                event.put("user_id", sUserId);
            }
        } catch (JSONException ignored) {
        }
        // Adding and trimming under one lock keeps the list at 2000 even when several threads
        // record at once.
        synchronized (sEvents) {
            sEvents.add(event);
            if (sEvents.size() > MAX_EVENTS) {
                sEvents.remove(0);
            }
        }
        // Observers are copied under the lock and called outside it, so a slow observer does not
        // hold the lock while registration or other recording waits.
        List<LogObserver> observers;
        synchronized (sLogObservers) {
            observers = new ArrayList<>(sLogObservers);
        }
        for (LogObserver o : observers) {
            // Each observer gets the event's text with the stamps already added.
            o.onAppLog(event.toString());
        }
    }

    /** The events recorded since the last upload. */
    public static List<JSONObject> getEvents() {
        // Returns a read-only copy made under the lock, so later recording does not change what
        // the caller holds.
        synchronized (sEvents) {
            return Collections.unmodifiableList(new ArrayList<>(sEvents));
        }
    }
}

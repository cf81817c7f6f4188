/*
 * Collects device data once per process, uploads it under several gates, and reports the
 * fingerprint the server returns to a listener. startCollectAndUpload either queues a
 * DeviceInfoCollectTask on TaskExecutor or, once data is cached, re-enters tryUploadAntiFraudData.
 * That method checks the network, a stored switch, a 24-hour interval, a retry count and the app
 * dependency before queuing an UploadTask. The upload gzips and encrypts a JSON body, posts it,
 * and stores the returned fingerprint in DeviceInfoStore. Outcomes reach ResultListener as message
 * 1 on the main looper, and the atomic flags, tryCount and deviceInfo are state shared with the
 * two task classes.
 */
package com.bytedance.common.antifraud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.antifraud.info.AppInfoEntry;
import com.bytedance.common.antifraud.info.DeviceInfoEntry;
import com.bytedance.common.antifraud.info.InfoEntryConverter;
import com.bytedance.common.antifraud.info.SensorInfoEntry;
import com.bytedance.common.antifraud.info.SettingsInfoEntry;
import com.bytedance.common.antifraud.info.SystemInfoEntry;
import com.bytedance.common.antifraud.util.AntiFraudConfig;
import com.bytedance.common.antifraud.util.AntiFraudRequest;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.TaskExecutor;
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single process-wide instance that also acts as AntiFraudDataProvider, exposing stored sections
 * as typed maps, and as the callback of its own handler.
 */
public class AntiFraudManager implements AntiFraudDataProvider, WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect patchRedirect;

    @SuppressLint("StaticFieldLeak")
    private static volatile AntiFraudManager instance;

    /**
     * Application context set by the first getInstance; the task classes read it for their
     * DeviceInfoStore lookups.
     */
    static Context appContext;
    /**
     * Supplies aid, device id, channel and event reporting; while it is null, uploads are skipped
     * and getChannel answers "unknown".
     */
    private static AppDependency dependency;

    /**
     * Bound to the main looper, so handleMsg and the ResultListener run on the main thread
     * whichever thread posts the message.
     */
    private Handler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Set by DeviceInfoCollectTask only after a non-null collection; from then on
     * startCollectAndUpload reuses deviceInfo instead of collecting again.
     */
    AtomicBoolean hasCollected = new AtomicBoolean(false);
    /**
     * Keeps a second collection from starting while one runs; the collect task clears it on every
     * exit.
     */
    AtomicBoolean isCollecting = new AtomicBoolean(false);
    /**
     * Last collected data, written on the collect task's worker thread and reused for later upload
     * attempts.
     */
    JSONObject deviceInfo = null;
    /**
     * True while an UploadTask is queued or running; set by compareAndSet in
     * tryUploadAntiFraudData and cleared at the end of UploadTask.run.
     */
    AtomicBoolean isUploading = new AtomicBoolean(false);
    /**
     * Completed upload attempts on this instance, incremented by UploadTask whether or not the
     * upload succeeded and not reset in this code, so after three attempts the instance uploads no
     * more.
     */
    int tryCount = 0;

    private static ResultListener resultListener;

    DeviceInfoCollector collector;

    public interface ResultListener {

        /**
         * isUpload is false for the startup report of an already stored fingerprint and true after
         * an upload response; isUploadSuc is false when the server returned a non-zero errno.
         */
        void onResult(boolean isUpload, boolean isUploadSuc, String fingerprint);

    }


    public static Context getContext() {
        return appContext;
    }

    /**
     * Double-checked locking on the volatile instance; only the first caller's context is used,
     * and later arguments are ignored.
     */
    public static AntiFraudManager getInstance(Context context) {
        // As in most methods here, a registered PatchProxy redirect takes the call and supplies
        // the result; the body below runs only when none applies.
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 1110, new Class[]{Context.class}, AntiFraudManager.class)) {
            return (AntiFraudManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 1110, new Class[]{Context.class}, AntiFraudManager.class);
        } else {
            if (instance == null) {
                synchronized(AntiFraudManager.class) {
                    if (instance == null) {
                        instance = new AntiFraudManager(context);
                    }
                }
            }

            return instance;
        }
    }

    public static void setDependency(AppDependency d) {
        dependency = d;
    }

    /**
     * Static, so it holds across getInstance calls; messages handled while it is null are dropped.
     */
    public static void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public static void setDebugMode(boolean debugMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(debugMode ? (byte)1 : (byte)0)}, (Object)null, patchRedirect, true, 1111, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(debugMode ? (byte)1 : (byte)0)}, (Object)null, patchRedirect, true, 1111, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            AntiFraudConfig.setDebugMode(debugMode);
        }

    }

    /**
     * Keeps only the application context, so the static singleton does not hold an Activity. If
     * DeviceInfoStore already has a fingerprint, it posts message 1 with arg1=1 (success) and
     * arg2=0 (no upload), so a listener learns the stored fingerprint without a network call. The
     * message is handled later on the main looper and is dropped if no listener is set by then.
     */
    private AntiFraudManager(Context context) {
        appContext = context.getApplicationContext();
        collector = new DeviceInfoCollector();
        DeviceInfoStore.getInstance(appContext);
        if (!StringUtils.isEmpty(DeviceInfoStore.getInstance(appContext).getFingerprint())) {
            handler.sendMessage(Message.obtain(handler, 1, 1, 0, DeviceInfoStore.getInstance(appContext).getFingerprint()));
        }

    }

    /**
     * Only stores the app-level JSON in DeviceInfoStore; it starts neither collection nor upload.
     */
    public void onAppDataReceived(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, patchRedirect, false, 1112, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, patchRedirect, false, 1112, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AntiFraudManager", "onGetAppData");
            }

            DeviceInfoStore.getInstance(appContext).setAppData(jsonObject);
        }
    }

    /**
     * Answers from DeviceInfoStore without any network call.
     */
    public String getFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1113, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1113, new Class[0], String.class);
        } else {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AntiFraudManager", "getFingerprint");
            }

            return DeviceInfoStore.getInstance(appContext).getFingerprint();
        }
    }

    /**
     * Repeated calls start at most one collection at a time. Before data exists, compareAndSet on
     * isCollecting lets only one caller queue a DeviceInfoCollectTask. After data exists, each
     * call only re-runs the upload gate with the cached deviceInfo.
     */
    public void startCollectAndUpload() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1115, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1115, new Class[0], Void.TYPE);
        } else {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AntiFraudManager", "startCollectAndUpload");
            }

            try {
                if (this.hasCollected.get()) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "mHasCollected = " + this.hasCollected.get());
                    }

                    try {
                        this.tryUploadAntiFraudData(this.deviceInfo);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (this.isCollecting.compareAndSet(false, true)) {
                    TaskExecutor.execute(new DeviceInfoCollectTask(this));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The checks run in order, and the first one that fails just logs and returns: no upload in
     * flight, network up, stored switch on, at least 86400000 ms (24 hours) since the stored
     * request time, the retry rule, then a dependency with a non-empty device id. Only then is an
     * UploadTask queued.
     */
    final void tryUploadAntiFraudData(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 1116, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 1116, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            try {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AntiFraudManager", "tryUploadAntiFraudData");
                }

                if (this.isUploading.get()) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "mIsUploading = false");
                    }
                } else if (!NetworkUtils.isNetworkAvailable(appContext)) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "isNetworkAvailable = false");
                    }
                } else if (!DeviceInfoStore.getInstance(appContext).isDeviceInfoSwitchEnabled()) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "isDeviceInfoSwitchEnabled = false");
                    }
                } else {
                    long ts = System.currentTimeMillis();
                    long oldTs = DeviceInfoStore.getInstance(appContext).getLastRequestTime();
                    // a stored time in the future counts as exactly one interval ago
                    if (oldTs > ts) {
                        oldTs = ts - 86400000L;
                    }

                    // Example: a last request 3600000 ms ago gives an interval under 86400000, so
                    // nothing is sent; a future stored time yields exactly 86400000, which passes.
                    long requestInterval = ts - oldTs;
                    if (requestInterval < 86400000L) {
                        if (Logger.isDebugEnabled()) {
                            Logger.debug("AntiFraudManager", "requestInterval < " + 86400000L);
                        }
                    } else {
                        boolean shouldRetry = DeviceInfoStore.getInstance(appContext).shouldRequestRetry();
                        // With tryCount 0 this check passes; later attempts also need the stored
                        // retry flag, which UploadTask clears after a success.
                        if (this.tryCount > 0 && !shouldRetry) {
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("AntiFraudManager", "mTryCount == " + this.tryCount + " shouldRequestRetry = " + shouldRetry);
                            }
                        } else if (this.tryCount >= 3) {
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("AntiFraudManager", "mTryCount >= 3");
                            }
                        } else if (dependency == null) {
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("AntiFraudManager", "sDepend == null");
                            }
                        } else if (StringUtils.isEmpty(dependency.getDeviceId())) {
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("AntiFraudManager", "sDepend.getDeviceId() = null");
                            }
                        } else {
                            // compareAndSet covers the gap since the get() at the top, so two
                            // callers cannot queue two uploads; ts goes along so the stored
                            // request time is the moment the upload was scheduled.
                            if (this.isUploading.compareAndSet(false, true)) {
                                TaskExecutor.execute(new UploadTask(this, data, ts));
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on the UploadTask thread and blocks on the network call. It returns true whenever a
     * non-empty response parses as JSON, even one with a non-zero errno. It returns false for
     * missing input, an empty response, a success without a data object, or any exception.
     */
    final boolean uploadAntiFraudData(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 1117, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 1117, new Class[]{JSONObject.class}, Boolean.TYPE);
        } else {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AntiFraudManager", "uploadAntiFraudData start");
            }

            if (json != null && dependency != null) {
                // Body fields: platform, aid and did from the dependency, the collected data under
                // device_info, and the fingerprint currently stored.
                JSONObject deviceInfo = new JSONObject();

                try {
                    deviceInfo.put("platform", "android");

                    if (dependency != null) {
                        deviceInfo.put("aid", dependency.getAid());
                        deviceInfo.put("did", dependency.getDeviceId());
                    }

                    deviceInfo.put("device_info", json);
                    deviceInfo.put("fingerprint", DeviceInfoStore.getInstance(appContext).getFingerprint());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // The body is UTF-8 encoded and passed to postGzipData, which may return null
                    // or throw.
                    String result = this.postGzipData("http://device-info.example/rc/device_info/v1/collection/", deviceInfo.toString().getBytes("UTF-8"));
                    if (result != null && result.length() > 0) {
                        if (Logger.isDebugEnabled()) {
                            Logger.debug("AntiFraudManager", "response = " + result);
                        }

                        JSONObject jsonRoot = new JSONObject(result);
                        // optInt yields 0 when errno is absent, so a response without it counts as
                        // success.
                        int errno = jsonRoot.optInt("errno");
                        if (errno == 0) {
                            JSONObject jsonBody = jsonRoot.optJSONObject("data");
                            if (jsonBody == null) {
                                return false;
                            }

                            // optString gives an empty string when the field is missing, and that
                            // value is still stored.
                            String fingerprint = jsonBody.optString("fingerprint");
                            DeviceInfoStore.getInstance(appContext).setFingerprint(fingerprint);
                            // Message 1 with arg1=1 and arg2=1 reports a successful upload,
                            // carrying the fingerprint read back from the store.
                            Message msg = Message.obtain(this.handler, 1, 1, 1, DeviceInfoStore.getInstance(appContext).getFingerprint());
                            this.handler.sendMessage(msg);
                        } else {
                            String errMsg = jsonRoot.optString("errmsg");
                            Logger.error("AntiFraudManager", "errno = " + errno + " errmsg = " + (errMsg == null ? "null" : errMsg));
                            // arg1=0 marks the failure, and the empty obj makes handleMsg fall
                            // back to the stored fingerprint.
                            Message msg = Message.obtain(this.handler, 1, 0, 1, "");
                            this.handler.sendMessage(msg);
                        }

                        // True here means the server answered, so UploadTask records the request
                        // time even after an errno failure and the 24-hour interval then applies.
                        return true;
                    }

                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "response == null || response.length() <= 0");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "request exception = " + e.getMessage());
                    }

                    JSONObject extra = new JSONObject();

                    try {
                        extra.put("error", e.getMessage());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }

                    if (dependency != null) {
                        dependency.onEvent("upload_anti_fraud_error", extra);
                    }

                    e.printStackTrace();
                }

                return false;
            } else {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AntiFraudManager", "json == null || sDepend == null");
                }

                return false;
            }
        }
    }

    // Gzips the body, encrypts it and posts it; null when the input is empty or compression fails.
    private String postGzipData(String url, byte[] raw) throws Exception {
        if (PatchProxy.isSupport(new Object[]{url, raw}, this, patchRedirect, false, 1118, new Class[]{String.class, byte[].class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{url, raw}, this, patchRedirect, false, 1118, new Class[]{String.class, byte[].class}, String.class);
        } else {
            String result = null;
            if (!StringUtils.isEmpty(url) && raw != null && raw.length > 0) {
                // The buffer starts at the input size and grows if the gzip output is larger.
                ByteArrayOutputStream out = new ByteArrayOutputStream(raw.length);
                GZIPOutputStream gout = new GZIPOutputStream(out);

                try {
                    gout.write(raw);
                } catch (Throwable e) {
                    Logger.warn("AntiFraudManager", "compress with gzip exception: " + e);
                    return null;
                } finally {
                    if (gout != null) {
                        gout.close();
                    }

                    if (out != null) {
                        out.close();
                    }

                }

                byte[] gzipData = out.toByteArray();
                // TTEncryptUtils.encrypt returns null on failure, and encryption is required here,
                // so that case throws below rather than sending plain gzip.
                byte[] encryptResult = TTEncryptUtils.encrypt(gzipData, gzipData.length);
                boolean encryptEnable = false;
                if (encryptResult != null) {
                    raw = encryptResult;
                    encryptEnable = true;
                }

                AntiFraudRequest request = new AntiFraudRequest(url);
                // The exception goes up to uploadAntiFraudData, which reports it as an upload
                // error.
                if (!encryptEnable) {
                    throw new RuntimeException("encrypt failed");
                }

                // The tt_data query parameter and the tt-data Content-Type parameter carry the
                // same value alongside the encrypted body.
                request.addParam("tt_data", "a");
                Map<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/octet-stream;tt-data=a");
                NetworkClient.RequestContext req = new NetworkClient.RequestContext();
                req.enabled = true;
                // Posts the encrypted bytes through the default NetworkClient and returns its
                // response text to uploadAntiFraudData.
                return NetworkClient.getDefault().post(request.toString(), raw, headers, req);
            } else {
                return result;
            }
        }
    }


    /**
     * Each of these provider methods converts one section stored in DeviceInfoStore into a typed
     * map through InfoEntryConverter; they read stored data and collect nothing.
     */
    @Override

    public Map<String, DeviceInfoEntry> getDeviceInfoMap() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1119, new Class[0], Map.class) ? (Map)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1119, new Class[0], Map.class) : InfoEntryConverter.toDeviceInfoMap(DeviceInfoStore.getInstance(appContext).getDeviceInfoData());
    }

    @Override

    public Map<String, SystemInfoEntry> getSystemInfoMap() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1120, new Class[0], Map.class) ? (Map)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1120, new Class[0], Map.class) : InfoEntryConverter.toSystemInfoMap(DeviceInfoStore.getInstance(appContext).getSystemInfoData());
    }

    @Override

    public Map<String, SensorInfoEntry> getSensorInfoMap() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1121, new Class[0], Map.class) ? (Map)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1121, new Class[0], Map.class) : InfoEntryConverter.toSensorInfoMap(DeviceInfoStore.getInstance(appContext).getSensorInfoData());
    }

    @Override

    public Map<String, SettingsInfoEntry> getSettingsInfoMap() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1122, new Class[0], Map.class) ? (Map)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1122, new Class[0], Map.class) : InfoEntryConverter.toSettingsInfoMap(DeviceInfoStore.getInstance(appContext).getSettingsInfoData());
    }

    @Override
    public Map<String, AppInfoEntry> getAppInfoMap() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1123, new Class[0], Map.class) ? (Map)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1123, new Class[0], Map.class) : InfoEntryConverter.toAppInfoMap(DeviceInfoStore.getInstance(appContext).getAppInfoData());
    }

    @Override

    public String getChannel() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1124, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1124, new Class[0], String.class) : dependency != null ? dependency.getChannel() : "unknown";
    }

    /**
     * Only message 1 is handled. arg1>0 becomes the success flag and arg2>0 the upload flag,
     * passed as onResult(isUpload, suc, ...); a missing or empty fingerprint object is replaced by
     * the stored one. For example, the constructor's message (1, 0, fp) yields onResult(false,
     * true, fp). Listener exceptions are caught and printed, so they never reach the main looper.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 1125, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 1125, new Class[]{Message.class}, Void.TYPE);
        } else {
            if (msg != null) {
                try {
                    switch(msg.what) {
                        case 1:
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("AntiFraudManager", "handle msg = 1");
                            }

                            if (resultListener != null) {
                                boolean suc = msg.arg1 > 0;
                                boolean isUpload = msg.arg2 > 0;
                                String fingerprint = "";
                                Object obj = msg.obj;
                                if (obj instanceof String) {
                                    fingerprint = (String)obj;
                                }

                                if (TextUtils.isEmpty(fingerprint)) {
                                    fingerprint = DeviceInfoStore.getInstance(appContext).getFingerprint();
                                }

                                resultListener.onResult(isUpload, suc, fingerprint);
                            }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
    }
}

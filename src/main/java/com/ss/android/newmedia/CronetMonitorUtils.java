/*
 * Sets up the networking stack and fills monitoring JSON for network requests. initCronet installs
 * the network delegate, passes the context, the application, the two static callbacks and
 * NetworkSettings to TtnetManager, then starts a crash-handler task. The add methods write
 * bandwidth samples, Cronet state, error codes parsed from exception messages and per-request
 * timings into a caller's JSONObject; addTimingInfo calls addNetworkInfo first. They share one
 * lazily opened preferences file, cronet_config, through getCronetPrefs.
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.connectionclass.BandwidthSampler;
import com.bytedance.frameworks.baselib.network.connectionclass.CdnBandwidthSampler;
import com.bytedance.frameworks.baselib.network.http.NetworkConfig;
import com.bytedance.ttnet.TtnetManager;
import com.bytedance.ttnet.config.TtnetConfig;
import com.bytedance.ttnet.metrics.RequestMetrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.config.NetworkSettings;
import com.ss.android.newmedia.network.NetworkDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public class CronetMonitorUtils {
    /**
     * Opened on first use by getCronetPrefs and reused afterwards.
     */
    private static SharedPreferences cronetPrefs;
    /**
     * Created once when the class loads and given to TtnetManager.initialize as its request
     * monitor.
     */
    private static final NetworkConfig.Monitor<RequestMetrics> requestCallback = new NetCallback();
    /**
     * Created once at class load and given to TtnetManager.initialize as its metrics reporter.
     */
    private static final NetworkConfig.MetricsReporter<RequestMetrics> metricsCallback = new DownloadEventReporter();
    public static ChangeQuickRedirect patchRedirect;

    public CronetMonitorUtils() {
    }

    public static void initCronet(Context context) {
        // Each method here starts with the same guard: PatchProxy sends the call to a registered
        // patch when one exists, and the body runs only when none does.
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 22965, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 22965, new Class[]{Context.class}, Void.TYPE);
        } else {
            // A failure to set the delegate is only printed, so the initialization below still
            // runs without it.
            try {
                TtnetManager.setNetworkDelegate(NetworkDelegate.getInstance());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            TtnetManager.initialize(context, BaseApplication.getInstance(), requestCallback, metricsCallback, NetworkSettings.get(), true);
            // Runs after initialize; its own errors are caught inside startCrashHandler.
            startCrashHandler(context);
        }
    }

    static void addNetworkInfo(JSONObject jo) {
        if (PatchProxy.isSupport(new Object[]{jo}, (Object) null, patchRedirect, true, 22966, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jo}, (Object) null, patchRedirect, true, 22966, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // A null object is ignored; otherwise the puts run in order and the first failure
            // stops the rest, leaving earlier keys in place.
            if (jo != null) {
                try {
                    jo.put("nt_band_width", BandwidthSampler.getInstance().getBandwidth());
                    jo.put("cdn_nt_band_width", CdnBandwidthSampler.getInstance().getBandwidth());
                    jo.put("cronet_open", TtnetConfig.getInstance(BaseApplication.getAppContext()).isCronetOpen());
                    jo.put("cronet_plugin_install", NetworkDelegate.getInstance().isCronetEnabled());
                    // Reads the has_cronet_crash flag from the cronet_config preferences, false
                    // when it was never written.
                    jo.put("cronet_crash", getCronetPrefs().getBoolean("has_cronet_crash", false));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        }
    }

    // Copies the digits following "ErrorCode=" and "InternalErrorCode=" in the message into the JSON object.
    public static void addErrorCodes(Throwable throwable, JSONObject jo) {
        if (PatchProxy.isSupport(new Object[]{throwable, jo}, (Object) null, patchRedirect, true, 22967, new Class[]{Throwable.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable, jo}, (Object) null, patchRedirect, true, 22967, new Class[]{Throwable.class, JSONObject.class}, Void.TYPE);
        } else {
            // Nothing is written when either argument is null or the message is empty.
            if (throwable != null && jo != null) {
                try {
                    String message = throwable.getMessage();
                    if (StringUtils.isEmpty(message)) {
                        return;
                    }

                    int length = message.length();
                    int index = message.indexOf("ErrorCode=");
                    StringBuilder builder;
                    int i;
                    char ch;
                    if (index != -1) {
                        builder = new StringBuilder();

                        // The scan starts right after the marker. Space characters are skipped,
                        // minus signs and digits are kept, and the first other character ends the
                        // scan. Example: "ErrorCode= -105, InternalErrorCode=3" gives "-105" here,
                        // since the space is skipped and the comma stops it.
                        for (i = index + "ErrorCode=".length(); i < length; ++i) {
                            ch = message.charAt(i);
                            if (!Character.isSpaceChar(ch)) {
                                if (ch != '-' && !Character.isDigit(ch)) {
                                    break;
                                }

                                builder.append(ch);
                            }
                        }

                        // A marker followed directly by something else, such as "ErrorCode=x",
                        // yields an empty builder and no key is added.
                        if (builder.length() > 0) {
                            jo.put("cronet_error_code", builder.toString());
                        }
                    }

                    index = message.indexOf("InternalErrorCode=");
                    if (index != -1) {
                        builder = new StringBuilder();

                        // Same scan for the second marker; in the example above it reads "3" and
                        // stops at the end of the message.
                        for (i = index + "InternalErrorCode=".length(); i < length; ++i) {
                            ch = message.charAt(i);
                            if (!Character.isSpaceChar(ch)) {
                                if (ch != '-' && !Character.isDigit(ch)) {
                                    break;
                                }

                                builder.append(ch);
                            }
                        }

                        if (builder.length() > 0) {
                            jo.put("cronet_internal_error_code", builder.toString());
                        }
                    }
                } catch (Throwable error) {
                    // Any failure while parsing or writing is printed and swallowed, so a caller
                    // that is reporting an error is not interrupted here.
                    error.printStackTrace();
                }

            }
        }
    }

    public static void addTimingInfo(RequestMetrics timingInfo, JSONObject jo) {
        if (PatchProxy.isSupport(new Object[]{timingInfo, jo}, (Object) null, patchRedirect, true, 22968, new Class[]{RequestMetrics.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timingInfo, jo}, (Object) null, patchRedirect, true, 22968, new Class[]{RequestMetrics.class, JSONObject.class}, Void.TYPE);
        } else {
            if (timingInfo != null && jo != null) {
                // Network state is added before the timing keys, so it is present even if a timing
                // put fails.
                addNetworkInfo(jo);

                try {
                    jo.put("requestStart", timingInfo.requestStart);
                    jo.put("responseBack", timingInfo.responseBack);
                    jo.put("completeReadResponse", timingInfo.completeReadResponse);
                    jo.put("requestEnd", timingInfo.requestEnd);
                    jo.put("recycleCount", timingInfo.recycleCount);
                    // Only timing mode 0 carries the per-phase breakdown; in other modes just the
                    // request milestones, recycle count, request info and download flag are
                    // written.
                    if (timingInfo.timingMode == 0) {
                        jo.put("timing_dns", timingInfo.dnsTime);
                        jo.put("timing_connect", timingInfo.connectTime);
                        jo.put("timing_ssl", timingInfo.sslTime);
                        jo.put("timing_send", timingInfo.sendTime);
                        jo.put("timing_waiting", timingInfo.waitingTime);
                        jo.put("timing_receive", timingInfo.receiveTime);
                        jo.put("timing_total", timingInfo.totalTime);
                        jo.put("timing_isSocketReused", timingInfo.isSocketReused);
                        jo.put("timing_totalSendBytes", timingInfo.totalSendBytes);
                        jo.put("timing_totalReceivedBytes", timingInfo.totalReceivedBytes);
                        jo.put("timing_remoteIP", timingInfo.remoteIp);
                    }

                    // req_info is skipped when absent instead of being written as null.
                    if (timingInfo.requestInfo != null) {
                        jo.put("req_info", timingInfo.requestInfo);
                    }

                    jo.put("download", timingInfo.download);
                } catch (JSONException jsonException) {
                    // A JSON failure stops the remaining puts but keeps the keys already written.
                    jsonException.printStackTrace();
                }
            }

        }
    }

    public static SharedPreferences getCronetPrefs() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect, true, 22969, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect, true, 22969, new Class[0], SharedPreferences.class);
        } else {
            // Created on the first call; later calls return the same instance.
            if (cronetPrefs == null) {
                // MODE_MULTI_PROCESS is used from API 11 on, where it exists, so values written by
                // other processes are picked up; older versions fall back to MODE_PRIVATE.
                cronetPrefs = BaseApplication.getInstance().getSharedPreferences("cronet_config", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
            }

            return cronetPrefs;
        }
    }

    private static void startCrashHandler(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 22972, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 22972, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            try {
                // The application context is passed on, so the task does not hold an activity or
                // other short-lived context.
                context = context.getApplicationContext();
                (new CronetInitTask("cronet_crash_handler", context)).start();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
    }
}

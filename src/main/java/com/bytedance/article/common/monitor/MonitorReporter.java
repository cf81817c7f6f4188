/*
 * Thin static front over MonitorUtils. Each reporting method first offers the call to PatchProxy
 * and, when declined, forwards to a MonitorUtils method, in most cases one of the same name. Any
 * Throwable from that forward is discarded, so a reporting failure never reaches the caller. The
 * class also exposes the shared MonitorSettings instance and a background flag written by
 * setBackground.
 */
package com.bytedance.article.common.monitor;

import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MonitorReporter {
    /**
     * Methods that start with a PatchProxy.isSupport check against this field and their own index
     * run accessDispatch in place of their body when the check passes.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Fetched once, when the class initializes, and shared by all callers.
     */
    public static MonitorSettings config = MonitorSettings.getInstance();
    /** Whether the app is in the background (AppData sets it on each switch). */
    public static volatile boolean background;

    /**
     * Because the field is volatile, the new value is visible to threads that read background
     * without locking.
     */
    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }

    /**
     * Any Throwable from MonitorUtils.sendServiceEvent, errors included, is swallowed, so the
     * caller cannot tell whether the event was sent.
     */
    public static void sendServiceEvent(long aid, long bid, String type, String name, String status,
            int duration, int category, JSONObject metric) {
        if (PatchProxy.isSupport(new Object[]{aid, bid, type, name, status, duration, category, metric}, null,
                changeRedirect, true, 546,
                new Class[]{long.class, long.class, String.class, String.class, String.class, int.class, int.class, JSONObject.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{aid, bid, type, name, status, duration, category, metric}, null,
                    changeRedirect, true, 546,
                    new Class[]{long.class, long.class, String.class, String.class, String.class, int.class, int.class, JSONObject.class},
                    void.class);
        } else {
            try {
                MonitorUtils.sendServiceEvent(aid, bid, type, name, status, duration, metric);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * Same forwarding and error handling as sendServiceEvent, but to MonitorUtils.sendLogEvent
     * under its own dispatch index.
     */
    public static void sendLogEvent(long aid, long bid, String type, String name, String status,
            int duration, int category, JSONObject metric) {
        if (PatchProxy.isSupport(new Object[]{aid, bid, type, name, status, duration, category, metric}, null,
                changeRedirect, true, 549,
                new Class[]{long.class, long.class, String.class, String.class, String.class, int.class, int.class, JSONObject.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{aid, bid, type, name, status, duration, category, metric}, null,
                    changeRedirect, true, 549,
                    new Class[]{long.class, long.class, String.class, String.class, String.class, int.class, int.class, JSONObject.class},
                    void.class);
        } else {
            try {
                MonitorUtils.sendLogEvent(aid, bid, type, name, status, duration, metric);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * Forwards one float value for the performance type and key; failures are discarded.
     */
    public static void reportMetric(String performanceType, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{performanceType, key, value}, null, changeRedirect, true, 552,
                new Class[]{String.class, String.class, float.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{performanceType, key, value}, null, changeRedirect, true, 552,
                    new Class[]{String.class, String.class, float.class}, void.class);
        } else {
            try {
                MonitorUtils.reportMetric(performanceType, key, value);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * Same as reportMetric but delegates to MonitorUtils.reportRate.
     */
    public static void reportRate(String performanceType, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{performanceType, key, value}, null, changeRedirect, true, 553,
                new Class[]{String.class, String.class, float.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{performanceType, key, value}, null, changeRedirect, true, 553,
                    new Class[]{String.class, String.class, float.class}, void.class);
        } else {
            try {
                MonitorUtils.reportRate(performanceType, key, value);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * root is handed over as is; this method neither copies nor checks it.
     */
    public static void reportJsonEvent(String aid, JSONObject root) {
        if (PatchProxy.isSupport(new Object[]{aid, root}, null, changeRedirect, true, 555,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{aid, root}, null, changeRedirect, true, 555,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            try {
                MonitorUtils.reportJsonEvent(aid, root);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * Like reportJsonEvent with an added int event type.
     */
    public static void reportIntEvent(String aid, int eventType, JSONObject root) {
        if (PatchProxy.isSupport(new Object[]{aid, eventType, root}, null, changeRedirect, true, 556,
                new Class[]{String.class, int.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{aid, eventType, root}, null, changeRedirect, true, 556,
                    new Class[]{String.class, int.class, JSONObject.class}, void.class);
        } else {
            try {
                MonitorUtils.reportIntEvent(aid, eventType, root);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * The two JSON objects go to MonitorUtils separately, keeping category fields apart from
     * metric fields.
     */
    public static void reportEventWithExtra(String aid, JSONObject categoryJsonObject, JSONObject metricJsonObject) {
        if (PatchProxy.isSupport(new Object[]{aid, categoryJsonObject, metricJsonObject}, null, changeRedirect, true,
                557, new Class[]{String.class, JSONObject.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{aid, categoryJsonObject, metricJsonObject}, null, changeRedirect,
                    true, 557, new Class[]{String.class, JSONObject.class, JSONObject.class}, void.class);
        } else {
            try {
                MonitorUtils.reportEventWithExtra(aid, categoryJsonObject, metricJsonObject);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * eventType is boxed as an Integer for the dispatch argument array; the direct path passes the
     * int unchanged.
     */
    public static void reportIntEventWithExtra(String aid, int eventType, JSONObject categoryJsonObject, JSONObject metricJsonObject) {
        if (PatchProxy.isSupport(new Object[]{aid, new Integer(eventType), categoryJsonObject, metricJsonObject}, null,
                changeRedirect, true, 558,
                new Class[]{String.class, int.class, JSONObject.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{aid, new Integer(eventType), categoryJsonObject, metricJsonObject},
                    null, changeRedirect, true, 558,
                    new Class[]{String.class, int.class, JSONObject.class, JSONObject.class}, void.class);
        } else {
            try {
                MonitorUtils.reportIntEventWithExtra(aid, eventType, categoryJsonObject, metricJsonObject);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * reportServiceEvent: root非空时写入service_name后上报
     */
    public static void reportServiceEvent(String aid, String service, JSONObject root) {
        if (PatchProxy.isSupport(new Object[]{aid, service, root}, null, changeRedirect, true, 560,
                new Class[]{String.class, String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{aid, service, root}, null, changeRedirect, true, 560,
                    new Class[]{String.class, String.class, JSONObject.class}, void.class);
        } else {
            try {
                // root is changed in place, so the caller's object keeps service_name afterwards,
                // and an existing service_name is replaced. A null or empty root, or an empty
                // service, is still reported without the field.
                if (root != null && root.length() > 0 && !TextUtils.isEmpty(service)) {
                    root.put("service_name", service);
                }
                MonitorUtils.reportJsonEvent(aid, root);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * setMonitorEnabled: 打开／关闭monitor系统
     */
    public static void setMonitorEnabled(boolean enabled) {
        // The boolean is packed into a Byte (1 or 0) for the dispatch array. With no try/catch
        // here, an exception from MonitorUtils.setMonitorEnabled reaches the caller.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 562,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 562,
                    new Class[]{boolean.class}, void.class);
        } else {
            MonitorUtils.setMonitorEnabled(enabled);
        }
    }

    /**
     * isFpsNewSwitchOn fps new switch是否打开
     *
     * @return 映射fps_new_switch
     */
    public static boolean isFpsNewSwitchOn() {
        // When not redirected, this goes through isFeatureOn, which runs its own dispatch check
        // before asking MonitorUtils.
        return PatchProxy.isSupport(new Object[]{}, null, changeRedirect, true, 563, new Class[]{},
                boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeRedirect, true, 563,
                new Class[]{}, boolean.class) : isFeatureOn("fps_new_switch");
    }

    /**
     * Unlike the reporting methods, exceptions from MonitorUtils.isSwitchEnabled are not caught.
     */
    public static boolean isSwitchEnabled(String switchKey) {
        return PatchProxy.isSupport(new Object[]{switchKey}, null, changeRedirect, true, 564,
                new Class[]{String.class}, boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{switchKey},
                null, changeRedirect, true, 564, new Class[]{String.class}, boolean.class) : MonitorUtils.isSwitchEnabled(switchKey);
    }

    /**
     * Returns the dispatched Boolean unboxed, or else MonitorUtils.isFeatureOn(feature) directly;
     * exceptions propagate to the caller.
     */
    public static boolean isFeatureOn(String feature) {
        return PatchProxy.isSupport(new Object[]{feature}, null, changeRedirect, true, 566, new Class[]{String.class}, boolean.class) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{feature}, null, changeRedirect, true, 566, new Class[]{String.class}, boolean.class)).booleanValue() : MonitorUtils.isFeatureOn(feature);
    }
}

/*
 * Supplies the networking library's NetworkDependency hooks from app-wide services. These cover
 * the application context, event logging through an EventSender found via ServiceLocator, a
 * monitor reporter for v3 events, the last cold-boot address, string requests, error codes, and
 * reads and writes through a multi-process shared preference provider. It also returns fixed host
 * configuration: a domain list, API and static suffixes, and a host-to-key mapping. One instance
 * is shared through getInstance, and the class keeps no other state, so each call goes straight to
 * the service it wraps.
 */
package com.ss.android.newmedia.network;

import android.content.Context;
import android.location.Address;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.plugin.faces.CronetProxy;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.ttnet.NetworkDependency;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.EventSender;
import com.ss.android.common.applog.AppLogHelper;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkDelegate implements NetworkDependency {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile NetworkDelegate instance;

    public static NetworkDelegate getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 24225, new Class[0], NetworkDelegate.class)) {
            return (NetworkDelegate) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 24225, new Class[0], NetworkDelegate.class);
        }
        if (instance == null) {
            synchronized (NetworkDelegate.class) {
                if (instance == null) {
                    instance = new NetworkDelegate();
                }
            }
        }
        return instance;
    }

    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24226, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24226, new Class[0], Context.class);
        }
        // The application singleton serves as the context for all library calls.
        return NewMediaAppBase.getInstance();
    }

    @Override
    public boolean isCronetEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24227, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24227, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (CronetProxy.inst().getPlugin() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void sendUmengEvent(Context context, String category, String tag, JSONObject obj) {
        EventSender eventSender;
        if (PatchProxy.isSupport(new Object[]{context, category, tag, obj}, this, changeQuickRedirect, false, 24228, new Class[]{Context.class, String.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, category, tag, obj}, this, changeQuickRedirect, false, 24228, new Class[]{Context.class, String.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // Does nothing when context is null or when no EventSender has been registered.
        if (context != null && (eventSender = ServiceLocator.getService(EventSender.class)) != null) {
            // Without extras the plain category and tag event is logged; with extras the event
            // goes under the fixed "umeng" label, with two zero numeric arguments.
            if (obj == null) {
                eventSender.logEvent(context, category, tag);
            } else {
                eventSender.logEventWithExtras(context, "umeng", category, tag, 0L, 0L, obj);
            }
        }
    }

    @Override
    public void sendEvent(Context context, JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{context, obj}, this, changeQuickRedirect, false, 24230, new Class[]{Context.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, obj}, this, changeQuickRedirect, false, 24230, new Class[]{Context.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // Unlike sendUmengEvent, this method does not check context; it passes it to logJsonEvent
        // as given.
        EventSender eventSender = ServiceLocator.getService(EventSender.class);
        if (eventSender != null) {
            eventSender.logJsonEvent(context, obj);
        }
    }

    @Override
    public Address getAddress(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 24231, new Class[]{Context.class}, Address.class)) {
            return (Address) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 24231, new Class[]{Context.class}, Address.class);
        }
        // Returns whatever address ColdBootManager last recorded for this context.
        return ColdBootManager.get(context).getLastAddress();
    }

    @Override
    public String requestString(int method, String url) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(method), url}, this, changeQuickRedirect, false, 24232, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(method), url}, this, changeQuickRedirect, false, 24232, new Class[]{Integer.TYPE, String.class}, String.class);
        }
        return NetworkUtils2.request(-1, url);
    }

    @Override
    public int getErrorCode(Throwable e, String[] message) {
        if (PatchProxy.isSupport(new Object[]{e, message}, this, changeQuickRedirect, false, 24233, new Class[]{Throwable.class, String[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{e, message}, this, changeQuickRedirect, false, 24233, new Class[]{Throwable.class, String[].class}, Integer.TYPE)).intValue();
        }
        // Mapping an exception to a code is left entirely to AppLogHelper.getErrorCode.
        return AppLogHelper.getErrorCode(e, message);
    }

    @Override
    public void sendEventV3(String category, JSONObject jObject) {
        if (PatchProxy.isSupport(new Object[]{category, jObject}, this, changeQuickRedirect, false, 24234, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, jObject}, this, changeQuickRedirect, false, 24234, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            // V3 events bypass EventSender and go to the monitor reporter instead.
            MonitorReporter.reportJsonEvent(category, jObject);
        }
    }

    @Override
    public int getInt(Context context, String name, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, name, new Integer(defaultValue)}, this, changeQuickRedirect, false, 24235, new Class[]{Context.class, String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, name, new Integer(defaultValue)}, this, changeQuickRedirect, false, 24235, new Class[]{Context.class, String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Reads through PushMultiProcessSharedProvider, the same provider that saveAll writes
        // through.
        return PushMultiProcessSharedProvider.getMultiprocessShared(context).getInt(name, defaultValue);
    }

    @Override
    public String getString(Context context, String name, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, name, defaultValue}, this, changeQuickRedirect, false, 24236, new Class[]{Context.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, name, defaultValue}, this, changeQuickRedirect, false, 24236, new Class[]{Context.class, String.class, String.class}, String.class);
        }
        // Uses the same provider as getInt; only the value type differs.
        return PushMultiProcessSharedProvider.getMultiprocessShared(context).getString(name, defaultValue);
    }

    @Override
    public void saveAll(Context context, Map<String, ?> map) {
        if (PatchProxy.isSupport(new Object[]{context, map}, this, changeQuickRedirect, false, 24237, new Class[]{Context.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, map}, this, changeQuickRedirect, false, 24237, new Class[]{Context.class, Map.class}, Void.TYPE);
            return;
        }
        // Any Throwable from the provider or editor is caught and dropped, so callers get no error
        // from a failed save.
        try {
            // All entries go into one editor and are applied together after the loop, so nothing
            // is written if an exception stops the loop early.
            PushMultiProcessSharedProvider.MultiProcessEditor edit = PushMultiProcessSharedProvider.edit(context);
            // A null map leaves the store untouched.
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are stored, and other
                    // values, including nulls, are skipped. For example, {"a": 1, "b": 2.0} saves
                    // only "a", because 2.0 is a Double.
                    if (value instanceof Integer) {
                        edit.putInt(entry.getKey(), ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        edit.putLong(entry.getKey(), ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        edit.putFloat(entry.getKey(), ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(entry.getKey(), ((Boolean) value).booleanValue());
                    } else if (value instanceof String) {
                        edit.putString(entry.getKey(), (String) value);
                    }
                }
                edit.apply();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public String[] getDomains() {
        // A fixed list of three hosts; the array is rebuilt on each call.
        return new String[]{"dm.news-one.example", "dm.corp-two.example", "dm.static-cdn.example"};
    }

    @Override
    public String getSecondaryHost() {
        // Returns null; no secondary host is supplied.
        return null;
    }

    @Override
    public String getApiDomainSuffix() {
        // Each key in getDomainMapping ends with this suffix.
        return ".api-host.example";
    }

    @Override
    public String getIbKey() {
        // The mapping below assigns "i", not this value, to the ib host.
        return "ib";
    }

    @Override
    public String getStaticDomainSuffix() {
        // Matches the suffix of the last entry in getDomains.
        return ".static-cdn.example";
    }

    @Override
    public Map<String, String> getDomainMapping() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24238, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24238, new Class[0], Map.class);
        }
        // A new LinkedHashMap on each call keeps entries in insertion order and lets callers
        // change the result without affecting later calls.
        Map<String, String> domainMap = new LinkedHashMap<>();
        // Keys are full hosts under the API suffix and values are their short names; for example,
        // security.api-host.example maps to "si".
        domainMap.put("ib.api-host.example", "i");
        domainMap.put("security.api-host.example", "si");
        domainMap.put("isub.api-host.example", "isub");
        domainMap.put("ichannel.api-host.example", "ichannel");
        domainMap.put("log.api-host.example", "log");
        domainMap.put("mon.api-host.example", "mon");
        return domainMap;
    }
}

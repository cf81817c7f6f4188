/*
 * A lazily created, process-wide singleton that decides whether a video URL may be resolved with
 * the device's own DNS instead of HTTP DNS. shouldUseLocalDns checks the tracked UrlState first
 * and then asks the HostDnsCache. updateHostRecord feeds lookup failures into that cache, and
 * setUrlPending flags the tracked URL. Construction registers a ConnectivityReceiver, whose
 * broadcasts call clearCacheIfNetworkChanged so records do not survive a switch to another
 * network. hostDnsCache and urlState start null, and each method that uses them does nothing, or
 * answers false, while they are unset.
 */
package com.ss.android.video.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.httpdns.HostDnsCache;
import com.ss.android.video.httpdns.UrlState;

public class DnsManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in the field initializer, so the receiver already exists when the constructor's
     * initReceiver registers it.
     */
    private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private Context context = null;
    private HostDnsCache hostDnsCache = null;
    private UrlState urlState = null;

    /**
     * volatile makes a reference published by getInstance visible only once the object is fully
     * constructed, which double-checked locking needs.
     */
    private static volatile DnsManager instance = null;

    private DnsManager() {
        // Registration does not depend on this.context, because initReceiver fetches the app
        // context itself.
        initReceiver();
        this.context = NewMediaAppBase.getAppContext().getApplicationContext();
    }

    public static DnsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 27811, new Class[0], DnsManager.class)) {
            return (DnsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 27811, new Class[0], DnsManager.class);
        }
        // The outer check skips the lock on the common path. The inner check stops two threads
        // that both saw null from each building a manager and each registering a receiver.
        if (instance == null) {
            synchronized (DnsManager.class) {
                if (instance == null) {
                    instance = new DnsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the tracked URL is affected. An empty URL, an unset state, or a different URL leaves
     * everything unchanged.
     */
    public void setUrlPending(String playUrl, boolean isPending) {
        if (PatchProxy.isSupport(new Object[]{playUrl, new Byte(isPending ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27814, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playUrl, new Byte(isPending ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27814, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(playUrl)) {
            UrlState urlState = this.urlState;
            if (urlState != null && playUrl.equals(urlState.getUrl())) {
                this.urlState.isPending = isPending;
            }
        }
    }

    /**
     * Passes a host's success or failure into the cache; this is a no-op while the cache is unset.
     * DnsResolver calls it with isFail true when a system lookup fails.
     */
    public void updateHostRecord(String host, boolean isFail) {
        if (PatchProxy.isSupport(new Object[]{host, new Byte(isFail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27815, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host, new Byte(isFail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27815, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (this.hostDnsCache != null) {
            this.hostDnsCache.updateRecord(host, isFail);
        }
    }

    public boolean shouldUseLocalDns(String playUrl) {
        if (PatchProxy.isSupport(new Object[]{playUrl}, this, changeQuickRedirect, false, 27816, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{playUrl}, this, changeQuickRedirect, false, 27816, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean returnValue = false;
        // Returns true only when the URL is not the tracked one with isEnabled set, and the cache
        // exists and says HTTP DNS is not required for it. Example: an empty URL gives false; the
        // tracked URL with isEnabled gives false and logs; with no cache, the answer is false.
        if (TextUtils.isEmpty(playUrl)) {
            return false;
        }
        UrlState urlState = this.urlState;
        if (urlState == null || !playUrl.equals(urlState.getUrl()) || !this.urlState.isEnabled) {
            HostDnsCache hostDnsCache = this.hostDnsCache;
            if (hostDnsCache != null && !hostDnsCache.shouldUseHttpDns(playUrl)) {
                returnValue = true;
            }
        } else {
            Logger.d("ss_video", "use local dns false because url is retry");
        }
        return returnValue;
    }

    /**
     * Any registration exception is swallowed, leaving the manager working but never clearing its
     * cache on network changes.
     */
    private void initReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27817, new Class[0], Void.TYPE);
            return;
        }
        Context context = NewMediaAppBase.getAppContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            context.registerReceiver(this.connectivityReceiver, filter);
        } catch (Exception e) {
        }
    }

    final void clearCacheIfNetworkChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27818, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27818, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("ss_video", "clear cache item");
        // The cache's hostName field holds the name of the network its records belong to. If the
        // current name is empty, the cache is cleared but no name is stored. If the name differs,
        // for example from SSID A to SSID B, the cache is cleared and B is stored. If the name is
        // the same, the records are kept.
        if (this.hostDnsCache != null) {
            String curHost = getCurrentNetworkName(this.context);
            if (!TextUtils.isEmpty(curHost)) {
                if (!curHost.equals(this.hostDnsCache.hostName)) {
                    this.hostDnsCache.clear();
                    this.hostDnsCache.hostName = curHost;
                    return;
                }
                return;
            }
            this.hostDnsCache.clear();
        }
    }

    // Wi-Fi SSID when on Wi-Fi, otherwise the mobile network's name.
    private static String getCurrentNetworkName(Context context) {
        String hostName;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 27819, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 27819, new Class[]{Context.class}, String.class);
        }
        if (NetworkUtils2.isWifi(context)) {
            try {
                // Any Exception or Error here, such as a missing service or connection info,
                // yields an empty string, which makes the caller clear the cache without recording
                // a name.
                hostName = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
            } catch (Exception | Error e) {
                hostName = "";
            }
            return hostName;
        }
        // When not on Wi-Fi, the name returned by NetworkUtils2 is what the caller compares
        // against the stored one.
        return NetworkUtils2.getNetworkTypeName(context);
    }
}

/*
 * Reports device connectivity from the ConnectivityManager and TelephonyManager services reached
 * through the given Context. isNetworkConnected scans every network for a connected or connecting
 * state, getNetworkType sorts the active network into a NetworkType, and isWifi is built on
 * getNetworkType. Failures are absorbed rather than thrown: the connectivity check answers false
 * and the type lookup answers MOBILE. Each method first defers to a Robust PatchProxy patch when
 * one is registered.
 */
package com.bytedance.sdk.openadsdk.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constant carries a fixed integer code, and the codes are not in generation order: WIFI
     * is 4 while MOBILE_4G is 5.
     */
    public enum NetworkType {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5);
        
        public static ChangeQuickRedirect changeQuickRedirect;
        final int code;

        private NetworkType(int code2) {
            this.code = code2;
        }

        public int getCode() {
            return this.code;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 5834, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 5834, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo[] netinfo = cm.getAllNetworkInfo();
            if (netinfo == null) {
                return false;
            }
            // One network in CONNECTED or CONNECTING is enough; an empty array falls through to
            // false.
            for (int i = 0; i < netinfo.length; i++) {
                if (netinfo[i].getState() == NetworkInfo.State.CONNECTED || netinfo[i].getState() == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkType netType;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 5835, new Class[]{Context.class}, NetworkType.class)) {
            return (NetworkType) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 5835, new Class[]{Context.class}, NetworkType.class);
        }
        try {
            // The ConnectivityManager is not null-checked here; a null service throws into the
            // catch below, which answers MOBILE rather than NONE.
            NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A network that exists but reports itself unavailable counts as NONE.
            if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                netType = NetworkType.NONE;
            } else {
                int type = activeNetInfo.getType();
                // 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; any other type goes
                // to the final else as MOBILE.
                if (1 == type) {
                    netType = NetworkType.WIFI;
                } else if (type == 0) {
                    // Switches on TelephonyManager network-type codes: 13 (LTE) gives MOBILE_4G,
                    // the listed 3G-family codes give MOBILE_3G, and everything else, 2G codes
                    // included, gives plain MOBILE, so this method never yields MOBILE_2G.
                    switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            netType = NetworkType.MOBILE_3G;
                            break;
                        case 13:
                            netType = NetworkType.MOBILE_4G;
                            break;
                        default:
                            netType = NetworkType.MOBILE;
                            break;
                    }
                } else {
                    netType = NetworkType.MOBILE;
                }
            }
            return netType;
        } catch (Throwable th) {
            return NetworkType.MOBILE;
        }
    }

    public static boolean isWifi(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 5836, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 5836, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // Inherits getNetworkType's fallbacks: any failure there gives MOBILE, so this returns
        // false.
        return getNetworkType(context) == NetworkType.WIFI;
    }
}

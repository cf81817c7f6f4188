/*
 * Asks a LocationManager for a single location fix, delivered to a listener on a given Looper,
 * where the platform supports it. When the class loads it picks Api9LocationImpl from API 9
 * (GINGERBREAD) on and BaseLocationImpl below, and the static requestSingleUpdate forwards to that
 * choice. The static forwarder and the API 9 version first yield to a PatchProxy replacement if
 * one is installed. The base version ignores the request, so below API 9 the listener never
 * receives a callback from this call.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once by the static block before any forwarding call can run, and shared by all
     * callers.
     */
    static BaseLocationImpl impl;

    public LocationCompat() {
    }

    public static void requestSingleUpdate(LocationManager manager, String provider, LocationListener listener, Looper looper) {
        if(PatchProxy.isSupport(new Object[]{manager, provider, listener, looper}, null, changeQuickRedirect, true, 1960, new Class[]{LocationManager.class, String.class, LocationListener.class, Looper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, provider, listener, looper}, null, changeQuickRedirect, true, 1960, new Class[]{LocationManager.class, String.class, LocationListener.class, Looper.class}, Void.TYPE);
        } else {
            impl.requestSingleUpdate(manager, provider, listener, looper);
        }

    }

    static {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            impl = new LocationCompat.Api9LocationImpl();
        } else {
            impl = new LocationCompat.BaseLocationImpl();
        }

    }

    @TargetApi(11)
    static class Api9LocationImpl extends LocationCompat.BaseLocationImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        Api9LocationImpl() {
        }

        @Override
        public void requestSingleUpdate(LocationManager manager, String provider, LocationListener listener, Looper looper) {
            if(PatchProxy.isSupport(new Object[]{manager, provider, listener, looper}, this, changeQuickRedirect, false, 1964, new Class[]{LocationManager.class, String.class, LocationListener.class, Looper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{manager, provider, listener, looper}, this, changeQuickRedirect, false, 1964, new Class[]{LocationManager.class, String.class, LocationListener.class, Looper.class}, Void.TYPE);
            } else {
                // The looper decides which thread runs the listener's callbacks; nothing is
                // caught, so any exception the manager throws, such as for a bad provider, reaches
                // the caller.
                manager.requestSingleUpdate(provider, listener, looper);
            }

        }
    }

    /**
     * Unlike the other implementations here, this one has no PatchProxy check, so its empty method
     * always runs as written.
     */
    static class BaseLocationImpl {
        BaseLocationImpl() {
        }

        // Single updates are not available before API 9, so nothing is requested.
        public void requestSingleUpdate(LocationManager manager, String provider, LocationListener listener, Looper looper) {
        }
    }
}

/*
 * Holds a context and reads display size and class from its resources on each call. It keeps a
 * cached network type, read at construction. From the first onResume, a connectivity receiver
 * refreshes that type. resume, pause and release are aliases of the lifecycle methods.
 */
package com.ss.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

import com.bytedance.common.utility.NetworkUtils;

/**
 * A screen's view of the device: the network type, kept current while the screen is resumed, and
 * the display size and class (phone or pad).
 */
public class DisplayHelper {
    private final Context context;
    private NetworkUtils.NetworkType networkType;
    private BroadcastReceiver receiver;

    public DisplayHelper(Context context) {
        this.context = context;
        this.networkType = NetworkUtils.getNetworkType(context);
    }

    /** Starts following connectivity changes. */
    public void onResume() {
        networkType = NetworkUtils.getNetworkType(context);
        // The receiver is created and registered only once, however often onResume runs.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Reads the type anew from the system rather than from the broadcast's extras.
                    networkType = NetworkUtils.getNetworkType(context);
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Does nothing; the receiver stays registered until onDestroy.
     */
    public void onPause() {
    }

    public void onDestroy() {
        if (receiver != null) {
            try {
                // The exception is thrown when the receiver is no longer registered.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            // Cleared so a later onResume registers a new receiver.
            receiver = null;
        }
    }

    public void resume() {
        onResume();
    }

    public void pause() {
        onPause();
    }

    public void release() {
        onDestroy();
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return networkType;
    }

    public boolean isNetworkOn() {
        return networkType != NetworkUtils.NetworkType.NONE;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The smallest screen side is 600dp or more. */
    public boolean isPad() {
        // Depends only on the configuration, so it holds in either orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isPadLayout() {
        return isPad();
    }

    public boolean isPhoneLayout() {
        return !isPad();
    }

    /** Shown narrower than the device's full width (a split or folded screen). */
    public boolean isFolded() {
        Configuration c = context.getResources().getConfiguration();
        // Example: a smallest width of 600dp shown at 400dp wide returns true; a width of 0 means
        // unknown and returns false.
        return c.screenWidthDp > 0 && c.screenWidthDp < c.smallestScreenWidthDp;
    }
}

/*
 * Reacts to connectivity broadcasts on behalf of DnsResolver. This happens only while the video
 * play assistant setting is on and an active network is connected. It compares the current network
 * type with the resolver's stored resolveCount and, when they differ, starts HTTP DNS and local
 * DNS pre-resolution and stores the new type. Disconnections neither trigger work nor update the
 * stored type, so reconnecting to a network of the same type does nothing.
 */
package com.ss.android.video.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.common.utility.Logger;
import com.bytedance.ttnet.config.NetworkTypeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DnsResolver resolver;

    NetworkChangeReceiver(DnsResolver dnsResolver) {
        this.resolver = dnsResolver;
    }

    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 27809, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 27809, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        String action = intent.getAction();
        if (AppData.getInstance().getAbSettings().isOpenVideoPlayAssistant() && "android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null or not-yet-connected network is ignored, because lookups would fail without a
            // connection.
            if (networkInfo != null && networkInfo.isConnected()) {
                int net = NetworkTypeUtils.getNetworkType(context);
                // Example: stored 0, current 1, so both pre-resolutions run and 1 is stored. A
                // later broadcast still reporting 1 does nothing.
                if (net != this.resolver.resolveCount) {
                    // The log prints the previously stored type, not the new one.
                    Logger.d("ss_video", "net work changle net=" + this.resolver.resolveCount);
                    this.resolver.preResolveHttpDns();
                    this.resolver.preResolveLocalDns();
                    // Stored only after both pre-resolutions have been started. The HTTP DNS one
                    // has already finished by then because it runs synchronously.
                    this.resolver.resolveCount = net;
                }
            }
        }
    }
}

/*
 * Receives connectivity broadcasts for the owning DnsManager and, only while the video play
 * assistant setting is on, asks it to drop its host DNS records if the current network differs
 * from the one they were gathered on. DnsManager creates this receiver with itself as the target
 * and registers it.
 */
package com.ss.android.video.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Back-reference set once by the package-private constructor, so only this package can create
     * one.
     */
    final DnsManager manager;

    ConnectivityReceiver(DnsManager dnsManager) {
        this.manager = dnsManager;
    }

    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 27820, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 27820, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        String action = intent.getAction();
        // The setting is read on every broadcast, so turning it on or off takes effect without
        // registering the receiver again.
        if (AppData.getInstance().getAbSettings().isOpenVideoPlayAssistant() && "android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            this.manager.clearCacheIfNetworkChanged();
        }
    }
}

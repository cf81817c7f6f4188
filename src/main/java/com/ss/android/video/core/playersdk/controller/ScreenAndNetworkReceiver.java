/*
 * Receives system broadcasts for the player and acts on two of them: screen-off pauses the video,
 * and a connectivity change passes the receiving context to player.onNetworkChanged. Every other
 * action is ignored.
 */
package com.ss.android.video.core.playersdk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenAndNetworkReceiver extends BroadcastReceiver {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoController player;

    ScreenAndNetworkReceiver(VideoController player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 28478, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 28478, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // A null action matches neither constant because equals is called on the string literals,
        // so it falls through without a NullPointerException.
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            player.pauseVideo();
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            player.onNetworkChanged(context);
        }
    }
}

/*
 * Keeps the local weather push activity's clock current on system broadcasts: a time zone change
 * first rebuilds the activity's calendar for the new zone, and every received broadcast then
 * refreshes the shown time.
 */
package com.ss.android.weather.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeZoneReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;
    final LocalPushWeatherActivity activity;

    TimeZoneReceiver(LocalPushWeatherActivity localPushWeatherActivity) {
        this.activity = localPushWeatherActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 30366, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 30366, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // A null or different action fails this check and only refreshes the time; the new zone ID
        // is read from the time-zone extra.
        if ("android.intent.action.TIMEZONE_CHANGED".equals(intent.getAction())) {
            this.activity.initCalendar(intent.getStringExtra("time-zone"));
        }
        // Runs after initCalendar, so the refreshed time already uses the new zone.
        this.activity.updateTime();
    }
}

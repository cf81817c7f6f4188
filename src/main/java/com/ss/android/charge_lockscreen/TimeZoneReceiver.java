/*
 * Keeps the lock screen clock current. Every broadcast it receives calls updateTime on the
 * activity. A time zone change first rebuilds the activity's calendar for the new zone. Which
 * actions arrive depends on the filter the receiver is registered with.
 */
package com.ss.android.charge_lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeZoneReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockScreenActivity activity;

    TimeZoneReceiver(ChargeLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 17459, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 17459, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) { //时区变化
            // The time-zone extra holds the new zone ID, for example "Europe/Paris". It is passed
            // on unchecked, even when null.
            String tz = intent.getStringExtra("time-zone");
            activity.initCalendar(tz);
        }
        // Runs for every action. For a zone change it runs after initCalendar, so the time shows
        // in the new zone.
        activity.updateTime();
    }
}

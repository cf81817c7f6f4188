/*
 * Background service that owns the three receivers behind the charge lock screen: screen on, off
 * and unlock; battery and plug changes; and CLOSE_SYSTEM_DIALOGS. Each start command turns the
 * keyguard off through KeyguardHelper and re-registers the receivers. onDestroy turns the keyguard
 * back on and unregisters them. The receivers are registered on this service rather than in a
 * manifest, which BATTERY_CHANGED requires, so they hear broadcasts only while the service runs.
 */
package com.ss.android.charge_lockscreen.component;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.charge_lockscreen.b.KeyguardHelper;

public class LockDaemonService extends Service {
    public static ChangeQuickRedirect patchRedirect;

    private BroadcastReceiver screenReceiver;
    private BroadcastReceiver powerReceiver;
    private BroadcastReceiver homeKeyReceiver;
    /**
     * Set true only after all three registrations succeed. Both register and unregister check it,
     * so neither acts twice in a row.
     */
    private boolean receiversRegistered = false;

    public LockDaemonService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17495, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17495, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();

            try {
                // The keyguard is restored first. If enableKeyguard throws, the shared catch also
                // skips unregisterReceivers.
                KeyguardHelper.enableKeyguard(this);
                unregisterReceivers();
            } catch (Throwable ignored) {
                ;
            }

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 17496, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 17496, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else {
            try {
                KeyguardHelper.disableKeyguard(this);
                // Unregistering first means each repeated start builds fresh receivers, because
                // registerReceivers does nothing while the flag is set.
                this.unregisterReceivers();
                this.registerReceivers();
            } catch (Throwable ignored) {
                ;
            }

            // 2 is START_STICKY: if the process is killed, the system recreates the service and
            // calls onStartCommand again, possibly with a null intent, which this body never
            // reads.
            return 2;
        }
    }


    private void registerReceivers() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17497, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17497, new Class[0], Void.TYPE);
        } else {
            if (!this.receiversRegistered) {
                //监听Screen状态
                this.screenReceiver = new ScreenReceiver();
                IntentFilter screenFilter = new IntentFilter();
                // 999 is the highest priority an app may request. It matters for ordered
                // broadcasts, where ScreenReceiver calls abortBroadcast.
                screenFilter.setPriority(999);
                screenFilter.addAction("android.intent.action.SCREEN_ON");
                screenFilter.addAction("android.intent.action.SCREEN_OFF");
                screenFilter.addAction("android.intent.action.USER_PRESENT");
                this.registerReceiver(this.screenReceiver, screenFilter);
                //监听充电状态
                this.powerReceiver = new PowerStateReceiver();
                IntentFilter filter = new IntentFilter();
                filter.setPriority(999);
                // BATTERY_CHANGED is sticky, so registering delivers the current battery state at
                // once and PowerStateReceiver gets starting values without waiting for a change.
                filter.addAction("android.intent.action.BATTERY_CHANGED");
                filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                this.registerReceiver(this.powerReceiver, filter);
                //监听HomeKey
                this.homeKeyReceiver = new HomeKeyReceiver();
                IntentFilter homeKeyFilter = new IntentFilter();
                homeKeyFilter.setPriority(999);
                homeKeyFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                this.registerReceiver(this.homeKeyReceiver, homeKeyFilter);
                this.receiversRegistered = true;
            }
        }
    }


    private void unregisterReceivers() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17498, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17498, new Class[0], Void.TYPE);
        } else {
            if (this.receiversRegistered) {
                // All three calls share one try. If one throws, the rest are skipped and the flag
                // stays true, so the next registerReceivers call does nothing.
                try {
                    this.unregisterReceiver(this.screenReceiver);
                    this.unregisterReceiver(this.powerReceiver);
                    this.unregisterReceiver(this.homeKeyReceiver);
                    this.receiversRegistered = false;
                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }
}

/*
 * Keeps a started service's screen-state receiver and a one-pixel overlay view alive together.
 * onCreate initializes LockScreenManager. onStartCommand, which may run many times, re-registers
 * the SCREEN_ON/SCREEN_OFF/USER_PRESENT receiver when the lock screen is enabled, and adds the
 * overlay when the float-window permission is granted. onDestroy undoes both. The
 * receiverRegistered flag and the keepAliveView null check keep repeated register, unregister, add
 * and remove calls from acting twice. Every method first asks PatchProxy whether a patch replaces
 * it; if so, it dispatches there and skips its own body.
 */
package com.ss.android.lockscreen.component;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.PackagePriorities;
import com.ss.android.lockscreen.R;
import com.ss.android.lockscreen.utils.PermissionUtils;
import com.ss.android.lockscreen.utils.ServiceUtils;

/**
 * 守护服务：监听亮屏/灭屏/解锁广播，并在有权限时添加一个一像素的悬浮视图。
 */
public class DaemonService extends Service {

    /**
     * Handed to each PatchProxy.isSupport check in this class; the integer passed beside it
     * differs per method, so each method can be replaced on its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One LayoutParams instance for the whole process; any service instance that adds the overlay
     * writes its fields, so changes made there show up in every other holder of it.
     */
    private static WindowManager.LayoutParams sharedLayoutParams = new WindowManager.LayoutParams();

    private BroadcastReceiver receiver;

    /**
     * Guards the receiver calls so that a second register, or an unregister with no prior
     * register, is skipped.
     */
    private boolean receiverRegistered = false;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    /**
     * Non-null while an overlay is taken to be attached; addKeepAliveView adds nothing while it is
     * set, and removeKeepAliveView clears it after removal.
     */
    private KeepAliveView keepAliveView = null;

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20511, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20511, new Class[0], Void.TYPE);
        } else {
            super.onCreate();
            LockScreenManager.getInstance().init(getApplicationContext());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 20512, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 20512, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else {
            ServiceUtils.onServiceStarted(this);
            if (LockScreenManager.getInstance().isEnabled()) {
                // Unregistering first means a repeated start drops the old receiver and registers
                // a new one with a freshly read priority, instead of being skipped by the
                // receiverRegistered guard.
                unregisterScreenReceiver();
                registerScreenReceiver();
            }
            // Runs whether or not the lock screen is enabled; addKeepAliveView does its own
            // permission check.
            addKeepAliveView();
            // With START_NOT_STICKY, if the system kills the process the service is not recreated
            // until something starts it again.
            return START_NOT_STICKY;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20513, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20513, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            ServiceUtils.onServiceDestroyed(this);
            unregisterScreenReceiver();
            removeKeepAliveView();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding yields no IBinder.
        return null;
    }

    private void registerScreenReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20514, new Class[0], Void.TYPE);
        } else if (!this.receiverRegistered) {
            this.receiver = new ScreenStateReceiver();
            IntentFilter filter = new IntentFilter();
            // Priority is looked up by this app's package name; a package missing from the map
            // falls back to 999.
            Integer priority = PackagePriorities.getPriorityMap().get(this.getPackageName());
            filter.setPriority(priority == null ? 999 : priority.intValue());
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.USER_PRESENT");

            // Any exception from registration is ignored, and receiverRegistered is set afterwards
            // regardless of the outcome.
            try {
                this.registerReceiver(this.receiver, filter);
            } catch (Exception ignored) {
                ;
            }

            this.receiverRegistered = true;
        }
    }

    private void unregisterScreenReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20515, new Class[0], Void.TYPE);
        } else if (this.receiverRegistered) {
            // As with registration, the flag is cleared below even if unregisterReceiver throws.
            try {
                this.unregisterReceiver(this.receiver);
            } catch (Exception ignored) {
                ;
            }

            this.receiverRegistered = false;
        }
    }

    private void addKeepAliveView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20516, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20516, new Class[0], Void.TYPE);
        } else {
            try {
                // The null check stops a later start from stacking a second overlay; without the
                // permission nothing is added and no exception is raised.
                if (PermissionUtils.hasFloatWindowPermission(this.getApplicationContext()) && this.keepAliveView == null) {
                    if (this.windowManager == null) {
                        this.windowManager = (WindowManager) this.getApplicationContext().getSystemService("window");
                    }

                    if (this.layoutParams == null) {
                        this.layoutParams = getSharedLayoutParams();
                    }

                    this.keepAliveView = new KeepAliveView(this.getApplicationContext(), this.layoutParams);
                    this.keepAliveView.setOnClickListener(new KeepAliveClickListener());
                    this.keepAliveView.setImageResource(R.drawable.keep_alive_one_px);
                    // The params are rewritten on every add, so values left in the shared instance
                    // by another holder are replaced before addView.
                    WindowManager.LayoutParams params = this.layoutParams;
                    params.type = 2002;
                    params.format = 1;
                    params.flags = 40;
                    params.gravity = 51;
                    params.x = 0;
                    params.y = 0;
                    params.width = -2;
                    params.height = -2;
                    this.windowManager.addView(this.keepAliveView, params);
                }
            } catch (Exception ignored) {
                // Resetting to null lets the next onStartCommand try again; otherwise a failed
                // addView would leave the field pointing at an unattached view.
                this.keepAliveView = null;
            }
        }
    }

    private void removeKeepAliveView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20517, new Class[0], Void.TYPE);
        } else {
            try {
                // The field is cleared only after removeView returns; if removal throws, the
                // reference stays and a later call retries the removal.
                if (this.windowManager != null && this.keepAliveView != null) {
                    this.windowManager.removeView(this.keepAliveView);
                    this.keepAliveView = null;
                }
            } catch (Exception ignored) {
                ;
            }
        }
    }

    /**
     * Returns the same static instance on each call, not a copy.
     */
    public static WindowManager.LayoutParams getSharedLayoutParams() {
        return sharedLayoutParams;
    }
}

/*
 * Holds the process-wide lock screen state. PowerStateReceiver pushes each new ChargeState through
 * setChargeState, which also copies its enabled flag. ScreenReceiver asks shouldShowLockScreen
 * before calling showLockScreen. startDaemon launches LockDaemonService, which registers the
 * receivers that feed this flow. Every public method except setEnabled and getChargeState first
 * asks the patch proxy whether a replacement is registered and, if so, returns that result instead
 * of running its own body.
 */
package com.ss.android.charge_lockscreen.component;

import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.DetailFeatureListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.charge_lockscreen.ChargeLockScreenActivity;
import com.ss.android.charge_lockscreen.a.ChargeState;
import com.ss.android.charge_lockscreen.b.PrefsStore;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class ChargeLockScreenManager
{
    /**
     * Patch hook passed to each PatchProxy check; a method's own body runs only when the check
     * reports no patch.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Context context;
    private static ChargeLockScreenManager instance = null;
    /**
     * Mirrors the charging flag of the last non-null ChargeState. It is false until the first one
     * arrives, so no lock screen can show before a power broadcast.
     */
    private boolean enabled = false;
    /**
     * Last state from PowerStateReceiver; may be null, and a null does not change enabled.
     */
    private ChargeState chargeState;

    private ChargeLockScreenManager(Context context)
    {
        this.context = context;
    }

    public static ChargeLockScreenManager getInstance(Context context)
    {
        if (PatchProxy.isSupport(new Object[] {
                context
        }, null, patchRedirect, true, 17486, new Class[] {
            Context.class
        }, ChargeLockScreenManager.class))
        {
            return (ChargeLockScreenManager)PatchProxy.accessDispatch(new Object[] {
                context
            }, null, patchRedirect, true, 17486, new Class[] {
                Context.class
            }, ChargeLockScreenManager.class);
        }
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from both constructing it. Only the first caller's
        // context is kept, as its application context; later arguments are ignored.
        if (instance == null) {
            synchronized (ChargeLockScreenManager.class) {
                if (instance == null)
                    instance = new ChargeLockScreenManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void startDaemon(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17487, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17487, new Class[0], Void.TYPE);
        } else {
            Intent intent = new Intent(this.context, LockDaemonService.class);

            // startService can throw, for example when the platform refuses a background service
            // start. Any Throwable is swallowed, so callers never learn whether the daemon
            // started.
            try {
                context.startService(intent);
            } catch (Throwable ignored) {
                ;
            }
        }
    }

    /**
     * Normally driven by setChargeState. Because it is public, any caller can override the flag
     * until the next non-null ChargeState arrives.
     */
    public void setEnabled(boolean enable){
        this.enabled = enable;
    }

    /**
     * 展示锁屏，必须满足以下条件：
     * 1: 已启用（充电中）
     * 2: 全局配置支持锁屏
     * 3: CategoryManager 未标记为不展示
     * 4: 本地配置锁屏打开
     * @return boolean
     */
    public boolean shouldShowLockScreen(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17488, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17488, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            boolean canShow = false;
            // All four tests must pass. The local preference defaults to true, so a user who never
            // touched it still gets the lock screen. Because && short-circuits, the settings,
            // category and preference lookups are skipped while not enabled.
            if (this.enabled && AppData.getInstance4().getAppSettings().isChargeLockScreenEnable() && !CategoryManager.getInstance(this.context).isNotShownCategory() && PrefsStore.getDefault(context).getBoolean("charge_lock_screen_local_enable", Boolean.valueOf(true))) {
                canShow = true;
            }

            return canShow;
        }
    }

    public void showLockScreen(Context context)
    {
        if(PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 17489, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 17489, new Class[]{Context.class}, Void.TYPE);
        } else {
            try {
                DetailFeatureListener listener = ServiceLocator.getService(DetailFeatureListener.class);
                // The screen is skipped while the detail feature reports an activity showing. With
                // no such service registered, it is shown.
                if (listener == null || !listener.isActivityShowing()) {
                    Intent intent = new Intent(context, ChargeLockScreenActivity.class);
                    // NEW_TASK is needed because the context may be a receiver's or the
                    // application's rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                    // Logged only when startActivity returned without throwing.
                    EventLogger.onEvent("charge_lock_screen_show", (JSONObject)null);
                }
            } catch (Throwable t) {
                // Any failure, including the service lookup, is logged and dropped.
                Logger.e("ChargeLockScreenManager", t.toString());
            }

        }
    }

    public void setChargeState(ChargeState state){
        if(PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 17490, new Class[]{ChargeState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 17490, new Class[]{ChargeState.class}, Void.TYPE);
        } else {
            // A null state is stored, so getChargeState may return null afterwards, but enabled
            // keeps its previous value.
            chargeState = state;
            if (chargeState != null) {
                setEnabled(chargeState.getEnabled());
            }
        }
    }

    public ChargeState getChargeState(){
        return chargeState;
    }

}

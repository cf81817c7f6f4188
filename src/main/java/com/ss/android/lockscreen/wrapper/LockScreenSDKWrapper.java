/*
 * Connects the host app to the lock screen SDK. init must run first. It installs the host-side
 * implementations into the LockScreenManager singleton, then initializes the SDK. After that it
 * registers a settings observer that re-applies app settings after each account sync, and pushes
 * the current settings. The isInit flag then gates the other public methods, so calls made before
 * init are ignored or return false. SettingsObserver reads the same flag before refreshing.
 */
package com.ss.android.lockscreen.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.frameworks.core.service.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AccountSyncListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.module.LockScreenDepend;
import com.ss.android.lockscreen.LockScreenManager;

public class LockScreenSDKWrapper implements LockScreenDepend {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag, also used by ImageLoader in this package.
     */
    static String TAG = "LockScreenSDKWrapper";
    
    /**
     * Becomes true only after every init step has run. If a step throws, the flag stays false and
     * a later init call repeats all the steps.
     */
    boolean isInit = false;
    /**
     * Created together with the wrapper and registered as the AccountSyncListener service during
     * init. Its onSyncEnd calls refreshAppSettings once isInit is true.
     */
    AccountSyncListener iGlobalSettingObserver = new SettingsObserver(this);

    @Override
    public void init(Context applicationContext) {
        if (PatchProxy.isSupport(new Object[]{applicationContext}, this, changeQuickRedirect, false, 22185, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{applicationContext}, this, changeQuickRedirect, false, 22185, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Double-checked guard. The outer test skips locking once init is done, or when the
        // context is null. The inner test, run under the lock, stops two threads that both passed
        // the outer test from initializing twice.
        if (!isInit && applicationContext != null) {
            synchronized (this) {
                if (!isInit) {
                    // The dependencies are installed before LockScreenManager.init, so they are
                    // already set when the SDK initializes.
                    interfaceImplements();
                    LockScreenManager.getInstance().init(applicationContext);
                    // This card type is replaced almost at once by the value from app settings in
                    // refreshAppSettings.
                    LockScreenManager.getInstance().setCardType(1);
                    ServiceManager.registerService(AccountSyncListener.class, iGlobalSettingObserver);
                    refreshAppSettings();
                    isInit = true;
                }
            }
        }
    }

    public void setAppSetting(boolean pIsOn) {
        // The boolean is boxed as a Byte (1 or 0) in the PatchProxy argument array, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(pIsOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22186, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pIsOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22186, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isInit) {
            LockScreenManager.getInstance().setLockScreenEnable(pIsOn);
        }
    }

    @Override
    public boolean getLockScreenServerEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22187, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22187, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns false until init has completed, whatever the manager would report.
        if (isInit) {
            return LockScreenManager.getInstance().isServerEnable();
        }
        return false;
    }

    @Override
    public void startLockScreenSettingActivity(Activity act) {
        if (PatchProxy.isSupport(new Object[]{act}, this, changeQuickRedirect, false, 22188, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act}, this, changeQuickRedirect, false, 22188, new Class[]{Activity.class}, Void.TYPE);
        } else if (isInit) {
            Intent intent = new Intent(act, LockScreenSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            act.startActivity(intent);
        }
    }

    // Hands the host app's implementations to the lock screen SDK.
    private void interfaceImplements() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22189, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22189, new Class[0], Void.TYPE);
            return;
        }
        LockScreenManager.getInstance().setHostInfoDepend(new HostInfoProvider(this)).setCallback(new LockScreenCallback(this)).setNetworkDepend(new NetworkRequester(this)).setImageDepend(new ImageLoader(this)).setEventDepend(new EventLogger(this));
    }

    final void refreshAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22190, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22190, new Class[0], Void.TYPE);
            return;
        }
        // Reads three values from AppData each time: short video support and card type from the
        // app settings, and the enable flag from the AB settings. This runs in init and again
        // after every settings sync. So if setAppSetting(false) is followed by a sync whose AB
        // value is true, the lock screen ends up enabled again.
        LockScreenManager.getInstance().setSupportShortVideo(AppData.getInstance4().getAppSettings().isLockScreenSupportShortVideo());
        LockScreenManager.getInstance().setCardType(AppData.getInstance4().getAppSettings().getLockScreenCardType());
        LockScreenManager.getInstance().setLockScreenEnable(AppData.getInstance4().getAbSettings().isLockScreenEnable());
    }
}

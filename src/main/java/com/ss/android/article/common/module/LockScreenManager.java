/*
 * Fronts an optional lock screen implementation that is loaded by class name, exposing it as one
 * LockScreenDepend obtained from getInstance. Each of the three public methods runs checkInit
 * first and then forwards to the loaded adapter. With no adapter loaded, init and
 * startLockScreenSettingActivity do nothing and getLockScreenServerEnable reports false. Once
 * created, the adapter is kept for the life of the manager.
 */
package com.ss.android.article.common.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public class LockScreenManager implements LockScreenDepend {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = LockScreenManager.class.getSimpleName();
    /**
     * LockScreenManagerFactory builds the manager through create().
     */
    private static Singleton<LockScreenManager> sInstance = new LockScreenManagerFactory();
    /**
     * Null until checkInit succeeds; every public method checks it before forwarding.
     */
    private LockScreenDepend mLockScreenAdapter;

    public static LockScreenManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16645, new Class[0], LockScreenManager.class) ? (LockScreenManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16645, new Class[0], LockScreenManager.class) : sInstance.get();
    }

    private void checkInit() {
        // When a patch in changeQuickRedirect claims this call, PatchProxy runs it and the loading
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16646, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16646, new Class[0], Void.TYPE);
            return;
        }
        // While the adapter is null this runs on every call, so a class that fails to load is
        // tried again each time.
        if (this.mLockScreenAdapter == null && !TextUtils.isEmpty("com.ss.android.lockscreen.wrapper.LockScreenSDKWrapper")) {
            try {
                Object newInstance = Class.forName("com.ss.android.lockscreen.wrapper.LockScreenSDKWrapper").newInstance();
                // The new object is kept only if it implements LockScreenDepend; otherwise it is
                // dropped and the adapter remains null.
                if (newInstance instanceof LockScreenDepend) {
                    this.mLockScreenAdapter = (LockScreenDepend) newInstance;
                }
            } catch (Throwable th) {
                // Failures, including a missing class or a constructor that throws, are caught as
                // Throwable and only printed, so callers fall through to the no-adapter defaults.
                th.printStackTrace();
            }
        }
    }

    @Override // com.ss.android.article.common.module.LockScreenDepend
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 16647, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 16647, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        checkInit();
        if (this.mLockScreenAdapter != null) {
            this.mLockScreenAdapter.init(context);
        }
    }

    @Override // com.ss.android.article.common.module.LockScreenDepend
    public boolean getLockScreenServerEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16649, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16649, new Class[0], Boolean.TYPE)).booleanValue();
        }
        checkInit();
        if (this.mLockScreenAdapter != null) {
            return this.mLockScreenAdapter.getLockScreenServerEnable();
        }
        return false;
    }

    @Override // com.ss.android.article.common.module.LockScreenDepend
    public void startLockScreenSettingActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 16650, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 16650, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        checkInit();
        if (this.mLockScreenAdapter != null) {
            this.mLockScreenAdapter.startLockScreenSettingActivity(activity);
        }
    }
}

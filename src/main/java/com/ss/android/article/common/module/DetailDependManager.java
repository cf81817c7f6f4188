/*
 * Forwards DetailDepend calls to an implementation class that is loaded by reflection on first
 * use, so callers can work against this one manager even when that class is absent. getInstance
 * hands out the manager held by a Singleton whose factory builds it. Each public method first runs
 * checkInit and then delegates to the loaded adapter. If no adapter is loaded, setDetailVisible
 * does nothing and getDetailHost returns null.
 */
package com.ss.android.article.common.module;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.common.util.Singleton;

public class DetailDependManager implements DetailDepend {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = DetailDependManager.class.getSimpleName();
    /**
     * DetailDependManagerFactory supplies the instance through its create().
     */
    private static Singleton<DetailDependManager> sInstance = new DetailDependManagerFactory();
    /**
     * Stays null until checkInit loads the implementation; both public methods test it before
     * delegating.
     */
    private DetailDepend mDetailDependAdapter;

    public static DetailDependManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16632, new Class[0], DetailDependManager.class) ? (DetailDependManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16632, new Class[0], DetailDependManager.class) : sInstance.get();
    }

    private void checkInit() {
        // Every method opens with this check: when a patch registered in changeQuickRedirect
        // claims the call, PatchProxy runs it instead of the code below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16633, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16633, new Class[0], Void.TYPE);
            return;
        }
        // Loading is retried on each call while the field is null, so a missing class or a failed
        // load costs a reflection attempt every time.
        if (this.mDetailDependAdapter == null && !TextUtils.isEmpty("com.ss.android.article.common.module.DetailDependImpl")) {
            try {
                Object newInstance = Class.forName("com.ss.android.article.common.module.DetailDependImpl").newInstance();
                // A class that exists but does not implement DetailDepend is discarded, leaving
                // the adapter null.
                if (newInstance instanceof DetailDepend) {
                    this.mDetailDependAdapter = (DetailDepend) newInstance;
                }
            } catch (Throwable th) {
                Logger.log("module", "load " + TAG + " exception: " + th);
            }
        }
    }

    @Override // com.ss.android.article.common.module.DetailDepend
    public DetailNavigator getDetailHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16634, new Class[0], DetailNavigator.class)) {
            return (DetailNavigator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16634, new Class[0], DetailNavigator.class);
        }
        checkInit();
        if (this.mDetailDependAdapter != null) {
            return this.mDetailDependAdapter.getDetailHost();
        }
        return null;
    }

    @Override // com.ss.android.article.common.module.DetailDepend
    public void setDetailVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 16635, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 16635, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        checkInit();
        if (this.mDetailDependAdapter != null) {
            this.mDetailDependAdapter.setDetailVisible(visible);
        }
    }
}

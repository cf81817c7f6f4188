/*
 * Connects the app to a manager class loaded from a secondary dex, reached only through
 * reflection. initDexParty fetches that manager through its static inst() method, gives it this
 * adapter, and then has it initialise the Weibo SDK. If the lookup fails or returns something
 * unexpected, the error is logged and rethrown to the caller. Through the adapter the manager can
 * call back into the app for network status, logging and the Weibo SSO settings, while several
 * callbacks are empty on this side.
 */
package com.ss.android.newmedia.bridge;

import android.content.Context;

import com.bytedance.article.dex.DexPartyCallback;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.BaseAppData;

import java.io.IOException;

public class DexPartyAdapter implements DexPartyCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, unlike the other bridges' singletons, but the private constructor still keeps it the
     * only instance.
     */
    public static DexPartyAdapter instance = new DexPartyAdapter();

    public static void initDexParty(Context context, String appKey) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{context, appKey}, null, changeQuickRedirect, true, 23533, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, appKey}, null, changeQuickRedirect, true, 23533, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // setAdapter has to come before initWeiboSdk, so that the manager already holds this
        // adapter if it calls back during initialisation.
        try {
            // The manager lives in a secondary dex, so it is reached by reflection.
            Object manager = ReflectUtils.invokeStaticMethod(Class.forName("com.ss.android.dex.party.DexDependManager"), "inst");
            // This check also fails when inst() returns null, and that case goes to the
            // IOException below.
            if (manager instanceof DexPartyCallback) {
                ((DexPartyCallback) manager).setAdapter(instance);
                ((DexPartyCallback) manager).initWeiboSdk(context, appKey);
                return;
            }
            // Thrown inside the try on purpose, so this case is logged by the catch block in the
            // same way as a reflection failure.
            throw new IOException("classes3dex load fail!!!");
        } catch (Throwable th) {
            Logger.warn("DexParty", "load DexDependAdapter exception: " + th);
            // The original Throwable is rethrown unchanged, so the caller sees a
            // ClassNotFoundException when the class is absent, and the IOException when the type
            // does not match.
            throw th;
        }
    }

    private DexPartyAdapter() {
    }

    /**
     * Empty here: initDexParty calls initWeiboSdk on the reflected manager, never on this adapter.
     */
    @Override // com.bytedance.article.dex.DexPartyCallback
    public void initWeiboSdk(Context context, String appKey) {
    }

    @Override // com.bytedance.article.dex.DexPartyCallback
    public boolean canUseWeiBoSso() {
        // Checked on each call, so a change to the SSO setting in BaseAppData is seen at once.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23537, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23537, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return BaseAppData.getInstance().canUseWeiboSso();
    }

    @Override // com.bytedance.article.dex.DexPartyCallback
    public int getWeiBoSSOReqCode() {
        // Returns a fixed constant with no PatchProxy check, so unlike the other getters it cannot
        // be redirected at runtime.
        return 32973;
    }

    @Override // com.bytedance.article.dex.DexPartyCallback
    public void monitorSoLoad(String libName, boolean success) {
    }

    /**
     * Empty: only the reflected manager keeps an adapter; this class never stores one.
     */
    @Override // com.bytedance.article.dex.DexPartyCallback
    public void setAdapter(DexPartyCallback dexPartyCallback) {
    }

    @Override // com.bytedance.article.dex.DexPartyCallback
    public boolean isNetworkAvailable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 23534, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 23534, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return NetworkUtils2.isNetworkAvailable(context);
    }

    @Override // com.bytedance.article.dex.DexPartyCallback
    public boolean loggerDebug() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23535, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23535, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Lets the reflected manager follow the app's Logger debug setting instead of keeping its
        // own.
        return Logger.isDebug();
    }

    @Override // com.bytedance.article.dex.DexPartyCallback
    public void loggerD(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, changeQuickRedirect, false, 23536, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, changeQuickRedirect, false, 23536, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            Logger.debug(tag, msg);
        }
    }
}

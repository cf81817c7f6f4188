/*
 * Gives the ad module app-level services by registering one eager AdBridge as the listener of
 * AdManager. Each AdListener method first asks PatchProxy whether changeQuickRedirect supplies a
 * replacement under that method's numeric constant, and if so returns the replacement's result.
 * Otherwise it forwards its arguments unchanged to UrlOpener, AppUtils, AdsAppBaseActivity or
 * BaseAppData and returns what they give back. The class keeps no state beyond the singleton and
 * the redirect field. register() has to run before AdManager holds this listener.
 */
package com.ss.android.newmedia.bridge;

import android.content.Context;

import com.bytedance.article.common.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdListener;
import com.ss.android.ad.AdManager;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.List;

import org.json.JSONObject;

public class AdBridge implements AdListener {

    /**
     * Read by every PatchProxy check in this class; while it is null, Robust reports no
     * replacement and each method takes its normal delegating path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built when the class loads, so every register() call passes AdManager the same object.
     */
    private static AdBridge instance = new AdBridge();

    public static void register() {
        // The static flag true with a null receiver marks this as a static method for PatchProxy;
        // instance methods below pass false and this instead.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23507, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23507, new Class[0], Void.TYPE);
            return;
        }
        AdManager.getInstance().setListener(instance);
    }

    @Override // com.ss.android.ad.AdListener
    public long startDownload(String url, String appName, Context context, boolean showToast, boolean fromAd, boolean useDownloadManager, boolean forceDownload, JSONObject extra) {
        // The four flags showToast to forceDownload each become a Byte of 1 or 0. The Object and Class arrays must
        // stay aligned slot for slot, with Boolean.TYPE in the same four places.
        if (PatchProxy.isSupport(new Object[]{url, appName, context, new Byte(showToast ? (byte) 1 : 0), new Byte(fromAd ? (byte) 1 : 0), new Byte(useDownloadManager ? (byte) 1 : 0), new Byte(forceDownload ? (byte) 1 : 0), extra}, this, changeQuickRedirect, false, 23509, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)) {
            // The replacement's result comes back as Object and is cast and unboxed to long, so a
            // null result would throw NullPointerException at this point.
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, appName, context, new Byte(showToast ? (byte) 1 : 0), new Byte(fromAd ? (byte) 1 : 0), new Byte(useDownloadManager ? (byte) 1 : 0), new Byte(forceDownload ? (byte) 1 : 0), extra}, this, changeQuickRedirect, false, 23509, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)).longValue();
        }
        // The four booleans go on in the order they arrived; swapping two of them here would still
        // compile but would change which option the download sees.
        return UrlOpener.startDownload(url, appName, context, showToast, fromAd, useDownloadManager, forceDownload, extra);
    }

    @Override // com.ss.android.ad.AdListener
    public void sendUrls(List<String> list, Context context) {
        // Void methods use if/else instead of an early return, which gives the same effect: only
        // one of the two branches runs.
        if (PatchProxy.isSupport(new Object[]{list, context}, this, changeQuickRedirect, false, 23521, new Class[]{List.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, context}, this, changeQuickRedirect, false, 23521, new Class[]{List.class, Context.class}, Void.TYPE);
        } else {
            // The list and context reach UrlOpener untouched; this bridge neither copies nor
            // checks the list.
            UrlOpener.sendUrls(list, context);
        }
    }

    @Override // com.ss.android.ad.AdListener
    public String replaceScheme(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23522, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23522, new Class[]{String.class}, String.class);
        }
        // Delegates to a static helper of AdsAppBaseActivity, so the rewrite rules live there and
        // not in the ad module.
        return AdsAppBaseActivity.replaceScheme(url);
    }

    @Override // com.ss.android.ad.AdListener
    public boolean openUrl(Context context, String url, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, url, packageName}, this, changeQuickRedirect, false, 23523, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url, packageName}, this, changeQuickRedirect, false, 23523, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // openUrl and openAppUrl take identical parameters but call different UrlOpener methods,
        // so a caller swapping them would compile and still behave differently.
        return UrlOpener.openUrl(context, url, packageName);
    }

    @Override // com.ss.android.ad.AdListener
    public boolean isHttpUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23524, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23524, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Uses the same AppUtils check as ImageBridge.isHttpUrl, so the ad and image modules
        // classify a URL the same way.
        return AppUtils.isHttpUrl(url);
    }

    @Override // com.ss.android.ad.AdListener
    public boolean openAppUrl(Context context, String url, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, url, packageName}, this, changeQuickRedirect, false, 23529, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url, packageName}, this, changeQuickRedirect, false, 23529, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return UrlOpener.openAppUrl(context, url, packageName);
    }

    @Override // com.ss.android.ad.AdListener
    public boolean isAdEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23530, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23530, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Read from BaseAppData on every call and not cached here, so a change to the ad setting
        // is seen on the next call.
        return BaseAppData.getInstance().isAdEnabled();
    }

    @Override // com.ss.android.ad.AdListener
    public long getStartTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23531, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23531, new Class[0], Long.TYPE)).longValue();
        }
        // Taken from a static method of AdsAppBaseActivity on each call; nothing is stored in this
        // bridge.
        return AdsAppBaseActivity.getStartTime();
    }

    @Override // com.ss.android.ad.AdListener
    public String getAppScheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23532, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23532, new Class[0], String.class);
        }
        // The scheme string comes from AdsAppBaseActivity.getSnssdkScheme and is passed back
        // unchanged.
        return AdsAppBaseActivity.getSnssdkScheme();
    }
}

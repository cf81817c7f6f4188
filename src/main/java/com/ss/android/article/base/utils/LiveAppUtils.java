/*
 * Small checks around one fixed Android package name and web addresses: matching a package name
 * against it, asking PackageManager whether it is installed, and testing strings for emptiness or
 * an http or https prefix. The first three methods let a hot patch in quickRedirect replace their
 * bodies, while isValidUrl and isH5Url have no such hook.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveAppUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static boolean isLivePackage(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, null, quickRedirect, true, 15832, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{packageName}, null, quickRedirect, true, 15832, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Compares against the same fixed package name that isLiveAppInstalled asks PackageManager
        // about.
        return StringUtils.equal(packageName, "com.ss.android.ugc.live");
    }

    public static boolean isNotEmpty(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, quickRedirect, true, 15833, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, quickRedirect, true, 15833, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isLiveAppInstalled(Context context) {
        PackageManager packageManager;
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 15834, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 15834, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        }
        packageManager = context.getPackageManager();
        // getPackageInfo throws NameNotFoundException when the package is not installed; catching
        // every Exception also turns any other lookup failure into false.
        try {
            if (packageManager.getPackageInfo("com.ss.android.ugc.live", 16777216) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the string is a web (http or https) address. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Whether a partner's address opens an H5 page (a web address) rather than an app. */
    public static boolean isH5Url(String url) {
        return isValidUrl(url);
    }
}

/*
 * Supplies StartupTracker with two version codes. getStartupCount gives the running build's code,
 * and getLaunchCount gives the code that MediaAppData has stored. Each method first hands the call
 * to PatchProxy when patchRedirect holds a patch for it.
 */
package com.ss.android.article.weather;

import android.content.pm.PackageManager;

import com.bytedance.common.utility.manifest.ManifestData;
import com.bytedance.ttstat.StartupTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.MediaAppData;

public class AppVersionProvider implements StartupTracker.StartupCounterProvider {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    AppVersionProvider(ArticleApplication application){
        this.application = application;
    }

    /*
     * Version code from the manifest meta-data, else from the package info, else -1.
     * */
    @Override
    public int getStartupCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17343, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17343, new Class[0], Integer.TYPE);
        }
        // Any exception from the manifest lookup, such as a missing key, drops to the package-info
        // fallback; there, only NameNotFoundException is caught.
        try {
            return ManifestData.getInt(application.getApplicationContext(), "SS_VERSION_CODE");
        } catch (Exception e) {
            try {
                // Flag 1 is PackageManager.GET_ACTIVITIES, but only versionCode is read from the
                // result.
                return application.getPackageManager().getPackageInfo(application.getPackageName(), 1).versionCode;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
                return -1;
            }
        }
    }

    @Override
    public int getLaunchCount() {
        // Unless patched, returns the version code that MediaAppData has stored, not one read from
        // the package.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17344, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17344, new Class[0], Integer.TYPE)).intValue() : MediaAppData.getInstance().getStoredVersionCode();
    }
}

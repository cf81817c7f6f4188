/*
 * Decides whether an ad may open a link or download. It uses the time of the user's last tap from
 * a TouchTracker and the ad-jump switches in AppSettings, read from AppData. shouldAllowAdJump is
 * the entry point: a recent tap sends the URL to handleJumpIntercept, and otherwise the landing
 * check goes to UrlChecker. isRecentAdClick runs the same time test alone for callers such as
 * JumpOutChecker. Each method first offers the call to PatchProxy, which runs a registered patch
 * in its place when one covers it.
 */
package com.ss.android.article.base.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.article.base.feature.app.config.UrlChecker;
import com.ss.android.article.base.helper.touch.TouchTracker;
import com.ss.android.common.util.ToastUtils;

public class AdJumpHelper {

    /**
     * Read by PatchProxy to find whether a patch replaces a method of this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static boolean shouldAllowAdJump(Context context, @NonNull TouchTracker touchTracker, String adScheme, String downloadUrl) {
        if (PatchProxy.isSupport(new Object[]{context, touchTracker, adScheme, downloadUrl}, null, patchRedirect, true, 15136, new Class[]{Context.class, TouchTracker.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, touchTracker, adScheme, downloadUrl}, null, patchRedirect, true, 15136, new Class[]{Context.class, TouchTracker.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Defaults to allowing the jump, and stays true when no switch applies, for example when
        // click control is on but the tap is old and auto-jump control is off.
        boolean ret = true;
        AppSettings appSettings = AppData.getInstance4().getAppSettings();
        // Example: with an interval of 1000 ms and a last tap 400 ms ago, 400 < 1000, so the tap
        // is recent. After a tracker reset the last touch time is 0, so the difference is the
        // whole clock value and the tap counts as old.
        boolean isRecentAdClick = System.currentTimeMillis() - touchTracker.getLastTouchTime() < appSettings.getAdClickJumpAllowedInterval();
        // Click control takes priority: the auto-jump check runs only when click control is off or
        // the tap is not recent.
        if (appSettings.isEnableControlAdLandingPageClickJump() && isRecentAdClick) {
            ret = handleJumpIntercept(context, downloadUrl);
        } else if (appSettings.isEnableControlAdLandingPageAutoJump()) {
            ret = checkLandingAllowed(adScheme, downloadUrl);
        }
        return ret;
    }

    /**
     * Returns true for URLs that UrlChecker does not mark for interception. For the rest it shows
     * the configured tip as a toast, if one is set, and blocks the jump.
     */
    private static boolean handleJumpIntercept(Context context, String downloadUrl) {
        if (PatchProxy.isSupport(new Object[]{context, downloadUrl}, null, patchRedirect, true, 15137, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, downloadUrl}, null, patchRedirect, true, 15137, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (!UrlChecker.isAdClickInterceptScheme(downloadUrl)) {
            return true;
        } else {
            String adClickJumpInterceptTips = AppData.getInstance4().getAppSettings().getAdClickJumpInterceptTips();
            // An empty or null tip blocks the jump without any message.
            if (!TextUtils.isEmpty(adClickJumpInterceptTips)) {
                ToastUtils.showToast(context, adClickJumpInterceptTips);
            }
            return false;
        }
    }

    private static boolean checkLandingAllowed(String adScheme, String downloadUrl) {
        if (PatchProxy.isSupport(new Object[]{adScheme, downloadUrl}, null, patchRedirect, true, 15138, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{adScheme, downloadUrl}, null, patchRedirect, true, 15138, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return UrlChecker.isAllowedScheme(adScheme, downloadUrl);
    }

    /**
     * Same time test as shouldAllowAdJump, but it reads no switch.
     */
    public static boolean isRecentAdClick(TouchTracker touchTracker) {
        if (PatchProxy.isSupport(new Object[]{touchTracker}, null, patchRedirect, true, 15139, new Class[]{TouchTracker.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{touchTracker}, null, patchRedirect, true, 15139, new Class[]{TouchTracker.class}, Boolean.TYPE)).booleanValue();
        }
        return System.currentTimeMillis() - touchTracker.getLastTouchTime() < AppData.getInstance4().getAppSettings().getAdClickJumpAllowedInterval();
    }
}

/*
 * Connects the red badge controller to the push service lifecycle. When the service is created, it
 * fetches the RedBadgeController singleton for the push app context. Each start intent is then
 * checked for app entrance or exit flags, which are forwarded to that controller. If the
 * controller could not be obtained, start events are ignored.
 */
package com.ss.android.newmedia.redbadge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.message.IPushLifeCycleListener;
import com.ss.android.pushmanager.app.PushAppProvider;

public class RedBadgePushListener
        implements IPushLifeCycleListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until onNotifyServiceCreate succeeds, and stays null if getInstance throws.
     */
    private RedBadgeController controller;

    @Override
    public void onNotifyServiceCreate(Context c) {
        if (PatchProxy.isSupport(new Object[] { c }, this, patchRedirect, false, 24345, new Class[] { Context.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { c }, this, patchRedirect, false, 24345, new Class[] { Context.class }, Void.TYPE);
            return;
        }
        // Any Throwable is caught and printed so a failure here does not break service creation;
        // later start events then see a null controller.
        try {
            this.controller = RedBadgeController.getInstance(PushAppProvider.getInstance().getContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onNotifyDestroy() {
    }

    @Override
    public void onNotifyServiceStart(Intent intent) {
        if (PatchProxy.isSupport(new Object[] { intent }, this, patchRedirect, false, 24346, new Class[] { Intent.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { intent }, this, patchRedirect, false, 24346, new Class[] { Intent.class }, Void.TYPE);
            return;
        }
        // A null intent, or one without extras, carries no flags, so nothing is done.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Entrance is checked first, so an intent with both flags set triggers only onAppEntrance;
        // getBoolean reads a missing flag as false.
        if (bundle.getBoolean("app_entrance")) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("RedbadgeService", "BUNDLE_APP_ENTRANCE");
            }
            if (this.controller != null) {
                this.controller.onAppEntrance();
            }
        } else {
            if (bundle.getBoolean("app_exit")) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("RedbadgeService", "BUNDLE_APP_EXIT");
                }
                if (this.controller != null) {
                    this.controller.onAppExit();
                }
            }
        }
    }
}

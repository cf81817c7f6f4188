/*
 * Click listener that opens the system location settings screen from the given activity.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationSettingsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final AppData appData;
    final Activity activity;

    LocationSettingsClickListener(AppData appData, Activity activity) {
        this.appData = appData;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 7769, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 7769, new Class[]{View.class}, Void.TYPE);
            return;
        }
        try {
            // The action string is Android's location source settings action. If no activity
            // handles it, startActivity throws, and the empty catch below leaves the click with no
            // effect.
            this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        } catch (Exception e) {
        }
    }
}

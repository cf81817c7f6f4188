/*
 * Opens the local push settings when its view is clicked, passing the local_weather key to the
 * push manager singleton.
 */
package com.ss.android.weather.localpush;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenWeatherClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final LocalPushWeatherActivity activity;

    OpenWeatherClickListener(LocalPushWeatherActivity localPushWeatherActivity) {
        this.activity = localPushWeatherActivity;
    }

    @Override
    public void onClick(View view) {
        // A registered patch takes over the click and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30364, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30364, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Unlike the other click listener, no click event is logged here.
        LocalPushManager.getInstance().openSettings("local_weather");
    }
}

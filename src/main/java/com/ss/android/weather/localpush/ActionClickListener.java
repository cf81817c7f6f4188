/*
 * Handles a click on the local weather push by asking the owning activity to open the weather
 * detail, then logging a click_local_weather event.
 */
package com.ss.android.weather.localpush;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final LocalPushWeatherActivity activity;

    ActionClickListener(LocalPushWeatherActivity localPushWeatherActivity) {
        this.activity = localPushWeatherActivity;
    }

    @Override
    public void onClick(View view) {
        // If a hot patch is registered for this method, the call is handed to it and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30365, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30365, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.activity.openWeatherDetail();
        // The event carries no parameters, so null is passed.
        EventLogger.logEvent("click_local_weather", (JSONObject) null);
    }
}

/*
 * Handles the buttons of the dialog that offers to switch to a newly located city. The positive
 * button logs an event, saves the city in AppData, notifies the LocationReceiver and shows a
 * confirmation toast. The negative button reports a decline. Any other button does nothing.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocationReceiver;
import com.ss.android.common.util.ToastUtils;

public class LocationChangeDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final AppData appData;
    final Activity activity;
    final String cityName;
    final LocationReceiver locationReceiver;

    LocationChangeDialogListener(AppData appData, Activity activity, String cityName, LocationReceiver locationReceiver) {
        this.appData = appData;
        this.activity = activity;
        this.cityName = cityName;
        this.locationReceiver = locationReceiver;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, redirect, false, 7770, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, redirect, false, 7770, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // -1 and -2 are the Android DialogInterface BUTTON_POSITIVE and BUTTON_NEGATIVE values;
        // neutral (-3) or list-item clicks fall to default.
        switch (i) {
            case -2:
                this.locationReceiver.onSwitchDeclined();
                return;
            case -1:
                // The event is logged before any state changes.
                EventLogger.onEvent(this.activity, "pop", "locate_change_category_open");
                // AppData stores the city before the receiver hears of it, so the receiver's
                // callback can already read the new name.
                this.appData.setLocalCityName(this.cityName);
                this.locationReceiver.onSwitchAccepted(this.cityName);
                // The toast text fills the city name into the location_server_change_switch_toast
                // string and shows the done icon beside it.
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.location_server_change_switch_toast, this.cityName), this.activity.getResources().getDrawable(R.drawable.doneicon_popup_textpage));
                return;
            default:
                return;
        }
    }
}

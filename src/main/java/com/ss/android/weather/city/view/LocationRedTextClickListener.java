/*
 * Click handler for the location text in SearchCityFragment. It logs the click, then asks the
 * fragment to request location permission.
 */
package com.ss.android.weather.city.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationRedTextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchCityFragment owner;

    LocationRedTextClickListener(SearchCityFragment searchCityFragment) {
        this.owner = searchCityFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30025, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30025, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The event is recorded before the permission request starts, tagged with the fragment's
        // activityFrom value.
        this.owner.logBehaveState(this.owner.activityFrom, "click", "location_red_text");
        this.owner.requestLocationPermission();
    }
}

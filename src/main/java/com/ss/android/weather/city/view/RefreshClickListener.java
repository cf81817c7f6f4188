/*
 * Refresh button handler for SearchCityFragment that starts a new location request and logs the
 * click.
 */
package com.ss.android.weather.city.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchCityFragment owner;

    RefreshClickListener(SearchCityFragment searchCityFragment) {
        this.owner = searchCityFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30027, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30027, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Unlike the location text handler, this one requests the location first and logs the
        // click after it.
        this.owner.requestLocation();
        this.owner.logBehaveState(this.owner.activityFrom, "click", "refresh_button");
    }
}

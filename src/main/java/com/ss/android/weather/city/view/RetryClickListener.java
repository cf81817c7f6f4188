/*
 * Retry button handler for SearchCityFragment that repeats the location request and logs the
 * click.
 */
package com.ss.android.weather.city.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchCityFragment owner;

    RetryClickListener(SearchCityFragment searchCityFragment) {
        this.owner = searchCityFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30028, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30028, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The location is requested before the click is logged, in the same order as the refresh
        // handler but with the retry_button label.
        this.owner.requestLocation();
        this.owner.logBehaveState(this.owner.activityFrom, "click", "retry_button");
    }
}

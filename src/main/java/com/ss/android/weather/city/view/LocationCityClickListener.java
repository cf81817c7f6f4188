/*
 * Forwards a click to the owning SearchCityFragment's confirmSelection. When a Robust patch is
 * installed for onClick, the patch handles the click instead.
 */
package com.ss.android.weather.city.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that confirms the current selection on the owning fragment.
 */
public class LocationCityClickListener implements View.OnClickListener {
    /**
     * PatchProxy reads this on each click to decide whether a patch takes over the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    final SearchCityFragment owner;

    LocationCityClickListener(SearchCityFragment searchCityFragment) {
        this.owner = searchCityFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30026, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30026, new Class[]{View.class}, Void.TYPE);
        } else {
            // This runs only when no patch claims the call, so the fragment is never reached from
            // a patched click.
            this.owner.confirmSelection();
        }
    }
}

/*
 * Click handler that clears the search state of SearchCityFragment by calling its resetSearch.
 */
package com.ss.android.weather.city.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchCityFragment owner;

    CancelClickListener(SearchCityFragment searchCityFragment) {
        this.owner = searchCityFragment;
    }

    @Override
    public void onClick(View view) {
        // A PatchProxy redirect for this method takes over the whole click; otherwise the owner's
        // search is reset.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30023, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30023, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.resetSearch();
        }
    }
}

/*
 * Click handler for the search box of SearchCityFragment. It switches the fragment into search
 * mode, hides the empty-results view and logs the click.
 */
package com.ss.android.weather.city.view;

import android.os.Bundle;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

public class SearchBoxClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchCityFragment owner;

    SearchBoxClickListener(SearchCityFragment searchCityFragment) {
        this.owner = searchCityFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30020, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30020, new Class[]{View.class}, Void.TYPE);
        } else if (!this.owner.launching) {
            // searchActive is set before setSearchMode(true) is called, so the flag is already
            // true while the mode changes.
            this.owner.searchActive = true;
            this.owner.setSearchMode(true);
            ViewUtils.setViewVisibility(this.owner.searchEmptyView, View.GONE);
            // The click_search_city_textbox event is logged with no extra parameters.
            EventLogger.logEvent("click_search_city_textbox", (Bundle) null);
        }
    }
}

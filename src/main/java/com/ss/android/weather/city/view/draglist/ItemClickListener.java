/*
 * Turns taps on a city row's main layout into a delete request in delete mode, or into a city
 * selection otherwise. Both paths look the city up by the index captured at bind time.
 */
package com.ss.android.weather.city.view.draglist;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.model.PickCityInfo;

public class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DragSortListAdapter adapter;
    /**
     * The city index computed in bindCity, not the adapter position; it is used directly to read
     * cityList.
     */
    final int position;

    ItemClickListener(DragSortListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 30063, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 30063, new Class[]{View.class}, Void.TYPE);
            return;
        }
        PickCityInfo city = adapter.cityList.get(position);
        // The mode is read at tap time, so one listener follows mode switches.
        if (adapter.deleteMode) {
            adapter.requestCityDelete(city);
        } else {
            adapter.notifyCityItemClicked(city, position);
        }
    }
}

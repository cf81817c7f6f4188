/*
 * Forwards taps on the trailing "add city" row of DragSortListAdapter to the adapter's
 * CityActionListener. The adapter builds a new instance each time it binds that row. The instance
 * holds only the adapter, so the listener is looked up at tap time.
 */
package com.ss.android.weather.city.view.draglist;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class AddCityClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DragSortListAdapter adapter;

    AddCityClickListener(DragSortListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 30058, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 30058, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // If no CityActionListener is set, the tap is ignored.
        if (adapter.cityActionListener != null) {
            adapter.cityActionListener.onAddCityClicked();
        }
    }
}

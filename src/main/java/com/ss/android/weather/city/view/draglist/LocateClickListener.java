/*
 * Handles taps on the locating row, acting only while the adapter's locationState is 0. It shows
 * the "locating" text immediately and asks the CityActionListener to start locating. In any other
 * state the tap does nothing.
 */
package com.ss.android.weather.city.view.draglist;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.weather.R;

public class LocateClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DragSortListAdapter adapter;
    final DragSortListAdapter.LocationHolder holder;

    LocateClickListener(DragSortListAdapter adapter, DragSortListAdapter.LocationHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 30059, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 30059, new Class[]{View.class}, Void.TYPE);
        } else if (adapter.locationState == 0) {
            // The text changes even when no listener is set. locationState is not changed here and
            // stays 0 until setLocationState is called.
            if (holder != null && holder.locationNameView != null) {//修改提示语，表示正在定位
                holder.locationNameView.setText(R.string.locating_txt);
            }
            if (adapter.cityActionListener != null) {
                adapter.cityActionListener.onLocateRequested();
            }
        }
    }
}

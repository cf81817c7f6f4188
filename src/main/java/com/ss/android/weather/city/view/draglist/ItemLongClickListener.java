/*
 * Handles a long press on one city row, using the position fixed at construction to pick the city
 * from the adapter's cityList. In delete mode it passes that city to notifyCityReordered and
 * consumes the press. Otherwise the result of canDeleteCity decides whether the press counts as
 * handled.
 */
package com.ss.android.weather.city.view.draglist;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.model.PickCityInfo;

public class ItemLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DragSortListAdapter presenter;
    final int position;

    ItemLongClickListener(DragSortListAdapter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30064, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30064, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        PickCityInfo city = presenter.cityList.get(this.position);
        if (presenter.deleteMode) {
            presenter.notifyCityReordered(city);
            return true;
        }
        return presenter.canDeleteCity(city);
    }
}

/*
 * Adapts the city callbacks of DragSortListAdapter to PickCityFragment. Removals, item clicks,
 * locate requests and add-city clicks are forwarded to the fragment, while delete and reorder
 * notifications do nothing here. Each implemented method first asks PatchProxy whether a redirect
 * exists and hands the call over when one does. Asking whether a city can be deleted also switches
 * the fragment into edit mode as a side effect.
 */
package com.ss.android.weather.city.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.view.draglist.DragSortListAdapter;

public class CityDragListener implements DragSortListAdapter.CityActionListener {
    public static ChangeQuickRedirect patchRedirect;
    final PickCityFragment owner;

    CityDragListener(PickCityFragment pickCityFragment) {
        this.owner = pickCityFragment;
    }

    @Override
    public void onCityRemoved(PickCityInfo cityInfo) {
        if (PatchProxy.isSupport(new Object[]{cityInfo}, this, patchRedirect, false, 29970, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo}, this, patchRedirect, false, 29970, new Class[]{PickCityInfo.class}, Void.TYPE);
        } else {
            // Removal handling is left entirely to the fragment, which receives the removed city
            // unchanged.
            PickCityFragment.access$3400(this.owner, cityInfo);
        }
    }

    /**
     * Delete requests get no response from this listener; the adapter's own handling is all that
     * happens.
     */
    @Override
    public void onCityDeleteRequested(PickCityInfo city) {
    }

    /**
     * Reorder notifications are ignored here as well, so no stored order is written from this
     * callback.
     */
    @Override
    public void onCityReordered(PickCityInfo cityInfo) {
    }

    @Override
    public void onCityItemClicked(PickCityInfo cityInfo, int position) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, new Integer(position)}, this, patchRedirect, false, 29971, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, new Integer(position)}, this, patchRedirect, false, 29971, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The clicked city and its list position go straight to onCityPicked without any range
            // or null check.
            this.owner.onCityPicked(cityInfo, position);
        }
    }

    @Override
    public boolean canDeleteCity(PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, patchRedirect, false, 29972, new Class[]{PickCityInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{city}, this, patchRedirect, false, 29972, new Class[]{PickCityInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // On the normal path this always answers true, and it turns the fragment's edit mode on
        // before returning.
        this.owner.setEditMode(true);
        return true;
    }

    @Override
    public void onLocateRequested() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29973, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29973, new Class[0], Void.TYPE);
        } else {
            this.owner.locateCity();
        }
    }

    @Override
    public void onAddCityClicked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29974, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29974, new Class[0], Void.TYPE);
            return;
        }
        // Edit mode is switched off before the search screen starts, so startSearchActivity
        // already sees editMode as false.
        this.owner.editMode = false;
        this.owner.startSearchActivity();
    }
}

/*
 * Handles taps in the city grid of SearchCityFragment. A tap on a city that is not yet selected
 * asks the fragment to select it. A tap on an already selected city looks up its index and, if it
 * is found, returns it to the caller as an OK result with hot_city extras before the activity
 * finishes. A null city that is not selected also ends the activity, but without setting a result.
 */
package com.ss.android.weather.city.view;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.model.BaseCityInfo;
import com.ss.android.weather.city.model.CityAdapter;

public class CityPickListener implements CityAdapter.OnCityClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchCityFragment owner;

    CityPickListener(SearchCityFragment searchCityFragment) {
        this.owner = searchCityFragment;
    }

    @Override
    public void onCityClick(int position, BaseCityInfo baseCityInfo, boolean alreadySelected) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), baseCityInfo, Byte.valueOf(alreadySelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30029, new Class[]{Integer.TYPE, BaseCityInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), baseCityInfo, Byte.valueOf(alreadySelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30029, new Class[]{Integer.TYPE, BaseCityInfo.class, Boolean.TYPE}, Void.TYPE);
        } else if (baseCityInfo != null && !alreadySelected) {
            this.owner.selectHotCity(baseCityInfo);
        } else {
            if (alreadySelected) {
                int indexOfCity = this.owner.indexOfCity(baseCityInfo);
                // An index of -1 sets no result, and the activity still finishes below.
                if (indexOfCity != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("current_item", indexOfCity);
                    intent.putExtra("is_locate_city", false);
                    intent.putExtra("is_already_select", 1);
                    intent.putExtra("type", "hot_city");
                    // -1 is Activity.RESULT_OK, so the caller can read current_item and the flags
                    // from this Intent.
                    this.owner.getActivity().setResult(-1, intent);
                }
            }
            if (this.owner.getActivity() != null) {
                this.owner.getActivity().finish();
            }
        }
    }
}

/*
 * Reacts to a province being picked in ProvinceSelectedActivity. It first puts a fresh
 * LocationResult holding the province name on that activity. If the province has no areas, it
 * finishes the activity straight away; otherwise it opens AreaSelectedActivity with the area list
 * and province name and waits for its answer under request code 110.
 */
package com.ss.android.article.base.feature.user.location;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.location.model.LocationResult;
import com.ss.android.article.base.feature.user.location.model.ProvinceAreas;

import java.util.ArrayList;

public class ProvinceSelectCallback implements ProvinceAdapter.OnProvinceSelectedListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    final ProvinceSelectedActivity activity;

    ProvinceSelectCallback(ProvinceSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProvinceSelected(ProvinceAreas provinceAreas) {
        if (PatchProxy.isSupport(new Object[]{provinceAreas}, this, changeQuickRedirect, false, 14608, new Class[]{ProvinceAreas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{provinceAreas}, this, changeQuickRedirect, false, 14608, new Class[]{ProvinceAreas.class}, Void.TYPE);
            return;
        }
        // Replaces any earlier result, so an area chosen before never carries over to a newly
        // picked province.
        activity.location = new LocationResult();
        activity.location.province = provinceAreas.provinceName;
        if (provinceAreas.areaNames == null || provinceAreas.areaNames.isEmpty()) {
            // No areas to pick from: finish with the province alone
            activity.finishWithResult();
        } else {
            Intent intent = new Intent(activity, AreaSelectedActivity.class);
            // The names are copied into an ArrayList because putStringArrayListExtra takes only an
            // ArrayList, while areaNames is declared as a plain List.
            ArrayList<String> areaNames = new ArrayList();
            areaNames.addAll(provinceAreas.areaNames);
            intent.putStringArrayListExtra("area_list", areaNames);
            intent.putExtra("province", provinceAreas.provinceName);
            // The area screen's reply comes back through the activity's onActivityResult with
            // request code 110.
            activity.startActivityForResult(intent, 110);
        }
    }
}

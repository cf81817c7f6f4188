/*
 * Click handler for one province row: it keeps the row's ProvinceAreas entry and passes it to the
 * adapter's current OnProvinceSelectedListener, doing nothing when none is set.
 */
package com.ss.android.article.base.feature.user.location;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.location.model.ProvinceAreas;

public class ProvinceClickListener implements View.OnClickListener{

    final ProvinceAdapter adapter;
    final ProvinceAreas province;

    ProvinceClickListener(ProvinceAdapter adapter, ProvinceAreas data) {
        this.adapter = adapter;
        this.province = data;
    }

    @Override
    public void onClick(View v) {

        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 14601, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 14601, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Reading adapter.listener at click time lets rows created before setListener still report
        // taps.
        if (adapter.listener != null) {
            adapter.listener.onProvinceSelected(province);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Ends AreaSelectedActivity with the chosen area: the name goes under the "area" extra with
 * RESULT_OK, which ProvinceSelectedActivity reads in onActivityResult for request code 110.
 */
package com.ss.android.article.base.feature.user.location;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AreaSelectedListener implements AreaAdapter.OnAreaSelectedListener{
    final AreaSelectedActivity activity;

    AreaSelectedListener(AreaSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAreaSelected(String area) {
        if(PatchProxy.isSupport(new Object[]{area}, this, changeQuickRedirect, false, 14596, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{area}, this, changeQuickRedirect, false, 14596, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Intent data = new Intent();
        // The key "area" must match the one read in ProvinceSelectedActivity.onActivityResult.
        data.putExtra("area", area);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

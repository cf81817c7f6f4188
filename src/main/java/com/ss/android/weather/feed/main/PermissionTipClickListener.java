/*
 * Reports clicks on the fragment's hint message box through CityUtils, taking the label from the
 * box's integer tag: 3 reports "permission", 2 reports "network", and any other value reports
 * nothing.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.b.CityUtils;

public class PermissionTipClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final WeatherFragment mFragment;

    PermissionTipClickListener(WeatherFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 30219, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 30219, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The tag must be an Integer; a null or non-Integer tag fails the unboxing cast.
        int type = (int) mFragment.hintMsgBox.getTag();
        if (type == 3) {
            CityUtils.reportTextState("permission", "click");
        } else if (type == 2) {
            CityUtils.reportTextState("network", "click");
        }
    }
}

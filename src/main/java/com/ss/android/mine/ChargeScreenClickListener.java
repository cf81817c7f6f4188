/*
 * Opens the charge lock screen settings from the settings activity, then reports an enter event
 * with enter_from set to "Optimize".
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeScreenClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity settingsActivity;

    ChargeScreenClickListener(BaseSettingActivity owner) {
        this.settingsActivity = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22637, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22637, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The page opens before the report is built, so a JSON failure never blocks navigation.
        this.settingsActivity.openChargeLockScreenSetting();
        try {
            JSONObject params = new JSONObject();
            params.put("enter_from", "Optimize");
            EventReporter.report("enter_charge_screen_setting_page", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

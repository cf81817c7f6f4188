/*
 * Handles the close item of the lock screen's popup menu. It opens the charge lock setting page,
 * closes the lock screen and logs a click_close_charge event.
 */
package com.ss.android.charge_lockscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.charge_lockscreen.view.ListPopupMenu;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class ChargeLockCloseListener implements ListPopupMenu.ItemAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockScreenActivity activity;

   ChargeLockCloseListener(ChargeLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17462, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17462, new Class[0], Void.TYPE);
            return;
        }
        // The setting page is started while the activity is still alive, and "charge_lock_screen"
        // is passed as the origin. The event that follows carries no parameters.
        activity.startChargeSettingActivity(activity, "charge_lock_screen");
        activity.finishSelf();
        EventLogger.onEvent("click_close_charge", (JSONObject) null);
    }
}

/*
 * Implements the module interface the rest of the app uses to reach the charge lock screen. It
 * opens the setting page, starts the background daemon through ChargeLockScreenManager and reads
 * two flags from the default PrefsStore. The local-enable key is the same one the setting switch
 * writes, so this method reports what the user last chose there.
 */
package com.ss.android.charge_lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.ChargeLockScreenDepend;
import com.ss.android.charge_lockscreen.b.PrefsStore;
import com.ss.android.charge_lockscreen.component.ChargeLockScreenManager;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeLockScreenDependImpl implements ChargeLockScreenDepend {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startChargeLockScreenSettingActivity(Activity context, String origin) {
        if (PatchProxy.isSupport(new Object[]{context, origin}, this, changeQuickRedirect, false, 17464, new Class[]{Activity.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, origin}, this, changeQuickRedirect, false, 17464, new Class[]{Activity.class, String.class}, void.class);
            return;
        }
        Intent intent = new Intent(context, ChargeLockSettingActivity.class);
        // NEW_TASK starts the page in a task of its own affinity, and NO_ANIMATION suppresses the
        // window transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("enter_from", origin);
        context.startActivity(intent);
        // A failing JSON put only prints a stack trace. The activity has already been started by
        // then, so a logging problem never blocks the navigation.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("enter_from", origin);
            EventLogger.onEvent("enter_charge_screen_setting_page", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17465, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17465, new Class[]{Context.class}, void.class);
        } else {
            ChargeLockScreenManager.getInstance(context).startDaemon();
        }
    }

    @Override
    public boolean chargeLockScreenLocalEnable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17466, new Class[]{Context.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17466, new Class[]{Context.class}, boolean.class)).booleanValue();
        }
        // Defaults to true: the lock screen counts as enabled until the setting page stores false
        // under this key.
        return PrefsStore.getDefault(context).getBoolean("charge_lock_screen_local_enable", Boolean.valueOf(true));
    }

    public boolean getChargeLockScreenDisplayState(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17467, new Class[]{Context.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17467, new Class[]{Context.class}, boolean.class)).booleanValue();
        }
        // Unlike the enable flag, the display state reads as false when it was never written.
        return PrefsStore.getDefault(context).getBoolean("charge_lock_screen_display_state", Boolean.valueOf(false));
    }
}

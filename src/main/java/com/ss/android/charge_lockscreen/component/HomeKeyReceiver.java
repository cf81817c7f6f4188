/*
 * Handles CLOSE_SYSTEM_DIALOGS broadcasts, which LockDaemonService registers it for. When the home
 * key caused one while the charge lock screen is showing, it posts a LockScreenStub on the message
 * bus. Every broadcast, whatever its action or reason, first logs whether the lock screen was
 * showing.
 */
package com.ss.android.charge_lockscreen.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.charge_lockscreen.a.LockScreenStub;
import com.ss.android.common.event.EventLogger;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.browser.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeKeyReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The system sets this extra on CLOSE_SYSTEM_DIALOGS to say what closed the dialogs. Only the
     * home key value triggers the post; other reasons are ignored.
     */
    final String reasonKey = "reason";
    final String homeKeyValue = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 17493, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 17493, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            String action = intent.getAction();
            // Read once, so the logged value and the branch below always agree.
            boolean isAlive = AppConfig.getInstance().isLockScreenShowing();
            this.sendHomeKeyState(isAlive);
            if (isAlive) {
                if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                    String reason = intent.getStringExtra(reasonKey);
                    // A missing reason extra gives null and is ignored like any other non-home
                    // reason.
                    if (reason != null && reason.equals(homeKeyValue)) {
                        MessageBus.post(new LockScreenStub());
                    }
                }
            }

        }
    }

    /**
     * HomeKey点击事件
     * @param action: true表示页面还在顶层   false表示页面在后台
     */
    private void sendHomeKeyState(boolean action) {
        if(PatchProxy.isSupport(new Object[]{new Byte(action ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17494, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(action ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17494, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            try {
                JSONObject jo = new JSONObject();
                // Sent as 1 or 0 rather than a JSON boolean. The catch only satisfies the checked
                // exception that put declares.
                jo.put("is_charge_lockscreen_alive", action ? 1 : 0);
                EventLogger.onEvent("charge_lock_screen_home_key", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}

/*
 * Turns battery broadcasts into a ChargeState, hands it to ChargeLockScreenManager and posts it on
 * the message bus. Charging, level and estimated time live in fields between broadcasts, so a plug
 * event reuses the last level and time seen from BATTERY_CHANGED. Every broadcast, whatever its
 * action, produces a new state.
 */
package com.ss.android.charge_lockscreen.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.charge_lockscreen.a.ChargeState;
import com.ss.android.charge_lockscreen.b.KeyguardHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.messagebus.MessageBus;

import org.json.JSONException;
import org.json.JSONObject;

public class PowerStateReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Updated by all three actions. level and chargingTime change only on BATTERY_CHANGED and stay
     * 0 before the first one.
     */
    private boolean charging;
    private int level;
    /**
     * Recomputed only while charging, so a discharging update keeps the last estimate.
     */
    private long chargingTime;

    public PowerStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 17491, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 17491, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            ChargeState state = new ChargeState();
            String action = intent.getAction();
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
                this.charging = true;
                this.sendPowerState(true);
            } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
                this.charging = false;
                this.sendPowerState(false);
            } else if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                int status = 0;
                status = intent.getIntExtra("status", -1);
                // 2 and 5 are BatteryManager's CHARGING and FULL statuses, so a full battery still
                // counts as charging and keeps the lock screen eligible.
                this.charging = status == 2 || status == 5;
                // Scaled to a percentage with integer division; for example, level 3 of scale 7
                // gives 300 / 7 = 42.
                this.level = intent.getIntExtra("level", -1) * 100 / intent.getIntExtra("scale", -1);
                // The charger type (AC, USB or wireless) is passed with the level to the duration
                // estimate.
                int plugged = intent.getIntExtra("plugged", -1);
                if (this.charging) {
                    this.chargingTime = KeyguardHelper.getChargeDuration(plugged, this.level);
                }
            }

            state.setEnabled(this.charging);
            state.setCount(this.level);
            state.setTime(this.chargingTime);
            // The manager is updated before the bus post, so subscribers that read the manager see
            // this state.
            ChargeLockScreenManager.getInstance(context).setChargeState(state);
            MessageBus.post(state);
        }
    }

    /**
     * 充电状态事件
     * @param action true: 表示充电  false: 表示未充电
     */
    private void sendPowerState(boolean action) {
        if(PatchProxy.isSupport(new Object[]{new Byte(action ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17492, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(action ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17492, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            try {
                JSONObject jo = new JSONObject();
                // Logged only for plug and unplug events, as 1 or 0; BATTERY_CHANGED logs nothing.
                jo.put("power_state", action ? 1 : 0);
                EventLogger.onEvent("charge_power_state", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}

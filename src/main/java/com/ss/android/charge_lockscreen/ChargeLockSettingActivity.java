/*
 * Setting page with one switch that turns the charge lock screen on or off through the
 * charge_lock_screen_local_enable preference. SwitchStateListener handles turning it on: it writes
 * true and starts the daemon. Turning it off opens a confirmation dialog instead. There,
 * FinishDialogListener writes false and unchecks the switch, while ReserveDialogListener only
 * logs. Every event carries the enter_from value read from the launching intent in init.
 */
package com.ss.android.charge_lockscreen;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.charge_lockscreen.b.PrefsStore;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.theme.ThemeDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeLockSettingActivity extends SwipeBackBaseActivity {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Source tag from the intent's enter_from extra. When it is null, JSONObject.put leaves the key
    * out of the event payloads.
    */
   private String enterFrom;
   /**
    * Bound in init. The dialog listeners read it directly, so init must run before any dialog is
    * shown.
    */
   SwitchButton switchButton;
   /**
    * The default PrefsStore, shared with the listeners that write the enable flag.
    */
   PrefsStore prefs;

    @Override
    public int getLayout() {
        return R.layout.activity_charge_lockscreen_setting;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17468, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17468, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        setTitle(getString(R.string.setting_local_push_weather_title));
        this.enterFrom = getIntent().getStringExtra("enter_from");
        switchButton = findViewById(R.id.setting_charge_lock_screen_mode_switcher);
        prefs = PrefsStore.getDefault(this);
        // The switch starts at the stored flag, which defaults to true as in
        // ChargeLockScreenDependImpl. The change listener is attached only after this setChecked,
        // so the initial value is never reported as a user toggle.
        switchButton.setChecked(prefs.getBoolean("charge_lock_screen_local_enable", Boolean.valueOf(true)));
        switchButton.setOnCheckStateChangeListener(new SwitchStateListener(this));
    }

    /**
     * Confirmation dialog for turning the feature off. Cancelling it with back calls neither
     * button listener, so nothing is logged and the stored preference is left as it was.
     */
    final void showFinishDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17469, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17469, new Class[0], Void.TYPE);
        } else {
            ThemeDialogs.createAlertDialog(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.finish_lock_screen_tips)
                    .setPositiveButton(R.string.lock_screen_finish, new FinishDialogListener(this))
                    .setNegativeButton(R.string.lock_screen_reserve, new ReserveDialogListener(this))
                    .setCancelable(true).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17470, new Class[0], Void.TYPE);
            return;
        }
        // Back is ignored while the activity is already finishing.
        if (!isFinishing()) {
            Intent intent = null;

            // When this page is the only activity in its task, for example after opening with
            // NEW_TASK, the app's launch intent is fetched first. It is started after finish, so
            // the user lands in the app instead of falling out of the task.
            if (this.isTaskRoot()) {
                intent = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
            }

            this.finish();

            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Logs click_behavior as 1 for on and 0 for off. It is called before the outcome of the flip
     * is known.
     */
    final void trackSettingToggle(boolean state) {
        if (PatchProxy.isSupport(new Object[]{state ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17471, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17471, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("enter_from", enterFrom);
            jsonObject.put("click_behavior", state ? 1 : 0);
            EventLogger.onEvent("click_charge_lock_screen_setting_button", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * button_choice is "close" or "remain". Only "close" adds the current epoch milliseconds as a
     * string under time.
     */
    final void trackCloseChoice(boolean isClosed) {
        if (PatchProxy.isSupport(new Object[]{isClosed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17472, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isClosed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17472, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("enter_from", enterFrom);
            jsonObject.put("button_choice", isClosed ? "close" : "remain");
            if (isClosed) {
                jsonObject.put("time", String.valueOf(System.currentTimeMillis()));
            }
            EventLogger.onEvent("click_close_charge_confirmation", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

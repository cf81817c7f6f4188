/*
 * Settings screen with one switch for the local weather push. onCreate logs entry along with its
 * enter_from source, and init shows the switch state from LocalPushManager and attaches
 * ReminderSwitchListener. Leaving with back relaunches the app when this screen is the task's
 * root.
 */
package com.ss.android.weather.localpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.newmedia.util.prefs.AppPreferences;

import org.json.JSONObject;

public class LocalPushWeatherSettingActivity extends SwipeBackBaseActivity {
    private SwitchButton switchButton;
    private AppPreferences settingManager;
    String enterFrom = "";
    public static ChangeQuickRedirect redirectPatch = null;

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirectPatch, false, 30368, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirectPatch, false, 30368, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing, null or empty enter_from ends up as an empty string before logging.
        if (intent != null && intent.hasExtra("enter_from")) {
            this.enterFrom = intent.getStringExtra("enter_from");
        }
        if (TextUtils.isEmpty(this.enterFrom)) {
            this.enterFrom = "";
        }
        try {
            JSONObject params = new JSONObject();
            params.put("enter_from", this.enterFrom);
            EventLogger.onEvent("enter_local_weather_setting", params);
        } catch (Throwable th) {
            Logger.log("LocalPushWeatherSettingActivity", th.getMessage(), th);
        }
    }

    public int getLayout() {
        return R.layout.activity_local_push_weather_setting;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30369, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30369, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        setTitle(getString(R.string.setting_local_push_weather_title));
        // Reads enter_from again without the empty-string normalization done in onCreate, so the
        // field may become null here.
        this.enterFrom = getIntent().getStringExtra("enter_from");
        this.switchButton = findViewById(R.id.setting_local_push_weather_switcher);
        this.settingManager = AppPreferences.getInstance();
        // The switch starts from LocalPushManager's current state; changes go through
        // ReminderSwitchListener, which receives this activity.
        this.switchButton.setChecked(LocalPushManager.getInstance().isLocalSwitchOn());
        this.switchButton.setOnCheckStateChangeListener(new ReminderSwitchListener(this));
    }

    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30370, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30370, new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            Intent intent = null;
            // As the task's root, this screen would leave nothing beneath it, so the app's launch
            // intent is started first; if getLaunchIntent returns null, the screen just finishes.
            if (isTaskRoot()) {
                intent = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            if (intent != null) {
                startActivity(intent);
            }
            finish();
        }
    }
}

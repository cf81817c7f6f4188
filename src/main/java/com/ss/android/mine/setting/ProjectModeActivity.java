/*
 * Shows a developer settings screen that init builds control by control. A text field edits the
 * value kept by AppData's city-name getter and setter. A switch reflects network encryption, and
 * seven switches mirror weather and air API flags from IWeatherApiSwitchDepend. A numeric field
 * edits "sp_feed_full_type", and a row gets a ServiceClickListener. Each control shows its stored
 * value on setup and hands changes to a listener class built with this activity. saveHost and
 * saveFeedFullType are the save steps for the two text fields.
 */
package com.ss.android.mine.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.ttnet.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.module.IWeatherApiSwitchDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectModeActivity extends SwipeBackBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppData appConfig;
    private EditText hostInput;
    private EditText feedFullTypeInput;

    @Override
    public int getLayout() {
        return R.layout.activity_project_mode;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22796, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22796, new Class[0], Void.TYPE);
            return;
        }
        // super.init runs first, before any view is looked up.
        super.init();
        setTitle(getResources().getString(R.string.project_mode));
        // Must come before initHostInput, which reads appConfig.getCityName; saveHost also writes
        // through it.
        appConfig = AppData.getInstance4();
        initHostInput();
        initEncryptSwitch();
        initWeatherSwitches();
        initFeedFullType();
        initLocalPushLayout();
    }

    private void initEncryptSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22797, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22797, new Class[0], Void.TYPE);
            return;
        }
        SwitchButton networkEncrypt = findViewById(R.id.applog_encrypt_button_switcher);
        // Checked means encryption is on, the inverse of isEncryptDisabled.
        networkEncrypt.setChecked(!AppConfig.getInstance(getApplicationContext()).isEncryptDisabled());
        networkEncrypt.setOnCheckStateChangeListener(new NetworkConfigSwitchListener(this));
    }

    private void initWeatherSwitches() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22798, new Class[0], Void.TYPE);
            return;
        }
        SwitchButton weatherApi = findViewById(R.id.weather_api_button_switcher);
        SwitchButton weatherNow = findViewById(R.id.weather_now_self_button_switcher);
        SwitchButton weatherDaily = findViewById(R.id.weather_daily_self_button_switcher);
        SwitchButton weatherHourly = findViewById(R.id.weather_hourly_self_button_switcher);
        SwitchButton weatherMinutely = findViewById(R.id.weather_minutely_self_button_switcher);
        SwitchButton airNow = findViewById(R.id.air_now_self_button_switcher);
        SwitchButton airDaily = findViewById(R.id.air_daily_self_button_switcher);

        // Each switch starts from its own stored flag, false when none is stored, and gets its own
        // listener class; there are seven pairs.
        weatherApi.setChecked(ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_api_enable_switch", false));
        weatherApi.setOnCheckStateChangeListener(new WeatherApiSwitchListener(this));
        weatherNow.setChecked(ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_weather_now_switch", false));
        weatherNow.setOnCheckStateChangeListener(new WeatherNowSwitchListener(this));
        weatherDaily.setChecked(ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_weather_daily_switch", false));
        weatherDaily.setOnCheckStateChangeListener(new WeatherDailySwitchListener(this));
        weatherHourly.setChecked(ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_weather_hourly_switch", false));
        weatherHourly.setOnCheckStateChangeListener(new WeatherHourlySwitchListener(this));
        weatherMinutely.setChecked(ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_weather_minutely_switch", false));
        weatherMinutely.setOnCheckStateChangeListener(new WeatherMinutelySwitchListener(this));
        airNow.setChecked(ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_air_now_switch", false));
        airNow.setOnCheckStateChangeListener(new AirNowSwitchListener(this));
        airDaily.setChecked(ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_air_daily_switch", false));
        airDaily.setOnCheckStateChangeListener(new AirDailySwitchListener(this));
    }

    private void initFeedFullType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22799, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22799, new Class[0], Void.TYPE);
            return;
        }
        feedFullTypeInput = findViewById(R.id.feed_full_type);
        // Appending "" matters: setText with a bare int would treat the number as a string
        // resource id. The stored value defaults to 0.
        feedFullTypeInput.setText(ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getInt("sp_feed_full_type", 0) + "");
        feedFullTypeInput.setOnEditorActionListener(new FeedFullTypeEditorActionListener(this));
        TextView btn = findViewById(R.id.feed_full_type_ok);
        btn.setOnClickListener(new ProjectModeResetListener(this));
    }

    /**
     * Non-integer text such as "", " 3" or "12a" makes Integer.valueOf throw; the value falls back
     * to 0 and is still saved with the success toast. Example: "3" saves 3.
     */
    final void saveFeedFullType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22800, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22800, new Class[0], Void.TYPE);
            return;
        }
        if (feedFullTypeInput != null) {
            Editable editable = feedFullTypeInput.getText();
            if (editable != null) {
                int type = 0;
                try {
                    type = Integer.valueOf(editable.toString()).intValue();
                } catch (Throwable e) {
                }
                ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).setInt("sp_feed_full_type", type);
                ViewUtils.showIconToast(this, R.drawable.doneicon_popup_textpage, R.string.set_ok);
            }
        }
    }

    private void initHostInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22801, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22801, new Class[0], Void.TYPE);
            return;
        }
        hostInput = findViewById(R.id.host_input);
        // Shows the current stored value so that it can be edited.
        hostInput.setText(appConfig.getCityName());
        hostInput.setOnEditorActionListener(new ProjectModeEditorActionListener(this));
        TextView btn = findViewById(R.id.host_ok);
        btn.setOnClickListener(new ProjectModeClickListener(this));
    }


    /**
     * The trimmed input is accepted only as text, a colon, then digits at the end. The lazy group
     * splits at the last colon, so "a:b:80" matches. "abc:8080" is saved, an empty field clears
     * the value with its own toast, and "abc" without a port is rejected and nothing is saved.
     */
    final void saveHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22802, new Class[0], Void.TYPE);
            return;
        }
        if (hostInput != null) {
            String content = hostInput.getEditableText().toString().trim();
            Pattern pattern = Pattern.compile("^\\s*(.*?):(\\d+)\\s*$");
            Matcher matcher = pattern.matcher(content);
            if (matcher.matches()) {
                appConfig.setCityName(content);
                ViewUtils.showIconToast(this, R.drawable.doneicon_popup_textpage, R.string.event_host_success);
            } else if (TextUtils.isEmpty(content)) { // 可以用于关闭
                appConfig.setCityName("");
                ViewUtils.showIconToast(this, R.drawable.doneicon_popup_textpage, R.string.event_host_close);
            } else {
                ViewUtils.showIconToast(this, R.drawable.close_popup_textpage, R.string.event_host_error);
            }
        }
    }

    private void initLocalPushLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22803, new Class[0], Void.TYPE);
            return;
        }
        View localPushLayout = findViewById(R.id.local_push_project_mode_layout);
        localPushLayout.setOnClickListener(new ServiceClickListener(this));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22804, new Class[0], Void.TYPE);
            return;
        }
        super.onBackPressed();
        // super.onBackPressed may already have finished the activity, and then nothing more is
        // done.
        if (!isFinishing()) {
            // back is computed before finish and started after it; it stays null when this is not
            // the task root or when no launch intent is returned.
            Intent back = null;
            if (isTaskRoot()) {
                back = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
            }
            finish();
            if (back != null) {
                startActivity(back);
            }
        }
    }
}

/*
 * Shows a full-screen weather card with the keyguard disabled, built from the daily_weather,
 * now_weather and location extras that LocalPushService puts on its intent. onCreate configures
 * the window before inflating the layout, then binds views, computes sizes, fills the weather text
 * and wakes the screen. A missing or unreadable daily_weather extra finishes the activity. Between
 * onStart and onStop a receiver for time broadcasts and a phone-state listener are registered, and
 * updateTime redraws the clock, Gregorian date, weekday and lunar date. LocalPushManager is told
 * when the activity starts showing and when it is destroyed, and onDestroy re-enables the keyguard
 * that wakeUpScreen disabled.
 */
package com.ss.android.weather.localpush;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.huangli.LunarDate;
import com.ss.android.lockscreen.views.SwipeView;
import com.ss.android.weather.activity.WeatherDetailActivity;
import com.ss.android.weather.api.model.SelfLocation;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.city.b.CityUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalPushWeatherActivity extends Activity {
    /**
     * Half the display height in pixels, set in initSizes.
     */
    int halfScreenHeight;
    SwipeView swipeView;
    /**
     * Pixel distance from the locker_fling_to_unlock_distance dimension, set in initSizes.
     */
    int unlockDistance;
    private TextView timeText;
    private TextView dateText;
    private ImageView weatherIcon;
    private TextView nowWeatherText;
    private TextView dayWeatherText;
    private ImageView exitButton;
    private ImageView settingButton;
    private RelativeLayout rootLayout;
    /**
     * Bound to the main looper; registerTimeReceiver passes it so time broadcasts are handled on
     * the main thread, where views may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept from wakeUpScreen so onDestroy can re-enable the keyguard; null when none is held.
     */
    private KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Shared by updateTime and the three formatters; initCalendar replaces it.
     */
    private Calendar calendar;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat weekFormat;
    private int flingVelocity;
    /**
     * Animation length in milliseconds (300 from initSizes), used by animateIn.
     */
    private long animDuration;
    public static ChangeQuickRedirect redirectPatch = null;

    /**
     * Both are created with this activity and registered only between onStart and onStop.
     */
    private final BroadcastReceiver timeReceiver = new TimeZoneReceiver(this);
    private PhoneStateListener phoneStateListener = new CallStateListener(this);

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirectPatch, false, 30341, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirectPatch, false, 30341, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Marked before any setup, and balanced by markActivityHidden in onDestroy.
        LocalPushManager.getInstance().markActivityShowing();
        // Window flags are applied before super.onCreate and setContentView, so the layout is
        // inflated into a window already set up for full-screen display.
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_remind_local_push);
        bindViews();
        // initSizes also fills the weather text, so it must run after bindViews has found the
        // views.
        initSizes();
        wakeUpScreen();
        try {
            JSONObject params = new JSONObject();
            // imp_time is the hour of day from 0 to 23 as a string, e.g. 7:30 PM logs "19".
            params.put("imp_time", Integer.toString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
            EventLogger.onEvent("imp_local_weather", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30342, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30342, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        LocalPushManager.getInstance().markActivityHidden();
        // Re-enables the keyguard disabled in wakeUpScreen and drops the reference so it is not
        // re-enabled twice.
        if (this.keyguardLock != null) {
            this.keyguardLock.reenableKeyguard();
            this.keyguardLock = null;
        }
    }

    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30343, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30343, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Pairs with registration in onStart, so the receiver and the phone listener are active
        // only while the activity is started.
        unregisterTimeReceiver();
    }

    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30344, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30344, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // The clock is drawn at once because the next tick broadcast can be up to a minute away.
        updateTime();
        registerTimeReceiver();
    }

    private void setupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30345, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30345, new Class[0], Void.TYPE);
            return;
        }
        Window window = getWindow();
        // Layout without limits plus full screen lets the card extend over the whole display,
        // including the status bar area.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(6815872);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Before KITKAT one system UI visibility value is set; from KITKAT on another is set, and
        // the decor background gets the same color resource that LOLLIPOP and later also use for
        // the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(4866);
            // setStatusBarColor exists only from LOLLIPOP on, hence the inner check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), 17170445));
            }
            decorView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), 17170445));
        }
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30346, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30346, new Class[0], Void.TYPE);
            return;
        }
        this.rootLayout = findViewById(R.id.rl_local_push_remind_root);
        this.swipeView = findViewById(R.id.sv_local_push_remind);
        this.timeText = findViewById(R.id.tv_local_push_remind_time);
        this.dateText = findViewById(R.id.tv_local_push_remind_date);
        this.weatherIcon = findViewById(R.id.iv_local_push_remind_weather_icon);
        this.nowWeatherText = findViewById(R.id.tv_local_push_remind_weather_now);
        this.dayWeatherText = findViewById(R.id.tv_local_push_remind_weather_day);
        this.exitButton = findViewById(R.id.iv_local_push_remind_exit);
        this.settingButton = findViewById(R.id.iv_local_push_remind_setting);
        // Each listener receives this activity: one for vertical drags on the swipe view, and one
        // each for taps on the setting button and on view_local_push_click.
        this.swipeView.setSwipeViewVerticalListener(new DragListener(this));
        this.settingButton.setOnClickListener(new OpenWeatherClickListener(this));
        findViewById(R.id.view_local_push_click).setOnClickListener(new ActionClickListener(this));
    }

    private void initSizes() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30347, new Class[0], Void.TYPE);
            return;
        }
        // Integer division, e.g. a 1920-pixel-high display gives 960.
        this.halfScreenHeight = getResources().getDisplayMetrics().heightPixels / 2;
        this.flingVelocity = 1000;
        this.unlockDistance = getResources().getDimensionPixelOffset(R.dimen.locker_fling_to_unlock_distance);
        this.animDuration = 300;
        // The calendar and formatters must exist before onStart calls updateTime, which is why
        // they are built during onCreate.
        initFormatters();
        // showDailyWeather may call finish, but finish does not return from here, so
        // showNowWeather still runs.
        showDailyWeather();
        showNowWeather();
    }

    private void initFormatters() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30348, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30348, new Class[0], Void.TYPE);
            return;
        }
        // Called with null before the formatters exist; only the null branch works at this point,
        // since the other branch dereferences the formatters.
        initCalendar(null);
        // HH:mm is 24-hour time, e.g. 19:05; all three formatters use the default locale.
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.dateFormat = new SimpleDateFormat("yyyy年MM月d日", Locale.getDefault());
        this.weekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    }

    private void showDailyWeather() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30349, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30349, new Class[0], Void.TYPE);
            return;
        }
        try {
            Intent intent = getIntent();
            // No intent, no daily_weather extra, a null extra, or any Throwable while reading or
            // drawing it finishes the activity, since the card needs today's weather.
            if (intent == null) {
                finish();
            } else if (intent.hasExtra("daily_weather")) {
                SelfWeatherDailyModel.SelfDaily selfDaily = (SelfWeatherDailyModel.SelfDaily) getIntent().getSerializableExtra("daily_weather");
                if (selfDaily == null) {
                    finish();
                    return;
                }
                // code_day selects both the icon and the card background through LocalPushManager.
                this.weatherIcon.setBackgroundDrawable(LocalPushManager.getIconDrawable(getApplicationContext(), selfDaily.code_day));
                this.swipeView.setBackgroundDrawable(LocalPushManager.getBackgroundDrawable(getApplicationContext(), selfDaily.code_day));
                // The format string receives low, high, wind direction and wind scale in that
                // order, so its placeholders must follow that order.
                String string = getResources().getString(R.string.local_push_daily_weather_format);
                Object[] objArr = new Object[4];
                objArr[0] = selfDaily.low;
                objArr[1] = selfDaily.high;
                objArr[2] = selfDaily.wind_direction;
                objArr[3] = selfDaily.wind_scale;
                String format = String.format(string, objArr);
                if (this.dayWeatherText != null) {
                    this.dayWeatherText.setText(format);
                }
            } else {
                finish();
            }
        } catch (Throwable e) {
            Logger.log("LocalPushWeatherActivity", e.getMessage(), e);
            finish();
        }
    }

    private void showNowWeather() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30350, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30350, new Class[0], Void.TYPE);
        } else if (getIntent() == null) {
            ViewUtils.setViewVisibility(this.nowWeatherText, View.INVISIBLE);
        } else {
            SelfWeatherNowModel.SelfNow selfNow = null;
            // Each extra is read in its own try, so a failed cast of one is only logged and leaves
            // the others usable.
            try {
                selfNow = (SelfWeatherNowModel.SelfNow) getIntent().getSerializableExtra("now_weather");
            } catch (Exception e) {
                Logger.log("LocalPushWeatherActivity", e.getMessage(), e);
            }
            SelfLocation selfLocation = null;
            try {
                selfLocation = (SelfLocation) getIntent().getSerializableExtra("location");
            } catch (Exception e2) {
                Logger.log("LocalPushWeatherActivity", e2.getMessage(), e2);
            }
            SelfWeatherDailyModel.SelfDaily selfDaily = null;
            try {
                selfDaily = (SelfWeatherDailyModel.SelfDaily) getIntent().getSerializableExtra("daily_weather");
            } catch (Exception e22) {
                Logger.log("LocalPushWeatherActivity", e22.getMessage(), e22);
            }
            String district = "";
            if (selfLocation != null) {
                district = selfLocation.district;
            }
            String temperature = "";
            String weatherText = "";
            if (selfNow != null) {
                temperature = selfNow.temperature;
                weatherText = selfNow.text;
            }
            // When now weather is missing or has no text, the day text from daily weather takes
            // its place.
            if (selfDaily != null && TextUtils.isEmpty(weatherText)) {
                weatherText = selfDaily.text_day;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // With all three parts empty, the line is hidden and then receives an empty string
            // below.
            if (TextUtils.isEmpty(district) && TextUtils.isEmpty(temperature) && TextUtils.isEmpty(weatherText)) {
                ViewUtils.setViewVisibility(this.nowWeatherText, View.INVISIBLE);
            }
            // Parts are joined with two spaces, e.g. district X, temperature 25 and text Sunny
            // give "X  25℃  Sunny"; without text the trailing spaces remain.
            if (!TextUtils.isEmpty(district)) {
                stringBuilder.append(district).append("  ");
            }
            if (!TextUtils.isEmpty(temperature)) {
                stringBuilder.append(temperature).append("℃").append("  ");
            }
            if (!TextUtils.isEmpty(weatherText)) {
                stringBuilder.append(weatherText);
            }
            if (this.nowWeatherText != null) {
                this.nowWeatherText.setText(stringBuilder.toString());
            }
        }
    }

    final void animateIn() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30351, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30351, new Class[0], Void.TYPE);
        } else if (this.swipeView != null) {
            // Returns the swipe view to translationY 0 and full opacity over animDuration
            // milliseconds; a null view skips the animation.
            this.swipeView.animate().setDuration(this.animDuration).translationY(0.0f).alpha(1.0f).start();
        }
    }

    final void slideOut() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30352, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30352, new Class[0], Void.TYPE);
            return;
        }
        // Finishes first, then logs slide_local_weather with no parameters.
        finish();
        EventLogger.onEvent("slide_local_weather", (JSONObject) null);
    }

    /**
     * timeZoneId is a time-zone ID. Null uses the default zone, and an ID that TimeZone does not know
     * yields GMT.
     */
    final void initCalendar(String timeZoneId) {
        if (PatchProxy.isSupport(new Object[]{timeZoneId}, this, redirectPatch, false, 30353, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timeZoneId}, this, redirectPatch, false, 30353, new Class[]{String.class}, Void.TYPE);
        } else if (timeZoneId != null) {
            // Requires the formatters to exist already, since the next lines set their zones.
            this.calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
            // the formatters show the calendar's time in its zone
            this.timeFormat.setTimeZone(this.calendar.getTimeZone());
            this.dateFormat.setTimeZone(this.calendar.getTimeZone());
            this.weekFormat.setTimeZone(this.calendar.getTimeZone());
        } else {
            // Null keeps the default zone and leaves the formatters' zones unchanged.
            this.calendar = Calendar.getInstance();
        }
    }

    final void updateTime() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30354, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30354, new Class[0], Void.TYPE);
            return;
        }
        // One timestamp feeds both the calendar and LunarDate, so the Gregorian and lunar parts
        // describe the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        this.calendar.setTimeInMillis(currentTimeMillis);
        if (this.timeText != null) {
            this.timeText.setText(this.timeFormat.format(this.calendar.getTime()));
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The date line is the date, two spaces, the weekday, two spaces, then the lunar month
        // followed by 月 and the lunar day.
        stringBuilder.append(this.dateFormat.format(this.calendar.getTime())).append("  ").append(this.weekFormat.format(this.calendar.getTime())).append("  ");
        LunarDate lunarDate = new LunarDate(currentTimeMillis);
        stringBuilder.append(lunarDate.getLunarMonth() + "月").append(lunarDate.getLunarDay());
        if (this.dateText != null) {
            this.dateText.setText(stringBuilder.toString());
        }
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30355, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30355, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
    }

    private void registerTimeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30356, new Class[0], Void.TYPE);
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            // TIME_TICK arrives each minute, TIME_SET when the clock is set and TIMEZONE_CHANGED
            // when the zone changes; the handler delivers all three on the main thread.
            intentFilter.addAction("android.intent.action.TIME_TICK");
            intentFilter.addAction("android.intent.action.TIME_SET");
            intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            registerReceiver(this.timeReceiver, intentFilter, null, this.handler);
            // Phone listening starts inside the same try, so it is skipped if registration throws,
            // and any exception here is dropped without logging.
            listenPhoneState();
        } catch (Exception e) {
        }
    }

    private void unregisterTimeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30357, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30357, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Exceptions from either step are caught and printed; if unregisterReceiver throws,
            // stopListenPhoneState is not reached in that call.
            unregisterReceiver(this.timeReceiver);
            stopListenPhoneState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void wakeUpScreen() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30358, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30358, new Class[0], Void.TYPE);
            return;
        }
        try {
            PowerManager powerManager = (PowerManager) getSystemService("power");
            // A wake lock is taken only when the screen is off, and acquire with a timeout
            // releases it on its own after 10000 ms.
            if (!powerManager.isScreenOn()) {
                powerManager.newWakeLock(268435466, "bright").acquire(10000);
            }
            // The lock is stored so onDestroy can re-enable the keyguard; a failure in either step
            // is logged and the card stays up.
            KeyguardManager.KeyguardLock lock = ((KeyguardManager) getSystemService("keyguard")).newKeyguardLock("unLock");
            lock.disableKeyguard();
            this.keyguardLock = lock;
        } catch (Exception e) {
            Logger.log("LocalPushWeatherActivity", e.getMessage(), e);
        }
    }

    final void openWeatherDetail() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30359, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30359, new Class[0], Void.TYPE);
            return;
        }
        // Relies on the daily_weather extra being present, which showDailyWeather enforces by
        // finishing the activity without it.
        SelfWeatherDailyModel.SelfDaily selfDaily = (SelfWeatherDailyModel.SelfDaily) getIntent().getSerializableExtra("daily_weather");
        // Opens the detail screen for the best location and the day's date, then closes this card.
        WeatherDetailActivity.launch(this, CityUtils.getBestLocation(), selfDaily.getDate());
        finish();
    }

    private void listenPhoneState() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30360, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30360, new Class[0], Void.TYPE);
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
        if (telephonyManager != null) {
            // From M on, listening requires READ_PHONE_STATE granted at runtime, and without it
            // the listener is never registered; below M it registers unconditionally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionManager.getInstance().hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                    telephonyManager.listen(this.phoneStateListener, 32);
                }
            } else {
                telephonyManager.listen(this.phoneStateListener, 32);
            }
        }
    }

    private void stopListenPhoneState() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30361, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30361, new Class[0], Void.TYPE);
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
        if (telephonyManager != null) {
            // Mirrors listenPhoneState, and a mask of 0 stops all events for this listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionManager.getInstance().hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                    telephonyManager.listen(this.phoneStateListener, 0);
                }
            } else {
                telephonyManager.listen(this.phoneStateListener, 0);
            }
        }
    }
}

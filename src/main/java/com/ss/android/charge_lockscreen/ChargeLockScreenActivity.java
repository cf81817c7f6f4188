/*
 * Shows a charging lock screen over the system keyguard, with battery level, remaining charge
 * time, date, weekday and a feed fragment inside feedFrame. onCreate sets the window flags,
 * chooses a blurred or plain layout through isBlurSupported, and then runs initViews and initData.
 * onResume and onPause register the time receiver, start and stop the highlight animation and the
 * blur pre-draw listener, and measure time spent in the feed. onDestroy unregisters everything and
 * logs three analytics events built from the shared duration fields and slideUnlocked. Charge,
 * screen and home-key events arrive through MessageBus subscriber methods. Most methods first ask
 * PatchProxy.isSupport; when it says yes, they return the accessDispatch result and skip their own
 * body.
 */
package com.ss.android.charge_lockscreen;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.weather.R;
import com.ss.android.charge_lockscreen.component.ChargeLockScreenManager;
import com.ss.android.charge_lockscreen.a.ChargeState;
import com.ss.android.charge_lockscreen.a.LockScreenStub;
import com.ss.android.charge_lockscreen.a.ScreenFlags;
import com.ss.android.charge_lockscreen.b.KeyguardHelper;
import com.ss.android.charge_lockscreen.b.PrefsStore;
import com.ss.android.charge_lockscreen.view.BatteryView;
import com.ss.android.charge_lockscreen.view.BlurringView;
import com.ss.android.charge_lockscreen.view.HighLightTextView;
import com.ss.android.charge_lockscreen.view.ListPopupMenu;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.browser.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeLockScreenActivity extends SlideActivity implements View.OnClickListener,
        SlideActivity.FinishInterceptor {
    /**
     * Static hook passed to every PatchProxy.isSupport and accessDispatch call in this class,
     * together with a per-method numeric id.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String LOG_TAG = "ChargeLockScreenActivity";

    /**
     * Covers the finish receiver, the close-dialog receiver and the phone listener as one group,
     * so setupReceivers registers them at most once and unregisterScreenReceivers acts only while
     * the flag is set.
     */
    private boolean screenReceiverRegistered = false;
    /**
     * Tracks the time receiver on its own, because that receiver is added on every resume and
     * removed on every pause.
     */
    private boolean timeReceiverRegistered = false;
    private FrameLayout feedFrame;
    private View batteryLayout;
    private BatteryView batteryView;
    private TextView chargeQuantityText;
    private TextView chargeAccelerateTips;
    private TextView chargeNeedTimeText;
    private TextView lockScreenDateText;
    private TextView lockScreenWeekText;
    private View lockScreenSetting;
    private View unlockTipBox;
    private HighLightTextView chargeHighlightText;
    /**
     * The two blur views are looked up only in blur mode and stay null otherwise, so every use
     * must be gated on isBlurSupported, as onResume and onPause do.
     */
    BlurringView batteryBlurView;
    BlurringView unlockBlurView;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat weekFormat;
    private Calendar calendar;
    /**
     * Wall-clock milliseconds of the last onResume. onPause resets it to 0, which is how
     * reportStartToEndDuration tells whether the activity is still resumed.
     */
    private long resumeTime;
    /**
     * Sum of all resumed intervals. For example, staying resumed for 10 s, pausing, and then being
     * destroyed 5 s after the next resume gives 15000.
     */
    private long feedStayMillis;
    /**
     * Sum of closed screen-on intervals. Screen-off events and reportStayDuration add to it.
     */
    private long stayDuration;
    /**
     * Start of the current screen-on interval. It is set on the first resume and on every
     * screen-on event.
     */
    private long screenOnTime;
    /**
     * Becomes true on any slide state change and never returns to false. It is reported as
     * success_or_not and saved to prefs.
     */
    private boolean slideUnlocked;
    /**
     * Computed once in onCreate, before the first isBlurSupported call, because the blur decision
     * requires it.
     */
    private boolean armV7Supported;
    /**
     * Becomes true only after both native libraries load.
     */
    private boolean rsLibLoaded = false;
    private TelephonyManager telephonyManager;
    /**
     * Finishes the lock screen as soon as an incoming call starts ringing. Other call states are
     * ignored.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                finishSelf();
            }
        }
    };
    /**
     * Created only in blur mode and cancelled in onDestroy when non-null.
     */
    DelayedTrigger lockHelper;
    /**
     * Invalidates both blur views before each draw of the feed frame, so their blurred copies
     * follow the feed content. Returning true lets the draw go ahead.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            batteryBlurView.invalidate();
            unlockBlurView.invalidate();
            return true;
        }
    };

    /**
     * Rebuilds the calendar and refreshes the date texts on a minute tick, a clock change or a
     * zone change. Only a zone change supplies a zone id; the other actions pass null, so
     * initCalendar falls back to the default zone.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean timeChanged = false;
            String action = null;
            String tz = null;
            if (intent != null) {
                action = intent.getAction();
            }
            // Null intents and intents without an action are ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_TIMEZONE_CHANGED:
                    timeChanged = true;
                    tz = intent.getStringExtra("time-zone");
                    break;
                case Intent.ACTION_TIME_CHANGED:
                    timeChanged = true;
                    break;
                case Intent.ACTION_TIME_TICK:
                    timeChanged = true;
                    break;
                default:
                    break;
            }
            if (timeChanged) {
                initCalendar(tz);
                updateTime();
            }
        }
    };
    /**
     * Receives ACTION_CLOSE_SYSTEM_DIALOGS once registerCloseDialogReceiver has run.
     */
    private final BroadcastReceiver closeDialogReceiver = new HomeKeyReceiver(
            this);
    /**
     * Receives the finish_other_tt_lockscreen_activity action once registerFinishReceiver has run.
     */
    public final BroadcastReceiver finishActivityReceiver = new FinishOtherLockScreenReceiver(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 17425,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{savedInstanceState},
                    this,
                    quickRedirect,
                    false,
                    17425,
                    new Class[]{Bundle.class},
                    void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // Any failure during setup finishes the activity instead of leaving a half-built lock
        // screen; onDestroy then clears the showing flag.
        try {
            Window win = getWindow();
            // FLAG_SHOW_WHEN_LOCKED lets the window appear above the keyguard, and
            // FLAG_DISMISS_KEYGUARD dismisses a non-secure keyguard.
            win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            win.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            //enable full-screen mode
            if (AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen()) {
                win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // onHomeKeyEvent finishes the activity only while this flag is true; finishSelf and
            // onDestroy set it back to false.
            AppConfig.getInstance().setLockScreenShowing(true);
            // Must run before isBlurSupported, which reads this field.
            armV7Supported = supportsArmV7();
            if (isBlurSupported()) {
                setContentView(R.layout.activity_charge_lockscreen);
            } else {
                setContentView(R.layout.activity_charge_lockscreen_without_blur);
            }
            initViews();
            initData();
        } catch (Throwable t) {
            t.printStackTrace();
            finish();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17426, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17426,
                    new Class[0],
                    void.class);
            return;
        }
        feedFrame = findViewById(R.id.feed_frame);
        batteryLayout = findViewById(R.id.battery_layout);
        batteryView = findViewById(R.id.charge_battery);
        chargeQuantityText = findViewById(R.id.charge_quantity);
        chargeAccelerateTips = findViewById(R.id.charge_accelerate_tips);
        chargeNeedTimeText = findViewById(R.id.charge_need_time);
        lockScreenDateText = findViewById(R.id.lock_screen_date);
        lockScreenWeekText = findViewById(R.id.lock_screen_week);
        lockScreenSetting = findViewById(R.id.lock_screen_setting);
        unlockTipBox = findViewById(R.id.un_lock_tip_box);
        chargeHighlightText = findViewById(R.id.charge_highlight_text);
        // In blur mode both blur views draw a blurred copy of feedFrame. The plain layout instead
        // gives the battery area and the unlock tip solid white backgrounds.
        if (isBlurSupported()) {
            batteryBlurView = findViewById(R.id.blur_battery_view);
            unlockBlurView = findViewById(R.id.blur_unlock_view);
            batteryBlurView.setBlurredView(feedFrame);
            unlockBlurView.setBlurredView(feedFrame);
            lockHelper = new DelayedTrigger();
            lockHelper.setListener(new ChargeLockScreenInvalidator(this));
        } else {
            batteryLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            unlockTipBox.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
        lockScreenSetting.setOnClickListener(this);
        // Enlarges the settings button's touch area by 10 within batteryLayout.
        TouchAreaHelper.of(lockScreenSetting, batteryLayout).expandBy(10.0F);
        (new ImmersiveStatusBar(this,
                new ImmersiveStatusBar.StatusBarConfig())).setStatusBarColorRes(R.color.status_bar_color_white);
        // Places the feed fragment in feed_frame. The commit is asynchronous, so the fragment's
        // view exists only after the transaction runs.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.feed_frame, new ChargeLockScreenFeedFragment());
        transaction.commit();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17427, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17427,
                    new Class[0],
                    void.class);
            return;
        }
        // The pattern is a month-and-day date with literal characters, formatted in the default
        // locale. weekFormat gives the full weekday name.
        dateFormat = new SimpleDateFormat("M\u6708d" + "\u65e5", Locale.getDefault());
        weekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        // Starts with the default time zone; a zone-change broadcast later rebuilds the calendar
        // with the new zone.
        initCalendar(null);
        // Registers the @Subscriber methods below; onDestroy unregisters them.
        MessageBus.register(this);
        setupReceivers();
        // Installs this activity as the FinishInterceptor, whose canFinish is defined below.
        setFinishListener(this);
    }

    private void setupReceivers() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17428, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17428,
                    new Class[0],
                    void.class);
        } else if (!screenReceiverRegistered) {
            // All three registrations run together, and the flag is set only after they are done.
            registerFinishReceiver();
            registerCloseDialogReceiver();
            registerPhoneListener();
            screenReceiverRegistered = true;
        }
    }

    /**
     * Listens for call state changes when the phone state permission is granted.
     */
    private void registerPhoneListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17429, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17429,
                    new Class[0],
                    void.class);
            return;
        }
        // Without READ_PHONE_STATE nothing is registered and telephonyManager stays null, so
        // unregisterPhoneListener returns early.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Stops listening for call state changes.
     */
    private void unregisterPhoneListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17430, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17430,
                    new Class[0],
                    void.class);
            return;
        }
        // Both fields are nulled after the first successful call, so later calls do nothing.
        if (phoneStateListener == null || telephonyManager == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
        telephonyManager = null;
    }

    private void registerCloseDialogReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17431, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17431,
                    new Class[0],
                    void.class);
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS, for example, when the home key is pressed.
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeDialogReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17432, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17432,
                    new Class[0],
                    void.class);
            return;
        }
        super.onResume();
        // Zero means no screen-on time has been recorded yet, so only the first resume sets it.
        // After that, screen-on events keep it current.
        if (screenOnTime == 0) {
            screenOnTime = System.currentTimeMillis();
        }
        resumeTime = System.currentTimeMillis();
        // Minute ticks are missed while paused, so the receiver is re-registered here and the
        // texts are refreshed at once.
        registerTimeReceiver();
        updateTime();
        // Pulls the current charge state directly, because charge events may have been missed
        // while paused.
        updateChargeState(ChargeLockScreenManager.getInstance(this).getChargeState());
        chargeHighlightText.startAnimation();
        if (isBlurSupported() && preDrawListener != null) {
            feedFrame.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
        // Asks any receivers of this action to finish other lock screens. The extra is the package
        // name followed by LOG_TAG; a package "x" gives "xChargeLockScreenActivity". Broadcast
        // errors are swallowed so that resume still completes.
        try {
            Intent i = new Intent();
            i.setAction("finish_other_tt_lockscreen_activity");
            i.putExtra("show_package_name", getPackageName() + LOG_TAG);
            sendBroadcast(i);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17433, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17433,
                    new Class[0],
                    void.class);
            return;
        }
        super.onPause();
        // Closes the current resumed interval. For example, a resume at 1000 ms and a pause at
        // 4000 ms add 3000 to the total and report 3000 on its own.
        long feedStay = System.currentTimeMillis() - resumeTime;
        feedStayMillis = feedStayMillis + feedStay;
        // Zero marks the activity as paused for reportStartToEndDuration.
        resumeTime = 0;
        unregisterTimeReceiver();
        chargeHighlightText.stopAnimation();
        if (isBlurSupported() && preDrawListener != null) {
            feedFrame.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        reportFeedStay(feedStay);
    }

    final void updateTime() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17434, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17434,
                    new Class[0],
                    void.class);
            return;
        }
        // Moves the calendar to the current moment before both texts are formatted from it.
        calendar.setTimeInMillis(System.currentTimeMillis());
        lockScreenDateText.setText(dateFormat.format(calendar.getTime()));
        lockScreenWeekText.setText(weekFormat.format(calendar.getTime()));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17435, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17435,
                    new Class[0],
                    void.class);
            return;
        }
        super.onDestroy();
        // onPause has already run by now, so resumeTime is normally 0 when
        // reportStartToEndDuration reads it.
        MessageBus.unregister(this);
        unregisterScreenReceivers();
        if (lockHelper != null) {
            lockHelper.cancel();
        }
        AppConfig.getInstance().setLockScreenShowing(false);
        reportStartToEndDuration();
        reportStayDuration();
        reportOpenState();
    }

    /**
     * Register receiver for monitor system time event.
     */
    private void registerTimeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17436, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17436,
                    new Class[0],
                    void.class);
            return;
        }
        // Prevents a duplicate registration if onResume runs twice without an onPause in between.
        if (!timeReceiverRegistered) {
            IntentFilter timeFilter = new IntentFilter();
            timeFilter.addAction(Intent.ACTION_TIME_TICK);
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            registerReceiver(timeTickReceiver, timeFilter);
            timeReceiverRegistered = true;
        }
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 17437,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{v},
                    this,
                    quickRedirect,
                    false,
                    17437,
                    new Class[]{View.class},
                    void.class);
            return;
        }
        // The settings button is the only view given this listener.
        if (v.getId() == R.id.lock_screen_setting) {
            showChargeSettingGuide();
            EventLogger.logEvent("click_charge_setting", (JSONObject) null);
        }
    }

    private void showChargeSettingGuide() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17438, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17438,
                    new Class[0],
                    void.class);
            return;
        }
        // Opens a popup anchored to the settings button with a single item that closes charge
        // acceleration. The offsets and width are passed to ListPopupMenu as given.
        new ListPopupMenu().setHorizontalOffset(-98)
                        .setVerticalOffset(5)
                        .setContentWidth(120)
                        .setAnchorView(lockScreenSetting)
                        .setBackgroundRes(R.drawable.charge_lock_setting_arrow)
                        .addItem(new ListPopupMenu.TextMenuItem(
                                R.string.close_charge_accelerate,
                                new ChargeLockCloseListener(this))).show();
    }

    /**
     * Opens the settings activity in a new task without animation, passes enterFrom as an extra,
     * and logs the same value with the entry event.
     */
    final void startChargeSettingActivity(Activity activity, String enterFrom) {
        if (PatchProxy.isSupport(new Object[]{activity, enterFrom}, this, quickRedirect, false, 17439,
                new Class[]{Activity.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{activity, enterFrom},
                    this,
                    quickRedirect,
                    false,
                    17439,
                    new Class[]{Activity.class, String.class},
                    void.class);
            return;
        }
        Intent intent = new Intent(activity, ChargeLockSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("enter_from", enterFrom);
        activity.startActivity(intent);
        try {
            JSONObject params = new JSONObject();
            params.put("enter_from", enterFrom);
            EventLogger.logEvent("enter_charge_screen_setting_page", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finish the lock activity
     */
    final void finishSelf() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17440, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17440,
                    new Class[0],
                    void.class);
            return;
        }
        // Skips finish when the activity is already finishing, but always clears the showing flag.
        if (!isFinishing()) {
            finish();
        }
        AppConfig.getInstance().setLockScreenShowing(false);
    }

    @Subscriber
    public void onChargeStateChangeEvent(ChargeState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, 17441,
                new Class[]{ChargeState.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{state},
                    this,
                    quickRedirect,
                    false,
                    17441,
                    new Class[]{ChargeState.class},
                    void.class);
            return;
        }
        updateChargeState(state);
    }

    @Subscriber
    public void onScreenChangeEvent(ScreenFlags flags) {
        if (PatchProxy.isSupport(new Object[]{flags}, this, quickRedirect, false, 17442,
                new Class[]{ScreenFlags.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{flags},
                    this,
                    quickRedirect,
                    false,
                    17442,
                    new Class[]{ScreenFlags.class},
                    void.class);
            return;
        }
        // True opens a screen-on interval and false closes it. For example, on at 0 ms and off at
        // 30000 ms adds 30000 to stayDuration.
        if (flags.getFlag()) {
            screenOnTime = System.currentTimeMillis();
        } else {
            stayDuration = stayDuration + (System.currentTimeMillis() - screenOnTime);
        }
    }

    @Subscriber
    public void onHomeKeyEvent(LockScreenStub lockScreen) {
        if (PatchProxy.isSupport(new Object[]{lockScreen}, this, quickRedirect, false, 17443,
                new Class[]{LockScreenStub.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{lockScreen},
                    this,
                    quickRedirect,
                    false,
                    17443,
                    new Class[]{LockScreenStub.class},
                    void.class);
            return;
        }
        // The showing flag keeps this activity from finishing once it has already been marked as
        // not showing.
        if (AppConfig.getInstance().isLockScreenShowing()) {
            finishSelf();
        }
    }

    /**
     * The empty body swallows the back key, so back cannot dismiss the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void updateChargeState(ChargeState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, 17444,
                new Class[]{ChargeState.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{state},
                    this,
                    quickRedirect,
                    false,
                    17444,
                    new Class[]{ChargeState.class},
                    void.class);
            return;
        }
        // A null state leaves the views unchanged. A count of 57 shows "57%". If enabled is true
        // and the count is 100, the done text shows and the tips are hidden. If enabled is true
        // and the count is below 100, the tips show and the remaining time is formatted into
        // charge_need_time. If enabled is false, the tips are removed and the time text becomes
        // invisible but keeps its space.
        if (state != null) {
            int count = state.getCount();
            boolean enable = state.getEnabled();
            batteryView.updateBattery(count, enable);
            chargeQuantityText.setText(String.valueOf(count) + "%");
            if (enable) {
                chargeNeedTimeText.setVisibility(View.VISIBLE);
                if (count == 100) {
                    chargeAccelerateTips.setVisibility(View.GONE);
                    chargeNeedTimeText.setText(R.string.charge_done);
                } else {
                    chargeAccelerateTips.setVisibility(View.VISIBLE);
                    String charge = String.format(getString(R.string.charge_need_time),
                            KeyguardHelper.formatDuration(state.getTime()));
                    chargeNeedTimeText.setText(charge);
                }
            } else {
                chargeAccelerateTips.setVisibility(View.GONE);
                chargeNeedTimeText.setVisibility(View.INVISIBLE);
            }
        }
    }

    void initCalendar(String timezone) {
        if (PatchProxy.isSupport(new Object[]{timezone}, this, quickRedirect, false, 17445,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{timezone},
                    this,
                    quickRedirect,
                    false,
                    17445,
                    new Class[]{String.class},
                    void.class);
            return;
        }
        // TimeZone.getTimeZone returns GMT for an id it does not recognise.
        if (timezone != null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        } else {
            calendar = Calendar.getInstance();
        }
    }

    private void registerFinishReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17446, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17446,
                    new Class[0],
                    void.class);
            return;
        }
        // The action is the same one that onResume broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_other_tt_lockscreen_activity");
        registerReceiver(finishActivityReceiver, intentFilter);
    }

    @Override
    public boolean canFinish() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17447, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17447,
                    new Class[0],
                    boolean.class);
        }
        // Moves the task to the back before finishing; any error from moveTaskToBack is ignored.
        // The method always returns true.
        if (!isFinishing()) {
            try {
                this.moveTaskToBack(true);
            } catch (Throwable th) {
            }
        }
        finishSelf();
        return true;
    }

    /**
     * Is armeabi-v7a supported.
     */
    private boolean supportsArmV7() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17448, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17448,
                    new Class[0],
                    boolean.class);
        }
        List<String> abiList = new ArrayList<>();
        // Before Lollipop only the primary ABI is checked through CPU_ABI; later versions check
        // every ABI in SUPPORTED_ABIS.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            abiList.add(Build.CPU_ABI);
        } else {
            for (String abi : Build.SUPPORTED_ABIS) {
                abiList.add(abi);
            }
        }
        return abiList.contains("armeabi-v7a");
    }

    private boolean isBlurSupported() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17449, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17449,
                    new Class[0],
                    boolean.class);
        }
        // Each library load is attempted only while rsLibLoaded is false, so a failed attempt is
        // tried again on the next call. Blur needs the app setting enabled, armeabi-v7a support
        // and both libraries loaded.
        try {
            if (!rsLibLoaded) {
                System.loadLibrary("RSSupport");
                System.loadLibrary("rsjni");
                rsLibLoaded = true;
            }
        } catch (Throwable t) {
            rsLibLoaded = false;
            t.printStackTrace();
        }
        Logger.d(LOG_TAG, "isSupportBlur: mIsRsSoLibLoadSucc = " + rsLibLoaded);
        return AppData.getInstance4().getAppSettings().enableChargeLockScreenBlur() &&
                armV7Supported && rsLibLoaded;
    }

    /**
     * Report how long the lock screen is open.
     */
    private void reportStartToEndDuration() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17450, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17450,
                    new Class[0],
                    void.class);
            return;
        }
        // Adds the time since the last resume, if not yet paused, to the feed total before it is
        // reported.
        long lastDuration = resumeTime == 0 ? 0 : System.currentTimeMillis() - resumeTime;
        feedStayMillis = feedStayMillis + lastDuration;
        try {
            JSONObject params = new JSONObject();
            // The total is in milliseconds, and success_or_not is 1 only if a slide happened.
            params.put("stay_duration", feedStayMillis);
            params.put("success_or_not", slideUnlocked ? 1 : 0);
            EventLogger.logEvent("lock_screen_start_to_end_duration", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Report the duration that the screen is lighted for.
     */
    private void reportStayDuration() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17451, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17451,
                    new Class[0],
                    void.class);
            return;
        }
        // Closes the final screen-on interval at destroy time. For example, a stored 20000 plus
        // 5000 since the last screen-on gives 25000.
        long lastDuration = System.currentTimeMillis() - screenOnTime;
        stayDuration = stayDuration + lastDuration;
        try {
            JSONObject params = new JSONObject();
            params.put("stay_duration", stayDuration);
            params.put("success_or_not", slideUnlocked ? 1 : 0);
            EventLogger.logEvent("lock_screen_stay_duration", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSlideStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, 17452,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{state},
                    this,
                    quickRedirect,
                    false,
                    17452,
                    new Class[]{int.class},
                    void.class);
            return;
        }
        super.onSlideStateChanged(state);
        // Any state change counts as a slide; the value of state itself is not checked.
        slideUnlocked = true;
    }

    /**
     * Report whether the lock screen was slid away and store that display state.
     */
    private void reportOpenState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17453, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17453,
                    new Class[0],
                    void.class);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("success_or_not", slideUnlocked ? 1 : 0);
            EventLogger.logEvent("charge_lock_screen_open", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Saves the same slide result under a fixed key in the default prefs.
        PrefsStore.getDefault(this).putBoolean("charge_lock_screen_display_state", slideUnlocked);
    }

    private void unregisterScreenReceivers() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17454, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17454,
                    new Class[0],
                    void.class);
            return;
        }
        if (screenReceiverRegistered) {
            // All three removals share one try block, and any exception they throw is swallowed.
            try {
                unregisterReceiver(finishActivityReceiver);
                unregisterPhoneListener();
                unregisterReceiver(closeDialogReceiver);
                screenReceiverRegistered = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unregister time receiver.
     */
    private void unregisterTimeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17455, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0],
                    this,
                    quickRedirect,
                    false,
                    17455,
                    new Class[0],
                    void.class);
            return;
        }
        // Called on every pause, and the flag keeps a second unregister from running.
        if (timeReceiverRegistered) {
            try {
                unregisterReceiver(timeTickReceiver);
                timeReceiverRegistered = false;
            } catch (Exception e) {
            }
        }
    }

    private void reportFeedStay(long duration) {
        // Reports one resumed interval per pause, whereas reportStartToEndDuration reports the
        // total at destroy.
        if (PatchProxy.isSupport(new Object[]{duration}, this, quickRedirect, false, 17456,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{duration},
                    this,
                    quickRedirect,
                    false,
                    17456,
                    new Class[]{long.class},
                    void.class);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("stay_duration", duration);
            EventLogger.logEvent("charge_lock_screen_stay_in_feed", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

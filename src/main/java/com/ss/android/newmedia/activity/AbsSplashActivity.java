/*
 * Runs the launch screen: it makes sure the activity starts in a reset task, asks for runtime
 * permissions on the first two launches, shows a welcome dialog and a notification-consent dialog,
 * and then opens the main screen that a subclass builds. onResume drives the flow into
 * continueStartup, which calls checkWelcomeFlow, goMainIfNeeded and handleLaunchIntent in that
 * order, and message 100 on the handler leads to goMainActivity. The shared state is a set of
 * boolean flags (welcome confirmed, notify enabled, pending start, main started, startup done),
 * loaded from BaseAppData in onCreate and saved back as the user answers. Most methods first ask
 * PatchProxy whether a redirect is installed and, if one is, hand the call to it instead of
 * running their own body.
 */
package com.ss.android.newmedia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ttstat.StartupTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.IsSplash;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ConfirmWelcomeType;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.newmedia.browser.DialogEventListener;
import com.ss.android.newmedia.browser.WeakDialogListener;
import com.ss.android.perf.PerfTracer;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@IsSplash
public abstract class AbsSplashActivity extends TransitionToastActivity implements WeakHandler.HandlerCallback {
    /**
     * Hot-patch hook. Every PatchProxy.isSupport check in this class passes it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so one setWelcomeType call decides the dialog style for every later instance.
     * NO_WELCOME skips the welcome dialog entirely.
     */
    public static ConfirmWelcomeType welcomeType = ConfirmWelcomeType.FULL_SCREEN_WELCOME;
    public static boolean showRemindBox = false;
    /**
     * Volatile because handler messages read it. onDestroy sets it to false so that late messages
     * are ignored.
     */
    protected volatile boolean mActive = true;
    /**
     * True until handleLaunchIntent consumes the first start. While it is true, continueStartup
     * also runs checkWelcomeFlow and goMainIfNeeded.
     */
    protected boolean mPendingStart = true;
    /**
     * Set before the main activity is launched, so the launch happens at most once per instance,
     * even when message 100 and a direct call race.
     */
    protected boolean mMainStarted = false;
    protected boolean mRegistered = false;
    protected boolean mNeedWelcome = true;
    protected boolean mWelcomeConfirmed = false;
    protected boolean mMobClickEnabled = false;
    /**
     * Guards onStartup so that it runs once per instance, however many paths call
     * startAfterWelcome.
     */
    protected boolean mStartupDone = false;
    boolean mNotifyEnabled = false;
    private boolean mRemindChecked = false;
    protected RelativeLayout rootLayout;
    protected ImageView splashImage;
    /**
     * Messages sent here come back to handleMsg on this activity.
     */
    public final Handler handler = new WeakHandler(this);
    static WeakReference<EventListener> sEventListenerRef = null;
    /**
     * Saved and restored across recreation. When onResume sees it set, it posts message 100 to go
     * to the main screen.
     */
    public boolean mPendingGoToMain = false;

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public interface EventListener {
        void open(Context context, String target, Bundle extras);
    }

    @Override
    public boolean enableMobClick() {
        return this.mMobClickEnabled;
    }

    public boolean isWelcomeConfirmed() {
        return this.mWelcomeConfirmed;
    }

    /**
     * The dialog currently shown, welcome or notify. It is checked to avoid stacking a second
     * welcome dialog and dismissed in onDestroy.
     */
    private Dialog mDialog = null;
    /**
     * Kept in fields so that the dialog listeners stay reachable from the activity for as long as
     * it lives.
     */
    private DialogEventListener welcomeDialogListener;
    private DialogEventListener notifyDialogListener;

    /**
     * Per instance, so that resuming after the system permission dialog does not ask again and
     * goes straight to continueStartup.
     */
    private boolean mPermissionRequested = false;
    /**
     * Read in onResume before super.onResume(). When it is false, continueStartup tells
     * MediaAppData that the activity has started.
     */
    private boolean mSplashAdShown = false;

    @Override
    public boolean enableInitHook() {
        return false;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 23181, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 23181, new Class[]{Message.class}, Void.TYPE);
        } else if (this.mActive) {
            switch (msg.what) {
                case 100:
                    goMainActivity();
                    return;
                default:
                    return;
            }
        }
    }

    public boolean shouldGoToMain() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 23182, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 23182, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        PerfTracer.INSTANCE.trace("AbsSplash#onCreateStart");
        // Set before super.onCreate(), presumably so that the base class sees this animation type
        // while it initialises.
        this.mActivityAnimType = 1;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.mWelcomeConfirmed = BaseAppData.isWelcomeConfirmed(getApplicationContext());
        this.mNotifyEnabled = BaseAppData.isConfirmPush(getApplicationContext());
        this.mRemindChecked = BaseAppData.isSelectCheckbox(getApplicationContext());
        setContentView(R.layout.splash_activity);
        this.mActive = true;
        this.mPendingStart = true;
        this.mMainStarted = false;
        initViews();
        int flags = 0;
        if (intent != null) {
            flags = intent.getFlags();
        }
        // 2097152 is the FLAG_ACTIVITY_RESET_TASK_IF_NEEDED bit that the log message below names.
        // A null intent or a set bit means a normal start, so saved state is restored and setup
        // continues in onResume.
        if (intent == null || (2097152 & flags) != 0) {
            if (savedInstanceState != null) {
                this.mPendingGoToMain = savedInstanceState.getBoolean("key_pending_go_to_main");
            }
            PerfTracer.INSTANCE.trace("AbsSplash#onCreateEnd");
            return;
        }
        // Relaunch with FLAG_ACTIVITY_RESET_TASK_IF_NEEDED set on the intent
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Clearing the package lets the relaunched intent resolve as it did originally. The added
        // flag means the new instance passes the check above instead of looping.
        intent.setPackage(null);
        // Records how the app was launched, defaulting to 1, before this instance finishes.
        AppLog.launchFrom = intent.getIntExtra("launch_from", 1);
        finish();
        Logger.debug("AbsSplashActivity", "Intent does not has FLAG_ACTIVITY_RESET_TASK_IF_NEEDED , restart !");
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, 23183, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, 23183, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate, so that a pending jump to the main screen survives
        // recreation.
        outState.putBoolean("key_pending_go_to_main", this.mPendingGoToMain);
    }

    @Override
    public void onPostCreate(Bundle b) {
        if (PatchProxy.isSupport(new Object[]{b}, this, patchRedirect, false, 23184, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{b}, this, patchRedirect, false, 23184, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onPostCreate(b);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23185, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23185, new Class[0], Void.TYPE);
            return;
        }
        this.mSplashAdShown = MediaAppData.getInstance().isInitialized();
        super.onResume();
        if (!isFinishing()) {
            String[] permission;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.mPermissionRequested) {
                continueStartup();
            } else {
                // Phone and location are asked on the first launch, storage on the launch after it
                this.mPermissionRequested = true;
                permission = new String[0];
                SharedPreferences sp = getSharedPreferences("main_app_settings", Context.MODE_PRIVATE);
                // A stored time of 0 means no request has ever been saved. The stored int marks
                // that the storage request is still owed.
                boolean isFirstRequest = sp.getLong("last_splash_permission_request_time", 0) == 0;
                SharedPreferences.Editor edit = sp.edit();
                boolean needSecondRequest = sp.getInt("need_second_permission_request", 0) > 0;
                // Trace: on the first launch the time is 0, so the flag is set to 1. On the second
                // launch the time is nonzero and the flag is 1, so needSecondRequest is true and
                // the flag is reset to 0. From the third launch both are false and the array stays
                // empty.
                if (isFirstRequest) {
                    edit.putInt("need_second_permission_request", 1);
                }
                if (needSecondRequest) {
                    edit.putInt("need_second_permission_request", 0);
                }
                // The time is written on every pass, so isFirstRequest is true only on the very
                // first run.
                edit.putLong("last_splash_permission_request_time", System.currentTimeMillis());
                edit.apply();
                List<String> grantedPermission;
                if (isFirstRequest) {
                    permission = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
                    grantedPermission = new ArrayList<>();
                    for (String p : permission) {
                        if (PermissionManager.getInstance().hasPermission(this, p)) {
                            grantedPermission.add(p);
                        }
                    }
                    reportPermissionResult("granted_permissions", grantedPermission.toArray(new String[0]));
                } else if (needSecondRequest) {
                    permission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    grantedPermission = new ArrayList<>();
                    for (String p2 : permission) {
                        if (PermissionManager.getInstance().hasPermission(this, p2)) {
                            grantedPermission.add(p2);
                        }
                    }
                    reportPermissionResult("granted_permissions", grantedPermission.toArray(new String[0]));
                }
                // The device id is loaded whenever phone-state access is already held, whichever
                // request round this is.
                if (PermissionManager.getInstance().hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                    ((NewMediaAppBase) getApplication()).loadDeviceId();
                }
                // On the third and later launches the array is empty. Both outcomes of this check
                // then reach continueStartup with no request and no report.
                if (PermissionManager.getInstance().hasAllPermissions(this, permission)) {
                    if (isFirstRequest || needSecondRequest) {
                        reportPermissionResult("got_all_permissions_without_requesting", permission);
                    }
                    continueStartup();
                } else {
                    // Only the missing permissions are requested. Granted ones are never asked
                    // again.
                    List<String> deniedPermission = new ArrayList<>();
                    for (String p22 : permission) {
                        if (!PermissionManager.getInstance().hasPermission(this, p22)) {
                            deniedPermission.add(p22);
                        }
                    }
                    if (isFirstRequest || needSecondRequest) {
                        reportPermissionResult("show_permission_dialog", deniedPermission.toArray(new String[0]));
                    }
                    if (isFirstRequest) {
                        if (deniedPermission.contains("android.permission.READ_PHONE_STATE")) {
                            EventLogger.onEvent("permission_device_show", (Bundle) null);
                        }
                        if (deniedPermission.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                            EventLogger.onEvent("permission_location_show", (Bundle) null);
                        }
                    }
                    StartupTracker.enableTracking();
                    if (isFirstRequest) {
                        // The callbacks are given the denied list and this activity, so they can
                        // report the outcome and continue the startup.
                        PermissionManager.getInstance().requestPermissions(this, deniedPermission.toArray(new String[0]), new SplashPermissionCallback(this, deniedPermission, this));
                    } else if (needSecondRequest) {
                        PermissionManager.getInstance().requestPermissions(this, deniedPermission.toArray(new String[0]), new SplashPermissionFallbackCallback(this, this, deniedPermission));
                    } else {
                        continueStartup();
                    }
                }
            }
            if (this.mPendingGoToMain) {
                this.mPendingGoToMain = false;
                this.handler.sendEmptyMessage(100);
            }
        }
    }

    private void reportPermissionResult(String tag, String[] permission) {
        // Turns the permissions into event parameters and logs them under the given tag. Only
        // coarse location, phone state and write-storage produce a key; fine location and
        // read-storage are ignored. Example: {READ_PHONE_STATE, ACCESS_FINE_LOCATION} gives
        // {phone_permission=phone}.
        if (PatchProxy.isSupport(new Object[]{tag, permission}, this, patchRedirect, false, 23186, new Class[]{String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, permission}, this, patchRedirect, false, 23186, new Class[]{String.class, String[].class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        for (String p : permission) {
            switch (p) {
                case "android.permission.ACCESS_COARSE_LOCATION":
                    bundle.putString("location_permission", "location");
                    break;
                case "android.permission.READ_PHONE_STATE":
                    bundle.putString("phone_permission", "phone");
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    bundle.putString("storage_permission", "storage");
                    break;
                default:
                    break;
            }
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("AbsSplashActivity", tag + ", params: " + bundle);
        }
        EventLogger.onEvent(tag, bundle);
    }

    static void reportPermissionRequest(Activity activity, List<String> permissionsToRequest) {
        // Logs which of the requested permissions are now held. A key is added only when its
        // permission is in the list, and its value is 1 or 0 from the current grant state.
        // Example: the list [WRITE_EXTERNAL_STORAGE] with storage denied gives {grant_storage=0}.
        if (PatchProxy.isSupport(new Object[]{activity, permissionsToRequest}, null, patchRedirect, true, 23187, new Class[]{Activity.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissionsToRequest}, null, patchRedirect, true, 23187, new Class[]{Activity.class, List.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        if (permissionsToRequest.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            bundle.putInt("grant_storage", PermissionManager.getInstance().hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") ? 1 : 0);
        }
        if (permissionsToRequest.contains("android.permission.READ_PHONE_STATE")) {
            bundle.putInt("grant_phone", PermissionManager.getInstance().hasPermission(activity, "android.permission.READ_PHONE_STATE") ? 1 : 0);
        }
        if (permissionsToRequest.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            bundle.putInt("grant_location", PermissionManager.getInstance().hasPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") ? 1 : 0);
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("AbsSplashActivity", "request_permission, params: " + bundle);
        }
        EventLogger.onEvent("request_permission", bundle);
    }

    private void checkWelcomeFlow() {
        // If the welcome is already settled, startup continues or the notify dialog is shown. Once
        // both consents hold and the main screen has not started, the subclass startup runs and
        // the splash is reported ready unless the subclass goes straight to main.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23188, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23188, new Class[0], Void.TYPE);
            return;
        }
        if (this.mWelcomeConfirmed || welcomeType == ConfirmWelcomeType.NO_WELCOME) {
            // NO_WELCOME counts as an accepted welcome and is saved, so later launches treat it as
            // confirmed.
            if (welcomeType == ConfirmWelcomeType.NO_WELCOME) {
                markWelcomeConfirmed();
            }
            this.mMobClickEnabled = true;
            if (this.mNotifyEnabled) {
                startAfterWelcome();
            } else {
                // Notification consent is still missing, so its dialog is shown. If the dialog
                // cannot be built, showNotifyDialog enables notifications itself.
                showNotifyDialog();
            }
        }
        if (!this.mMainStarted && this.mWelcomeConfirmed && this.mNotifyEnabled) {
            // A no-op if the first block already ran it, because of mStartupDone.
            startAfterWelcome();
            if (!shouldGoToMain()) {
                onSplashReady();
            }
        }
    }

    private void goMainIfNeeded() {
        // Goes to main straight away only when the subclass overrides shouldGoToMain to return
        // true; the default here returns false.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23189, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23189, new Class[0], Void.TYPE);
        } else if (shouldGoToMain()) {
            goMainActivity();
        }
    }

    private void handleLaunchIntent() {
        // If the welcome is unconfirmed, the welcome dialog is shown unless one is already
        // visible. Launches from the widget provider get a callback that carries the intent's
        // action and extras, and they return before the pending start is consumed.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23190, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23190, new Class[0], Void.TYPE);
            return;
        }
        Intent launchIntent = getIntent();
        if (!this.mWelcomeConfirmed) {
            if (launchIntent != null) {
                Bundle b = launchIntent.getExtras();
                if (b == null || !b.getBoolean("from_widget_provider")) {
                    if (this.mDialog == null || !this.mDialog.isShowing()) {
                        showWelcomeDialog(new ContinueCallback(this));
                    }
                } else {
                    String action = launchIntent.getStringExtra("action");
                    Bundle extra = launchIntent.getExtras();
                    if (this.mDialog == null || !this.mDialog.isShowing()) {
                        showWelcomeDialog(new NavigationCallback(this, action, extra));
                        return;
                    }
                }
            } else if (this.mDialog == null || !this.mDialog.isShowing()) {
                showWelcomeDialog(new ContinueCallback(this));
            }
        }
        // Runs once: mPendingStart is cleared here, so later resumes skip checkWelcomeFlow in
        // continueStartup.
        if (this.mPendingStart && !this.mMainStarted) {
            this.mPendingStart = false;
            if (this.mWelcomeConfirmed && this.mNotifyEnabled) {
                if (launchIntent != null) {
                    Bundle hasBundle = launchIntent.getExtras();
                    // Logs the two notification events only for launches flagged
                    // from_notification, and only when both consents are in place.
                    if (hasBundle != null && hasBundle.getBoolean("from_notification")) {
                        EventLogger2.onEvent(this, "more_tab", "notify_click");
                        EventLogger2.onEvent(this, "apn", "recall");
                    }
                }
                if (shouldGoToMain()) {
                    goMainActivity();
                }
            }
        }
    }

    void continueStartup() {
        // Order matters: the welcome and notify checks run before the launch intent is handled, so
        // the intent sees the flags that those checks may have just set.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23191, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23191, new Class[0], Void.TYPE);
            return;
        }
        if (this.mPendingStart) {
            checkWelcomeFlow();
            goMainIfNeeded();
        }
        if (!this.mSplashAdShown) {
            MediaAppData.getInstance().onActivityStarted(this);
        }
        handleLaunchIntent();
    }

    @SuppressLint({"InflateParams"})
    public void showWelcomeDialog(ConfirmCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 23192, new Class[]{ConfirmCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 23192, new Class[]{ConfirmCallback.class}, Void.TYPE);
            return;
        }
        // Anything other than FULL_SCREEN_WELCOME uses the alert style, including NO_WELCOME when
        // this is called directly.
        boolean isOldWelcome = welcomeType != ConfirmWelcomeType.FULL_SCREEN_WELCOME;
        try {
            Dialog dialog;
            if (isOldWelcome) {
                AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(this);
                View v = LayoutInflater.from(this).inflate(R.layout.alert_notify_switch_dlg, null);
                CheckBox remind = v.findViewById(R.id.remind);
                if (showRemindBox) {
                    remind.setVisibility(View.VISIBLE);
                } else {
                    remind.setVisibility(View.GONE);
                }
                remind.setOnCheckedChangeListener(new PrivacyCheckListener(this));
                // The checkbox starts from the persisted choice loaded in onCreate. It is visible
                // only when showRemindBox was set through setWelcomeType.
                remind.setChecked(this.mRemindChecked);
                builder.setView(v);
                builder.setTitle(R.string.ss_hint_welcome);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ss_confirm, new OptionalActionClickListener(this, callback));
                builder.setNegativeButton(R.string.ss_label_quit, null);
                dialog = builder.create();
            } else {
                dialog = new Dialog(this);
                dialog.setCancelable(false);
                // Feature 1 is Window.FEATURE_NO_TITLE, and setLayout(-1, -1) makes the window
                // MATCH_PARENT in both directions, so the layout fills the screen over a
                // transparent background.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.welcome_dlg);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
                dialog.getWindow().setLayout(-1, -1);
                View cancelView = dialog.findViewById(R.id.cancel_btn);
                View confirmView = dialog.findViewById(R.id.ok_btn);
                CheckBox remindView = dialog.findViewById(R.id.remind);
                if (showRemindBox) {
                    remindView.setVisibility(View.VISIBLE);
                } else {
                    remindView.setVisibility(View.GONE);
                }
                remindView.setOnCheckedChangeListener(new SettingsCheckListener(this));
                remindView.setChecked(this.mRemindChecked);
                cancelView.setOnClickListener(new DismissCancelClickListener(this, dialog, callback));
                confirmView.setOnClickListener(new DismissConfirmClickListener(this, dialog, callback));
            }
            this.welcomeDialogListener = new DialogStateListener(this);
            WeakDialogListener weakListener = new WeakDialogListener(this.welcomeDialogListener);
            dialog.setOnDismissListener(weakListener);
            dialog.setOnShowListener(weakListener);
            dialog.show();
            // Assigned only after show() succeeds, so a failed dialog never counts as showing.
            this.mDialog = dialog;
        } catch (Exception e) {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    public boolean showNotifyDialog() {
        // Returns false when notifications are already enabled, and true when a dialog was shown
        // or could not be built. On failure consent is assumed: it is saved, the subclass startup
        // runs and the splash is reported ready.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23193, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23193, new Class[0], Boolean.TYPE)).booleanValue();
        }
        BaseAppData.getInstance();
        if (this.mNotifyEnabled) {
            return false;
        }
        try {
            View v = LayoutInflater.from(this).inflate(R.layout.alert_notify_switch_dlg, null);
            ((TextView) v.findViewById(R.id.content)).setText(R.string.ss_hint_notify_dialog);
            ((CheckBox) v.findViewById(R.id.remind)).setVisibility(View.GONE);
            AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(this);
            builder.setTitle(R.string.ss_hint);
            builder.setView(v);
            builder.setPositiveButton(R.string.ss_hint_permission, new AgreeClickListener(this));
            builder.setNegativeButton(R.string.ss_hint_deny, new DeclineClickListener(this));
            AlertDialog dialog = builder.create();
            this.notifyDialogListener = new PolicyDialogListener(this);
            WeakDialogListener weakListener = new WeakDialogListener(this.notifyDialogListener);
            dialog.setOnDismissListener(weakListener);
            dialog.setOnShowListener(weakListener);
            dialog.show();
            this.mDialog = dialog;
            return true;
        } catch (Exception e) {
            this.mNotifyEnabled = true;
            BaseAppData.setConfirmPush(getApplicationContext(), this.mNotifyEnabled);
            startAfterWelcome();
            onSplashReady();
            return true;
        }
    }

    void markWelcomeConfirmed() {
        // Sets the flag and saves it, so the next launch skips the welcome dialog.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23194, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23194, new Class[0], Void.TYPE);
            return;
        }
        this.mWelcomeConfirmed = true;
        BaseAppData.setWelcomeConfirmed(getApplicationContext(), this.mWelcomeConfirmed);
    }

    public void onSplashReady() {
        // Hook point between the consent flow and the subclass. The default simply forwards to
        // onSplashFinished.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23197, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23197, new Class[0], Void.TYPE);
            return;
        }
        onSplashFinished();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23198, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23198, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Undoes a registration with BaseAppData, if one is recorded, so the activity is not kept
        // registered while paused.
        if (this.mRegistered) {
            BaseAppData.getInstance().unregisterActivity(this);
            this.mRegistered = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 resumes the flow by posting message 100, which leads to goMainActivity.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 23199, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 23199, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        Logger.debug("AbsSplashActivity", "onActivityResult request Code = " + requestCode);
        if (requestCode == 101) {
            this.handler.sendEmptyMessage(100);
        }
    }

    public void goMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23200, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23200, new Class[0], Void.TYPE);
            return;
        }
        PerfTracer.INSTANCE.trace("AbsSplashActivity#goMainActivity#Start");
        startMainActivity();
        PerfTracer.INSTANCE.trace("AbsSplashActivity#goMainActivity#End");
    }

    private void startMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23201, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23201, new Class[0], Void.TYPE);
            return;
        }
        // Drops any queued message 100, so a message sent earlier cannot trigger a second start.
        this.handler.removeMessages(100);
        // mMainStarted is set before mActive is checked, so a call made after onDestroy still
        // blocks any later attempt.
        if (!this.mMainStarted) {
            this.mMainStarted = true;
            if (this.mActive) {
                if (this.mRegistered) {
                    BaseAppData.getInstance().unregisterActivity(this);
                    this.mRegistered = false;
                }
                Intent intent = createMainIntent();
                try {
                    // Leaves full screen before the main activity is launched, so the window does
                    // not stay in the splash's full-screen mode during the switch.
                    setFullScreen(false);
                    startActivity(intent);
                } catch (Throwable th) {
                    // retry without the intent's flags
                    try {
                        // Retries with every intent flag cleared. A second failure is only printed
                        // and the splash still finishes.
                        intent.setFlags(0);
                        startActivity(intent);
                    } catch (Throwable ee) {
                        ee.printStackTrace();
                    }
                }
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    private void setFullScreen(boolean iFull) {
        if (PatchProxy.isSupport(new Object[]{new Byte(iFull ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23202, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(iFull ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23202, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (iFull) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs2 = getWindow().getAttributes();
            attrs2.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs2);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        }
    }

    public void startAfterWelcome() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23203, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23203, new Class[0], Void.TYPE);
        } else if (!this.mStartupDone) {
            onStartup();
            this.mStartupDone = true;
        }
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23204, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23204, new Class[0], Void.TYPE);
        } else {
            this.rootLayout = findViewById(R.id.root_layout);
        }
    }

    /**
     * Subclass hook, called at most once per instance through startAfterWelcome. Empty here.
     */
    public void onStartup() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23205, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23205, new Class[0], Void.TYPE);
            return;
        }
        // The open dialog is dismissed so that its window is not left attached to a destroyed
        // activity. Pending messages are dropped and mActive is cleared, so handleMsg ignores
        // anything that arrives later.
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
        this.handler.removeMessages(100);
        this.mActive = false;
        super.onDestroy();
        if (this.splashImage != null) {
            this.splashImage.clearAnimation();
        }
    }

    /**
     * Empty on purpose: back is ignored on the splash, so the user cannot leave before the flow
     * ends.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Has to run before an instance reaches onResume, because checkWelcomeFlow and
     * showWelcomeDialog read these static values.
     */
    public static void setWelcomeType(ConfirmWelcomeType type, boolean withRemindBox) {
        welcomeType = type;
        showRemindBox = withRemindBox;
    }

    public void onDialogResult(DialogInterface dialog, boolean isFirst) {
    }

    @Override
    public boolean showSelfPermissionDialog() {
        return false;
    }

    /**
     * Intent for the main screen, launched once by startMainActivity.
     */
    public abstract Intent createMainIntent();

    /**
     * Called through onSplashReady once the consents are settled and the subclass is not going
     * straight to main.
     */
    public abstract void onSplashFinished();
}

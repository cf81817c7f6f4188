/*
 * Base activity that ties every screen into app-wide state. onCreate sets up an immersive status
 * bar helper, a recorder key, an optional hook and a local receiver that finishes the activity on
 * ACTION_EXIT_APP. The lifecycle overrides keep the static AppStatus.createdCount and startedCount
 * in step. They report foreground and background switches when startedCount crosses zero, and
 * forward resume, pause, stop and destroy to registered LifeCycleCallbacks. Both setContentView
 * overloads for views route the layout through onCreateContentView, which may stack a fake status
 * bar above the content, and the layout-id overload reaches it through the single-view one.
 * Subclasses tune behaviour by overriding the boolean and config methods.
 */
package com.ss.android.common.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bytedance.article.common.monitor.LaunchMonitor;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CallbackContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.IsSplash;
import com.ss.android.common.app.permission.PermissionDialog;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.app.permission.PermissionResultDispatcher;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.newmedia.browser.AppConfig;
import com.ss.android.newmedia.browser.PageTracker;

import java.util.Iterator;
import java.util.Map;

public abstract class AbsActivity extends AppCompatActivity implements ActivityRecorder.RecorderListener, ActivityState, LifecycleActivity, RecorderKeyProvider,
        PermissionResultDispatcher.PermissionResultListener, PermissionDialog.PermissionDialogCallback {

    /**
     * Local broadcast action. Each AbsActivity registers an ExitAppReceiver for it in onCreate and
     * unregisters it in onDestroy, so one local broadcast of this action finishes every activity
     * between those two points.
     */
    public static final String ACTION_EXIT_APP = "com.ss.android.common.app.action.exit_app";
    /**
     * Bundle key under which mKey survives recreation. It is written in onSaveInstanceState and
     * read back in onCreate and onRestoreInstanceState.
     */
    private static final String KEY = "abs_Activity_Key";
    /**
     * Each overridden method first passes this field to PatchProxy.isSupport. When that returns
     * true, the call goes to PatchProxy.accessDispatch and the method's own body is skipped,
     * returning the dispatched value where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true in onStop and false in onStart; public, so outside code reads it directly.
     */
    public boolean mStatusStopped = false;
    /**
     * True from onResume until onPause or onStop; isActive returns it.
     */
    protected boolean mStatusActive = false;
    /**
     * Set in onDestroy and not reset anywhere in this class; isViewValid and the older-API branch
     * of isDestroyed read it.
     */
    protected boolean mStatusDestroyed = false;
    private BroadcastReceiver mExitAppReceiver;
    /**
     * Key returned by getRecorderKey. It is taken from saved state when present, so a recreated
     * activity keeps its key; otherwise ActivityRecorder generates a new one.
     */
    private String mKey;
    private boolean mDisableOptimizeViewHierarchy;
    /**
     * Stays null if the ImmersiveStatusBar constructor throws in onCreate, so readers must check
     * for null.
     */
    private ImmersiveStatusBar mImmersedStatusBarHelper;

    /**
     * Per-activity callbacks notified on resume, pause, stop and destroy. Null entries are
     * skipped, and the container is emptied once onDestroy has been dispatched.
     */
    private CallbackContainer<LifeCycleCallback> mMonitors = new CallbackContainer<>();

    public void requestDisableOptimizeViewHierarchy() {
        mDisableOptimizeViewHierarchy = true;
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17909,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17909,
                    new Class[0], Void.TYPE);
            return;
        }
        super.onContentChanged();

        // Runs after each content change, so insets follow every setContentView. The null check
        // covers a helper whose construction failed in onCreate.
        if (mImmersedStatusBarHelper != null) {
            mImmersedStatusBarHelper.setupInsets();
        }
    }

    @Override
    public void registerLifeCycleMonitor(LifeCycleCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 17910,
                new Class[]{LifeCycleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 17910,
                    new Class[]{LifeCycleCallback.class}, Void.TYPE);
            return;
        }
        mMonitors.add(callback);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 17911,
                new Class[]{LifeCycleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 17911,
                    new Class[]{LifeCycleCallback.class}, Void.TYPE);
            return;
        }
        mMonitors.remove(callback);
    }

    /**
     * 是否开启mclick页面统计接口
     */
    public boolean enableMobClick() {
        return true;
    }

    /**
     * Control whether enable base hook
     */
    public boolean enableInitHook() {
        // Default true; onCreate installs the AppStatus activity hook only when this returns true
        // and an installer is set.
        return true;
    }

    @Override
    public String getRecorderKey() {
        return mKey;
    }

    public ImmersiveStatusBar getImmersedStatusBarHelper() {
        return mImmersedStatusBarHelper;
    }

    /**
     * Called from onCreate before super.onCreate to build the status bar helper. Override it to
     * supply another config; the default is a fresh StatusBarConfig.
     */
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17912,
                new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17912,
                    new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
        }
        return new ImmersiveStatusBar.StatusBarConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17913,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17913,
                    new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Both window flags are added before super.onCreate when the AppConfig flag is on, letting
        // the activity show over the lock screen and dismiss the keyguard.
        if (AppConfig.getInstance().isFlagEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // Any failure while building or applying the helper is printed and ignored, so creation
        // continues. A constructor failure leaves the helper null, while an apply failure leaves
        // it set.
        try {
            mImmersedStatusBarHelper = new ImmersiveStatusBar(this, getImmersedStatusBarConfig());
            mImmersedStatusBarHelper.apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // Launch timing is only touched when a launch time is recorded. One older than 3000 ms is
        // cleared: set 4500 ms ago, 4500 > 3000 and it becomes 0, while one set 1200 ms ago stays.
        // The resume time is cleared in both cases, and onResume calls hook.onResumed only while
        // it is positive.
        if (LaunchMonitor.getLaunchTime() > 0) {
            if (System.currentTimeMillis() - LaunchMonitor.getLaunchTime() > 3000){
                LaunchMonitor.setLaunchTime(0L);
            }
            LaunchMonitor.setResumeTime(0L);
        }
        // A saved key wins over a new one, so ActivityRecorder sees the same key across
        // recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY)) {
            mKey = savedInstanceState.getString(KEY);
        } else {
            mKey = ActivityRecorder.generateKey(this);
        }
        AppStatus.ActivityHookInstaller install = AppStatus.getActivityHookInstaller();
        if (install != null && enableInitHook()) {
            install.install(this);
        }
        // Registered through LocalBroadcastManager, so only in-process ACTION_EXIT_APP broadcasts
        // reach it.
        mExitAppReceiver = new ExitAppReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mExitAppReceiver, new IntentFilter(ACTION_EXIT_APP));

        ActivityRecorder.addListener(this);

        // Incremented here and decremented in onDestroy, so createdCount counts AbsActivity
        // instances created but not yet destroyed.
        AppStatus.createdCount++;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, 17914,
                new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect, false, 17914,
                    new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inflates without a parent, then goes through the View overload, so layout ids get the
        // same onCreateContentView wrapping.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 17915,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 17915,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The installed root may be a wrapper from onCreateContentView. A root with no id (-1,
        // View.NO_ID) gets content_view_wrapper so it can be found by id, while a root that
        // already has an id keeps it.
        View v = onCreateContentView(view);
        if (v != null && v.getId() == -1) {
            v.setId(R.id.content_view_wrapper);
        }
        super.setContentView(v);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{view, params}, this, changeQuickRedirect, false, 17916,
                new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, false, 17916,
                    new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }
        View v = onCreateContentView(view);
        // Same wrapping and id rule as the single-argument overload; params apply to the returned
        // root, which may be the wrapper rather than the given view.
        if (v != null && v.getId() == -1) {
            v.setId(R.id.content_view_wrapper);
        }
        super.setContentView(v, params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 17917,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 17917,
                    new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // The recorder key is saved alongside the framework state so onCreate or
        // onRestoreInstanceState can restore it under KEY.
        if (outState != null) {
            outState.putString(KEY, mKey);
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17918,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17918,
                    new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY)) {
            mKey = savedInstanceState.getString(KEY);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17919,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17919,
                    new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        mStatusActive = true;
        AppStatus.ActivityHook hook = AppStatus.getActivityHook();
        // The activity hook fires only while LaunchMonitor holds a positive resume time, which
        // onCreate clears whenever a launch time was recorded.
        if (hook != null && LaunchMonitor.getResumeTime() > 0) {
            hook.onResumed();
        }
        AppStatus.LifeCycleMonitor monitor = AppStatus.getLifeCycleMonitor();
        if (monitor != null) {
            monitor.onActivityResumed(this);
        }

        if (!mMonitors.isEmpty()) {
            Iterator<LifeCycleCallback> iterator = mMonitors.iterator();
            while (iterator.hasNext()) {
                LifeCycleCallback next = iterator.next();
                if (next != null) {
                    next.onResume();
                }
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17920,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17920,
                    new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        mStatusStopped = false;
        // Coming to the foreground is reported only when startedCount is 0 before this start:
        // onForegroundChanged(false, fromNotify) runs, then the increment makes it 1. When one
        // activity opens another, the new one normally starts before the old one stops, so the
        // count goes 1, 2, 1 and no switch is reported.
        if (AppStatus.startedCount == 0) {
            AppStatus.ForegroundNotifier notifier = AppStatus.getForegroundNotifier();
            if (notifier != null) {
                Intent intent = getIntent();
                boolean fromNotify = false;
                if (intent != null) {
                    // The start counts as from a notification when the intent carries
                    // from_notification true or the concrete class is annotated with IsSplash. A
                    // null intent leaves it false without checking the annotation.
                    fromNotify = intent.getBooleanExtra("from_notification", false) || getClass().getAnnotation(IsSplash.class) != null;
                }
                notifier.onForegroundChanged(false, fromNotify);
            }
        }
        AppStatus.startedCount++;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17921,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17921,
                    new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        mStatusStopped = true;
        // Reaching 0 means no AbsActivity is started, which is reported as going to the background
        // with onForegroundChanged(true, false). This depends on every onStart being matched by
        // one onStop.
        AppStatus.startedCount--;
        if (AppStatus.startedCount == 0) {
            AppStatus.ForegroundNotifier notifier = AppStatus.getForegroundNotifier();
            if (notifier != null) {
                notifier.onForegroundChanged(true, false);
            }
        }

        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            Iterator<LifeCycleCallback> iterator = mMonitors.iterator();
            while (iterator.hasNext()) {
                LifeCycleCallback next = iterator.next();
                if (next != null) {
                    next.onStop();
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17922,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17922,
                    new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        mStatusActive = false;
        AppStatus.LifeCycleMonitor monitor = AppStatus.getLifeCycleMonitor();
        if (monitor != null) {
            monitor.onActivityPaused(this);
        }
        if (!mMonitors.isEmpty()) {
            Iterator<LifeCycleCallback> iterator = mMonitors.iterator();
            while (iterator.hasNext()) {
                LifeCycleCallback next = iterator.next();
                if (next != null) {
                    next.onPause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17923,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17923,
                    new Class[0], Void.TYPE);
            return;
        }
        // Unregistering pairs with the registration in onCreate; from here on, ACTION_EXIT_APP no
        // longer reaches this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitAppReceiver);
        super.onDestroy();
        PageTracker.trackDestroy(this);
        mStatusDestroyed = true;
        // mStatusDestroyed is already true, so isViewValid returns false inside these callbacks.
        // Clearing afterwards drops the container's references to them.
        if (!mMonitors.isEmpty()) {
            Iterator<LifeCycleCallback> iterator = mMonitors.iterator();
            while (iterator.hasNext()) {
                LifeCycleCallback next = iterator.next();
                if (next != null) {
                    next.onDestroy();
                }
            }
            mMonitors.clear();
        }
        // Balances addListener and createdCount++ from onCreate.
        ActivityRecorder.removeListener(this);

        AppStatus.createdCount--;
    }

    public Map<String, String> getEnterEventContext() {
        return null;
    }

    public Map<String, String> getLeaveEventContext() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 17924,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 17924,
                    new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // A registered AppStatus handler sees the result first. The superclass receives it only
        // when no handler is set or the handler returns false.
        AppStatus.ActivityResultHandler handler = AppStatus.getActivityResultHandler();
        if (handler == null || !handler.handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isActive() {
        return mStatusActive;
    }

    @Override
    public boolean isViewValid() {
        // True until onDestroy runs.
        return !mStatusDestroyed;
    }

    @Override
    public boolean isDestroyed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17925,
                new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17925,
                    new Class[0], Boolean.TYPE);
        }
        // Activity.isDestroyed exists only from API 17, so older devices use the local flag. Newer
        // ones use the framework answer and fall back to the flag if it throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return mStatusDestroyed;
        } else {
            try {
                return super.isDestroyed();
            } catch (Throwable t) {
                return mStatusDestroyed;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 17926,
                new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 17926,
                    new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Bits 8 to 15 of the request code decide routing, and only a zero there goes to
        // PermissionManager. For example, 5 gives (5 >> 8) & 0xFF = 0 and is handled, while 0x0105
        // gives 1 and is left alone.
        int appSpecificCode = (requestCode >> 8) & 0xFF;
        if (appSpecificCode == 0) {
            PermissionManager.getInstance().handleResult(this, permissions, grantResults, showSelfPermissionDialog());
        }
    }

    /**
     * Passed to PermissionManager.handleResult for each result routed there; default true.
     */
    public boolean showSelfPermissionDialog() {
        return true;
    }

    public boolean getScreenSwitch() {
        return true;
    }

    /**
     * Key点为APP是否是后台(所有Activity都进入stop状态)
     */
    public boolean isAppBackground() {
        // Reads the shared startedCount kept by onStart and onStop, so it reflects all AbsActivity
        // instances, not just this one.
        return AppStatus.startedCount == 0;
    }

    public View onCreateContentView(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, 17927,
                new Class[]{View.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, 17927,
                    new Class[]{View.class}, View.class);
        }
        // The fake status bar comes from the helper; with no helper or no fake bar, the content is
        // returned unchanged.
        View statusBar = getImmersedStatusBarHelper() != null
                ? getImmersedStatusBarHelper().getFakeStatusBar() : null;
        if (statusBar != null) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // -1 is MATCH_PARENT. In the vertical LinearLayout the bar spans the width at the
            // system status bar height, and the content takes full width and fills the space below
            // it.
            linearLayout.addView(statusBar, new LinearLayout.LayoutParams(-1,
                    ViewUtils.getStatusBarHeight(this)));
            linearLayout.addView(contentView, new LinearLayout.LayoutParams(
                    -1, -1));
            return linearLayout;
        }
        return contentView;
    }
}

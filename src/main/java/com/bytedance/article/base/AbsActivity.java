/*
 * Base activity that connects every screen to app-wide bookkeeping. It keeps a recorder key across
 * recreation and counts created and started instances in AppStatus, so it can report when the app
 * moves between foreground and background. It also forwards resume, pause, stop and destroy to the
 * LifeCycleCallback objects registered on it. onCreate sets up the immersive status bar, the
 * lock-screen flags, the exit broadcast receiver and the enter transition, and onDestroy undoes
 * the receiver and recorder registration. Most methods first ask PatchProxy whether a patch takes
 * over; if one does, the body is skipped.
 */
package com.bytedance.article.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bytedance.article.common.monitor.LaunchMonitor;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ObserverList;
import com.bytedance.frameworks.app.ui.MvpActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.IsSplash;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.app.ActivityRecorder;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.app.AppStatus;
import com.ss.android.common.app.LifecycleActivity;
import com.ss.android.common.app.LifeCycleCallback;
import com.ss.android.common.app.permission.PermissionDialog;
import com.ss.android.common.app.permission.PermissionHelper;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.newmedia.browser.ActivityTransitions;
import com.ss.android.newmedia.browser.AppConfig;
import com.ss.android.newmedia.browser.PageTracker;

import java.util.Iterator;

public abstract class AbsActivity<P extends MvpPresenter> extends MvpActivity<P> implements ActivityRecorder.RecorderListener, ActivityState, LifecycleActivity, PermissionHelper.PermissionResultListener, PermissionDialog.PermissionDialogCallback {
    /**
     * Static hook read by every PatchProxy guard in this class; each guard pairs it with its own
     * method index to decide whether a patch replaces that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Identity reported to ActivityRecorder; saved under abs_Activity_Key so that a recreated
     * activity keeps the same key instead of getting a new one.
     */
    private String activityKey;
    /**
     * Callbacks notified in registration order on resume, pause, stop and destroy; null entries
     * are skipped and the list is emptied after destroy.
     */
    private ObserverList<LifeCycleCallback> lifeCycleMonitors = new ObserverList();
    private boolean dirty;
    private ImmersiveStatusBar pageHelper;
    private BroadcastReceiver exitReceiver;
    /**
     * Read by ActivityTransitions in onCreate (enter) and finish (exit); a subclass must set it
     * before AbsActivity.onCreate runs for the enter transition to see it.
     */
    protected int transitionType = 0;
    /**
     * Taken from the delay_override_activity_trans intent extra; when true, both the enter and
     * exit transitions are left to someone else.
     */
    protected boolean delayOverrideTrans = false;
    /**
     * True between onResume and the next onPause or onStop; isActive returns it.
     */
    protected boolean resumed = false;
    /**
     * Set in onDestroy; isViewValid reads it, and isDestroyed falls back to it.
     */
    protected boolean destroyed = false;
    public boolean stopped = false;


    public AbsActivity() {
    }

    public ImmersiveStatusBar getPageHelper() {
        return this.pageHelper;
    }

    /**
     * Called once from onCreate to configure the status bar helper; subclasses override it to
     * change the default config.
     */
    public ImmersiveStatusBar.StatusBarConfig createHelperConfig() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1, new Class[0], ImmersiveStatusBar.StatusBarConfig.class)?(ImmersiveStatusBar.StatusBarConfig)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1, new Class[0], ImmersiveStatusBar.StatusBarConfig.class):new ImmersiveStatusBar.StatusBarConfig();
    }

    public void markDirty() {
        this.dirty = true;
    }

    @Override
    public void onContentChanged() {
        // When PatchProxy reports a patch for index 2, accessDispatch runs that patch and the body
        // below is skipped; the other guarded methods follow the same pattern with their own
        // index.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2, new Class[0], Void.TYPE);
        } else {
            super.onContentChanged();
            // pageHelper is still null if content changes before onCreate has built it.
            if(this.pageHelper != null) {
                this.pageHelper.setupInsets();
            }

        }
    }

    @Override
    public void registerLifeCycleMonitor(LifeCycleCallback monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, false, 3, new Class[]{LifeCycleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, false, 3, new Class[]{LifeCycleCallback.class}, Void.TYPE);
        } else {
            this.lifeCycleMonitors.add(monitor);
        }
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleCallback monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, false, 4, new Class[]{LifeCycleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, false, 4, new Class[]{LifeCycleCallback.class}, Void.TYPE);
        } else {
            this.lifeCycleMonitors.remove(monitor);
        }
    }

    /**
     * When false, onResume and onPause skip the EventLogger2 calls.
     */
    public boolean isAnalyticsEnabled() {
        return true;
    }

    /**
     * When false, the AppStatus hook installer is not applied to this activity.
     */
    public boolean shouldRegisterTracker() {
        return true;
    }

    @Override
    public String getRecorderKey() {
        return this.activityKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // Lets the activity appear over the lock screen and dismiss a non-secure keyguard when
            // the app config asks for it.
            if (AppConfig.getInstance().shouldShowOnLockScreen()) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }

            // Built before super.onCreate because wrapContentView dereferences getPageHelper()
            // without a null check.
            this.pageHelper = new ImmersiveStatusBar(this, this.createHelperConfig());
            this.pageHelper.apply();
            super.onCreate(savedInstanceState);
            // A recorded start time is consumed by the first activity created after it. For
            // example, if it was recorded at 1000 and now is 4500, the 3500 ms gap exceeds 3000,
            // so the launch time is zeroed and onResume will not call onResumeAfterLaunch.
            if(LaunchMonitor.getActivityStartTime() > 0L) {
                if(System.currentTimeMillis() - LaunchMonitor.getActivityStartTime() > 3000L) {
                    LaunchMonitor.setLaunchTime(0L);
                }

                LaunchMonitor.setActivityStartTime(0L);
            }

            // A restored key wins over a fresh one so that ActivityRecorder sees the recreated
            // activity as the same entry.
            if(savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
                this.activityKey = savedInstanceState.getString("abs_Activity_Key");
            } else {
                this.activityKey = ActivityRecorder.createKey((Activity)this);
            }

            AppStatus.ActivityHookInstaller installer = AppStatus.getActivityHookInstaller();
            if(installer != null && this.shouldRegisterTracker()) {
                installer.install(this);
            }

            // Lets a local exit_app broadcast finish every live AbsActivity; the receiver is
            // unregistered first thing in onDestroy.
            this.exitReceiver = new ExitReceiver(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(this.exitReceiver, new IntentFilter("com.ss.android.common.app.action.exit_app"));
            ActivityRecorder.register(this);
            // The extra is read here, before the enter transition is chosen, and finish checks the
            // same flag later.
            this.delayOverrideTrans = this.getIntent().getBooleanExtra("delay_override_activity_trans", false);
            if(!this.delayOverrideTrans) {
                ActivityTransitions.applyEnterTransition(this, this.transitionType);
            }

            // Counts created, not yet destroyed instances; onDestroy decrements it.
            ++AppStatus.instanceCount;
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6, new Class[0], Void.TYPE);
        } else {
            super.finish();
            // The exit transition is applied after super.finish() and uses the same transitionType
            // as the enter transition.
            if(!this.delayOverrideTrans) {
                ActivityTransitions.applyExitTransition(this, this.transitionType);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 7, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 7, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onSaveInstanceState(outState);
            // The key is written alongside the platform state so that onCreate and
            // onRestoreInstanceState can read it back.
            if(outState != null) {
                outState.putString("abs_Activity_Key", this.activityKey);
                outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
            }

        }
    }

    @Override
    public void onRestoreInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 8, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 8, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onRestoreInstanceState(outState);
            // The key is restored here as well as in onCreate; both read the same bundle entry, so
            // the result is the same key.
            if(outState != null && outState.containsKey("abs_Activity_Key")) {
                this.activityKey = outState.getString("abs_Activity_Key");
            }

        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Marked before any callbacks run, so isActive already returns true inside them.
            this.resumed = true;
            if(this.isAnalyticsEnabled()) {
                EventLogger2.onActivityResume(this);
            }

            AppStatus.ActivityHook hook = AppStatus.getActivityHook();
            // The hook only fires while LaunchMonitor still holds a launch time; onCreate zeroes
            // that time when launch took over 3 seconds.
            if(hook != null && LaunchMonitor.getLaunchTime() > 0L) {
                hook.onResumeAfterLaunch();
            }

            AppStatus.LifeCycleMonitor monitor = AppStatus.getLifeCycleMonitor();
            if(monitor != null) {
                monitor.onActivityResumed(this);
            }

            // Per-activity callbacks run after the global AppStatus monitor.
            if(!this.lifeCycleMonitors.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors.iterator();

                while(iterator.hasNext()) {
                    LifeCycleCallback callback = (LifeCycleCallback)iterator.next();
                    if(callback != null) {
                        callback.onResume();
                    }
                }
            }

        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10, new Class[0], Void.TYPE);
        } else {
            super.onStart();
            this.stopped = false;
            // The first started activity brings the app to the foreground
            if(AppStatus.activityCount == 0) {
                AppStatus.ForegroundNotifier notifier = AppStatus.getForegroundNotifier();
                if(notifier != null) {
                    // Stays false when there is no intent; otherwise it is true for a notification
                    // launch or for a class annotated with IsSplash.
                    boolean forceForeground = false;
                    Intent intent = this.getIntent();
                    if(intent != null) {
                        boolean fromNotification = intent.getBooleanExtra("from_notification", false);
                        boolean isSplash = this.getClass().getAnnotation(IsSplash.class) != null;
                        forceForeground = fromNotification || isSplash;
                    }

                    notifier.onAppBackgroundChanged(false, forceForeground);
                }
            }

            // Incremented after the zero check, so only the 0-to-1 change reports foreground.
            ++AppStatus.activityCount;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            this.stopped = true;
            // Decrementing first means the activity whose stop takes the count from 1 to 0 is the
            // one that reports background.
            --AppStatus.activityCount;
            if(AppStatus.activityCount == 0) {
                AppStatus.ForegroundNotifier notifier = AppStatus.getForegroundNotifier();
                if(notifier != null) {
                    notifier.onAppBackgroundChanged(true, false);
                }
            }

            // Cleared here as well as in onPause, so isActive is false after a stop even if no
            // pause was seen.
            this.resumed = false;
            if(!this.lifeCycleMonitors.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors.iterator();

                while(iterator.hasNext()) {
                    LifeCycleCallback callback = (LifeCycleCallback)iterator.next();
                    if(callback != null) {
                        callback.onStop();
                    }
                }
            }

        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            // Cleared before the callbacks run, so isActive already returns false inside them.
            this.resumed = false;
            if(this.isAnalyticsEnabled()) {
                EventLogger2.onActivityPause(this);
            }

            AppStatus.LifeCycleMonitor monitor = AppStatus.getLifeCycleMonitor();
            if(monitor != null) {
                monitor.onActivityPaused(this);
            }

            if(!this.lifeCycleMonitors.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors.iterator();

                while(iterator.hasNext()) {
                    LifeCycleCallback callback = (LifeCycleCallback)iterator.next();
                    if(callback != null) {
                        callback.onPause();
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13, new Class[0], Void.TYPE);
        } else {
            // Unregistered before super.onDestroy, undoing the registration made in onCreate.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.exitReceiver);
            super.onDestroy();
            PageTracker.onActivityDestroyed(this);
            this.destroyed = true;
            if(!this.lifeCycleMonitors.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors.iterator();

                while(iterator.hasNext()) {
                    LifeCycleCallback callback = (LifeCycleCallback)iterator.next();
                    if(callback != null) {
                        callback.onDestroy();
                    }
                }

                // Clearing drops every callback reference once the activity is gone; a later
                // register would start an empty list.
                this.lifeCycleMonitors.clear();
            }

            ActivityRecorder.unregister(this);
            // Balances the increment in onCreate.
            --AppStatus.instanceCount;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 14, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 14, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            AppStatus.ActivityResultHandler handler = AppStatus.getActivityResultHandler();
            // The global handler gets the first chance; super runs only when there is no handler
            // or it returns false.
            if(handler == null || !handler.handleActivityResult(this, requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public boolean isActive() {
        return this.resumed;
    }

    @Override
    public boolean isViewValid() {
        return !this.destroyed;
    }

    @Override
    public boolean isDestroyed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return this.destroyed;
        } else {
            try {
                return super.isDestroyed();
            } catch (Throwable t) {
                return this.destroyed;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 16, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 16, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Only requests whose second byte is zero were issued through this activity
            int callsite = requestCode >> 8 & 255;
            if(callsite == 0) {
                PermissionManager.getInstance().handleRequestResult(this, permissions, grantResults, this.isPermissionRequired());
            }

        }
    }

    /**
     * Passed to PermissionManager with each permission result; subclasses return false to change
     * how it treats denials.
     */
    public boolean isPermissionRequired() {
        return true;
    }

    @Override
    public View wrapContentView(View containView) {
        if (PatchProxy.isSupport(new Object[]{containView}, this, changeQuickRedirect, false, 18, new Class[]{View.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{containView}, this, changeQuickRedirect, false, 18, new Class[]{View.class}, View.class);
        } else {
            // When the helper supplies a fake status bar, the content is stacked under it in a
            // vertical LinearLayout (orientation 1). The bar is full width (-1) and exactly as
            // tall as the status bar, and the content fills the rest.
            View statusBar = this.getPageHelper().getFakeStatusBar();
            if(statusBar != null) {
                LinearLayout parent = new LinearLayout(this);
                parent.setOrientation(1);
                parent.addView(statusBar, new LinearLayout.LayoutParams(-1, ViewUtils.getStatusBarHeight(this)));
                parent.addView(containView, new LinearLayout.LayoutParams(-1, -1));
                return parent;
            } else {
                return super.wrapContentView(containView);
            }
        }
    }
}

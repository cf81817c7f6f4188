/*
 * Drives the launch screen. It times start-up with LaunchMonitor and PerfTracer marks, and shows a
 * splash ad while the welcome step is still pending. It also builds the intent for the main
 * screen. Results from login screens and the welcome screen clear mNeedWelcome and may keep an
 * auth value. createMainIntent later copies that value, along with the view_update and contacts
 * flags, as extras onto the intent from MainTabManager. onCreate registers
 * SplashLifecycleCallbacks, which runs prepareSplash for the next activity created, or defers it
 * through SplashDelayCallback when that activity is a FeedActivity.
 */
package com.ss.android.article.base.feature.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttstat.LaunchStat;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.ad.splash.SplashAdManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.MainTabManager;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.shrink.extend.ArticleBaseExtendManager;
import com.bytedance.article.common.monitor.LaunchMonitor;
import com.ss.android.common.ad.IsSplash;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.splash.SplashAdHelper;
import com.ss.android.perf.trace.DelayTimer;
import com.ss.android.perf.trace.PerfTracer;

@IsSplash
public abstract class BaseSplashActivity extends AbsSplashActivity {

    /**
     * Set only in onStartup, when the launching intent carries view_update=true, and never reset
     * here. createMainIntent passes it on.
     */
    private boolean viewUpdateRequested = false;

    /**
     * Holds a positive auth_ext_value from a login result, and zero means none. Only values above
     * zero are forwarded as sso_auth_ext_value.
     */
    private int authExtValue = 0;
    /**
     * When true, createMainIntent adds prompt_upload_contacts=true to the main intent.
     */
    private boolean promptUploadContacts = false;

    @Override
    public boolean getScreenSwitch() {
        return super.getScreenSwitch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LaunchStat.onActivityCreate(this);

        // Both launch timers start before super.onCreate, so the base activity's setup time falls
        // inside them. Timer 10004 is ended in onPostCreate and again in onResume.
        LaunchMonitor.begin(10002);

        LaunchMonitor.begin(10004);

        PerfTracer.mark("BaseSplash#onCreateStart");
        super.onCreate(savedInstanceState);

        // Registered after super.onCreate, so it fires for the next activity created. The callback
        // then unregisters itself.
        getApplication().registerActivityLifecycleCallbacks(new SplashLifecycleCallbacks());
        PerfTracer.mark("BaseSplash#onCreateEnd");
    }

    /**
     * Supplies the base main intent. createMainIntent adds extras to it and passes a null result
     * through unchanged.
     */
    public Intent checkWelcomeFlow() {
        return MainTabManager.getInstance().createMainIntent();
    }

    /** The welcome screen (request 109) returned: the start goes on to the next screen. */
    private void checkWelcomeFlowOnResult() {
        // Cleared before goMainActivity so that a later onSplashFinished does not set up the
        // splash ad again.
        mNeedWelcome = false;
        goMainActivity();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LaunchMonitor.end(10004);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 109 continues the start. Codes 102 to 108, 110 and 111 are handled below, and
        // every other code goes to the base class.
        if (requestCode == 109) {
            checkWelcomeFlowOnResult();
        } else if (requestCode != 102 && requestCode != 103 && requestCode != 104 && requestCode != 105 && requestCode != 106 && requestCode != 107 && requestCode != 108 && requestCode != 110 && requestCode != 111) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            // Request 107 skips the login check and the auth value, and only clears mNeedWelcome.
            if (requestCode != 107) {
                // Each remaining code maps to one login platform. A success event is logged only
                // when that platform reports a login, so a cancelled login logs nothing.
                SpipeData spipeData = SpipeData.getInstance();
                if (spipeData != null) {
                    if (requestCode == 102 && spipeData.isLoggedInPlatform("sina_weibo")) {
                        logTabEvent("recommend_login_sina_success");
                    }
                    if (requestCode == 103 && spipeData.isLoggedInPlatform("qq_weibo")) {
                        logTabEvent("recommend_login_qq_success");
                    }
                    if (requestCode == 104 && spipeData.isLoggedInPlatform("qzone_sns")) {
                        logTabEvent("recommend_login_qzone_success");
                    }
                    if (requestCode == 105 && spipeData.isLoggedInPlatform("renren_sns")) {
                        logTabEvent("recommend_login_renren_success");
                    }
                    if (requestCode == 106 && spipeData.isLoggedInPlatform("kaixin_sns")) {
                        logTabEvent("recommend_login_kaixin_success");
                    }
                    if (requestCode == 108 && spipeData.isLoggedInPlatform("weixin")) {
                        logTabEvent("login_weixin_success");
                    }
                    if (requestCode == 110 && spipeData.isLoggedInPlatform("flyme")) {
                        logTabEvent("login_flyme_success");
                    }
                    if (requestCode == 111 && spipeData.isLoggedInPlatform("huawei")) {
                        logTabEvent("login_huawei_success");
                    }
                }
                // The value is read only from a RESULT_OK result that has an intent. Only a value
                // above zero replaces the field, so a later result with 0 keeps an earlier 5.
                int authExtValue = 0;
                if (resultCode == RESULT_OK && intent != null) {
                    authExtValue = intent.getIntExtra("auth_ext_value", 0);
                }
                if (authExtValue > 0) {
                    this.authExtValue = authExtValue;
                }
            }
            // Every handled login result, including 107, clears the welcome flag, so
            // onSplashFinished will not show the ad afterward.
            this.mNeedWelcome = false;
        }
    }

    @Override
    public void onSplashReady() {
        // Returns early if the view is no longer valid, which skips both super.onSplashReady and
        // the counters.
        if (!isViewValid()) {
            return;
        }
        AppData appData = AppData.getInstance();
        boolean hadShown = appData.getImpressionCount() > 0;
        // With an impression count of 3, hadShown is true and showFlag is 2. With 0, showFlag is
        // 1.
        int showFlag = hadShown ? (appData.getImpressionCount() - 1) : 1;
        super.onSplashReady();
        // Before any impression, the read count is bumped while it is at most 1. After that, the
        // impression count is bumped while the exposure count is at most showFlag.
        if ((!hadShown) && appData.getReadCount() <= showFlag) {
            appData.incrementReadCount();
        } else if (hadShown && appData.getExposureCount() <= showFlag) {
            appData.incrementImpressionCount();
        }
    }

    public void logTabEvent(String label) {
        // Used for the login success events logged in onActivityResult.
        logEvent("new_tab", label);
    }

    void logEvent(String tag, String label) {
        EventLogger.onEvent(this, tag, label);
    }

    @Override
    public Intent createMainIntent() {
        // A null intent from checkWelcomeFlow is returned as is, with no extras.
        Intent intent = checkWelcomeFlow();
        if (intent != null) {
            if (viewUpdateRequested) {
                intent.putExtra("view_update", true);
            }
            if (authExtValue > 0) {
                intent.putExtra("sso_auth_ext_value", authExtValue);
            }
            if (promptUploadContacts) {
                intent.putExtra("prompt_upload_contacts", true);
            }
        }
        return intent;
    }

    @Override
    public boolean shouldGoToMain() {
        // True only if the launching intent has quick_launch=true. A missing intent or extra gives
        // false.
        boolean quickLaunch = false;
        Intent intent = getIntent();
        if (intent != null) {
            quickLaunch = intent.getBooleanExtra("quick_launch", false);
        }

        return quickLaunch;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onStartup() {
        // Base startup runs first. Then view_update from the launching intent is latched into
        // viewUpdateRequested, and AppData is told the context is ready.
        super.onStartup();

        Intent intent = getIntent();
        if (intent != null) {
            boolean viewUpdateReq = intent.getBooleanExtra("view_update", false);
            if (viewUpdateReq) {
                viewUpdateRequested = true;
            }
        }

        AppData.getInstance().notifyContextReady((Context) this);
    }

    @Override
    public void onSplashFinished() {
        // The ad is offered only while the welcome step is pending. With no ad view, message 100
        // goes to the handler instead; otherwise SplashAdListener receives the click and end
        // events.
        if (mNeedWelcome) {
            // 处理广告
            SplashAdManager adManager = SplashAdHelper.getInstance(getApplicationContext()).getSplashAdManager();
            adManager.setActionListener(new SplashAdListener(this));
            ViewGroup adView = adManager.getSplashAdView(getBaseContext());
            if (adView == null) {
                handler.sendEmptyMessage(100);
            } else {
                rootLayout.addView(adView);
            }
        }
    }

    /**
     * Opens the ad in BrowserActivity under request 101, which onActivityResult hands to the base
     * class. If the URL fails to parse, the intent has no data, but orientation, id and log extra
     * are still passed. The title is passed only when non-empty.
     */
    void openAdBrowser(@NonNull SplashAdInfo ad) {
        Intent intent = new Intent(getBaseContext(), BrowserActivity.class);
        try {
            Uri uri = Uri.parse(ad.getUrl());
            intent.setData(uri);
        } catch (Exception ignored) {
        }

        if (!StringUtils.isEmpty(ad.getTitle())) {
            intent.putExtra("title", ad.getTitle());
        }
        intent.putExtra("orientation", ad.getOrientation());
        intent.putExtra("ad_id", ad.getAdId());
        intent.putExtra("bundle_download_app_log_extra", ad.getLogExtra());
        startActivityForResult(intent, 101);
    }

    @Override
    public void onResume() {
        // Timer 10000 is resumed here and paused in onPause, onDestroy and on a positive dialog
        // answer. A negative answer resumes it.
        LaunchMonitor.resume(10000);
        super.onResume();
        LaunchMonitor.end(10004);
        LaunchStat.onActivityResume(this);
    }

    @Override
    public void onPause() {
        LaunchMonitor.pause(10000);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LaunchMonitor.pause(10000);
    }

    @Override
    public void onDialogResult(DialogInterface dialog, boolean isPositive) {
        super.onDialogResult(dialog, isPositive);
        if (isPositive) {
            LaunchMonitor.pause(10000);
        } else {
            LaunchMonitor.resume(10000);
        }
    }

    /**
     * Runs the start-up extras for the given activity in a fixed order, timed by DelayTimer. The
     * timing is logged under a name that ends with the activity's simple class name.
     */
    public static void prepareSplash(Activity activity) {
        DelayTimer.begin();
        initExtendManagerContext(activity);
        initExtendManager(activity);
        ArticleBaseExtendManager.getInstance().initBaiduStatistics(activity);
        AppData.getInstance().checkLocationPermission(activity);
        DelayTimer.end("SplayDelayIn" + activity.getClass().getSimpleName());
    }

    public static void initExtendManager(Activity activity) {
        // The device manager is registered only if AppData has cached items.
        if (AppData.getInstance().hasCachedItems()) {
            ArticleBaseExtendManager.getInstance().registerDeviceManager(activity);
        }
    }

    private static void initExtendManagerContext(Context context) {
        // This statistics setup runs only when AppData reports it enabled.
        if (AppData.getInstance().isAppseeEnabled()) {
            ArticleBaseExtendManager.getInstance().initAppseeStatistics(context, "YOUR_APP_KEY");
        }
    }

    /**
     * Acts on the first onActivityCreated it receives and leaves every other callback empty.
     */
    static class SplashLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Unregistering first stops prepareSplash from running again for later activities.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            // A FeedActivity has the work deferred until it calls onReady, while any other
            // activity is prepared immediately.
            if (activity instanceof FeedActivity) {
                FeedActivity feedActivity = (FeedActivity) activity;
                feedActivity.setDelayCallback(new SplashDelayCallback(this, activity));
            } else {
                prepareSplash(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}

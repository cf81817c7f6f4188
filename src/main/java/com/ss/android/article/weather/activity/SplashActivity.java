/*
 * Drives the launch screen. onCreate resets shared AppData state and records a cold or hot boot
 * and launch events. onSplashFinished then either tries a third-party splash ad or hands off at
 * once to the base splash flow. loadNextAd takes ad types from SplashAdManager one at a time,
 * while a delayed message 257 acts as a deadline; handleMsg and onResume act only while the
 * volatile isAdFinished is still false, and the two hand-off methods set it. When the base flow
 * asks for a target, shouldGoToMain and createMainIntent prefer an extension intent guarded by a
 * latch; otherwise checkWelcomeFlow picks the city picker or the base welcome intent.
 */
package com.ss.android.article.weather.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.article.common.monitor.LaunchMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qq.e.ads.splash.SplashAD;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.splash.SplashAdManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.cache.FeedPreloadManager;
import com.ss.android.article.base.feature.shrink.extend.ArticleBaseExtendManager;
import com.ss.android.article.base.feature.splash.BaseSplashActivity;
import com.ss.android.article.weather.FeatureConfig;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.perf.trace.PerfTracer;
import com.ss.android.view.SsRelativeLayout;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.HotCityProvider;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.city.view.SearchCityActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SplashActivity extends BaseSplashActivity {

    /**
     * Static hook passed to every PatchProxy.isSupport and accessDispatch call in this class,
     * together with that method's own number; when isSupport is true, the dispatched call replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True when AppData had no first start time (value <= 0) at onCreate; read later by
     * checkWelcomeFlow, reportSplashPageTo and the onDestroy event.
     */
    private boolean isFirstLaunch;
    /**
     * Wall-clock time in ms, set near the end of onCreate; onDestroy subtracts it to get
     * stay_duration.
     */
    private long createTime;

    private SsRelativeLayout rootLayout2;

    /**
     * Set by checkExtendManager when the extension manager supports and supplies an intent. A
     * non-null value makes shouldGoToMain return true, and createMainIntent returns it as is,
     * without the task flags added to the normal home intent.
     */
    private Intent extendIntent = null;
    /**
     * Static, so it outlives this activity: once goMainIfNeeded has run, later instances in the
     * same process skip the extension lookup, and their extendIntent stays null.
     */
    private static boolean hasCheckedExtend = false;

    // splash广告
    FrameLayout adContainer;
    TextView skipText;
    SplashAdManager splashAdManager;
    /**
     * Read in onResume: when a ready flag is set and isAdFinished is still false, the pending 257
     * deadline is removed and the matching hand-off method runs.
     */
    boolean isGdtAdReady = false;
    boolean isWangMengAdReady = false;
    /**
     * Single-count latch, opened in the finally block of checkExtendManager, so shouldGoToMain
     * waits at most 100 ms for a check already under way before running one itself.
     */
    private CountDownLatch extendLatch = new CountDownLatch(1);
    /**
     * Network name of the ad last requested by loadNextAd, "gdt" or "wangmeng"; handleMsg uses it
     * as the ad_type of the timeout report.
     */
    private String adType = "";
    /**
     * Volatile because the hand-off methods set it and onResume and handleMsg read it; once it is
     * true, neither of those starts another hand-off.
     */
    volatile boolean isAdFinished = false; // 一次只可能有一个广告加载结束
    private boolean isNullReported = false; // 一次启动只上报一次广告失败信息
    /**
     * Static per process: the first SplashActivity creation sees false and records cold_boot, and
     * each later creation in the same process records hot_boot.
     */
    public static boolean hasStartedBefore = false;

    // 点击广告时的按下/抬起坐标和时间
    long downTime;
    long upTime;
    int downX;
    int downY;
    int upX;
    int upY;

    /**
     * Order matters here. AppData is cleaned and the ad manager built before super.onCreate; the
     * boot kind and the splash_show event follow it; and isFirstLaunch is sampled just before
     * onActivityCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(
                new Object[]{savedInstanceState},
                this,
                changeQuickRedirect,
                false,
                17357,
                new Class[]{Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{savedInstanceState},
                    this,
                    changeQuickRedirect,
                    false,
                    17357,
                    new Class[]{Bundle.class},
                    Void.TYPE);
            return;
        }
        LaunchMonitor.onSplashCreateStart(this);
        PerfTracer.mark("SplashActivity#onCreateStart");

        // isInstanceCreated guards the reset so that a fresh process does not create AppData just
        // to clear it; an existing instance drops its states and presenters before the base class
        // builds this screen.
        if (AppData.isInstanceCreated()) {
            AppData.getInstance4().resetAllStates();
            AppData.getInstance4().clearPresenters();
        }
        // Built before the base onCreate; onSplashFinished and loadNextAd dereference it without a
        // null check.
        splashAdManager = new SplashAdManager(this);

        new SplashTimeoutTask(this, "Splash-AsyncInit").start();
        PerfTracer.mark("SplashActivity#initReadApk");
        super.onCreate(savedInstanceState);
        // add alternative icon
        this.applyLauncherIcon();

        PerfTracer.mark("SplashActivity#onCreateEnd");
        LaunchMonitor.onSplashCreateEnd(this);
        // Any exception from the boot recorder is printed and swallowed, so a failure there cannot
        // stop the launch; hasStartedBefore is set only when recordBoot returns normally.
        try {
            String reason = "cold_boot";
            if (hasStartedBefore) {
                reason = "hot_boot";
            }
            ColdBootManager.getInstance(this).recordBoot(reason);
            hasStartedBefore = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppData.getInstance4().getAppSettings().isCityManagerEnable()) {
            HotCityProvider.getInstance().loadHotCities(this);
        }


        reportSplashShow();
        createTime = System.currentTimeMillis();
        // Example: a stored first start time of 0 gives isFirstLaunch true, and any positive
        // stored time gives false.
        isFirstLaunch = AppData.getInstance4().getAppFirstStartTime() <= 0;
        // then the launch is recorded (the first start time), by the splash that stays
        if (!isFinishing()) {
            AppData.getInstance4().onActivityCreate(this);
        }
    }

    /**
     * Runs the base view setup first, then caches the skip label and ad container that loadGdtAd
     * hands to the SDK, and the root layout that loadNextAd gives a touch listener.
     */
    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17358, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17358, new Class[]{}, Void.TYPE);
            return;
        }
        super.initViews();
        skipText = findViewById(R.id.skip_text);
        rootLayout2 = findViewById(R.id.ss_wrap_root_layout);
        adContainer = findViewById(R.id.third_sdk_ad_container);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17359, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17359, new Class[]{}, Void.TYPE);
            return;
        }
        LaunchMonitor.onSplashResumeStart(this);

        super.onResume();
        // A ready gdt ad leads to handleLaunchIntent and a ready wangmeng ad to startMainActivity.
        // Both set isAdFinished when they proceed, so when both flags are set the second branch is
        // skipped unless the activity was already finishing.
        if (isGdtAdReady && !isAdFinished) {
            handler.removeMessages(257);
            handleLaunchIntent();
        }
        if (isWangMengAdReady && !isAdFinished) {
            handler.removeMessages(257);
            startMainActivity();
        }

        LaunchMonitor.onSplashResumeEnd(this);
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Otherwise it marks the ad phase
     * finished, which disarms the 257 deadline in handleMsg and the checks in onResume, and posts
     * empty message 100, which handleMsg passes to super.handleMsg.
     */
    final void handleLaunchIntent() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17360, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17360, new Class[]{}, Void.TYPE);
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        isAdFinished = true;
        handler.sendEmptyMessage(100);
    }

    /**
     * Same steps as handleLaunchIntent; onResume and the deadline in handleMsg call this one.
     */
    final void startMainActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17361, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17361, new Class[]{}, Void.TYPE);
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        isAdFinished = true;
        handler.sendEmptyMessage(100);
    }

    /**
     * Waits up to 100 ms for a pending extension check. If the latch is still closed, it runs
     * checkExtendManager on the calling thread, which opens the latch itself. An interrupt is only
     * printed. The answer is true when extendIntent is set or the base class says so.
     */
    @Override
    public boolean shouldGoToMain() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17362, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17362, new Class[]{}, boolean.class);
        }
        try {
            if (!extendLatch.await(100, TimeUnit.MILLISECONDS)) {
                checkExtendManager();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (extendIntent != null || super.shouldGoToMain()) {
            return true;
        }
        return false;
    }

    /**
     * The extension intent wins unchanged. Otherwise the welcome-flow intent gets CLEAR_TASK, plus
     * CLEAR_TOP and SINGLE_TOP on Lollipop and later.
     */
    @Override
    public Intent createMainIntent() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17363, new Class[]{}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17363, new Class[]{}, Intent.class);
        }

        if (extendIntent != null) {
            return extendIntent;
        } else {
            // The welcome check picks the city picker on a first launch without a location, else
            // the main screen.
            Intent home = checkWelcomeFlow();
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            return home;
        }
    }

    /**
     * On a first launch with no valid best location, this returns the city search screen with
     * activity_from 0 and is_first true. A later launch with no valid location, the city manager
     * on and no saved cities returns the same screen with is_first false. Every other case leaves
     * intent null and takes the base welcome intent, adding the same two extras when that intent
     * is not null. isLocationOk is true only when the best location is valid.
     */
    @Override
    public Intent checkWelcomeFlow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17364, new Class[]{}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17364, new Class[]{}, Intent.class);
        }
        Intent intent = null;
        boolean isLocationOk = false;
        if (isFirstLaunch) {
            if (!CityUtils.isLocationValid(CityUtils.getBestLocation())) {
                intent = new Intent(this, SearchCityActivity.class);
                intent.putExtra("activity_from", 0);
                intent.putExtra("is_first", isFirstLaunch);
            } else {
                isLocationOk = true;
                intent = null;
            }
        } else {
            if (!CityUtils.isLocationValid(CityUtils.getBestLocation())) {
                if (AppData.getInstance4().getAppSettings().isCityManagerEnable()) {
                    //如果当前没有可用的城市列表，则展示定位界面
                    List<PickCityInfo> cityInfoList = CityPickerDbManager.getInstance().getCities();
                    // A null list and an empty list are treated alike; a single saved city is
                    // enough to skip the picker.
                    if (cityInfoList == null || cityInfoList.size() == 0) {
                        intent = new Intent(this, SearchCityActivity.class);
                        intent.putExtra("activity_from", 0);
                        intent.putExtra("is_first", isFirstLaunch);
                    }
                } else {
                    intent = null;
                }
            } else {
                intent = null;
                isLocationOk = true;
            }
        }

        // 上报启动后页面的跳转
        reportSplashPageTo(isFirstLaunch, isLocationOk);

        if (intent == null) {
            intent = super.checkWelcomeFlow();
            if (intent != null) {
                intent.putExtra("is_first", isFirstLaunch);
                intent.putExtra("activity_from", 0);
            }
        }

        return intent;
    }

    /**
     * The lookup happens only while hasCheckedExtend is false and the extension manager supports
     * this context. The finally block opens extendLatch even when the manager throws, so a later
     * shouldGoToMain does not wait on it; later countDown calls have no effect.
     */
    private void checkExtendManager() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17365, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17365, new Class[]{}, Void.TYPE);
            return;
        }

        try {
            if (!hasCheckedExtend && ArticleBaseExtendManager.getInstance().isUgrReadApkSupported(this)) {
                extendIntent = ArticleBaseExtendManager.getInstance().getUgrReadApkIntent(this);
            }
        } finally {
            extendLatch.countDown();
        }
    }

    /**
     * Runs the extension check before setting the static hasCheckedExtend, so this instance can
     * still get an extendIntent while later instances skip the lookup. It then initializes
     * CategoryManager and starts the feed preload.
     */
    public void goMainIfNeeded() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17366, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17366, new Class[]{}, Void.TYPE);
            return;
        }

        checkExtendManager();
        if (!hasCheckedExtend) {
            hasCheckedExtend = true;
        }
        CategoryManager.getInstance(this);
        FeedPreloadManager.getInstance().preloadAll();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17367, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17367, new Class[]{}, Void.TYPE);
            return;
        }
        super.onStop();
        LaunchMonitor.onSplashStop(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17368, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17368, new Class[]{}, Void.TYPE);
            return;
        }
        super.onDestroy();
        // Example: a screen created at 10,000 ms and destroyed at 13,500 ms reports a
        // stay_duration of 3500. is_permission_on is 1 only when the coarse location permission is
        // held at destroy time.
        JsonBuilder builder = new JsonBuilder();
        // 停留时间
        builder.put("stay_duration", System.currentTimeMillis() - createTime);
        // 是否是第一次启动
        builder.put("is_first", isFirstLaunch ? 1 : 0);
        // 是否开了定位权限
        builder.put("is_permission_on",
                PermissionManager.getInstance().hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ? 1 : 0);

        EventLogger.onEvent("splash_show_new", builder.getJson());

    }

    /**
     * The status bar uses color C14, with light icons off; it is hidden and not applied during
     * onCreate.
     */
    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17369, new Class[]{}, ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17369, new Class[]{}, ImmersiveStatusBar.StatusBarConfig.class);
        }
        return new ImmersiveStatusBar.StatusBarConfig()
                .setColorRes(R.color.C14)
                .setLightIcons(false)
                .setInitOnCreate(false)
                .setStatusBarVisible(false);
    }

    /**
     * 设置图标，开关判断和try-catch的逻辑放在内部
     */
    private void applyLauncherIcon() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17370, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17370, new Class[]{}, Void.TYPE);
            return;
        }
        // FeatureConfig.changeIconEnabled gates the switch, and any Throwable from it is printed,
        // so the icon change cannot crash onCreate.
        if (FeatureConfig.changeIconEnabled) {
            try {
                updateLauncherAlias();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * DONT_KILL_APP keeps the running process alive while the components change. The alias is
     * enabled before the default entry is disabled, so the two are not both disabled between the
     * calls.
     */
    private void updateLauncherAlias() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17371, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17371, new Class[]{}, Void.TYPE);
            return;
        }

        ComponentName component = new ComponentName(getBaseContext(), "com.ss.android.article.lite.activity.SplashActivityChangeIconAlias");// 新Activity的包名和类名
        ComponentName defaultcomponent = new ComponentName(getBaseContext(), "com.ss.android.article.lite.activity.SplashActivity");// 默认Activity的包名和类名
        PackageManager p = getPackageManager();
        //检查状态是否需要变更，如果已经是enable状态了，就不需要再设置一次。
        if (p.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            Logger.d("SplashActivity", "enable alias componnet");
            //COMPONENT_ENABLED_STATE_ENABLED：启用组件
            p.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }

        if (p.getComponentEnabledSetting(defaultcomponent) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            Logger.d("SplashActivity", "disenable alias componnet");
            //COMPONENT_ENABLED_STATE_DISABLED：禁用组件
            p.setComponentEnabledSetting(defaultcomponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Each path that shows no ad reports one null reason and falls back to the base
     * onSplashFinished, checked in this order: no network, a 2G network, then the manager refusing
     * or having no types. Otherwise splash_condition logs the single queued type, or 0 when
     * several are queued, before the first ad loads.
     */
    @Override
    public void onSplashFinished() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17372, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17372, new Class[]{}, Void.TYPE);
            return;
        }
        Logger.d("SplashActivity", "showSplashAd: mSplashAdManager = " + splashAdManager.getAdTypes());
        reportSplashShowAd();

        // 网络判断
        if (!NetworkUtils2.isNetworkOn(this)) {
            reportAdNull("null_no_network");
            super.onSplashFinished();
        } else if (NetworkUtils2.is2gNetwork(this)) {
            reportAdNull("null_2g_network");
            super.onSplashFinished();
        } else if (!splashAdManager.shouldShowSplashAd() || splashAdManager.getAdTypes().isEmpty()) {
            reportAdNull("null_condition");
            super.onSplashFinished();
        } else {
            if (splashAdManager.getAdTypes().size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", splashAdManager.getAdTypes().get(0));
                EventLogger.onEventBundle("splash_condition", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                EventLogger.onEventBundle("splash_condition", bundle);
            }
            loadNextAd();

            // The deadline equals the manager's wait time. If no hand-off has set isAdFinished by
            // then, handleMsg reports a timeout and moves on to the main screen.
            handler.sendEmptyMessageDelayed(257, splashAdManager.getWaitTime());
        }
    }

    /**
     * 加载下一个广告：每次调用加载下一个广告
     */
    final boolean loadNextAd() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17373, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17373, new Class[]{}, boolean.class);
        }
        // Each call consumes the head of the ad type list: with [2, 1], the first call requests
        // "wangmeng" and leaves [1]. A type other than 1 or 2 is removed without a request but
        // still returns true. A null or empty list returns false before the touch listener is
        // touched.
        if (splashAdManager.getAdTypes() == null || splashAdManager.getAdTypes().isEmpty()) {
            return false;
        }

        // This local shadows the field of the same name; the field receives the network name
        // string instead.
        int adType = splashAdManager.getAdTypes().remove(0);
        if (adType == 1) {
            this.adType = "gdt";
            loadGdtAd();
        } else if (adType == 2) {
            this.adType = "wangmeng";
            loadWangMengAd();
        }

        // A new listener wrapping this activity is installed on every call that gets this far.
        rootLayout2.setDispatchTouchListener(new SplashTouchListener(this));

        return true;
    }

    private void loadWangMengAd() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17374, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17374, new Class[]{}, Void.TYPE);
            return;
        }
        try {
            // The requested image size is the full screen width by the screen height minus 100 dp;
            // on a 1080 x 1920 screen at density 3, that gives 1080 x (1920 - 300) = 1080 x 1620.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_TT_SPLASH_CODE_ID")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ViewUtils.getScreenWidth(this), (int) (ViewUtils.getScreenHeight(this) - ViewUtils.dip2Px(this, 100.0F)))
                    .setAdCount(1)
                    .build();
            TTAdNative adNative = WangMengAdUtils.getAdManager(getApplicationContext()).createAdNative(this);
            reportAdRequest("wangmeng");
            // The manager's wait time is also passed as the SDK load timeout, matching the 257
            // deadline.
            adNative.loadSplashAd(adSlot, new SplashAdRequestListener(this), splashAdManager.getWaitTime());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("SplashActivity", "load wangmeng ad error" + e);
        }
    }

    private void loadGdtAd() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17375, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17375, new Class[]{}, Void.TYPE);
            return;
        }
        // Both request events are sent before the SDK object is built, so a request is counted
        // even if construction fails.
        reportAdRequest("gdt");
        EventLogger.onEvent("gdt_splashAd_query", (JSONObject) null);
        new SplashAD(this, adContainer, skipText, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", new GdtSplashListener(this), 0);
    }

    /**
     * The coordinates and times are the down and up fields as they stand at call time; with no
     * recorded touch they are still 0, the field defaults.
     */
    void reportAdClick(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 17376, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 17376, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("ad_type", type);
        builder.put("down_x", downX);
        builder.put("down_y", downY);
        builder.put("down_time", downTime);
        builder.put("up_x", upX);
        builder.put("up_y", upY);
        builder.put("up_time", upTime);
        EventLogger.onEvent("splash_ad_click", builder.getJson());
    }

    /**
     * Same payload as reportAdClick, sent as splash_ad_skip.
     */
    final void reportAdSkip(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 17377, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 17377, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("ad_type", type);
        builder.put("down_x", downX);
        builder.put("down_y", downY);
        builder.put("down_time", downTime);
        builder.put("up_x", upX);
        builder.put("up_y", upY);
        builder.put("up_time", upTime);
        EventLogger.onEvent("splash_ad_skip", builder.getJson());
    }

    final void reportAdTimeUpSkip(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 17378, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 17378, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("ad_type", type);
        EventLogger.onEvent("splash_ad_time_up_skip", builder.getJson());
    }

    final void reportAdShow(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 17379, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 17379, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("ad_type", type);
        EventLogger.onEvent("splash_ad_show", builder.getJson());
    }

    private void reportAdRequest(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 17380, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 17380, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("ad_type", type);
        EventLogger.onEvent("splash_ad_request", builder.getJson());
    }

    /**
     * handleMsg sends this with the network name of the last requested ad.
     */
    final void reportAdTimeOut(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 17381, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 17381, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("ad_type", type);
        EventLogger.onEvent("splash_ad_time_out", builder.getJson());
    }

    final void reportAdError(String type, String errorMsg, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{type, errorMsg, new Integer(errorCode)}, this, changeQuickRedirect, false, 17382, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, errorMsg, new Integer(errorCode)}, this, changeQuickRedirect, false, 17382, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("ad_type", type);
        builder.put("errorMsg", errorMsg);
        builder.put("errorCode", errorCode);
        EventLogger.onEvent("splash_ad_err", builder.getJson());
    }

    /**
     * Reports at most one null reason per activity instance. Once isNullReported is set, later
     * reasons such as timeout_other are dropped, as are calls made while the activity is finishing
     * or destroyed.
     */
    final void reportAdNull(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 17383, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 17383, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!isFinishing() && !isDestroyed() && !isNullReported) {
            isNullReported = true;
            JsonBuilder builder = new JsonBuilder();
            builder.put("null_type", type);
            EventLogger.onEvent("splash_ad_null", builder.getJson());
        }
    }

    private void reportSplashShow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17384, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17384, new Class[]{}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        EventLogger.onEvent("splash_show", builder.getJson());
    }

    /**
     * Sent at the start of onSplashFinished, before the network checks, so it counts every
     * attempt, including those where no ad is requested.
     */
    private void reportSplashShowAd() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17385, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17385, new Class[]{}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        EventLogger.onEvent("splash_show_ad", builder.getJson());
    }

    /**
     * The base message handling always runs first. Message 257 is then treated as the ad deadline
     * only while isAdFinished is false: it reports splash_ad_time_out and a timeout_other null
     * reason before calling startMainActivity.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 17386, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 17386, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        super.handleMsg(msg);
        if (msg.what == 257 && !isAdFinished) {
            Logger.d("SplashActivity", "handleMsg: 广告已超时，跳到主页面");
            // Clears any queued copy of the deadline so it cannot fire again.
            handler.removeMessages(257);
            reportAdTimeOut(adType);
            reportAdNull("timeout_other");
            startMainActivity();
        }
    }

    /**
     * The booleans become 0/1 ints in the bundle, the same encoding as is_first in the onDestroy
     * event.
     */
    private void reportSplashPageTo(boolean isFirstLaunch, boolean isLocationOk) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFirstLaunch ? (byte) 1 : (byte) 0), new Byte(isLocationOk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17387, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFirstLaunch ? (byte) 1 : (byte) 0), new Byte(isLocationOk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17387, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("is_first", isFirstLaunch ? 1 : 0);
        bundle.putInt("location_is_ok", isLocationOk ? 1 : 0);
        EventLogger.onEventBundle("splash_page_to", bundle);
    }

}

/*
 * Sequences process startup for the weather app. attachBaseContext reads the lite launch level
 * from preferences into skipFullInit and needsPluginInit. skipFullInit decides whether onCreate
 * blocks on initLatch, defers AppStartupTask through a DelayedRunner and optionally sleeps;
 * needsPluginInit decides whether signalInitDone installs plugins. Only the main process runs the
 * feature setup in onCreate (services, layout scaling, charge lock screen, city and banner data,
 * location listening, local push), while other processes only run LaunchConfig.init. Once
 * onMainProcessReady registers this object on MessageBus, location events choose a city from the
 * cached fix or the system default, report the outcome and sync weather.
 */
package com.ss.android.article.weather;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.bytedance.article.common.ContextInitializer;
import com.bytedance.article.common.jsbridge.JsBridgeInitializer;
import com.bytedance.article.common.launchcrash.LaunchCrashManager;
import com.bytedance.article.common.launchcrash.launchNetUtils;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.DefaultThreadFactory;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.plugin.PluginFramework;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.bytedance.ttstat.StartupTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.DetailFeatureListener;
import com.ss.android.WebComponentFactory;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.article.base.feature.marketfeedback.MarketFeedbackManager;
import com.bytedance.article.common.monitor.LaunchMonitor;
import com.ss.android.article.base.utils.prefs.PrefsMigrator;
import com.ss.android.article.common.crash.CrashCallBackConstants;
import com.ss.android.article.common.crash.CrashMonitor;
import com.ss.android.article.common.helper.AppHelper;
import com.ss.android.article.common.helper.HeaderRegistrar;
import com.ss.android.article.common.helper.StartupHelper;
import com.ss.android.article.common.module.ChargeLockScreenDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.common.social.SocialServiceProxy;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.provider.AppSingletonProvider;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.location.LocationChangeEvent;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.StatusBarUtils;
import com.ss.android.emoji.binder.EmojiSettings;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.Provider;
import com.ss.android.newmedia.message.PushSettingsManager;
import com.ss.android.newmedia.plugin.PluginInstaller;
import com.ss.android.newmedia.weather.WeatherState;
import com.ss.android.polaris.adapter.PolarisManager;
import com.ss.android.tools.MiuiPermissions;
import com.ss.android.perf.PerfTracer;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.banner.BannerManager;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.localpush.LocalPushManager;
import com.ss.android.weather.notification.LocationUpdateEvent;
import com.ss.android.weather.notification.WeatherNotificationService;

import im.quar.autolayout.config.AutoLayoutConfig;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ArticleApplication extends BaseApplication {
    public static ChangeQuickRedirect patchRedirect18;

    static {
        // This runs once at class load, before the constructor's first trace.
        PerfTracer.getInstance();
    }

    /** The launch level read in attachBaseContext (tt_lite_launch_opt_flag). */
    private boolean skipFullInit;
    /**
     * True only in the main process when the launch level is exactly 2, in which case
     * signalInitDone installs plugins.
     */
    private boolean needsPluginInit;
    /**
     * True only in the main process when the launch level is exactly 3.
     */
    private boolean isSplashDisabled;

    public ArticleApplication() {
        super("news_weather", "YOUR_APP_ID", "news-weather-android", 0);
        // Construction is bracketed by markConstructStart here and markConstructEnd at the end of
        // attachBaseContext, with the same PerfTracer label in both places.
        StartupTracker.markConstructStart(this);
        PerfTracer.trace("new ArticleApplication");
    }

    @Override
    public boolean isDebugBuild() {
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Starts true and is cleared for any level other than 3, so only level 3 disables the
        // splash.
        boolean splashDisabled = true;
        if (PatchProxy.isSupport(new Object[]{base}, this, patchRedirect18, false, 17315, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{base}, this, patchRedirect18, false, 17315, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.attachBaseContext(base);
        // MultiDex needs the base context, so it is installed right after super.attachBaseContext
        // and before the remaining startup work.
        MultiDex.install(base);
        if (IntentUtils.isMainProcess(this)) {
            // Launch optimization level stored in preferences.
            int i = getAppPreferences().getInt("tt_lite_launch_opt_flag", 0);
            skipFullInit = i >= 1;
            needsPluginInit = i == 2;
            if (i != 3) {
                splashDisabled = false;
            }
            isSplashDisabled = splashDisabled;
        } else {
            // Secondary processes always take the reduced path and never install plugins from
            // signalInitDone.
            skipFullInit = true;
            needsPluginInit = false;
            isSplashDisabled = false;
        }
        PluginFramework.init(this);
        try {
            // Any failure while attaching the helper is swallowed, so startup continues.
            AppHelper.attachContext(this);
        } catch (Throwable th) {
        }
        // Only launch level 0 in the main process sets up LaunchConfig and the web component
        // factory during attach.
        if (!skipFullInit) {
            LaunchConfig.init();
            ServiceManager.register(WebComponentFactory.class, new WebBrowserFactory(this));
        }
        StartupTracker.markConstructEnd(this);
        PerfTracer.trace("new ArticleApplication");
    }

    @Override
    public void onRegisterServices() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17316, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17316, new Class[0], Void.TYPE);
            return;
        }
        Logger.info("ArticleApplication", "SaveuHelper.init on mReleaseBuild=" + this.releaseBuild + ", mUpdateVersionCode=" + this.updateVersionCode + ", mChannel=" + this.channel);
        // Java crashes and ANRs get separate handlers, both registered before AppHelper.init.
        CrashMonitor.getInstance().addCallback(CrashCallBackConstants.CrashType.JAVA_CRASH, new CrashLogHandler(this));
        CrashMonitor.getInstance().addCallback(CrashCallBackConstants.CrashType.ANR, new SaveUCrashHandler(this));
        AppHelper.init(this.updateVersionCode, this.channel, 10, this.releaseBuild);
    }

    @Override
    public void onInitComplete() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17317, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17317, new Class[0], Void.TYPE);
        } else {
            AppHelper.start();
        }
    }

    @Override
    public void onPrepareServices() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17318, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17318, new Class[0], Void.TYPE);
        } else {
            StartupHelper.start();
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17319, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17319, new Class[0], Void.TYPE);
            return;
        }
        PerfTracer.trace("ArticleApp#onCreateStart");
        // Runs before super.onCreate. In the main process it installs the URL processor and the
        // launch crash manager.
        buildUserAgent();
        StartupTracker.markAppCreateStart(this);
        // The Provider service is registered before super.onCreate runs.
        ServiceManager.registerService(Provider.class, new AppSingletonProvider());
        super.onCreate();
        // Network-dependent feedback setup runs in every process, before the main-process check.
        initVersionInfo();
        if (IntentUtils.isMainProcess(this)) {
            try {
                // Loading the class by name runs its static initializer. A missing class is
                // ignored.
                Class.forName("com.ss.android.article.base.utils.messageBus.customConfig.RegisterCustomTaskStatic");
            } catch (Exception e) {
            }
            StartupTracker.registerStartupCallbacks(this, new AppVersionProvider(this));
            StartupTracker.markAppStart(this);
            ContextHolder contextHolder = new ContextHolder(this);
            SocialServiceProxy.getInstance().performAction(this, contextHolder);
            ServiceManager.registerService(EmojiSettings.class, AppData.getInstance4().getAbSettings());
            AutoLayoutConfig.init(this, new ScreenScaleAdapter(this));
            ((UiModeManager) getSystemService(Context.UI_MODE_SERVICE)).setNightMode(UiModeManager.MODE_NIGHT_NO);
            // Reduced-launch path: the main thread waits on initLatch, hands AppStartupTask to a
            // DelayedRunner, then may sleep for tt_launch_delay_time milliseconds. For example,
            // 500 blocks the main thread for half a second; 0 or less skips the sleep.
            if (skipFullInit) {
                initLatchWait();
                PerfTracer.trace("ArticleApp#waitAsyncLock");
                scheduleStartupTask();
                PerfTracer.trace("ArticleApp#prepareDelayInit");
                if (skipFullInit && getAppPreferences() != null) {
                    long launchDelay = getAppPreferences().getLong("tt_launch_delay_time", 0);
                    if (launchDelay > 0) {
                        try {
                            Logger.info("ArticleApplication", "Delay launch.");
                            Thread.sleep(launchDelay);
                        } catch (Throwable th) {
                            Logger.error("ArticleApplication", "Failed to sleep main thread.", th);
                        }
                    }
                }
            }
            // Feature setup and location listening follow in this order on both launch paths.
            initCategoryCharge();
            onMainProcessReady();
            HeaderRegistrar.register();
            // Background tasks run on a cached thread pool whose threads come from a
            // DefaultThreadFactory named for the application.
            TaskExecutor.TaskExecutorConfig config = new TaskExecutor.TaskExecutorConfig().withExecutor(Executors.newCachedThreadPool(new DefaultThreadFactory("application background threads", true)));
            TaskExecutor.getInstance().init(config);
            LaunchMonitor.end(10001);
            StartupTracker.markCreateEnd(this);
            PerfTracer.trace("ArticleApp#onCreateEnd");
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            ServiceManager.registerService(ContextInitializer.class, CityPickerDbManager.getInstance());
            ServiceLocator.register(DetailFeatureListener.class, LocalPushManager.getInstance());
            // LocalPushManager is registered as the DetailFeatureListener before it schedules the
            // local push.
            LocalPushManager.getInstance().scheduleLocalPush(this);
            return;
        }
        // Non-main processes stop after LaunchConfig.init.
        LaunchConfig.init();
        PerfTracer.trace("ArticleApp#ArticleCustomConfig.init()");
    }

    private void initCategoryCharge() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17320, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17320, new Class[0], Void.TYPE);
            return;
        }
        WeatherDataManager.getInstance(getContext());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The charge lock screen starts only when four conditions hold: app settings enable it,
        // categories are shown, a ChargeLockScreenDepend service exists, and that service reports
        // local enable. The service is looked up and checked again just before init.
        if (AppData.getInstance4().getAppSettings().isChargeLockScreenEnable()
                && !CategoryManager.getInstance(getApplicationContext()).isNotShownCategory()
                && ServiceLocator.getService(ChargeLockScreenDepend.class) != null
                && ServiceLocator.getService(ChargeLockScreenDepend.class).chargeLockScreenLocalEnable(this)) {
            ChargeLockScreenDepend chargeLockScreenDepend = ServiceLocator.getService(ChargeLockScreenDepend.class);
            if (chargeLockScreenDepend != null && chargeLockScreenDepend.chargeLockScreenLocalEnable(this)) {
                chargeLockScreenDepend.init(this);
            }
        }
        // NotificationStarter is posted now but runs 5000 ms later on the main handler.
        scheduleDeferredInit();
        if (AppData.getInstance4().getAppSettings().isCityManagerEnable()) {
            // With city management on, a background WeatherUpdateTask starts and the city picker
            // database instance is obtained.
            new WeatherUpdateTask(this, "Application-AsyncScheduleRemind").start();
            CityPickerDbManager.getInstance();
        }
        PolarisManager.getInstance();
        // Banner city configs and shown counts load only when the banner setting is on.
        if (AppData.getInstance4().getAppSettings().isShowBannerEnable()) {
            BannerManager.getInstance().loadCityConfigs();
            BannerManager.getInstance().loadShownTimes();
        }
    }

    private void scheduleDeferredInit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17321, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17321, new Class[0], Void.TYPE);
        } else {
            this.mainHandler.postDelayed(new NotificationStarter(this), 5000);
        }
    }

    /**
     * Only on MIUI, this logs a miui_permission event holding the lock-screen and background-start
     * permission states. Any exception is printed and swallowed.
     */
    final void enableDebugLogging() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17322, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17322, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (StatusBarUtils.isMiui()) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("can_show_activity_on_lock_screen", MiuiPermissions.canShowActivityOnLockScreen(this));
                jSONObject.put("background_start_activity_permission", MiuiPermissions.backgroundStartActivityPermission(this));
                EventLogger.onEvent("miui_permission", jSONObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVersionInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17323, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17323, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Without network, the feedback manager is neither registered as the VideoCallback
            // service nor told about the launch. Any Throwable is ignored.
            if (NetworkUtils.isNetworkAvailable(this)) {
                ServiceManager.registerService(VideoCallback.class, MarketFeedbackManager.getInstance(this));
                MarketFeedbackManager.getInstance(this).recordLaunch();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void initBaseContext(Context base) {
        if (PatchProxy.isSupport(new Object[]{base}, this, patchRedirect18, false, 17324, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{base}, this, patchRedirect18, false, 17324, new Class[]{Context.class}, Void.TYPE);
        } else {
            super.initBaseContext(base);
        }
    }

    @Override
    public void initDelayedComponents() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17327, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17327, new Class[0], Void.TYPE);
            return;
        }
        // A PerfTracer mark follows each step, so the gaps between marks time those steps.
        PerfTracer.trace("ArticleApp#XXDepend");
        LaunchConfig.init();
        PerfTracer.trace("ArticleApp#ArticleCustomConfig.init()");
        super.initDelayedComponents();
        initGaodeLocation();
        PerfTracer.trace("ArticleApp#registerServices");
        AutoLayoutConfig.init(this);
        PerfTracer.trace("ArticleApp#AutoLayoutConfig.init");
        PrefsMigrator.migrate();
        PerfTracer.trace("ArticleApp#migrateSpFiles");
        // A push settings failure is logged, and the remaining steps still run.
        try {
            PushSettingsManager.getInstance();
            PushSettingsManager.refreshPushEnabled(getApplicationContext());
        } catch (Exception e) {
            Logger.error("ArticleApplication", "Failed to handleAllowSettingsNotifyEnable", e);
        }
        PerfTracer.trace("ArticleApp#handleAllowSettingsNotifyEnable");
        initAppSettings();
        PerfTracer.trace("ArticleApp#setConfirmPush");
        initDialogsAndPermissions();
        PerfTracer.trace("ArticleApp#setAnimationStyle");
    }

    private void initLatchWait() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17328, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17328, new Class[0], Void.TYPE);
        } else if (this.initLatch != null) {
            try {
                this.initLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void scheduleStartupTask() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17329, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17329, new Class[0], Void.TYPE);
        } else {
            // AppStartupTask runs once, at the first feed show or after 10 seconds, whichever
            // comes first.
            new DelayedRunner(new AppStartupTask(this)).start();
        }
    }

    @Override
    public void signalInitDone() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17330, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17330, new Class[0], Void.TYPE);
            return;
        }
        super.signalInitDone();
        registerKillReceiver();
        // Plugins are installed only for launch level 2 in the main process.
        if (needsPluginInit) {
            PluginInstaller.installPlugins(this, ProcessType.MAIN, this, new boolean[1]);
        }
        JsBridgeInitializer.init();
    }

    private void buildUserAgent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17331, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17331, new Class[0], Void.TYPE);
        } else if (IntentUtils.isMainProcess(this)) {
            launchNetUtils.setUrlProcessor(new UrlPassthroughFilter(this));
            LaunchCrashManager.install(this, new LaunchCrashConfig(this));
        }
    }

    @Override
    public void onMainProcessReady() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17332, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17332, new Class[0], Void.TYPE);
            return;
        }
        Log.d("ArticleApplication", "initLbs() called");
        // The location listener is added before ColdBootManager.init. Registering on MessageBus is
        // what routes LocationChangeEvent and WeatherState to this object's subscriber methods.
        ColdBootManager.addListener(new LocationReporter(this));
        ColdBootManager.init(getApplicationContext());
        MessageBus.register(this);
    }

    @Subscriber
    public void onLocationChange(LocationChangeEvent event) {
        PickCityInfo city;
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect18, false, 17333, new Class[]{LocationChangeEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect18, false, 17333, new Class[]{LocationChangeEvent.class}, Void.TYPE);
        } else if (event != null) {
            if (event.isSuccess()) {
                // On success the cached location is preferred and reported as gaode. Otherwise the
                // system default is used and reported as sys, and if neither is valid a failure is
                // reported. In this branch, weather sync runs with the chosen city.
                city = CityUtils.loadCachedLocation();
                if (CityUtils.isLocationValid(city)) {
                    reportLocationSuccess("gaode");
                } else {
                    city = CityUtils.getSystemDefaultLocation();
                    if (CityUtils.isLocationValid(city)) {
                        reportLocationSuccess("sys");
                    } else {
                        reportLocationFailure();
                    }
                }
                WeatherDataManager.getInstance(getContext()).syncWeather(city, true);
            } else {
                // On failure only the system default is tried, and weather syncs only when that
                // location is valid.
                city = CityUtils.getSystemDefaultLocation();
                if (CityUtils.isLocationValid(city)) {
                    reportLocationSuccess("sys");
                    WeatherDataManager.getInstance(getContext()).syncWeather(city, true);
                } else {
                    reportLocationFailure();
                }
            }
            // A valid city from either branch becomes the current city and is announced with a
            // LocationUpdateEvent.
            if (CityUtils.isLocationValid(city)) {
                WeatherDataManager.getInstance(getContext()).setCurrentCity(city);
                MessageBus.post(new LocationUpdateEvent());
            }
        }
    }

    @Subscriber
    public void onNotionficationChange(WeatherState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect18, false, 17334, new Class[]{WeatherState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect18, false, 17334, new Class[]{WeatherState.class}, Void.TYPE);
        } else if (state != null) {
            // An enabled state shows the weather notification; otherwise the notification is
            // dismissed. Null states are ignored.
            if (state.enabled) {
                WeatherNotificationService.showNotification(this);
            } else {
                WeatherNotificationService.dismissNotification(this);
            }
        }
    }

    private void reportLocationFailure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, 17335, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, 17335, new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        int i = 0;
        // is_permission_on is 1 when coarse location permission is held, and 0 otherwise.
        if (PermissionManager.getInstance().hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            i = 1;
        }
        bundle.putInt("is_permission_on", i);
        EventLogger.onEvent("user_location_fail", bundle);
    }

    private void reportLocationSuccess(String locationResult) {
        // Starts at 1 and drops to 0 without coarse location permission. location_result_type
        // carries gaode or sys, as passed by onLocationChange.
        int i = 1;
        if (PatchProxy.isSupport(new Object[]{locationResult}, this, patchRedirect18, false, 17336, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{locationResult}, this, patchRedirect18, false, 17336, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("location_result_type", locationResult);
        if (!PermissionManager.getInstance().hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            i = 0;
        }
        bundle.putInt("is_permission_on", i);
        EventLogger.onEvent("user_location_suc", bundle);
    }
}

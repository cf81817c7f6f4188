/*
 * Application base class that drives startup. In the main process, onCreate either registers
 * services synchronously or defers most of them, depending on the inherited asyncInitEnabled flag.
 * The deferred registrations match what initGaodeLocation performs, plus a WebComponentFactory.
 * Overrides of the parent's hooks supply an HTTP response cache, SDK loading, a stat code string
 * and device and channel info; the static firstLaunch flag records whether SDK loading succeeded.
 * Every method first offers its call to PatchProxy through the shared static redirect handle.
 */
package com.ss.android.article.base.app;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.net.http.HttpResponseCache;
import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.WebComponentFactory;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.appinfo.AppInfoProvider;
import com.ss.android.article.base.app.account.LoginDialogTitleProvider;
import com.ss.android.article.base.feature.shrink.extend.ArticleBaseExtendManager;
import com.ss.android.article.common.ArticleAppConfig;
import com.ss.android.article.common.module.DetailDependManager;
import com.ss.android.article.common.social.SocialServiceProxy;
import com.ss.android.article.base.feature.category.applog.AppLogGate;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.bytedance.article.common.monitor.LaunchMonitor;
import com.ss.android.article.base.utils.prefs.PrefsMigrator;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.newmedia.config.SessionHolder;
import com.ss.android.perf.trace.PerfTracer;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.sdk.loader.SdkLoader;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.ss.android.article.common.module.service.ServiceLocator;

import java.io.File;
import java.io.IOException;

/**
 * Each overridden hook runs the parent's version where shown (initAdSdk, initSdks) before adding
 * its own steps.
 */
public abstract class BaseApplication extends NewMediaAppBase {
    public static ChangeQuickRedirect redirect;
    /**
     * Starts true and is only ever set to false, by a failure in initSdks. startAsyncLoading
     * reports it.
     */
    private static boolean firstLaunch = true;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, which for an
     * Application is the main thread.
     */
    protected final Handler handler = new Handler();

    @TargetApi(14)
    static class HttpCacheInstaller {
        public static ChangeQuickRedirect redirect;

        /**
         * Static, so PatchProxy is consulted with a null receiver and the static flag set to true.
         */
        public static void install(File directory, long maxSize) throws IOException {
            if (PatchProxy.isSupport(new Object[]{directory, new Long(maxSize)}, null, redirect, true, 7795, new Class[]{File.class, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{directory, new Long(maxSize)}, null, redirect, true, 7795, new Class[]{File.class, Long.TYPE}, Void.TYPE);
                return;
            }
            // Throws IOException when the cache cannot be set up; initAdSdk catches it.
            HttpResponseCache.install(directory, maxSize);
        }
    }

    public BaseApplication(String applicationName, String age, String versionCode, int appId) {
        super(applicationName, age, versionCode, appId);
        // Begins a LaunchMonitor measure as soon as the application object is built, before
        // onCreate runs.
        LaunchMonitor.begin(10001);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7775, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7775, new Class[0], Void.TYPE);
            return;
        }
        PerfTracer.mark("BaseApplication#onCreateStart");
        // The kill receiver is registered here only for synchronous startup.
        if (!asyncInitEnabled) {
            registerKillReceiver();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        ArticleBaseExtendManager.getInstance().initGoogleAd(getApplicationContext());
        // The gate is locked before super.onCreate, so the parent's initialisation already sees it
        // locked.
        AppLogGate.lockGate();
        super.onCreate();
        System.currentTimeMillis();
        // Secondary processes skip all service setup and fall through to LaunchMonitor.end.
        if (IntentUtils.isMainProcess(this)) {
            ImpressionHelper impressionHelper;
            // With async init, only the status bar settings are registered now. The account,
            // session and detail services are left for initGaodeLocation.
            if (asyncInitEnabled) {
                ServiceLocator.register(ImmersiveStatusBar.StatusBarSettings.class, AppData.getInstance().getAbSettings());
            } else {
                AccountLoginService accountService = LoginNavigator.getInstance();
                accountService.setTitleProvider(new LoginDialogTitleProvider(this));
                ServiceLocator.register(AccountLoginService.class, accountService);
                ServiceLocator.register(SessionHolder.class, new AppMonitorConfig());
                ServiceLocator.register(DetailNavigator.class, DetailDependManager.getInstance().getDetailHost());
                ServiceLocator.register(ImmersiveStatusBar.StatusBarSettings.class, AppData.getInstance().getAbSettings());
                // Preference migration and the pull-to-refresh style are applied only in
                // synchronous startup.
                PrefsMigrator.migrate();
                PullToRefreshBase.setAnimationStyle(new PullRefreshLoadingFactory(this));
            }
            // From here on, both startup modes run the same steps: the impression JSON hook,
            // Fresco, then the monitor callback.
            impressionHelper = ImpressionHelper.getInstance();
            impressionHelper.setJsonHook(new LogParamPutter(this));
            PerfTracer.mark("BaseApplication#Impression");
            // The second argument comes from the stored enable_fresco_resume preference.
            FrescoImageLoader.init(this, initPushService());
            PerfTracer.mark("BaseApplication#Fresco");
            MonitorReporter.config.setCallback(new AppLogCallback(this));
            PerfTracer.mark("BaseApplication#MonitorToutiao");
            PerfTracer.mark("BaseApplication#onCreateEnd");
            // Returning here means the LaunchMonitor.end call below is reached only outside the
            // main process.
            return;
        }
        LaunchMonitor.end(10000);
    }

    /**
     * Returns true only when app preferences exist and their int enable_fresco_resume is non-zero.
     * A missing key reads as 0, which gives false.
     */
    private boolean initPushService() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7776, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7776, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean enabled;
        SharedPreferences appPreferences = getAppPreferences();
        if (appPreferences == null || appPreferences.getInt("enable_fresco_resume", 0) == 0) {
            enabled = false;
        } else {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Sets the pull-to-refresh animation to the Alt factory. The synchronous branch of onCreate
     * uses PullRefreshLoadingFactory instead.
     */
    public void initDialogsAndPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7777, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7777, new Class[0], Void.TYPE);
            return;
        }
        PullToRefreshBase.setAnimationStyle(new PullRefreshLoadingFactoryAlt(this));
    }

    /**
     * Performs the account, session and detail registrations that onCreate skips when async init
     * is on. Each step is bracketed by a PerfTracer mark so its cost can be measured.
     */
    public void initGaodeLocation() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7778, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7778, new Class[0], Void.TYPE);
            return;
        }
        PerfTracer.mark("BaseApplication#registerServices#Start");
        // The shared LoginNavigator instance gets a title provider bound to this application
        // before it is registered.
        AccountLoginService accountService = LoginNavigator.getInstance();
        accountService.setTitleProvider(new LoginDialogTitleProvider(this));
        ServiceLocator.register(AccountLoginService.class, accountService);
        PerfTracer.mark("BaseApplication#registerServices#IAccountManager");
        ServiceLocator.register(SessionHolder.class, new AppMonitorConfig());
        PerfTracer.mark("BaseApplication#registerServices#INewMediaLibConfig");
        ServiceLocator.register(DetailNavigator.class, DetailDependManager.getInstance().getDetailHost());
        PerfTracer.mark("BaseApplication#registerServices#IDetailMediator");
        PerfTracer.mark("BaseApplication#registerServices#ImmersedStatusBarHelper");
        // A factory is registered instead of an instance, so a web view part is built on demand.
        ServiceManager.registerFactory(WebComponentFactory.class, new BrowserClientFactory(this));
        PerfTracer.mark("BaseApplication#registerServices#IWebViewProvider");
    }

    @Override
    public void initAdSdk() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7779, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7779, new Class[0], Void.TYPE);
            return;
        }
        // The parent's SDK setup finishes first, so a cache failure below cannot undo it.
        super.initAdSdk();
        try {
            // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cache in the ss-http-cache-v2 folder
            // under the app cache directory.
            HttpCacheInstaller.install(new File(IntentUtils.getCacheDirPath(this), "ss-http-cache-v2"), 10485760L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when AppData says not to report. Otherwise it returns six comma-separated
     * codes. For example, with flow mode off and local mode on, the result is a2,c2,e1,f1,g2,f7.
     */
    @Override
    public String buildStatCode() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7780, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7780, new Class[0], String.class);
        }
        boolean flowMode;
        boolean localMode;
        boolean countFlag;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AppData appData = AppData.getInstance();
            // An exception thrown after appending has started returns only the codes built so far,
            // such as a1,c1.
            if (appData.shouldReportStatCode()) {
                // Flow mode counts as on only when resolveFlowMode(false) returns exactly 1.
                if (appData.resolveFlowMode(false) == 1) {
                    flowMode = true;
                } else {
                    flowMode = false;
                }
                if (appData.isLocalModeOn()) {
                    localMode = true;
                } else {
                    localMode = false;
                }
                boolean hasStateBitTwo = appData.hasStateBitTwo();
                stringBuilder.append(flowMode ? "a1" : "a2");
                stringBuilder.append(",");
                // Gives c1 when flow mode is on and the view mode is one. It gives c3 when flow
                // mode is on, hasFeatureFlag is false and hasExtraFeatureFlag is true. Otherwise
                // it gives c4 when flow mode is on and ArticleAppConfig.getFirstValue() is 3, and
                // c2 in every other case.
                stringBuilder.append(flowMode && appData.isViewModeOne() ? "c1" : (!flowMode || appData.hasFeatureFlag() || !appData.hasExtraFeatureFlag()) ? (!flowMode || ArticleAppConfig.getFirstValue() != 3) ? "c2" : "c4" : "c3");
                stringBuilder.append(",");
                stringBuilder.append(localMode ? "e1" : "e2");
                stringBuilder.append(",");
                // Gives f2 only when flow mode and state bit two are both set.
                stringBuilder.append((!flowMode || !hasStateBitTwo) ? "f1" : "f2");
                // The g code likewise needs flow mode on, plus a count from AppData.
                if (!flowMode || !appData.hasCount()) {
                    countFlag = false;
                } else {
                    countFlag = true;
                }
                stringBuilder.append(",");
                stringBuilder.append(countFlag ? "g1" : "g2");
                stringBuilder.append(",");
                stringBuilder.append("f7");
                return stringBuilder.toString();
            }
            return null;
        } catch (Exception e) {
            return stringBuilder.toString();
        }
    }

    @Override
    public long getStartupValue() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7781, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7781, new Class[0], Long.TYPE)).longValue();
        }
        try {
            // Any exception from AppData yields 0 instead of propagating to the caller.
            return AppData.getInstance().getStateMask();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getChannelName() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7782, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7782, new Class[0], String.class);
        }
        // Channel, device name and version all come from the AppInfoProvider instance for this
        // context.
        return AppInfoProvider.getInstance(this).getChannel();
    }

    @Override
    public String getDeviceName() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7783, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7783, new Class[0], String.class);
        }
        return AppInfoProvider.getInstance(this).getDeviceName();
    }

    @Override
    public String getAppVersion() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7784, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7784, new Class[0], String.class);
        }
        return AppInfoProvider.getInstance(this).getVersion();
    }

    /**
     * Despite the name, this only reads firstLaunch and starts nothing.
     */
    public static boolean startAsyncLoading() {
        return firstLaunch;
    }

    @Override
    public void initSdks() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7785, new Class[0], Void.TYPE);
            return;
        }
        // Parent SDKs load first. The social delegate must load without error before SdkLoader
        // runs.
        super.initSdks();
        try {
            SocialServiceProxy.getInstance().loadDelegate();
            SdkLoader.getInstance().load();
        } catch (Throwable e) {
            // Catches Throwable, so linkage or class-loading errors from either loader also clear
            // the flag. Nothing rethrows.
            firstLaunch = false;
        }
    }
}

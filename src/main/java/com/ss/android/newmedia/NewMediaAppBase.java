/*
 * Runs application start-up, choosing the steps from the process it finds itself in. Every process
 * wires up push handling, reads version and channel data, sets up login, anti-spam and AppLog, and
 * calls the subclass hooks onPrepareServices and onRegisterServices. The main process then either
 * hands work to a small thread pool or runs a long synchronous sequence, depending on
 * asyncInitEnabled. The message process and the other subprocesses stop earlier. The version,
 * channel and device-id fields are filled by initVersionInfo before AppLog and the monitor read
 * them, and the many interface getters near the end simply return those fields.
 */
package com.ss.android.newmedia;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.json.JsonConverter;
import com.bytedance.article.common.monitor.MonitorHeaderInfoUtil;
import com.bytedance.article.common.monitor.MonitorInfo;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.MonitorSettings;
import com.bytedance.article.common.network.NetworkCallback;
import com.bytedance.article.settings.local.ArticleConfig;
import com.bytedance.article.settings.local.CategoryConfig;
import com.bytedance.article.settings.local.ExtraConfig;
import com.bytedance.article.settings.local.FeatureSwitches;
import com.bytedance.article.settings.local.KeywordConfig;
import com.bytedance.article.settings.local.MessageConfig;
import com.bytedance.article.settings.local.OfflineConfig;
import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.plugin.faces.LiteConstants;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.util.PluginUtil;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.meta.ManifestMetaReader;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.bytedance.framwork.core.monitor.MonitorInitializer;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.bytedance.ttnet.TtnetInitializer;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.utils.TtnetUtils;
import com.bytedance.ttstat.StartupTracker;
import com.ss.android.ServiceInterface;
import com.ss.android.abtest.AbTestManager;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.AccountConfig;
import com.ss.android.action.ActionManager2;
import com.ss.android.article.weather.R;
import com.ss.android.channel.ChannelConfig;
import com.ss.android.common.AppContext;
import com.ss.android.common.app.AppStatus;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.permission.PermissionDialogHelper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogConfigSync;
import com.ss.android.common.applog.SessionConfig;
import com.ss.android.common.dialog.DialogManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.loader.LoaderRegistry;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.util.DeviceUtils;
import com.ss.android.common.util.MetaDataReader;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.image.report.EmptyUrlReporter;
import com.ss.android.weather.base.DefaultLoader;
import com.ss.android.newmedia.depend.AntiFraudDependencies;
import com.ss.android.newmedia.depend.SdkInitializer;
import com.ss.android.newmedia.download.DownloadHelper;
import com.ss.android.newmedia.feedback.FeedbackManager;
import com.ss.android.newmedia.bridge.ActionBridge;
import com.ss.android.newmedia.bridge.AdBridge;
import com.ss.android.newmedia.bridge.AppServiceAdapter;
import com.ss.android.newmedia.bridge.DexPartyAdapter;
import com.ss.android.newmedia.bridge.ImageBridge;
import com.ss.android.newmedia.bridge.UpdateBridge;
import com.ss.android.newmedia.lifecycle.BrowserCallbacks;
import com.ss.android.newmedia.browser.HandlerCallbackHook;
import com.ss.android.newmedia.message.PushLifeCycleManager;
import com.ss.android.newmedia.message.PushMessageFactory;
import com.ss.android.newmedia.message.PushSettingsManager;
import com.ss.android.newmedia.network.AntiSpamManager;
import com.ss.android.newmedia.network.AccountUserSync;
import com.ss.android.newmedia.network.AppLogSyncManager;
import com.ss.android.newmedia.network.NetworkInitializer;
import com.ss.android.newmedia.network.cronet.CronetInitializer;
import com.ss.android.newmedia.plugin.PluginHostConfig;
import com.ss.android.newmedia.plugin.PluginInstaller;
import com.ss.android.newmedia.plugin.PluginRegistrar;
import com.ss.android.newmedia.splash.SplashPreloader;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.pushmanager.IMessageContext;
import com.ss.android.pushmanager.PushMessageProcessor;
import com.ss.android.pushmanager.app.PushAppCallback;
import com.ss.android.pushmanager.app.PushAppProvider;
import com.ss.android.pushmanager.client.MessageAppManager;
import com.ss.android.perf.PerfTracer;
import com.ss.android.update.UpdateSignatureConfig;

import java.io.File;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply three hooks: onPrepareServices and then onRegisterServices run in every
 * process during onCreate, while onInitComplete runs only at the end of the main-process path that
 * is not the message process.
 */
public abstract class NewMediaAppBase extends BaseApplication implements MonitorInfo, AppStatus.ActivityHookInstaller,
        AppLogConfigSync.Callback, PluginInstaller.InstallCallback, IMessageContext, PushAppCallback {
    /**
     * Read from TelephonyManager in loadDeviceId; initVersionInfo replaces null with "", so
     * getServerDeviceId returns an empty string rather than null once start-up has reached that
     * point.
     */
    protected static String deviceId;
    /**
     * Picks the main-process start-up style in onCreate. It also decides when enableDebugLogging
     * runs, whether the kill receiver is registered (only when false) and whether
     * initAbTestAndLocation starts location.
     */
    public static boolean asyncInitEnabled = true;
    /**
     * Read only in the async branch of onCreate: while it is false, that branch itself initializes
     * the message modules and installs the main-process plugins.
     */
    public static boolean mainInitDone = false;
    public static boolean initialized = false;
    /**
     * Gates KillAppReceiver. It is checked when a broadcast arrives, not when the receiver is
     * registered, and is set through setUpdateAndDebugFlags.
     */
    static boolean debugFlag = false;
    /**
     * Set by setupAdditionalServices after initSdks returns; because initSdks catches its own
     * errors, this becomes true even when a config load failed part way.
     */
    public static boolean configLoaded = false;
    protected final String appName;
    protected final String appKey;
    protected final String appDomain;
    protected final int aid;
    protected String versionName;
    /**
     * Created only by startAsyncLoading, so it stays null in subprocesses and when
     * asyncInitEnabled is false.
     */
    private ThreadPoolExecutor asyncExecutor;
    /**
     * Filled from the "release_build" metadata in initAppLog, defaulting to "" when the key is
     * missing; it stays null if that read throws.
     */
    public String releaseBuild;
    /**
     * One-count latch created in startAsyncLoading just before the async runnables are submitted;
     * null when that method never ran.
     */
    protected CountDownLatch initLatch;
    /**
     * Replaced in initVersionInfo by the meta_umeng_channel metadata when that value is non-empty;
     * otherwise it keeps "local".
     */
    protected String channel = "local";
    /**
     * Null until initVersionInfo copies channel into it; initChannelFromApk may then append a
     * sub-channel. getTweakedChannel falls back to channel while it is still null.
     */
    protected String tweakedChannel = null;
    /**
     * The value -1 marks it unread; initVersionInfo treats both -1 and 0 as missing and falls back
     * to the package version code, or to 1.
     */
    protected int versionCode = -1;
    /**
     * From UPDATE_VERSION_CODE metadata; initVersionInfo divides it by 10 and compares the result
     * with packageVersionCode to decide whether to bump the package version.
     */
    protected int updateVersionCode = -1;
    protected int packageVersionCode = -1;
    protected String packageVersionName = "";
    /**
     * Built during construction, so it is bound to the looper of the thread that creates the
     * Application; the kill and open-url tasks are posted through it.
     */
    protected final Handler mainHandler = new Handler();
    /**
     * tracerSecondary records the steps of initDelayedComponents.
     */
    protected PerfTracer tracerPrimary = PerfTracer.create();
    protected PerfTracer tracerSecondary = PerfTracer.create();
    /**
     * volatile so the double-checked locking in getAppPreferences publishes a fully built instance
     * to other threads.
     */
    private volatile SharedPreferences appPreferences;
    /**
     * When false, initAppSettings marks updates as disabled; a true value does not undo an earlier
     * disabled mark.
     */
    public static boolean updateEnabled = true;

    /**
     * Uses aid 0, which initAppLog and initVersionInfo then pass on to AppLog and the monitor
     * headers.
     */
    public NewMediaAppBase(String appName, String appKey, String appDomain) {
        this(appName, appKey, appDomain, 0);
    }

    public NewMediaAppBase(String appName, String appKey, String appDomain, int aid) {
        // Marked first, so the measured construction time includes the plugin dependency setup
        // below.
        StartupTracker.markConstructStart(this);
        this.appName = appName;
        this.appKey = appKey;
        this.appDomain = appDomain;
        this.aid = aid;
        // A failure in plugin dependency setup is printed and swallowed, so the Application object
        // is still created.
        try {
            PerfTracer.global.trace("NewMediaApp#Constructor#Depend#Before");
            PluginRegistrar.setPluginDepend(PluginHostConfig.getInstance(this));
            PerfTracer.global.trace("NewMediaApp#Constructor#Depend#After");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the shared AsyncTask pool to 3 core and 5 maximum threads, but only when it really
     * is a ThreadPoolExecutor; any error is printed and the pool is left as the JVM made it.
     */
    void configureThreadPool() {
        try {
            // AsyncTask.THREAD_POOL_EXECUTOR
            Executor tpe = AsyncTask.THREAD_POOL_EXECUTOR;
            if (tpe instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor threadPool = (ThreadPoolExecutor) tpe;
                threadPool.setCorePoolSize(3);
                threadPool.setMaximumPoolSize(5);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per process. The order matters: push wiring and version info come before AppLog,
     * and AppLog comes before the main-process branches, which read the channel and callbacks set
     * up earlier.
     */
    @Override
    public void onCreate() {
        PerfTracer.global.trace("NewMediaApp#onCreate");
        // Set before the process checks below, which compare process names against this suffix.
        ToolUtils.setPushProcessName(":pushservice");
        configureThreadPool();
        StartupTracker.markAppCreateStart(this);
        // Both values are computed once and reused through the rest of onCreate.
        final boolean mainProcess = ToolUtils.isMainProcess(this);
        final String curProcessName = ToolUtils.getCurProcessName(getApplicationContext());
        // Push wiring runs in every process, before super.onCreate.
        initPushService();
        // The main process and the push, remote and ad subprocesses load the SDKs and configs; any
        // other subprocess skips them. The flag passed in is not read by setupAdditionalServices
        // in this class.
        if (mainProcess) {
            setupAdditionalServices(false);
        } else if (curProcessName.endsWith(":pushservice") || curProcessName.endsWith(":push") ||
                curProcessName.endsWith(":remote") || curProcessName.endsWith(":ad")) {
            setupAdditionalServices(true);
        }
        // Sets the static instance that getInstance() returns (initMonitorHeaders reads it),
        // before super.onCreate and the rest of start-up.
        instance = this;
        // In async mode debug logging is switched on here, before super.onCreate; in sync mode the
        // kill receiver is registered here and logging is switched on further down, after the
        // service hooks.
        if (asyncInitEnabled) {
            enableDebugLogging();
        } else {
            registerKillReceiver();
        }
        PerfTracer.global.trace("NewMediaApp#superOnCreateStart");
        StartupTracker.markPluginInitStart(this, mainProcess);
        super.onCreate();
        PerfTracer.global.trace("NewMediaApp#superOnCreateEnd");
        StartupTracker.markPluginInitEnd(this, mainProcess);
        //不使用keepAlive
        System.setProperty("http.keepAlive", "false");
        if (Logger.isDebug()) {
            Logger.debug("Process", " pid = " + String.valueOf(android.os.Process.myPid()) + " " + curProcessName);
        }
        // 存储设备信息
        initVersionInfo();
        PerfTracer.global.trace("NewMediaApp#initDeviceIdAndVersionInfo");
        // 初始化登录模块
        SpipeData.init(this);
        PerfTracer.global.trace("NewMediaApp#SpipeData.init");

        //anti spam init
        initSpamGuard();
        PerfTracer.global.trace("NewMediaApp#initTtnet");
        // The account module gets the app key before initAppLog starts the account and log wiring.
        AccountConfig.init(appKey);
        // Must follow initVersionInfo, because initAppLog hands AppLog tweakedChannel, which is
        // null until initVersionInfo runs.
        initAppLog();
        // The subclass hooks run in every process, prepare before register, and both run before
        // any main-process branch.
        onPrepareServices();
        onRegisterServices();
        if (!asyncInitEnabled) {
            enableDebugLogging();
        }
        PerfTracer.global.trace("NewMediaApp#configAppLog");
        // The thread pool is started only in the main process with async mode on; subprocesses
        // never create it.
        if (asyncInitEnabled && mainProcess) {
            startAsyncLoading();
        }
        PerfTracer.global.trace("NewMediaApp#asyncInitInMainProcess");
        // A non-main plugin work process installs its plugins with the WORK type, and onInstalled
        // on this object receives the result.
        if (!mainProcess) {
            if (PluginUtil.isWorkProcess(curProcessName)) {
                PluginInstaller.installPlugins(this, ProcessType.WORK, this);
            }
        }
        PerfTracer.global.trace("NewMediaApp#installPlugins");
        // Reached in every process, including those that return early below.
        HandlerCallbackHook.hookActivityThreadHandler();
        PerfTracer.global.trace("NewMediaApp#tryHackActivityThreadH");
        // The message process sets up login again and registers this object for log config
        // updates, then leaves onCreate without the main-process work and without onInitComplete.
        if (ToolUtils.isMessageProcess(this)) {
            if (Logger.isDebug()) {
                Logger.debug("MessageProcess", curProcessName + " start");
            }
            SpipeData.init(this);
            AppLogConfigSync.setCallback(this);
        } else {
            PerfTracer.global.trace("NewMediaApp#isMessageProcess");
            // Any other subprocess ends start-up here.
            if (!mainProcess) {
                if (Logger.isDebug()) Logger.debug("Process", curProcessName + " no need to init");
                return;
            }
            MonitorHeaderInfoUtil.setAppInfoProvider(this);
            PerfTracer.global.trace("NewMediaApp#setiMonitorHeaderInfo");
            // The app data starts here in the main process (the message process waits for the log config).
            tryInitAppData(this);
            PerfTracer.global.trace("NewMediaApp#SpipeCore");
            // The async branch only installs the message modules and main plugins when
            // mainInitDone is false, then syncs push settings. The network, download, dialog,
            // location and bridge steps of the else branch are not started here;
            // initDelayedComponents groups most of them.
            if(asyncInitEnabled) {
                if (!mainInitDone) {
                    initMessageModules();
                    PluginInstaller.installPlugins(this, ProcessType.MAIN, this);
                }
                PushSettingsManager.getInstance().syncSettings();
                PerfTracer.global.trace("NewMediaApp#onLogConfigUpdate");
            } else {
                // The synchronous branch runs in order: message modules, plugins, push enabled
                // state, network loader, download, dialogs, location, settings, the delayed task,
                // push sync, bridges, splash preload and login.
                initMessageModules();
                PluginInstaller.installPlugins(this, ProcessType.MAIN, this);
                // Errors in reading the push-enabled state are swallowed so they cannot abort
                // start-up.
                try {
                    PushSettingsManager.getInstance();
                    PushSettingsManager.refreshPushEnabled(this.getApplicationContext());
                } catch (Exception ex) {
                }
                initNetworkLib();
                DownloadHelper.init(this);
                initDialogsAndPermissions();
                // Same switch as initGaodeLocation: a stored 0 starts ColdBootManager inline; a
                // stored 1, or a missing key (default 1), starts an InitThread; a read that throws
                // falls back to 0 and starts it inline.
                int isAsyncThreadRunning = 0;
                try {
                    isAsyncThreadRunning = getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt(
                            "location_gaode_asynchronous_switch", 1);
                } catch (Throwable e) {
                    isAsyncThreadRunning = 0;
                }
                if (isAsyncThreadRunning == 0) {
                    ColdBootManager.init(this);
                } else {
                    InitThread initThread = new InitThread(this);
                    initThread.start();
                }
                initAppSettings();

                DelayedTask asyncInitTask = new DelayedTask(this, "Application-AsyncInit");
                asyncInitTask.start();

                PushSettingsManager.getInstance().syncSettings();

                // One registration that throws skips the ones after it in this block. Unlike
                // initDelayedComponents, this list also registers AdBridge.
                try {
                    ImageBridge.register();
                    AdBridge.register();
                    UpdateBridge.register();
                    AppServiceAdapter.register();
                    ActionBridge.register();
                } catch (Throwable e) {
                }

                SplashPreloader.preload(getApplicationContext());
                SpipeData.init(this);
                StartupTracker.markCreateEnd(this);
            }
            // Reached by both the async and the sync main-process branches.
            StartupTracker.markCreateEnd(this);
            PerfTracer.global.trace("NewMediaApp#onCreateEnd");
            // Subclass hook; runs only in the main process once the branch above has finished.
            onInitComplete();
        }
    }

    /**
     * Installs the dialog and permission-dialog factories; each holds this Application. Both
     * start-up paths call it after DownloadHelper.init.
     */
    private void initDialogsAndPermissions() {
        DialogManager.setDialogCallback(new DialogCallback(this));
        PermissionDialogHelper.setDialogFactory(new PermissionDialogFactory(this));
    }

    /**
     * Clears the select-checkbox setting only when the user never changed preferences and the box
     * is currently selected. It marks updates disabled when updateEnabled is false. Any exception
     * is swallowed, leaving the settings as they were.
     */
    public void initAppSettings() {
        try {
            if (!BaseAppData.isPrefChanged(getApplicationContext()) && BaseAppData.isSelectCheckbox(getApplicationContext())) {
                BaseAppData.setSelectCheckbox(getApplicationContext(), false);
            }
            if (!updateEnabled) {
                BaseAppData.setUpdateDisabled(getApplicationContext(), true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Example: when app_setting holds location_gaode_asynchronous_switch = 0, ColdBootManager
     * starts on this thread; with 1 or no entry, a new InitThread does it; if reading preferences
     * throws, the value falls back to 0.
     */
    private void initGaodeLocation() {
        int isAsyncThreadRunning = 0;
        PerfTracer.global.trace("NewMediaApp#initGaode#Start");
        try {
            isAsyncThreadRunning = getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt(
                    "location_gaode_asynchronous_switch", 1);
        } catch (Throwable e) {
            isAsyncThreadRunning = 0;
        }
        if (isAsyncThreadRunning == 0) {
            ColdBootManager.init(this);
        } else {
            InitThread initThread = new InitThread(this);
            initThread.start();
        }
        PerfTracer.global.trace("NewMediaApp#initGaode#End");
    }

    /**
     * Sizes a fixed pool from the CPU count: 8 cores give 3 threads and 2 cores give 2. Core and
     * maximum sizes are equal, the queue is unbounded and idle threads end after 5 seconds because
     * core timeout is allowed.
     */
    private void startAsyncLoading() {
        boolean asyncLoadRes = Runtime.getRuntime().availableProcessors() >= 4;
        int maxThreadNum = asyncLoadRes ? 3 : 2;
        asyncExecutor = new ThreadPoolExecutor(maxThreadNum, maxThreadNum, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new AsyncThreadFactory(this));
        asyncExecutor.allowCoreThreadTimeOut(true);
        // Created before the runnables are submitted, so it already exists when either of them
        // runs.
        initLatch = new CountDownLatch(1);
        // Runs on the calling thread, before either background task is queued.
        DetailParams.preload();
        // With at least two threads, the two runnables can run at the same time.
        asyncExecutor.submit(new AsyncInitNecessaryRunnable(this));
        asyncExecutor.submit(new AsyncInitRunnable(this));
        Logger.info("AsyncLoad", "asyncLoadRes = " + asyncLoadRes);
    }

    /**
     * Groups the steps the synchronous onCreate branch runs inline. initSpamGuard also runs in
     * onCreate, so a process that reaches this method calls it a second time; AdBridge is
     * registered in initSdks rather than here.
     */
    public void initDelayedComponents() {
        initSpamGuard();
        initMessageModules();
        tracerSecondary.trace("NewMediaApp#initSettingObserver");
        AppConfig.getInstance(this);
        tracerSecondary.trace("NewMediaApp#AppConfig.getInstance");

        initNetworkLib();
        tracerSecondary.trace("NewMediaApp#initThirdLib");
        //初始化download
        DownloadHelper.init(this);
        initDialogsAndPermissions();
        tracerSecondary.trace("NewMediaApp#initDownload");

        tracerSecondary.trace("NewMediaApp#messageRegister");
        // A registration that throws skips the ones after it; the error is ignored.
        try {
            ImageBridge.register();
            UpdateBridge.register();
            AppServiceAdapter.register();
            ActionBridge.register();
        } catch (Throwable ignored) {

        }
        tracerSecondary.trace("NewMediaApp#inject");
    }

    /**
     * Runs in every process: the message factory is set on the processor before the message
     * manager, provider and lifecycle manager are set up with this context.
     */
    private void initPushService() {
        PushMessageProcessor.init(PushMessageFactory.getInstance());
        MessageAppManager.inst().initOnApplication(this, this);
        PushAppProvider.getInstance().init(this);
        PushLifeCycleManager.getInstance().onNotifyServiceCreate(this);
    }

    /**
     * Empty hook; onInstalled calls it in the main process once the lite plugin is ready.
     */
    public void onMainProcessReady() {

    }

    /** Sets up the ad SDK; the base has none, BaseApplication adds its own. */
    public void initAdSdk() {
    }

    /** Called with the base context once it is attached; the subclasses add their set-up. */
    public void initBaseContext(Context base) {
    }

    /**
     * Cronet monitoring starts before the anti-spam manager. onCreate calls this in every process.
     */
    void initSpamGuard() {
        CronetMonitorUtils.initCronet(this);
        AntiSpamManager.getInstance(this).init();
    }

    /**
     * Sets the channel, aid, app context, system account, config listener, release build and
     * session config on AppLog. The main process then adds hosts, lifecycle callbacks and user
     * sync, while other processes take the sub-process setup.
     */
    private void initAppLog() {
        AppLog.init();

        // Includes the sub-channel suffix that initChannelFromApk may have added.
        AppLog.setChannel(tweakedChannel);
        AppLog.setAid(aid);
        AppLog.setAppContext((AppContext) this);

        Account systemAccount = findSystemAccount();
        if (systemAccount != null) {
            AppLog.setAccount(this, systemAccount); // 全局设置应用账号
        }

        AppLog.setConfigListener(new LogConfigUpdateListener(this));
        // A metadata read failure is printed and leaves both AppLog and the monitor without a
        // release build.
        try {
            releaseBuild = MetaDataReader.getInstance(this).getString("release_build", "");
            AppLog.setReleaseBuild(releaseBuild);
            MonitorHeaderInfoUtil.setReleaseBuild(releaseBuild);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Session config errors are ignored; AppLog keeps whatever session setup it already had.
        try {
            AppLog.setSessionConfig(SessionConfig.getDefault());
        } catch (Exception e1) {
        }

        // Log config, URL opener, activity status hooks and AppLog callbacks are wired only in the
        // main process.
        if (ToolUtils.isMainProcess(this)) {
            AppLog.setLogConfig(PushSettingsManager.getInstance().getLogConfig());
            UrlOpener.init(this);
            AppStatus.init(this);
            // One shared callbacks object is registered in several roles: lifecycle monitor,
            // activity-result handler, foreground notifier, activity hook, update signature, and
            // AppLog callback and listener.
            BrowserCallbacks browserCallbacks = BrowserCallbacks.instance;
            // Hosts and the header provider are set on AppLog before the callbacks are registered.
            initAppLogCallbacks();
            AppStatus.addLifeCycleMonitor(browserCallbacks);
            AppStatus.addActivityResultHandler(browserCallbacks);
            AppStatus.addForegroundNotifier(browserCallbacks);
            AppStatus.addActivityHook(browserCallbacks);
            UpdateSignatureConfig.init(this, browserCallbacks);
            AppLog.registerCallback(browserCallbacks);
            AppLog.registerListener(browserCallbacks);
            AppLogSyncManager.getInstance().init(new AccountUserSync(this));
        } else {
            AppLog.initInSubProcess(this);
        }
    }

    /**
     * Looks for an account whose type is the package name and whose name equals the app label, and
     * returns the first non-null match. It returns null when either string is empty, when nothing
     * matches, or on any error, for example a missing label resource making getString throw.
     */
    private Account findSystemAccount() {
        Account[] accounts = null;
        Account account = null;
        try {
            AccountManager accountManager = AccountManager.get(this);
            String accountType = getPackageName();
            String accountName = getString(getApplicationInfo().labelRes);
            if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountType))
                return account;
            accounts = accountManager.getAccountsByType(accountType);
            for (Account systemAccount : accounts) {
                if (systemAccount != null && accountName.equals(systemAccount.name)) {
                    return systemAccount;
                }
            }

            return account;
        } catch (Throwable t) {
            Logger.error("error to get account");
            t.printStackTrace();
            return account;
        }
    }

    /**
     * Main process only: sets the AppLog log, monitor and ib hosts, the request header provider,
     * and registers the ServiceInterface implementation.
     */
    private void initAppLogCallbacks() {
        AppLog.setLogHost("log.service.example");
        AppLog.setMonHost("mon.service.example");
        AppLog.setIbHost("ib.service.example");
        AppLog.setHeaderCallback(new AppHeaderProvider(this));
        ServiceManager.registerService(ServiceInterface.class, new ServiceImpl(this));
    }

    /**
     * Passes the last stored version code to A/B testing before it initializes. Location starts
     * here only in async mode, because the synchronous onCreate branch already starts it inline.
     */
    public void initAbTestAndLocation() {
        AbTestManager.setLastVersionCode(MediaAppData.getInstance().getLastVersionCode());
        AbTestManager.init(this);
        if (asyncInitEnabled) {
            initGaodeLocation();
        }
    }

    /**
     * Both start-up paths call it; a failed loader registration is ignored.
     */
    public void initNetworkLib() {
        try {
            LoaderRegistry.register(new DefaultLoader());
        } catch (Exception e) {
        }
    }

    /**
     * Returns versionName, which initVersionInfo sets to "-1" when neither the manifest metadata
     * nor the package info supplied one.
     */
    @Override
    public String getVersion() {
        return versionName;
    }

    /**
     * Subclasses can override this; it feeds enableDebugLogging and the anti-fraud debug mode.
     */
    public boolean isDebugBuild() {
        return false;
    }

    // Verbose logging is on for debug builds or when a debug.flag file exists in the app's external cache dir.
    private void enableDebugLogging() {
        boolean debug = false;
        if (isDebugBuild()) {
            debug = true;
        } else {
            try {
                String packageName = getPackageName();
                // For package com.a.b this checks <external
                // storage>/Android/data/com.a.b/cache/debug.flag; a storage access error simply
                // leaves logging off.
                String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + packageName + "/cache/";
                File f = new File(path + "debug.flag");
                if (f.exists()) {
                    debug = true;
                }
            } catch (Exception e) {
            }
        }
        // Only raises the log level; nothing here lowers it again.
        if (debug) {
            Logger.setLogLevel(Log.VERBOSE);
            LiteConstants.setLogLevel(Log.VERBOSE);
        }
    }

    /**
     * getDeviceId can throw SecurityException, for example without phone-state permission; the
     * error is swallowed and deviceId keeps its previous value.
     */
    public void loadDeviceId() {
        try {
            deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
    }

    /**
     * Gathers the version, package and channel values, then pushes them into device utilities,
     * network callbacks, channel config, monitor headers and event logging. Missing package info
     * turns into fallbacks rather than errors.
     */
    private void initVersionInfo() {
        loadDeviceId();
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            // The SS_VERSION_NAME metadata wins; the package versionName is used only when the
            // metadata is empty or missing.
            versionName = ManifestMetaReader.getString(this.getApplicationContext(), "SS_VERSION_NAME");
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(versionName) && packageInfo != null) {
            versionName = packageInfo.versionName;
        }

        try {
            versionCode = ManifestMetaReader.getInt(this.getApplicationContext(), "SS_VERSION_CODE");
        } catch (Exception e) {
        }

        // Example: metadata 0 with package versionCode 612 gives 612; with no package info it
        // gives 1.
        if (versionCode == -1 || versionCode == 0) {
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            } else {
                versionCode = 1;
            }
        }

        try {
            // If the key is missing or unreadable, the value stays -1.
            updateVersionCode = ManifestMetaReader.getInt(this.getApplicationContext(), "UPDATE_VERSION_CODE");
        } catch (Exception e) {
        }

        if (packageInfo != null) {
            packageVersionCode = packageInfo.versionCode;
            packageVersionName = packageInfo.versionName;
        }

        // Replaced only after the null check, so getServerDeviceId never hands out null once this
        // has run.
        if (deviceId == null) {
            deviceId = "";
        }
        if (versionName == null) {
            versionName = "-1";
        }

        String umeng_channel = null;
        try {
            umeng_channel = MetaDataReader.getInstance(this).getString("meta_umeng_channel", "");
        } catch (Exception e) {
        }
        // Empty or missing metadata keeps the default "local".
        if (umeng_channel != null && umeng_channel.length() > 0) {
            channel = umeng_channel;
        }
        // Copied before initChannelFromApk, which may append a suffix to the copy while channel
        // itself stays unchanged.
        tweakedChannel = channel;

        initChannelFromApk();

        // Only subprocesses set the network user agent here.
        if (!ToolUtils.isMainProcess(this)) {
            String ua = buildUserAgent();
            TtnetInitializer.setUserAgent(ua);
        }
        DeviceUtils.init(this);
        NetworkCallback networkCallback = new NetworkCallback();
        NetworkUtils.setCallback(networkCallback);
        ChannelConfig.setChannel(tweakedChannel);
        MonitorHeaderInfoUtil.setAid(aid);
        MonitorHeaderInfoUtil.setChannel(tweakedChannel);
        // Example: UPDATE_VERSION_CODE 6781 gives 678; with packageVersionCode 677 the name
        // "6.7.7" becomes "6.7.8" and the code becomes 678. Integer division keeps -1 at 0, so a
        // missing update code bumps only when package info was missing too.
        int calUpdateVersionCode = updateVersionCode / 10;
        if (calUpdateVersionCode > packageVersionCode) {
            packageVersionName = bumpVersionName(packageVersionName);
            packageVersionCode = calUpdateVersionCode;
        }
        EventLogger.setVersionInfo(versionName, versionCode);
    }

    // Increments the trailing number of the version name; past 9 it wraps and carries into the prefix.
    String bumpVersionName(String ver) {
        // Null or empty input comes back unchanged. An all-digit name is simply incremented, and
        // one too large for an int makes parseInt throw, so the original string is returned.
        try {
            if (!StringUtils.isEmpty(ver)) {
                if (TextUtils.isDigitsOnly(ver)) {
                    return String.valueOf(Integer.parseInt(ver) + 1);
                }
                StringBuilder prefixBuilder = new StringBuilder();
                int nextVer = 0, power = 0;
                int digitStart = ver.length() - 1;
                int i = ver.length() - 1;
                for (; i >= 0; --i) {
                    char c = ver.charAt(i);
                    if (Character.isDigit(c)) {
                        // Builds the trailing number from the right, digit times 10 to the power
                        // of its position: for "1.2.9" the loop reads 9, and digitStart ends at
                        // index 4.
                        nextVer += Character.getNumericValue(c) * (int) (1 * Math.pow(10, power));
                        power++;
                        digitStart = i;
                    } else {
                        break;
                    }
                }
                nextVer += 1;
                // The minus one drops the single separator before the trailing digits: "1.2.9"
                // with digitStart 4 gives the prefix "1.2".
                String prefix = ver.substring(0, digitStart - 1);
                // Carry: "1.2.9" gives 10, which becomes 0, and the prefix "1.2" is bumped
                // recursively to "1.3", so the result is "1.3.0".
                if (nextVer > 9) {
                    nextVer %= 10;
                    prefix = bumpVersionName(prefix);
                }
                prefixBuilder.append(prefix).append(".").append(nextVer);
                ver = prefixBuilder.toString();
            }
        } catch (Throwable t) {
        }
        // Returns the original string if anything threw before the reassignment.
        return ver;
    }

    // For the "2345" channel, appends the sub-channel taken from the first META-INF/channel_ entry of the APK.
    private void initChannelFromApk() {
        // Any other channel returns at once without opening the APK.
        if (!"2345".equals(channel)) return;
        ZipFile zipFile = null;
        String realChannel = null;
        try {
            String apkPath = getApplicationInfo().sourceDir;
            zipFile = new ZipFile(apkPath);
            // Scanning stops at the first entry with the prefix, even when that entry yields no
            // value.
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String name = ToolUtils.normalizeEntryName(entry.getName());
                if (name.startsWith("META-INF/channel_")) {
                    // With limit 4 the third piece is taken: "META-INF/channel_a_b" yields "b",
                    // while "META-INF/channel_a" has only two pieces and yields nothing.
                    String[] arr = name.split("_", 4);
                    if (arr != null && arr.length >= 3) {
                        realChannel = arr[2];
                    }
                    break;
                }
            }

        } catch (Exception ex) {
        } finally {
            // Closed in finally, so the APK file is released even when reading entries fails.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ex) {
                }
            }
        }
        // Only values of 1 to 49 characters are used.
        if (realChannel == null || realChannel.length() <= 0 || realChannel.length() >= 50) {
            return;
        }
        boolean matchTweakedChannelRule = true;
        // Every character must be an ASCII letter, a digit or '-'; one other character discards
        // the whole value.
        for (int i = 0, len = realChannel.length(); i < len; ++i) {
            char c = realChannel.charAt(i);
            if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '-')) {
                matchTweakedChannelRule = false;
                break;
            }
        }
        if (matchTweakedChannelRule) {
            // Example: sub-channel "b" gives "2345_b", while channel itself stays "2345".
            tweakedChannel = channel + "_" + realChannel;
        }
    }

    /**
     * Called in the main-process path of onCreate; the message process does not reach this call.
     */
    @Override
    public void tryInitAppData(Context context) {
        if (Logger.isDebug()) {
            Logger.debug("Non-MessageProcess", "BaseAppData.inst().tryInit");
        }
        BaseAppData.getInstance().initialize(context);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getAppLabel() {
        return this.getString(R.string.app_name);
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppDomain() {
        return appDomain;
    }

    /**
     * Returns the raw channel; getTweakedChannel includes any APK sub-channel suffix.
     */
    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getTweakedChannel() {
        return tweakedChannel != null ? tweakedChannel : channel;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    // Named apart from Context.getDeviceId() (an int since API 34), which an Application inherits.
    @Override
    public String getServerDeviceId() {
        return deviceId;
    }

    @Override
    public int getAid() {
        return aid;
    }

    @Override
    public int getUpdateVersionCode() {
        return updateVersionCode;
    }

    @Override
    public int getPackageVersionCode() {
        return packageVersionCode;
    }

    @Override
    public String getPackageVersionName() {
        return packageVersionName;
    }

    /**
     * The base has no session, login user or A/B values; these getters return null or 0 unless a
     * subclass overrides them.
     */
    @Override
    public String getSessionKey() {
        return null;
    }

    @Override
    public long getLoginUserId() {
        return 0;
    }

    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public String getAbClient() {
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    /**
     * These four interface getters return the version fields: getUri gives versionName, getStatus
     * gives versionCode, getCount gives updateVersionCode and getDuration gives
     * packageVersionCode.
     */
    @Override
    public String getUri() {
        return versionName;
    }

    @Override
    public int getStatus() {
        return versionCode;
    }

    @Override
    public int getCount() {
        return updateVersionCode;
    }

    @Override
    public int getDuration() {
        return packageVersionCode;
    }

    /**
     * Registered only when asyncInitEnabled is false. On a broadcast it kills this process only
     * when debugFlag is set at that moment.
     */
    class KillAppReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (debugFlag) {
                // Posting to the main handler lets the current main-thread work finish before the
                // process is killed.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        }

    }

    /**
     * Listens for the kill action; a registration error is logged rather than thrown.
     */
    public void registerKillReceiver() {
        KillAppReceiver receiver = new KillAppReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ss.android.newmedia.killApplication");
        try {
            registerReceiver(receiver, filter);
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
    }

    /**
     * Fills the map through TtnetUtils; this method adds nothing itself.
     */
    @Override
    public void getSsids(Context context, Map<String, String> map) {
        if (Logger.isDebug()) {
            Logger.debug("NetUtil", "getSSIDs");
        }

        TtnetUtils.getSsids(context, map);
    }

    /**
     * Has effect on updates only if it runs before initAppSettings reads updateEnabled; debugFlag
     * is read later, when a kill broadcast arrives.
     */
    public static void setUpdateAndDebugFlags(boolean enableUpdate, boolean enableDebug) {
        updateEnabled = enableUpdate;
        debugFlag = enableDebug;
    }

    public void setupAdditionalServices(boolean isPushProcess) {
        try {
            initSdks();
            configLoaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads run in sequence inside one try block, so if for example ArticleConfig throws, the
     * config loads after it are skipped and the error is only printed.
     */
    public void initSdks() {
        try {
            AdBridge.register();
            JsonConverter.getInstance();
            ChannelConfig.init();
            DexPartyAdapter.initDexParty(this, "YOUR_APP_ID");
            ArticleConfig.getInstance().load();
            OfflineConfig.getInstance().load();
            KeywordConfig.getInstance().load();
            ExtraConfig.getInstance().load();
            CategoryConfig.getInstance().load();
            FeatureSwitches.getInstance().load();
            MessageConfig.getInstance().load();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only in the ":ad" process on API levels below 19 is the name prefixed, so "x.db" becomes
     * "ad_x.db". Empty names, other processes and newer API levels are passed through unchanged.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        if (Logger.isDebug()) {
            Logger.debug("AdService", "openOrCreateDatabase name = " + name);
        }
        String processName = ToolUtils.getCurProcessName(this);
        if(!StringUtils.isEmpty(processName) && !StringUtils.isEmpty(name)) {
            if(processName.endsWith(":ad")) {
                if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    name = "ad_" + name;
                    if (Logger.isDebug()) {
                        Logger.debug("AdService", "openOrCreateDatabase new name = " + name);
                    }
                }
            }
        }
        return super.openOrCreateDatabase(name, mode, factory);
    }

    /**
     * Null or empty URLs are ignored. Otherwise the event is logged with the URL and an
     * OpenUrlTask is posted to the main handler; a JSON error only skips the event, and the task
     * is still posted.
     */
    @Override
    public void handleOpenUrl(String openUrl) {
        Log.d("LocalHttpd", "handleOpenUrl() called with: openUrl = [" + openUrl + "]");
        if (!TextUtils.isEmpty(openUrl)) {
            try {
                JSONObject json = new JSONObject();
                json.put("url", openUrl);
                EventLogger.onEvent(this, "local_http_server", "handle_open_url", -1, -1, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mainHandler.post(new OpenUrlTask(this, openUrl));
        }
    }

    /**
     * Static, but it uses getInstance(), so it needs onCreate to have set the instance. device_id
     * is added only when AppLog already has a non-empty one, and reporting is switched off right
     * after the monitor is initialized.
     */
    public static void initMonitorHeaders() {
        JSONObject headerInfo = new JSONObject();
        MonitorHeaderInfoUtil.fillCommonHeaders(headerInfo, getInstance().getApplicationContext());
        if (!StringUtils.isEmpty(AppLog.getServerDeviceId())) {
            try {
                headerInfo.put("device_id", AppLog.getServerDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (headerInfo != null && headerInfo.length() > 0) {
            Logger.info("headerInfo", headerInfo.toString());
        }
        MonitorNetUtil.setNetImpl(new MonitorNetImpl());
        MonitorInitializer.init(getInstance().getApplicationContext(), headerInfo, new MonitorInitCallback());
        MonitorReporter.setMonitorEnabled(false);
        EmptyUrlReporter.setListener(new EmptyUrlMonitor());
    }

    /**
     * Mostly getInstance calls that create the singletons in this order; anti-fraud comes last and
     * acts only in the main process.
     */
    public void initMessageModules() {
        PushSettingsManager.getInstance();
        FeedbackManager.init();
        MonitorSettings.getInstance();
        SpipeData.getInstance();
        ActionManager2.getInstance();
        NetworkInitializer.getInstance();
        SdkInitializer.getInstance();
        initAntiFraud();
    }

    /**
     * The dependency and debug mode are set before getInstance creates the manager.
     */
    private void initAntiFraud() {
        if (ToolUtils.isMainProcess(this)) {
            AntiFraudManager.setDependency(AntiFraudDependencies.create());
            AntiFraudManager.setDebugMode(isDebugBuild());
            AntiFraudManager.getInstance(this);
        }
    }

    /**
     * A Cronet init failure is printed and swallowed. In the main process, once the lite plugin is
     * ready, the ready hook runs and both plugin installs are reported; the subprocess branches do
     * nothing. Errors in that second block are rethrown to the installer.
     */
    @Override
    public void onInstalled() throws Throwable {
        if (Logger.isDebug()) {
            Logger.debug("Plugin", "onPluginInstallFinished");
        }
        try {
            if (PluginInstaller.isCronetReady()) {
                CronetInitializer.init();
            }
        } catch (Throwable ee) {
            ee.printStackTrace();
        }

        try {
            if (PluginInstaller.isLiteReady()) {
                if (!ToolUtils.isMainProcess(this)) {
                    final String processName = ToolUtils.getCurProcessName(this);
                    if (processName != null && processName.endsWith("push")) {
                    } else if (processName != null && processName.endsWith("pushservice")) {
                    }
                } else {
                    onMainProcessReady();
                    PluginInstaller.reportInstallResult(this, "com.bytedance.common.plugin.lite");
                    PluginInstaller.reportInstallResult(this, "com.bytedance.common.plugin.cronet");
                }
            }
        } catch (Throwable ee) {
            ee.printStackTrace();
            throw ee;
        }
    }

    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    public abstract void onRegisterServices();

    public abstract void onInitComplete();

    public abstract void onPrepareServices();

    /**
     * Appends " NewsArticle/<version>" to the system agent; the local appName is the fixed string,
     * not the field. An empty http.agent is returned as is, an empty version leaves the agent
     * unchanged, and an exception gives "NewsArticle/xxx".
     */
    private String buildUserAgent() {
        try {
            String ua = System.getProperty("http.agent");
            if (!StringUtils.isEmpty(ua)) {
                String appName = "NewsArticle";
                String ver = getVersion();
                if (!StringUtils.isEmpty(ver)) {
                    // The capacity adds 2 for the space and the slash.
                    ua = new StringBuilder(ua.length() + appName.length() + ver.length() + 2).append(ua).append(" ").append(appName).append("/")
                            .append(ver).toString();
                }
            }
            return ua;
        } catch (Throwable t) {
        }
        return "NewsArticle/xxx";
    }

    /**
     * The same "app_setting" file that onCreate reads for the location switch, created lazily once
     * under this object's lock.
     */
    public SharedPreferences getAppPreferences() {
        if (appPreferences == null) {
            synchronized (this) {
                if (appPreferences == null) {
                    appPreferences = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                }
            }
        }
        return appPreferences;
    }

    /**
     * Releases whatever waits on PushSettingsManager.dataLoadedLatch before starting the app start
     * task.
     */
    public void signalInitDone() {
        PushSettingsManager.dataLoadedLatch.countDown();
        AppStartTask appStartTask = new AppStartTask(this);
        appStartTask.start();
    }

    /**
     * Reported in every process, while onTrimMemory below reports only from the main process.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debug("Application", "onLowMemory");
        MonitorReporter.reportIntEvent("on_low_mem", 0, null);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.debug("Application", "onTrimMemory level-" + level);
        if (ToolUtils.isMainProcess(this)) {
            MonitorReporter.reportIntEvent("on_trim_mem", level, null);
        }
    }
}

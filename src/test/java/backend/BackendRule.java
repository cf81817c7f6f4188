package backend;

import android.os.Message;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.v2.network.AccountCallback;
import com.ss.android.account.v2.network.AccountRequester;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.common.app.AppStatus;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.util.Singleton;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.message.PushLifeCycleManager;
import com.ss.android.newmedia.message.PushSettingsManager;
import com.ss.android.newmedia.redbadge.RedBadgeConfig;
import com.ss.android.newmedia.redbadge.RedBadgeController;
import com.ss.android.newmedia.redbadge.settings.RedBadgeSettings;
import com.ss.android.polaris.adapter.RedPacketTestHelper;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.city.database.CityPickerDbManager;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * The tests' local backend: as a {@code @Rule} (or {@code @ClassRule}) it starts before each test
 * (or the class), points the app at it ("backend.url") and stops after. {@link #waitFor} idles the
 * main looper while a test waits for an answer; {@link #field} reaches what an earlier test in this
 * JVM left in a static (a singleton, a flag); {@link #signIn} signs a reader in.
 */
public class BackendRule extends ExternalResource {
    private final Callable<Path> data;
    private LocalBackend backend;

    public BackendRule() {
        this(null);
    }

    /** Serves the data file that {@code data} makes before each start instead of the shipped one. */
    public BackendRule(Callable<Path> data) {
        this.data = data;
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
        System.clearProperty("backend.url");
    }

    /** Starts a new server (a new address) and points the app at it. */
    public void start() throws Exception {
        backend = data == null ? LocalBackend.start(0) : LocalBackend.start(0, data.call());
        System.setProperty("backend.url", backend.url());
    }

    /** Stops the server; the app still points at its address, where nothing answers now. */
    public void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public String url() {
        return backend.url();
    }

    /** What a test waits for (a request of its own may be part of the check). */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Idles the main looper (its clock kept) up to 3000 times, 10 ms apart, until done holds; says whether it does. */
    public static boolean waitFor(Condition done) {
        return waitFor(0, done);
    }

    /** The same, moving the main looper's clock on by {@code stepMs} at each idle. */
    public static boolean waitFor(long stepMs, Condition done) {
        boolean held = holds(done);
        for (int i = 0; i < 3000 && !held; i++) {
            if (stepMs == 0) {
                ShadowLooper.idleMainLooper();
            } else {
                ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            held = holds(done);
        }
        return held;
    }

    private static boolean holds(Condition done) {
        try {
            return done.holds();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The field {@code name} of {@code owner}, made accessible. */
    public static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Opens the gate the Application closes until the splash has readied the app (AppLogGate: the
     * main thread holds its lock, the category request waits on it). Every Application an earlier
     * test made on this thread closed it once more, so all of the main thread's holds are released.
     */
    public static void openAppLogGate() throws Exception {
        ReentrantLock lock = (ReentrantLock) field(com.ss.android.article.base.feature.category.applog.AppLogGate.class, "lock").get(null);
        while (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    /**
     * Starts the app as a new install's first process does: no screen of an earlier test's app is
     * still started (so the first one brings the app to the foreground), the server's settings are
     * checked at that start (the app data kept an earlier check's times; after a failed check, none
     * for two minutes; a check still out when an earlier test ended stayed "loading", its answer
     * posted to that test's looper), no city list picked in an earlier test is held, and the weather data
     * manager is made anew (an earlier test that ended with a city's rain request out left the
     * city pending for good: its answers went to that test's main looper, which ran no more), and
     * the push settings serve this app: the first test's app made their manager, and its red badge's
     * controller, settings, config and store held an earlier test's app (the server's badge switch
     * went to that app's store, and the badge count to that app's launcher), and the red-packet
     * switch is read anew, as this install stored it (an earlier test's server turned it on), and
     * the app's image pipeline is made anew for this app (an earlier test's image request that
     * failed posted its failure to that test's main looper, which ran no more, so the pipeline
     * kept the request open and a later load of the same picture joined it and never ended).
     */
    public static void newProcess() throws Exception {
        AppStatus.startedCount = 0;
        AppStatus.activityCount = 0;
        field(MediaAppData.class, "mLastSettingsTime").set(AppData.getInstance(), 0L);
        field(MediaAppData.class, "mLastDeviceInfoTime").set(AppData.getInstance(), 0L);
        field(MediaAppData.class, "mSettingsLoading").set(AppData.getInstance(), false);
        field(CityPickerDbManager.class, "instance").set(null, null);
        field(WeatherDataManager.class, "instance").set(null, null);
        field(ColdBootManager.class, "sInstance").set(null, null);
        field(PushSettingsManager.class, "context").set(PushSettingsManager.getInstance(), RuntimeEnvironment.getApplication());
        newPushSettingsStore();
        field(RedBadgeController.class, "sInstance").set(null, null);
        RedBadgeConfig.instance = null;
        // the push service made anew for this app, as a new process's start makes it
        field(PushLifeCycleManager.class, "instance").set(null, null);
        PushLifeCycleManager.getInstance().onNotifyServiceCreate(RuntimeEnvironment.getApplication());
        field(AppSettings.class, "mRedPacketEnable").set(AppData.getInstance().getAppSettings(),
                RuntimeEnvironment.getApplication().getSharedPreferences("app_setting", 0).getInt("tt_lite_redpacket_config", 0));
        field(Singleton.class, "instance").set(field(RedPacketTestHelper.class, "sInstance").get(null), null);
        Fresco.shutDown();
        FrescoImageLoader.initialized = false;
        FrescoImageLoader.init(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getSharedPreferences("app_setting", 0).getInt("enable_fresco_resume", 0) != 0);
    }

    /**
     * The push settings' store of this app, as a new process has it: its provider too (Robolectric
     * makes a provider for the app of the moment it is first asked, and an earlier test's thread may
     * have asked between tests, so this app's writes went to that app's store and its reads missed them).
     */
    public static void newPushSettingsStore() throws Exception {
        ((Map<?, ?>) field(ShadowContentResolver.class, "providers").get(null)).remove(PushMultiProcessSharedProvider.sShareAuthority);
        field(PushMultiProcessSharedProvider.class, "sMultiProcessShared").set(null, null);
        field(RedBadgeSettings.class, "sInstance").set(null, null);
    }

    /**
     * Before a class's first test (its app not made yet): the lock-screen library not started, as
     * in a new process, so that the app's start starts it again and asks for its daemon (an earlier
     * test's app started it, and its start asked that app for the daemon).
     */
    public static void newLockScreenProcess() throws Exception {
        field(com.ss.android.lockscreen.LockScreenManager.class, "instance").set(null, null);
        field(com.ss.android.article.common.module.LockScreenManager.class, "mLockScreenAdapter")
                .set(com.ss.android.article.common.module.LockScreenManager.getInstance(), null);
    }

    /**
     * Signs in by the code the backend sends to {@code mobile}, through the account API as the
     * login screen does, and hands the account to SpipeData.
     */
    public static void signIn(String mobile) {
        AccountRequester requester = new AccountRequester(RuntimeEnvironment.getApplication());
        Object[] user = new Object[2];
        // held as the login screen's presenter holds them: the requester's handlers hold them only weakly
        AccountCallback<Void> sent = new AccountCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                user[1] = Boolean.TRUE;
            }

            @Override
            public void onError(int code, String message, Object obj) {
            }
        };
        requester.sendSmsCode(mobile, null, 24, sent);
        assertTrue("no code sent", waitFor(() -> user[1] != null));
        AccountCallback<AccountInfo.LoginResult> verified = new AccountCallback<AccountInfo.LoginResult>() {
            @Override
            public void onSuccess(AccountInfo.LoginResult result) {
                user[0] = result;
            }

            @Override
            public void onError(int code, String message, Object obj) {
            }
        };
        requester.verifyCode(mobile, "2468", null, verified);
        assertTrue("not signed in", waitFor(() -> user[0] != null));
        Reference.reachabilityFence(sent);
        Reference.reachabilityFence(verified);
        SpipeData.getInstance().handleLoginResult(Message.obtain(null, 1001, user[0]));
        assertTrue(SpipeData.getInstance().isLogin());
    }
}

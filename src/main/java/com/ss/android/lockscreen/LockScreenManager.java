package com.ss.android.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.ss.android.lockscreen.event.EventReporter;

import org.json.JSONObject;

import java.util.Map;

/**
 * Core of the lock screen SDK: holds the host's implementations (host info, network, images,
 * events), the host's switches (card type, short video support) and the user's on/off choice,
 * which it keeps in its own preferences. The lock screen runs only when the user has it on and the
 * host's settings allow it.
 */
public class LockScreenManager {
    private static final String PREFS = "lockscreen_sdk";
    private static final String KEY_USER_ENABLE = "lock_screen_user_enable";
    private static volatile LockScreenManager instance;

    private Context context;
    private HostInfoDepend hostInfoDepend;
    private NetworkDepend networkDepend;
    private ImageDepend imageDepend;
    private EventDepend eventDepend;
    private Callback callback;
    private final EventReporter reporter = new EventReporter();
    private int cardType;
    private boolean supportShortVideo;
    private boolean serverEnable;

    public static LockScreenManager getInstance() {
        if (instance == null) {
            synchronized (LockScreenManager.class) {
                if (instance == null) {
                    instance = new LockScreenManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // The daemon keeps the screen receiver registered while the lock screen is enabled.
            try {
                this.context.startService(new android.content.Intent(this.context, com.ss.android.lockscreen.component.DaemonService.class));
            } catch (Exception ignored) {
            }
        }
    }


    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public LockScreenManager setHostInfoDepend(HostInfoDepend hostInfoDepend) {
        this.hostInfoDepend = hostInfoDepend;
        return this;
    }

    public LockScreenManager setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public LockScreenManager setNetworkDepend(NetworkDepend networkDepend) {
        this.networkDepend = networkDepend;
        return this;
    }

    public LockScreenManager setImageDepend(ImageDepend imageDepend) {
        this.imageDepend = imageDepend;
        return this;
    }

    public LockScreenManager setEventDepend(EventDepend eventDepend) {
        this.eventDepend = eventDepend;
        return this;
    }




    public HostInfoDepend getHostInfoDepend() {
        return hostInfoDepend;
    }

    public NetworkDepend getNetworkDepend() {
        return networkDepend;
    }

    public ImageDepend getImageDepend() {
        return imageDepend;
    }

    public EventDepend getEventLogger() {
        return eventDepend;
    }

    public EventReporter getReporter() {
        return reporter;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }


    public void setSupportShortVideo(boolean supportShortVideo) {
        this.supportShortVideo = supportShortVideo;
    }


    /** The host's (server) switch for the lock screen. */
    public void setLockScreenEnable(boolean enable) {
        this.serverEnable = enable;
    }

    public boolean isServerEnable() {
        return serverEnable;
    }

    /** The user's own switch, on until the user turns it off. */
    public boolean isLockScreenEnable() {
        SharedPreferences sp = prefs();
        return sp == null || sp.getBoolean(KEY_USER_ENABLE, true);
    }

    /** Stores the user's switch from the settings screen and tells the host. */
    public void setUserLockScreenEnable(boolean enable) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(KEY_USER_ENABLE, enable).apply();
        }
        if (callback != null) {
            callback.onLockScreenEnableChanged(enable);
        }
    }

    /** Whether the lock screen may run: the host allows it and the user has it on. */
    public boolean isEnabled() {
        return serverEnable && isLockScreenEnable();
    }

    public String getLockScreenActivityName() {
        return "com.ss.android.lockscreen.activity.lock.LockScreenActivity";
    }

    /**
     * Screen off: while enabled, the SDK's lock screen activity is started so it is in front when
     * the screen comes on. Whether it was started is what ScreenOnTask reports.
     */
    public void onScreenOff(Context context) {
        boolean shown = false;
        if (isEnabled() && context != null) {
            android.content.Intent intent = new android.content.Intent();
            intent.setClassName(context.getPackageName(), getLockScreenActivityName());
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
                shown = true;
            }
        }
        com.ss.android.lockscreen.component.ScreenStateReceiver.isLockScreenShown = shown;
        com.ss.android.lockscreen.component.ScreenStateReceiver.isTopLockScreen = shown;
    }

    /** What the SDK needs to know about the host app and how to open its screens. */
    public interface HostInfoDepend {
        String getAid();

        String getAppName();

        String getDeviceId();

        String getInstallId();

        String getVersionName();

        String getCityName();

        void openSettings(Activity activity);

        void openUrl(Context context, String url);
    }

    /** The host's HTTP client; each call returns the response body or null. */
    public interface NetworkDepend {
        String doGet(String url);

        String doPost(String url, Map<String, String> params, byte[] body, String contentType);
    }

    public interface ImageDepend {
        void bindImage(Context context, ImageView imageView, String url);
    }

    public interface EventDepend {
        void onEvent(String event, JSONObject params);
    }

    /** Told when the user switches the lock screen on or off. */
    public interface Callback {
        void onLockScreenEnableChanged(boolean enable);
    }
}

package com.ss.android.newmedia.redbadge;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.redbadge.settings.RedBadgeSettings;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

/**
 * The launcher icon's red badge: follows the badge settings (observed in the shared settings
 * provider), clears the badge while desktop badges are off and when the user comes into the app,
 * and keeps when the app was last left.
 */
public class RedBadgeController {
    private static RedBadgeController sInstance;

    final Context context;
    final Uri badgeUri;
    final Uri argsUri;
    final Uri lastTimeUri;
    private long lastExitTime;
    private String lastTimeParas;

    private RedBadgeController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        badgeUri = PushMultiProcessSharedProvider.getContentUri(this.context, RedBadgeSettings.KEY_IS_DESKTOP_RED_BADGE_SHOW, "boolean");
        argsUri = PushMultiProcessSharedProvider.getContentUri(this.context, RedBadgeSettings.KEY_DESKTOP_RED_BADGE_ARGS, "string");
        lastTimeUri = PushMultiProcessSharedProvider.getContentUri(this.context, RedBadgeSettings.KEY_LAST_TIME_PARAS, "string");
        Handler handler = new Handler(Looper.getMainLooper());
        ContentResolver resolver = this.context.getContentResolver();
        try {
            if (badgeUri != null) {
                resolver.registerContentObserver(badgeUri, true, new DesktopBadgeShowObserver(this, handler));
            }
            if (argsUri != null) {
                resolver.registerContentObserver(argsUri, true, new DesktopBadgeArgsObserver(this, handler));
            }
            if (lastTimeUri != null) {
                resolver.registerContentObserver(lastTimeUri, true, new LastTimeParamsObserver(this, handler));
            }
        } catch (Exception e) {
            // no settings provider declared: refresh() still applies the settings when asked
        }
    }

    public static synchronized RedBadgeController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RedBadgeController(context);
        }
        return sInstance;
    }

    public void refresh() {
        refresh(badgeUri);
    }

    /**
     * Applies the badge settings: while desktop badges are off the badge is cleared; while they are
     * on it shows the count the badge server gives for what came since the app was last left.
     */
    public void refresh(Uri uri) {
        if (!RedBadgeSettings.getInstance(context).isDesktopRedBadgeShow()) {
            RedBadgeNotifier.getInstance().notifyBadge(context);
            return;
        }
        final String url = RedBadgePushConstants.callbackUrlPath + "?last_time="
                + Uri.encode(RedBadgeSettings.getInstance(context).getLastTimeParas());
        new Thread(() -> {
            try {
                JSONObject data = new JSONObject(NetworkUtils.executeGet(-1, url)).getJSONObject("data");
                RedBadgeNotifier.getInstance().applyCount(context, data.optInt("badge_count"));
            } catch (Exception e) {
                // no answer: the badge stays as it is
            }
        }, "red_badge").start();
    }

    public void refreshLastTime(Uri uri) {
        lastTimeParas = RedBadgeSettings.getInstance(context).getLastTimeParas();
    }

    /** The user came into the app: the badge has been seen. */
    public void onAppEntrance() {
        RedBadgeNotifier.getInstance().notifyBadge(context);
    }

    public void onAppExit() {
        lastExitTime = System.currentTimeMillis();
        RedBadgeSettings.getInstance(context).setLastTimeParas(String.valueOf(lastExitTime));
    }
}

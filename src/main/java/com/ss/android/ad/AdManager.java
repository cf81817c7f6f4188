package com.ss.android.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * The ad module's entry: ads ask it to fix their open urls, to tell whether their app is
 * installed and to send their show and click track urls; the work goes to the AdListener the
 * app registers (AdBridge).
 */
public class AdManager {
    private static AdManager instance;
    private AdListener listener;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** The open url with the app's own scheme put in; unchanged without a listener. */
    public String processOpenUrl(String openUrl) {
        return this.listener != null && !TextUtils.isEmpty(openUrl) ? this.listener.replaceScheme(openUrl) : openUrl;
    }

    public boolean isUrl(String url) {
        if (this.listener != null) {
            return this.listener.isHttpUrl(url);
        }
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The ad's app is installed: its package is known to the system, or its open url opens. */
    public boolean isAppInstalled(Context context, String packageName, String openUrl) {
        if (context == null) {
            return false;
        }
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return !TextUtils.isEmpty(openUrl) && context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)), PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    public void sendTrackUrls(List<String> urls, Context context) {
        if (this.listener != null && urls != null && !urls.isEmpty()) {
            this.listener.sendUrls(urls, context);
        }
    }

    public void sendClickTrack(List<String> urls, Context context) {
        sendTrackUrls(urls, context);
    }
}

package com.ss.android.update;

import android.content.Context;

/**
 * The app-update service's state (plain stand-in for the update SDK: there is no update server,
 * so no new version is ever announced, nothing is pre-downloaded and no hint is shown).
 */
public class UpdateSignatureConfig {
    /** Whether a downloaded package's signature is checked before install (from the app settings). */
    public static boolean checkSignature = true;

    private static final UpdateSignatureConfig sInstance = new UpdateSignatureConfig();
    private Context context;
    private Object callback;

    /** The app's side of the update flow. */
    public interface UpdateCallback {
        void onUpdateCheckFinished();
    }

    private UpdateSignatureConfig() {
    }

    public static UpdateSignatureConfig getInstance() {
        return sInstance;
    }

    public static void init(Context context, Object callback) {
        sInstance.context = context;
        sInstance.callback = callback;
    }

    /** A newer version is known. */
    public boolean isEnabled() {
        return false;
    }

    public int getVersionCode() {
        return 0;
    }

    public int getDelaySeconds() {
        return 0;
    }

    public boolean isPreDownloadEnabled() {
        return false;
    }

    public int getPreDownloadDelayDays() {
        return 0;
    }

    public int getPreDownloadDelaySecond() {
        return -1;
    }

    /** The running pre-download, if any. */
    public Object getPreDownloadTask() {
        return null;
    }

    public void startPreDownload() {
    }

    public boolean isHintEnabled() {
        return false;
    }

    public void showHint(Context context, boolean fromUser) {
    }
}

/*
 * Gives the app one shared object that writes push-service values into
 * PushMultiProcessSharedProvider's multi-process settings, one fixed key per setter, and reads
 * back only the notify flag. It keeps no values of its own: every call goes through
 * getMultiprocessShared(context), so a value written here is read back from that shared store, not
 * from this object.
 */
package com.ss.android.pushmanager.client;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

/**
 * Stand-in for the push SDK's client settings: keeps the values the app hands to the push
 * service in the settings that every process reads.
 */
public class PushClientSettings {
    private static final PushClientSettings sInstance = new PushClientSettings();

    public static PushClientSettings getInstance() {
        return sInstance;
    }

    /**
     * Builds a fresh editor on each call; each setter puts exactly one key and applies it, so no
     * setter's write depends on another's.
     */
    private PushMultiProcessSharedProvider.MultiProcessEditor edit(Context context) {
        return PushMultiProcessSharedProvider.getMultiprocessShared(context).edit();
    }

    public boolean isNotifyEnabled(Context context) {
        // Defaults to true when "push_notify_enable" was never written, so notifications count as
        // on until setNotifyEnabled(context, false) stores otherwise.
        return PushMultiProcessSharedProvider.getMultiprocessShared(context).getBoolean("push_notify_enable", true);
    }

    public void setNotifyEnabled(Context context, boolean enabled) {
        // Writes only the shared key that isNotifyEnabled reads; PushSettings keeps its own
        // in-process notifyEnabled, which PushClient.setPushEnabled sets instead.
        edit(context).putBoolean("push_notify_enable", enabled).apply();
    }

    public void setShutPushOnStopService(Context context, boolean shut) {
        edit(context).putBoolean("shut_push_on_stop_service", shut).apply();
    }

    public void setAllowSettingsNotifyEnable(Context context, boolean allow) {
        edit(context).putBoolean("allow_settings_notify_enable", allow).apply();
    }

    public void setUninstallQuestionUrl(Context context, String url) {
        edit(context).putString("uninstall_question_url", url).apply();
    }

    public void setAllowPushJobService(Context context, boolean allow) {
        edit(context).putBoolean("allow_push_job_service", allow).apply();
    }

    public void setAllowOffAlive(Context context, boolean allow) {
        edit(context).putBoolean("allow_off_alive", allow).apply();
    }

    public void setAllowPushDaemonMonitor(Context context, boolean allow) {
        edit(context).putBoolean("allow_push_daemon_monitor", allow).apply();
    }

    public void setPushWakeupBlackList(Context context, String list) {
        edit(context).putString("push_wakeup_black_list", list).apply();
    }

    public void setRequestPushSenderInterval(Context context, int seconds) {
        edit(context).putInt("request_push_sender_interval", seconds).apply();
    }
}

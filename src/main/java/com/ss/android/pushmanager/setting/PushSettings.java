/*
 * Keeps the push settings for this process in plain fields on one shared instance: setters
 * overwrite a field and getters return it, starting from the defaults given at the declarations.
 * Nothing is written to storage, so every value returns to its default in a new process. Several
 * getters return fixed answers and read no field.
 */
package com.ss.android.pushmanager.setting;

/**
 * The push service's settings (plain stand-in for the push SDK's store): the values the app's
 * push settings pass in, kept for this process and read back by the push code.
 */
public class PushSettings {
    private static final PushSettings sInstance = new PushSettings();

    private boolean notifyEnabled = true;
    private boolean registerReportEnabled = true;
    private boolean uploadPushRegisterResult = true;
    private boolean receiverMessageWakeupScreen;
    /**
     * In milliseconds, as setReceiverMessageWakeupScreenTime's parameter names it; the default is
     * 5000, five seconds.
     */
    private int receiverMessageWakeupScreenTime = 5000;
    private boolean sendMzArriveData;
    private boolean useStartForegroundNotification;
    private boolean useNativeKeepAlive = true;
    private boolean notifyServiceStick = true;
    /**
     * 60 * 60 = 3600 seconds, one hour; only setJobScheduleWakeUpIntervalSecond touches this
     * field, and no method here reads it back.
     */
    private int jobScheduleWakeUpIntervalSecond = 60 * 60;
    /**
     * Starts as "" rather than null, so getRegisterResults returns a string before any setter
     * runs.
     */
    private String registerResults = "";

    /**
     * Protected, so a subclass can exist, while getInstance keeps handing out the single
     * sInstance.
     */
    protected PushSettings() {
    }

    public static PushSettings getInstance() {
        return sInstance;
    }

    /** The device id that the push service registered; none without the push service. */
    public String getDeviceId() {
        return "";
    }

    /** The push channels registered with (a JSON array); none without the push service. */
    public String getPushSdk() {
        return "[]";
    }

    public boolean isPushEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
    }

    public boolean isAllowSettingsNotifyEnable() {
        // Backed by no field, so the value PushClientSettings.setAllowSettingsNotifyEnable stores
        // has no bearing on this answer.
        return true;
    }

    public boolean isRegisterReportEnabled() {
        // True only when both flags hold: setUploadPushRegisterResult(false) turns it false, and
        // no setter changes registerReportEnabled, which stays true.
        return registerReportEnabled && uploadPushRegisterResult;
    }

    public boolean isUploadPushRegisterResult() {
        return uploadPushRegisterResult;
    }

    public void setUploadPushRegisterResult(boolean upload) {
        uploadPushRegisterResult = upload;
    }

    public String getRegisterResults() {
        return registerResults;
    }

    public void setRegisterResults(String results) {
        // null is stored as "", so getRegisterResults never returns null.
        registerResults = results == null ? "" : results;
    }

    public boolean isReceiverMessageWakeupScreen() {
        return receiverMessageWakeupScreen;
    }

    public void setReceiverMessageWakeupScreen(boolean wakeup) {
        receiverMessageWakeupScreen = wakeup;
    }

    public int getReceiverMessageWakeupScreenTime() {
        return receiverMessageWakeupScreenTime;
    }

    public void setReceiverMessageWakeupScreenTime(int timeMs) {
        receiverMessageWakeupScreenTime = timeMs;
    }

    public boolean isSendMzArriveData() {
        return sendMzArriveData;
    }

    public void setSendMzArriveData(boolean send) {
        sendMzArriveData = send;
    }

    public boolean isUseStartForegroundNotification() {
        return useStartForegroundNotification;
    }

    public void setUseStartForegroundNotification(boolean use) {
        useStartForegroundNotification = use;
    }

    /**
     * useNativeKeepAlive, like notifyServiceStick below, is only written: no getter here reads
     * either field.
     */
    public void setUseNativeKeepAlive(boolean use) {
        useNativeKeepAlive = use;
    }

    public void setNotifyServiceStick(boolean stick) {
        notifyServiceStick = stick;
    }

    public void setJobScheduleWakeUpIntervalSecond(int seconds) {
        jobScheduleWakeUpIntervalSecond = seconds;
    }

    /** The keep-alive services are the push SDK's own; this stand-in runs none. */
    public boolean isAllowOffAlive() {
        return false;
    }

    public boolean isAllowPushDaemonMonitor() {
        return false;
    }

    public boolean isAllowPushJobService() {
        return false;
    }

    public boolean isShutPushOnStopService() {
        return false;
    }

    public String getPushWakeupBlackList() {
        return "";
    }

    public int getRequestPushSenderInterval() {
        // 3 * 3600 = 10800 seconds, three hours, returned whatever
        // PushClientSettings.setRequestPushSenderInterval has stored in the shared settings.
        return 3 * 3600;
    }

    public String getUninstallQuestionUrl() {
        return "";
    }
}

/*
 * Keeps the app's push-notification settings in one lazily created singleton and moves them
 * between server config JSON, SharedPreferences and the push library's PushSettings and
 * PushClientSettings. It registers itself as the AccountSyncListener, so a sync drives it:
 * onSyncStart runs SyncSettingsTask, onSettingsReceived merges the JSON through applyConfig and
 * returns whether anything changed, saveSettings writes the fields to an editor and starts
 * ApplySettingsTask, and onSyncEnd starts that task again. loadSettings restores the fields,
 * taking push-library values from PushSettings and the rest from prefs. The static allowPush flag
 * feeds getShutPushType and several applyConfig defaults, so refreshPushEnabled or loadSettings
 * changes what later merges fall back to. Many methods first let a patch redirect take over the
 * call.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.compat.EditorCompat;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AccountSyncListener;
import com.ss.android.ImpressionService;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.http.MonitorPortStore;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.newmedia.message.cache.MessageCacheManager;
import com.ss.android.newmedia.message.dialog.MessageDialogSettings;
import com.ss.android.newmedia.message.window.MessageWindowSettings;
import com.ss.android.newmedia.redbadge.RedBadgeConfig;
import com.ss.android.newmedia.redbadge.RedBadgeController;
import com.ss.android.newmedia.redbadge.settings.RedBadgeSettings;
import com.ss.android.pushmanager.app.ShutPushType;
import com.ss.android.pushmanager.client.MessageAppManager;
import com.ss.android.pushmanager.client.PushClientSettings;
import com.ss.android.pushmanager.setting.PushSettings;
import com.ss.android.pushmanager.thirdparty.PushManager;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSettingsManager implements AccountSyncListener {
    /**
     * Static and shared by every caller. refreshPushEnabled and loadSettings overwrite it, and
     * getShutPushType reads it, as do the allow_settings_notify_enable and allow_push_job_service
     * defaults in applyConfig.
     */
    public static boolean allowPush = true;
    /**
     * Static tri-state: it is -1 until applyConfig or loadSettings sets it, and 0 or 1 after that,
     * because applyConfig rejects negatives. ApplySettingsTask treats only values > 0 as enabled.
     */
    protected static int allowSettingsNotifyEnable = -1;

    /**
     * getShutPushType returns this only while allowPush is true; otherwise CLOSE_SERVICE is
     * returned.
     */
    public static ShutPushType shutPushType = ShutPushType.BACK_CONTROL;
    /**
     * Bound to the main looper; its callback discards every message.
     */
    private static WeakHandler handler = new WeakHandler(Looper.getMainLooper(),
            new EmptyHandlerCallback());
    /**
     * Created once by getInstance while holding the class lock.
     */
    private static PushSettingsManager instance;
    public static ChangeQuickRedirect redirectPatch;
    /**
     * One-count latch: a single countDown() releases every thread waiting on it.
     */
    public static CountDownLatch dataLoadedLatch = new CountDownLatch(1);
    protected String uninstallQuestionUrl = "";
    /**
     * Instance initializers run when getInstance first constructs the object, so this field and
     * the next take allowPush and shutPushType as they are at that moment. With the defaults
     * (true, BACK_CONTROL) they start as 1 and 0.
     */
    protected int allowPushJobService = allowPush ? 1 : 0;
    protected int shutPushOnStopService = getShutPushType() == ShutPushType.CLOSE_SERVICE ? 1: 0;
    protected int allowPushDaemonMonitor = 1;
    protected int allowOffAlive = 1;
    /**
     * -1 means not yet loaded. isRequestPushSenderAllowed fills it lazily from app prefs, and
     * loadSettings sets it directly.
     */
    private int requestPushSenderFlag = -1;
    int pushSenderIntervalSeconds = 3 * 3600; //default is 3 hours
    protected int allowMessageCache = 1; // 是否允许缓存消息
    protected int allowPushStickTop = 1; // 是否允许 push 置顶
    protected int accountSynIntervalSecond = 60 * 60; // 同步本地账号信息到服务器的时间频率
    protected int jobScheduleWakeUpIntervalSecond = 60 * 60; // job schedule 触发的间隔
    protected boolean useNativeKeepAlive = true; // 是否开启 native 进程互相 保活
    protected boolean notifyServiceStick = true;
    /**
     * Raw JSON text. parseKeepAliveSetting derives accountSynIntervalSecond,
     * jobScheduleWakeUpIntervalSecond, useNativeKeepAlive and notifyServiceStick from it.
     */
    protected String keepAliveSetting = "";// 保活 配置
    protected int allowMessageBigStyle = 1; // 是否默认支持 大图推送样式
    protected int allowMessageSmallStyle = 1; // 是否默认支持 小图推送样式
    protected int allowCustomBigStyle = 1; // 是否默认支持 带有自定义内容的 大图推送样式
    protected int allowCustomSmallStyle = 1; // 是否默认支持 带有自定义内容的 小图推送样式
    protected int sendMzArriveData = 0;
    protected int useStartForegroundNotification = 1;
    protected String pushWakeupBlackList = "";
    /**
     * JSON text that saveSettings and loadSettings hand to MessageCacheManager when it is
     * non-empty.
     */
    protected String pushCacheRule = "";
    private int delayInitPushEnable = 1;
    /**
     * This field, the two after it, pushSenderIntervalSeconds and context are package-private, and
     * ApplySettingsTask reads them directly.
     */
    int receiverWakeupScreen = 0;
    int receiverWakeupScreenTime = 5000;
    int uploadPushRegisterResult = 1;
    protected boolean notifyEnabled = true;
    /**
     * Set by setNotifyEnabled and cleared by onPushStateChanged, so a user change is reported once
     * even when push stays disabled.
     */
    private boolean settingChanged = false;

    /**
     * Synchronized lazy singleton. The first call also runs the constructor's side effects:
     * service registration and the cache-service start.
     */
    public static synchronized PushSettingsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, redirectPatch, true, 23909, new Class[0], PushSettingsManager.class)) {
            return (PushSettingsManager) PatchProxy.accessDispatch(new Object[0], null, redirectPatch, true, 23909, new Class[0], PushSettingsManager.class);
        } else {
            if (instance == null) {
                instance = new PushSettingsManager();
            }
            return instance;
        }
    }

    /**
     * Application context taken from BaseApplication in the constructor; every settings singleton
     * here is looked up with it.
     */
    Context context;

    private PushSettingsManager() {
        // Registers this instance so sync callbacks reach it. The context must then be assigned
        // before startCacheService, which builds an Intent from it.
        ServiceManager.registerService(AccountSyncListener.class, this);
        context = BaseApplication.getInstance().getContext();
        // Runs before loadSettings, so allowMessageCache still holds its initial 1 and the service
        // start is attempted.
        startCacheService();
    }

    private void startCacheService() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 23910, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 23910, new Class[0], Void.TYPE);
        } else if (isMessageCacheEnabled()) {
            try {
                // Starts MessageHandler with the cache action. Any failure to start the service is
                // swallowed, so construction does not fail here.
                Intent i = new Intent(context, MessageHandler.class);
                i.setAction("com.ss.android.newmedia.message.cache.action");
                context.startService(i);
            } catch (Throwable ignored) {
            }
        }
    }

    /** The app log's config kept with the push settings: the monitor port the last sync stored. */
    public JSONObject getLogConfig() {
        JSONObject config = new JSONObject();
        try {
            // If the store lookup throws, the object is returned without monitor_port instead of
            // failing.
            config.put("monitor_port", MonitorPortStore.getInstance(context).getPort());
        } catch (Exception ignored) {
        }
        return config;
    }

    public boolean isMessageCacheEnabled() {
        return allowMessageCache > 0;
    }

    public boolean isStickTopEnabled() {
        // The field starts at 1, but applyConfig and loadSettings both default the key to 0. After
        // the first merge or load it is therefore off unless tt_allow_push_stick_top > 0 was
        // received or stored.
        return allowPushStickTop > 0;
    }

    public static synchronized boolean isSettingsNotifyEnabled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, redirectPatch, true, 23911, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, redirectPatch, true, 23911, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // The result comes only from PushSettings; the context parameter is used only in the patch
        // dispatch.
        return PushSettings.getInstance().isAllowSettingsNotifyEnable();
    }

    /**
     * 是否支持push
     * 设置允许通知开关并且推送客户端已开启通知
     */
    public boolean isNotifyEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 23912, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 23912, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (isSettingsNotifyEnabled(context)) {
            return PushClientSettings.getInstance().isNotifyEnabled(context);
        } else {
            return false;
        }
    }

    public void setNotifyEnabled(Boolean notifyEnabled) {
        if (PatchProxy.isSupport(new Object[]{notifyEnabled}, this, redirectPatch, false, 23913, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notifyEnabled}, this, redirectPatch, false, 23913, new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // Marks a pending report, so the next onPushStateChanged sends apn_notify even when push
        // is disabled.
        this.settingChanged = true;
        PushClientSettings.getInstance().setNotifyEnabled(context, notifyEnabled);
        // Precondition: notifyEnabled must be non-null, because this assignment unboxes it.
        this.notifyEnabled = notifyEnabled;
        ImpressionService service = ServiceLocator.getService(ImpressionService.class);
        if (service != null) {
            // Written under the same key saveSettings uses. Skipped when no ImpressionService is
            // registered.
            Editor editor = service.getPreferences().edit();
            editor.putBoolean("notify_enabled", this.notifyEnabled);
            EditorCompat.apply(editor);
        }
    }

    public static ShutPushType getShutPushType() {
        // Example: when allowPush is false this gives CLOSE_SERVICE whatever shutPushType holds;
        // when it is true it returns shutPushType, which is BACK_CONTROL by default.
        return allowPush ? shutPushType : ShutPushType.CLOSE_SERVICE;
    }

    public static synchronized void refreshPushEnabled(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, null, redirectPatch, true, 23914, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, null, redirectPatch, true, 23914, new Class[]{Context.class}, Void.TYPE);
        } else if (isSettingsNotifyEnabled(ctx)) {
            allowPush = true;
        } else {
            allowPush = false;
        }
    }

    @Override
    public boolean onSettingsReceived(JSONObject settings) {
        // The returned boolean is applyConfig's changed flag.
        return applyConfig(settings);
    }

    @Override
    public void onSettingsUpdated(JSONObject settings) {
        // Forwards to onConfigParsed, which is empty in this class.
        onConfigParsed(settings);
    }

    @Override
    public void loadLocalSettings() {
    }

    @Override
    public void onSyncStart() {
        // Sync start runs the settings sync through SyncSettingsTask. Sync end, below, pushes the
        // current fields to the push library again through ApplySettingsTask.
        runSyncTask();
    }

    @Override
    public void onSyncEnd() {
        runApplyTask();
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // reportRedBadge acts only once device and install ids exist, so each login change gives
        // it another attempt.
        reportRedBadge();
    }

    public void onConfigParsed(JSONObject data) {
    }

    /**
     * Merges a server config object into the fields. Each key is read with a default that applies
     * when the key is absent. The value is stored only when it differs from the current one and is
     * not negative, and any store sets changed. Because absence yields the default, a missing key
     * resets a field: allowMessageCache 0 with no allow_message_cache key becomes 1. Nothing is
     * persisted or applied here.
     */
    public boolean applyConfig(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, redirectPatch, false, 23915, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, redirectPatch, false, 23915, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean changed = false;
        // The default follows getShutPushType, so without the key the value tracks allowPush: it
        // is 1 when push is disallowed, and otherwise 1 only for CLOSE_SERVICE.
        int shutPush = data.optInt("shut_push_on_stop_service", getShutPushType() == ShutPushType.CLOSE_SERVICE ? 1 : 0);
        if (shutPush != shutPushOnStopService && shutPush >= 0) {
            shutPushOnStopService = shutPush;
            changed = true;
        }

        // The local variable is reused for a different key. This writes the static
        // allowSettingsNotifyEnable that ApplySettingsTask reads.
        shutPush = data.optInt("allow_settings_notify_enable", allowPush ? 1 : 0);
        if (shutPush != allowSettingsNotifyEnable && shutPush >= 0) {
            allowSettingsNotifyEnable = shutPush;
            changed = true;
        }

        String uninstallQuestionUrl = data.optString("uninstall_question_url", "");
        // An absent key yields "", which clears a stored URL.
        if (uninstallQuestionUrl != null && !uninstallQuestionUrl.equals(this.uninstallQuestionUrl)) {
            this.uninstallQuestionUrl = uninstallQuestionUrl;
            changed = true;
        }

        int isAllowPushJobService = data.optInt("allow_push_job_service", allowPush ? 1 : 0);
        if (isAllowPushJobService != allowPushJobService && isAllowPushJobService >= 0) {
            allowPushJobService = isAllowPushJobService;
            changed = true;
        }

        int allowMessageCache = data.optInt("allow_message_cache", 1);
        if (allowMessageCache != this.allowMessageCache && allowMessageCache >= 0) {
            this.allowMessageCache = allowMessageCache;
            changed = true;
        }

        int isUploadPushRegisterResultAllowed = data.optInt("tt_is_upload_push_register_result",1);
        if (isUploadPushRegisterResultAllowed != uploadPushRegisterResult && isUploadPushRegisterResultAllowed >= 0) {
            uploadPushRegisterResult = isUploadPushRegisterResultAllowed;
            changed = true;
        }

        int isUseStartForegroundNotification = data.optInt("tt_is_use_start_foreground_notification",1);
        if (isUseStartForegroundNotification != useStartForegroundNotification && isUseStartForegroundNotification >= 0) {
            useStartForegroundNotification = isUseStartForegroundNotification;
            changed = true;
        }

        int isSendMzArriveDataAllowed = data.optInt("tt_is_send_mz_arrive_data",0);
        if (isSendMzArriveDataAllowed != sendMzArriveData && isSendMzArriveDataAllowed >= 0) {
            sendMzArriveData = isSendMzArriveDataAllowed;
            changed = true;
        }

        int allowMessageBigStyle = data.optInt("allow_message_big_style", 1);
        if (allowMessageBigStyle != this.allowMessageBigStyle && allowMessageBigStyle >= 0) {
            this.allowMessageBigStyle = allowMessageBigStyle;
            changed = true;
        }

        // The default here is 0, unlike the field's initial 1, so a config without this key turns
        // stick-top off.
        int allowPushStickTop = data.optInt("tt_allow_push_stick_top", 0);
        if (allowPushStickTop != this.allowPushStickTop && allowPushStickTop >= 0) {
            this.allowPushStickTop = allowPushStickTop;
            changed = true;
        }

        int allowMessageSmallStyle = data.optInt("allow_message_small_style", 1);
        if (allowMessageSmallStyle != this.allowMessageSmallStyle && allowMessageSmallStyle >= 0) {
            this.allowMessageSmallStyle = allowMessageSmallStyle;
            changed = true;
        }

        int allowCustomBigStyle = data.optInt("tt_allow_custom_message_big_style", 1);
        if (allowCustomBigStyle != this.allowCustomBigStyle && allowCustomBigStyle >= 0) {
            this.allowCustomBigStyle = allowCustomBigStyle;
            changed = true;
        }

        int allowCustomSmallStyle = data.optInt("tt_allow_custom_message_small_style", 1);
        if (allowCustomSmallStyle != this.allowCustomSmallStyle && allowCustomSmallStyle >= 0) {
            this.allowCustomSmallStyle = allowCustomSmallStyle;
            changed = true;
        }

        // Empty or absent values are ignored, so config can replace this rule but cannot clear it.
        String pushCacheRule = data.optString("tt_push_cache_rule");
        if (!TextUtils.isEmpty(pushCacheRule) && !this.pushCacheRule.equals(pushCacheRule)) {
            this.pushCacheRule = pushCacheRule;
            changed = true;
        }

        int allowPushDaemonMonitor = data.optInt("allow_push_daemon_monitor", 1);
        // On a restricted ROM the server value is overridden with 0, so daemon monitoring is
        // forced off whatever the config says.
        if (IntentUtils.isRestrictedRom()) {
            allowPushDaemonMonitor = 0;
        }
        if (allowPushDaemonMonitor != this.allowPushDaemonMonitor && allowPushDaemonMonitor >= 0) {
            this.allowPushDaemonMonitor = allowPushDaemonMonitor;
            changed = true;
        }

        int allowOffAlive = data.optInt("allow_off_alive", 1);
        if (allowOffAlive != this.allowOffAlive && allowOffAlive >= 0) {
            this.allowOffAlive = allowOffAlive;
            changed = true;
        }

        int isReceiverWakeupScreen = data.optInt("tt_is_receiver_message_wakeup_screen", 0);
        if(isReceiverWakeupScreen != this.receiverWakeupScreen && isReceiverWakeupScreen >= 0){
            this.receiverWakeupScreen = isReceiverWakeupScreen;
            changed = true;
        }

        int isDelayInitPushEnable = data.optInt("tt_delay_init_push_enable", 1);
        if(isDelayInitPushEnable != this.delayInitPushEnable && isDelayInitPushEnable >= 0){
            this.delayInitPushEnable = isDelayInitPushEnable;
            changed = true;
        }

        int receiverWakeupScreenTime = data.optInt("tt_receiver_message_wakeup_screen_time", 5000);
        if(receiverWakeupScreenTime != this.receiverWakeupScreenTime && receiverWakeupScreenTime >= 0){
            this.receiverWakeupScreenTime = receiverWakeupScreenTime;
            changed = true;
        }

        // Seconds; the default 3 * 3600 = 10800 equals the field's initial value.
        int pushSenderIntervalSeconds = data.optInt("tt_request_push_sender_interval", 3 * 3600);
        if(pushSenderIntervalSeconds != this.pushSenderIntervalSeconds && pushSenderIntervalSeconds >= 0){
            this.pushSenderIntervalSeconds = pushSenderIntervalSeconds;
            changed = true;
        }

        String pushWakeupBlackList = data.optString("tt_push_wakeup_black_list", "");
        // There is no emptiness check here, unlike the cache rule: an absent key sets the list to
        // "" and counts as a change when a list was stored.
        if(!this.pushWakeupBlackList.equals(pushWakeupBlackList)){
            this.pushWakeupBlackList = pushWakeupBlackList;
            changed = true;
        }

        data.optString("tt_monitor_alive_config", "");

        // Only the raw text is stored here. parseKeepAliveSetting turns it into the interval and
        // keep-alive fields later, in saveSettings.
        String keepAliveSetting = data.optString("tt_keep_alive_setting", "");
        if (!this.keepAliveSetting.equals(keepAliveSetting)) {
            this.keepAliveSetting = keepAliveSetting;
            changed = true;
        }

        // |= evaluates every right-hand side, so all four sub-configs merge on each call. changed
        // ends true if any of them reports a change.
        changed |= PushMessageConfig.getInstance(context).updateFromJson(data);
        changed |= RedBadgeConfig.getInstance(context).applyAppData(data);
        changed |= MessageWindowSettings.getInstance(context).updateSettings(data);
        changed |= MessageDialogSettings.getInstance(context).updateSettings(data);

        return changed;
    }

    /**
     * Writes the fields under the same keys applyConfig and loadSettings use, then the
     * sub-configs. It then refreshes the cache rule and starts ApplySettingsTask, so the push
     * library is updated after each save. The editor is only filled here; it is not committed.
     */
    @Override
    public void saveSettings(Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, redirectPatch, false, 23916, new Class[]{Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, redirectPatch, false, 23916, new Class[]{Editor.class}, Void.TYPE);
            return;
        }
        editor.putBoolean("notify_enabled", notifyEnabled);
        editor.putInt("allow_message_cache", allowMessageCache);
        editor.putInt("allow_message_big_style", allowMessageBigStyle);
        editor.putInt("tt_allow_push_stick_top", allowPushStickTop);
        editor.putInt("allow_message_small_style", allowMessageSmallStyle);
        editor.putInt("allow_push_daemon_monitor", allowPushDaemonMonitor);

        editor.putInt("tt_allow_custom_message_big_style", allowCustomBigStyle);
        editor.putInt("tt_allow_custom_message_small_style", allowCustomSmallStyle);
        editor.putInt("tt_is_not_applog_request_push_sender", requestPushSenderFlag);
        editor.putString("tt_push_cache_rule", pushCacheRule);
        editor.putInt("tt_delay_init_push_enable", delayInitPushEnable);
        // Parsed first so that the tt_account_syn_interval_second written below comes from this
        // keep-alive JSON. For example, {"account_syn_interval_second":600} saves 600.
        parseKeepAliveSetting(keepAliveSetting);
        editor.putString("tt_keep_alive_setting", keepAliveSetting);
        editor.putInt("tt_account_syn_interval_second", accountSynIntervalSecond);

        PushMessageConfig.getInstance(context).saveTo(editor);
        RedBadgeConfig.getInstance(context).saveToPreferences(editor);
        MessageDialogSettings.getInstance(context).saveSettings(editor);
        MessageWindowSettings.getInstance(context).saveSettings(editor);

        try {
            // A malformed rule only prints a stack trace; saving continues and startApplyTask
            // still runs.
            if (!TextUtils.isEmpty(pushCacheRule)) {
                MessageCacheManager.getInstance().updateCacheRule(new JSONObject(pushCacheRule));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        startApplyTask();
    }

    /**
     * Reads four values from the keep-alive JSON, each with a default when the key is missing:
     * 3600 seconds for both intervals and 1 (on) for both flags. Empty text, or text that fails to
     * parse, leaves all four fields as they were, because the JSONObject constructor throws before
     * any assignment.
     */
    public void parseKeepAliveSetting(String keepAliveSetting) {
        if (PatchProxy.isSupport(new Object[]{keepAliveSetting}, this, redirectPatch, false, 23917, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keepAliveSetting}, this, redirectPatch, false, 23917, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(keepAliveSetting)) {
            try {
                JSONObject keepAliveSettingObject = new JSONObject(keepAliveSetting);
                accountSynIntervalSecond = keepAliveSettingObject.optInt("account_syn_interval_second", 60 * 60);
                jobScheduleWakeUpIntervalSecond = keepAliveSettingObject.optInt("job_schedule_wake_up_interval_second", 60 * 60);
                // Values > 0 mean on; for example, 0 disables native keep-alive.
                useNativeKeepAlive = keepAliveSettingObject.optInt("is_use_c_native_process_keep_alive", 1) > 0;
                notifyServiceStick = keepAliveSettingObject.optInt("is_notify_service_stick", 1) > 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void startApplyTask() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 23918, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 23918, new Class[0], Void.TYPE);
        } else {
            // A new task is created per call. It reads the fields when it runs, not when it is
            // created.
            new ApplySettingsTask(this).start();
        }
    }

    /**
     * Restores state. Values the push library owns come from PushSettings; display, cache and
     * keep-alive options come from prefs. Order matters: keepAliveSetting is read before it is
     * parsed, and allowPush is derived from the loaded flag. Unlike applyConfig, values are taken
     * without a >= 0 check.
     */
    @Override
    public void loadSettings(SharedPreferences prefs) {
        if (PatchProxy.isSupport(new Object[]{prefs}, this, redirectPatch, false, 23919, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prefs}, this, redirectPatch, false, 23919, new Class[]{SharedPreferences.class}, Void.TYPE);
            return;
        }
        shutPushOnStopService = PushSettings.getInstance().isShutPushOnStopService() ? 1 : 0;
        allowSettingsNotifyEnable = PushSettings.getInstance().isAllowSettingsNotifyEnable() ? 1 : 0;
        // Also rewrites the static allowPush, so later getShutPushType calls and applyConfig
        // defaults follow the stored setting.
        allowPush = allowSettingsNotifyEnable == 1;
        uninstallQuestionUrl = PushSettings.getInstance().getUninstallQuestionUrl();
        allowPushJobService = PushSettings.getInstance().isAllowPushJobService() ? 1 : 0;
        allowPushDaemonMonitor = PushSettings.getInstance().isAllowPushDaemonMonitor() ? 1 : 0;
        allowOffAlive = PushSettings.getInstance().isAllowOffAlive() ? 1 : 0;
        pushWakeupBlackList = PushSettings.getInstance().getPushWakeupBlackList();
        allowPushDaemonMonitor = PushSettings.getInstance().isAllowPushDaemonMonitor() ? 1 : 0;
        pushSenderIntervalSeconds = PushSettings.getInstance().getRequestPushSenderInterval();
        sendMzArriveData = PushSettings.getInstance().isSendMzArriveData() ? 1 : 0;
        useStartForegroundNotification = PushSettings.getInstance().isUseStartForegroundNotification() ? 1 : 0;
        receiverWakeupScreen = PushSettings.getInstance().isReceiverMessageWakeupScreen() ? 1 : 0;
        receiverWakeupScreenTime = PushSettings.getInstance().getReceiverMessageWakeupScreenTime();
        uploadPushRegisterResult = PushSettings.getInstance().isUploadPushRegisterResult() ? 1 : 0;

        allowMessageCache = prefs.getInt("allow_message_cache", 1); // 默认允许支持缓存Message
        allowMessageBigStyle = prefs.getInt("allow_message_big_style", 1);
        allowPushStickTop = prefs.getInt("tt_allow_push_stick_top", 0);
        allowMessageSmallStyle = prefs.getInt("allow_message_small_style", 1);
        allowCustomBigStyle = prefs.getInt("tt_allow_custom_message_big_style", 1);
        allowCustomSmallStyle = prefs.getInt("tt_allow_custom_message_small_style", 1);
        // Fills the lazy flag, so isRequestPushSenderAllowed does not read prefs again.
        requestPushSenderFlag = prefs.getInt("tt_is_not_applog_request_push_sender", 1);
        delayInitPushEnable = prefs.getInt("tt_delay_init_push_enable", 1);
        keepAliveSetting = prefs.getString("tt_keep_alive_setting", "");
        parseKeepAliveSetting(keepAliveSetting);
        pushCacheRule = prefs.getString("tt_push_cache_rule", "");
        notifyEnabled = prefs.getBoolean("notify_enabled", true);
        // Pushes the stored notify flag back into PushSettings so both sides agree after a
        // restore.
        PushSettings.getInstance().setNotifyEnabled(notifyEnabled);
        PushMessageConfig.getInstance(context).loadFrom(prefs);
        RedBadgeConfig.getInstance(context).loadFromPreferences(prefs);
        MessageWindowSettings.getInstance(context).loadSettings(prefs);
        MessageDialogSettings.getInstance(context).loadSettings(prefs);
        try {
            if (!TextUtils.isEmpty(pushCacheRule)) {
                MessageCacheManager.getInstance().updateCacheRule(new JSONObject(pushCacheRule));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void runSyncTask() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 23920, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 23920, new Class[0], Void.TYPE);
        } else {
            new SyncSettingsTask(this).start();
        }
    }

    /**
     * Picks the path by NewMediaAppBase.initialized. When it is true the work goes to
     * AppLogSyncTask; otherwise syncSettingsDirect runs on the current thread. SyncSettingsTask
     * passes an empty flag array.
     */
    public void syncSettings(boolean... updateRedBadgeCount) {
        if (PatchProxy.isSupport(new Object[]{updateRedBadgeCount}, this, redirectPatch, false, 23921, new Class[]{boolean[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{updateRedBadgeCount}, this, redirectPatch, false, 23921, new Class[]{boolean[].class}, Void.TYPE);
        } else if (NewMediaAppBase.initialized) {
            syncSettingsViaTask(updateRedBadgeCount);
        } else {
            syncSettingsDirect(updateRedBadgeCount);
        }
    }

    private void syncSettingsViaTask(boolean... updateRedBadgeCount) {
        if (PatchProxy.isSupport(new Object[]{updateRedBadgeCount}, this, redirectPatch, false, 23922, new Class[]{boolean[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{updateRedBadgeCount}, this, redirectPatch, false, 23922, new Class[]{boolean[].class}, Void.TYPE);
        } else {
            new AppLogSyncTask(this, true, updateRedBadgeCount).start();
        }
    }

    /**
     * Sends the AppLog common parameters to MessageAppManager and stores the current monitor port,
     * which getLogConfig reads back. It then refreshes the red badge and logs the load event.
     */
    void syncSettingsDirect(boolean... updateRedBadgeCount) {
        if (PatchProxy.isSupport(new Object[]{updateRedBadgeCount}, this, redirectPatch, false, 23923, new Class[]{boolean[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{updateRedBadgeCount}, this, redirectPatch, false, 23923, new Class[]{boolean[].class}, Void.TYPE);
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        AppLog.putCommonParams(headers);
        MessageAppManager.inst().handleAppLogUpdate(context, headers, false);

        MonitorPortStore.getInstance(context).setPort(AppLog.getMonitorPort());

        RedBadgeController.getInstance(context).refresh();
        reportLoadData();
        // 10 is the push type used for OPPO devices
        if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("oppo")
                && PushManager.inst().isPushAvailable(context, 10)) {
            // Registration happens only when the manufacturer string matches case-insensitively
            // and the push manager reports that type available.
            PushManager.inst().registerPush(context, 10);
        }
    }

    /**
     * Logs notify_enabled with value 1 or 0 from the current field, tagged from=onLoadData. Any
     * failure only prints a trace.
     */
    final void reportLoadData() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 23924, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 23924, new Class[0], Void.TYPE);
        } else{
            try {
                JSONObject eventContext = new JSONObject();
                eventContext.put("from", "onLoadData");
                EventLogger2.onEvent(context, "notify_enabled",
                        "value_load", this.notifyEnabled ? 1L : 0L, -1L, eventContext);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public void runApplyTask() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 23925, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 23925, new Class[0], Void.TYPE);
        } else {
            startApplyTask();
        }
    }

    /**
     * Reports apn_notify and the system notification state to ImpressionService when push is
     * enabled or a setNotifyEnabled call is pending. The pending flag is cleared either way.
     * Example: enabled=false after setNotifyEnabled(true) reports once, and a second call with
     * false reports nothing.
     */
    public void onPushStateChanged(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 23926, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 23926, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (enabled || this.settingChanged) {
            ImpressionService service = ServiceLocator.getService(ImpressionService.class);
            if (service != null) {
                service.updateSetting("apn_notify", notifyEnabled ? 1 : 0);
                service.updateSetting("notification_enable",
                        IntentUtils.isNotificationEnabled(context) ? 1 : 0); // whether system enable notification
            }
        }
        this.settingChanged = false;
    }

    public void reportRedBadge() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 23927, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 23927, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Both ids must be non-empty; until then the client id is not set and the method
            // returns.
            if (StringUtils.isEmpty(AppLog.getDeviceId()) || StringUtils.isEmpty(AppLog.getInstallId())) {
                return;
            }
            RedBadgeSettings.getInstance(context).setClientId(AppLog.getClientId());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy read: -1 means not loaded, so the app prefs are read once, with a default of 1, and the
     * cached flag answers afterwards. Example: with no stored key the flag becomes 1, so the
     * result is true.
     */
    public boolean isRequestPushSenderAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 23928, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 23928, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (requestPushSenderFlag == -1) {
            requestPushSenderFlag = BaseAppData.getInstance().getAppPrefs(context).getInt("tt_is_not_applog_request_push_sender", 1);
        }

        return requestPushSenderFlag > 0;
    }
}

/*
 * Copies the push settings held by a PushSettingsManager into the push library's two settings
 * singletons: PushClientSettings, which also takes the manager's context, and PushSettings.
 * PushSettingsManager creates and starts it from startApplyTask, which runs after saveSettings and
 * when a sync ends. run reads the manager's fields at the moment it executes, so values merged by
 * applyConfig or restored by loadSettings reach the push library only once this task runs. Integer
 * flags become booleans by testing > 0.
 */
package com.ss.android.newmedia.message;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.pushmanager.client.PushClientSettings;
import com.ss.android.pushmanager.setting.PushSettings;

public class ApplySettingsTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final PushSettingsManager owner;
    ApplySettingsTask(PushSettingsManager owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // If a patch redirect claims this method, the patched body runs instead and the rest is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23929, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23929, new Class[0], Void.TYPE);
            return;
        }
        super.run();
        PushClientSettings.getInstance().setShutPushOnStopService(owner.context, owner.shutPushOnStopService > 0);
        // allowSettingsNotifyEnable is static on the manager and starts at -1 until a config is
        // applied or loaded. Here that -1 becomes false.
        PushClientSettings.getInstance().setAllowSettingsNotifyEnable(owner.context, PushSettingsManager.allowSettingsNotifyEnable > 0);
        PushClientSettings.getInstance().setUninstallQuestionUrl(owner.context, owner.uninstallQuestionUrl);
        PushClientSettings.getInstance().setAllowPushJobService(owner.context, owner.allowPushJobService > 0);
        PushClientSettings.getInstance().setAllowOffAlive(owner.context, owner.allowOffAlive > 0);
        PushClientSettings.getInstance().setAllowPushDaemonMonitor(owner.context, owner.allowPushDaemonMonitor > 0);
        PushClientSettings.getInstance().setPushWakeupBlackList(owner.context, owner.pushWakeupBlackList);
        // The interval is passed in seconds as stored, 10800 by default.
        PushClientSettings.getInstance().setRequestPushSenderInterval(owner.context, owner.pushSenderIntervalSeconds);
        PushSettings.getInstance().setSendMzArriveData(owner.sendMzArriveData > 0);
        PushSettings.getInstance().setUseStartForegroundNotification(owner.useStartForegroundNotification > 0);
        PushSettings.getInstance().setReceiverMessageWakeupScreen(owner.receiverWakeupScreen > 0);
        PushSettings.getInstance().setReceiverMessageWakeupScreenTime(owner.receiverWakeupScreenTime);
        PushSettings.getInstance().setJobScheduleWakeUpIntervalSecond(owner.jobScheduleWakeUpIntervalSecond);
        PushSettings.getInstance().setUseNativeKeepAlive(owner.useNativeKeepAlive);
        PushSettings.getInstance().setNotifyServiceStick(owner.notifyServiceStick);
        PushSettings.getInstance().setUploadPushRegisterResult(owner.uploadPushRegisterResult > 0 ? true : false);
    }
}

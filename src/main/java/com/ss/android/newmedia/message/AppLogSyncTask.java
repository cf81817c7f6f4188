/*
 * Wraps a single call to PushSettingsManager.syncSettingsDirect in a BackgroundTask, passing on
 * the badge flags given at construction.
 */
package com.ss.android.newmedia.message;

import com.bytedance.common.utility.concurrent.BackgroundTask;

/** Runs PushSettingsManager's settings sync with the app log on a background task. */
public class AppLogSyncTask extends BackgroundTask {
    final PushSettingsManager owner;
    final boolean reportLoad;
    /**
     * The varargs array exactly as passed; with no flags given it is an empty array, not null, and
     * that is what syncSettingsDirect receives.
     */
    final boolean[] updateRedBadgeCount;

    AppLogSyncTask(PushSettingsManager owner, boolean reportLoad, boolean... updateRedBadgeCount) {
        this.owner = owner;
        this.reportLoad = reportLoad;
        this.updateRedBadgeCount = updateRedBadgeCount;
    }

    @Override
    public void run() {
        owner.syncSettingsDirect(updateRedBadgeCount);
    }
}

/*
 * Keeps a user id in step with a remote sync by running a request loop on a java.util.Timer. init
 * stores the callback and its id, then schedules an immediate SyncTask. Each task calls
 * performSync, which asks the callback to request a sync unless one is already outstanding. The
 * outcome comes back through handleConfig, which applies the returned id and schedules the next
 * round after the server interval, or through onSyncFailed, which schedules a RetrySyncTask with a
 * growing delay. init must run before setUserId, which throws otherwise.
 */
package com.ss.android.newmedia.network;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLogCore;
import com.ss.android.common.applog.UserInfo;
import com.ss.android.common.applog.UserSyncCallback;
import com.ss.android.common.applog.UserSyncResult;

import java.util.Timer;

public class AppLogSyncManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance, which locks on AppLogCore.class rather than on this class.
     */
    private static AppLogSyncManager instance;
    private UserSyncCallback callback;
    private boolean initialized = false;
    /**
     * True from the moment requestSync is called until handleConfig or onSyncFailed reports the
     * outcome, so overlapping requests are blocked.
     */
    private boolean pendingSync;
    /**
     * Delay in milliseconds before the next retry after a failure; it starts at 10 s, grows in
     * onSyncFailed and is reset to 10 s by handleConfig.
     */
    private int retryDelayMs = 10000;
    private Timer timer = new Timer();
    /**
     * Interval from the last config, in milliseconds, used to schedule the next regular sync.
     */
    private int syncIntervalMs;
    private String userId;

    private AppLogSyncManager() {
    }

    public static AppLogSyncManager getInstance() {
        // When a patch is installed for this method, PatchProxy runs it and the body below is
        // skipped; the same guard opens most methods in these files.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 24239, new Class[0], AppLogSyncManager.class)) {
            return (AppLogSyncManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 24239, new Class[0], AppLogSyncManager.class);
        }
        if (instance == null) {
            synchronized (AppLogCore.class) {
                if (instance == null) {
                    instance = new AppLogSyncManager();
                }
            }
        }
        return instance;
    }

    public void init(UserSyncCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 24240, new Class[]{UserSyncCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 24240, new Class[]{UserSyncCallback.class}, Void.TYPE);
        } else if (!this.initialized) {
            // Must be set before setUserId below, because setUserId calls checkInitialized and
            // would throw otherwise.
            this.initialized = true;
            setUserId(callback.getUserId());
            this.callback = callback;
            // A delay of 0 runs the first SyncTask as soon as the timer thread picks it up.
            scheduleSync(0);
        }
    }

    /**
     * Called from setUserId so that an id cannot be set before init.
     */
    private void checkInitialized() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24246, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24246, new Class[0], Void.TYPE);
        } else if (!this.initialized) {
            throw new IllegalStateException("init() method should be called first.");
        }
    }

    public void setUserId(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false, 24241, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false, 24241, new Class[]{String.class}, Void.TYPE);
            return;
        }
        checkInitialized();
        // ids of eight characters or fewer are ignored
        if (!TextUtils.isEmpty(userId) && userId.length() > 8) {
            // Registers the id with UserInfo before storing it; handleConfig compares incoming ids
            // against this stored value.
            UserInfo.initUser(userId);
            this.userId = userId;
        }
    }

    private void scheduleSync(int timeFromNow) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeFromNow)}, this, changeQuickRedirect, false, 24242, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeFromNow)}, this, changeQuickRedirect, false, 24242, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // A TimerTask can be scheduled only once, so each call builds a new SyncTask; the loop
        // continues only because handleConfig schedules again after each result.
        this.timer.schedule(new SyncTask(this), (long) timeFromNow);
    }

    final void performSync() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24243, new Class[0], Void.TYPE);
        } else if (!this.pendingSync) {
            this.pendingSync = true;
            // Runs on the timer thread; the callback must later answer with handleConfig or
            // onSyncFailed, or pendingSync stays true and every later task is skipped.
            this.callback.requestSync();
        }
    }

    public void handleConfig(UserSyncResult config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, 24244, new Class[]{UserSyncResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, 24244, new Class[]{UserSyncResult.class}, Void.TYPE);
            return;
        }
        String uid = config.getUserId();
        // The server interval is in seconds; for example 300 becomes 300000 ms.
        this.syncIntervalMs = config.getIntervalSeconds() * 1000;
        // TextUtils.equals treats two nulls as equal, so a null id with no stored id triggers no
        // change.
        if (!TextUtils.equals(this.userId, uid)) {
            // The callback hears of the new id before setUserId stores it.
            this.callback.onUserIdChanged(uid);
            setUserId(uid);
        }
        // A result clears the in-flight flag and resets the failure backoff to its 10 s start
        // before the next regular round is scheduled.
        this.pendingSync = false;
        this.retryDelayMs = 10000;
        scheduleSync(this.syncIntervalMs);
    }

    public void onSyncFailed(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 24245, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 24245, new Class[]{Exception.class}, Void.TYPE);
            return;
        }
        // Cleared first so that the retry task's performSync is not skipped.
        this.pendingSync = false;
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // The retry uses the current delay, and only then is the delay doubled: consecutive
        // failures wait 10 s, 20 s, 40 s, then 40 s each time, because 40000 fails the 32000
        // check.
        this.timer.schedule(new RetrySyncTask(this), (long) this.retryDelayMs);
        // back off: double the retry delay until it passes 32 seconds
        if (this.retryDelayMs <= 32000) {
            this.retryDelayMs *= 2;
        }
    }
}

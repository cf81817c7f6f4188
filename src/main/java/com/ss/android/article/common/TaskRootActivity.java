/*
 * Base activity that decides what happens when it finishes. onCreate reads the launch extras:
 * stay_tt and, when it is 0, the id and serialized intent of a previous task. finish delegates to
 * finishOrRelaunch, which restarts the app's launch activity when this activity is the task root
 * and stay_tt is not 0, returns to the previous task when stay_tt is 0 and that task is confirmed
 * in the recent-task list, and otherwise simply finishes. Subclasses can adjust the relaunch
 * intent through prepareRelaunchIntent.
 */
package com.ss.android.article.common;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.newmedia.activity.TransitionToastActivity;
import com.ss.android.newmedia.favorite.RecentTaskHelper;

import java.util.List;

public class TaskRootActivity extends TransitionToastActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means no previous task; finishOrRelaunch only uses positive ids.
     */
    protected int previousTaskId = -1;
    protected String previousTaskIntent = null;
    /**
     * Defaults to 1, which selects the relaunch-or-finish path; only an explicit 0 in the extras
     * selects returning to the previous task.
     */
    protected int stayTt = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16162, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16162, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        readIntentExtras();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16163, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16163, new Class[0], Void.TYPE);
        } else {
            finishOrRelaunch();
        }
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16164, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16164, new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle.containsKey("stay_tt")) {
                this.stayTt = bundle.getInt("stay_tt");
                // The previous-task fields are read only for stay_tt 0; a missing previous_task_id
                // key reads as 0, which later fails the positive-id check.
                if (this.stayTt == 0) {
                    this.previousTaskId = bundle.getInt("previous_task_id");
                    this.previousTaskIntent = bundle.getString("previous_task_intent");
                }
            }
        }
    }

    public void finishOrRelaunch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16165, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16165, new Class[0], Void.TYPE);
            return;
        }
        boolean shouldRelaunchPrevious = this.stayTt == 0;
        // The launch intent is requested only for a task root with stay_tt not 0; if the package
        // has no launch intent, relaunch is null and the code falls through to a plain finish.
        Intent relaunch = (isTaskRoot() && !shouldRelaunchPrevious) ? IntentUtils.getLaunchIntentForPackage(NewMediaAppBase.getInstance(), NewMediaAppBase.getInstance().getPackageName()) : null;
        if (relaunch != null) {
            // This activity finishes before the launch activity starts, and quick_launch is set
            // before the subclass hook runs, so the hook can overwrite it.
            super.finish();
            relaunch.putExtra("quick_launch", true);
            prepareRelaunchIntent(relaunch);
            startActivity(relaunch);
            return;
        }
        boolean launched = false;
        if (shouldRelaunchPrevious && this.previousTaskId > 0 && !StringUtils.isEmpty(this.previousTaskIntent)) {
            try {
                List<ActivityManager.RecentTaskInfo> recentTasks = RecentTaskHelper.getRecentTasks(getApplicationContext(), 2, 2);
                ActivityManager.RecentTaskInfo thisRecentTask = null;
                if (recentTasks != null && recentTasks.size() > 1) {
                    // Requires at least two entries, and only the second entry's id is compared
                    // with previousTaskId; otherwise nothing is launched.
                    thisRecentTask = recentTasks.get(1);
                }
                if (thisRecentTask != null && thisRecentTask.id == this.previousTaskId) {
                    // Flag 1 is Intent.URI_INTENT_SCHEME; parseUri throws on a malformed string,
                    // and the catch below turns that into a plain finish.
                    Intent previousIntent = Intent.parseUri(this.previousTaskIntent, 1);
                    previousIntent.setSelector(null);
                    // Clearing the selector and the four URI grant flags leaves the restored
                    // intent with no URI permission grants from the stored string.
                    previousIntent.setFlags(previousIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    ActivityInfo target = previousIntent.resolveActivityInfo(getPackageManager(), 0);
                    // Starts the intent only when it resolves to an activity marked exported;
                    // otherwise launched stays false.
                    if (target != null && target.exported) {
                        super.finish();
                        startActivity(previousIntent);
                        launched = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Any path that launched nothing ends here with a plain finish.
        if (!launched) {
            super.finish();
        }
    }

    /**
     * Empty hook that receives the launch intent before it is started; override it to add extras.
     */
    public void prepareRelaunchIntent(Intent intent) {
    }
}

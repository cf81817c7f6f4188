/*
 * Requests runtime permissions and routes the answers back to actions. requestPermissions runs an
 * action at once when every permission is already held. Otherwise it queues the action in the
 * pending list and asks the activity for only the missing permissions. The activity's answer
 * reaches notifyPermissionsChange, directly or through one of its three aliases. That method takes
 * out each pending entry the answer concerns and calls the action's granted or refused method. One
 * shared instance holds the list, and its own lock guards it.
 */
package com.ss.android.common.app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.android.common.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions and, when the activity passes the answer back, tells each waiting
 * action whether all its permissions were granted.
 */
public class PermissionManager {
    /** Its second byte is 0: the app's activities hand only such answers back (AbsActivity). */
    private static final int REQUEST_CODE = 0x50;
    private static PermissionManager sInstance;
    /**
     * Actions waiting for an answer, in request order, guarded by this instance's lock. An entry
     * stays here until an answer names at least one of its permissions.
     */
    private final List<Pending> pending = new ArrayList<>();

    /** Makes the dialog that explains a refused permission. */
    public interface DialogBuilderFactory {
        AlertDialog.AlertDialogBuilder createDialogBuilder(Context context);
    }

    /**
     * One waiting request. It keeps every permission that was asked, not only the missing ones, so
     * the answer is checked against the full set.
     */
    private static class Pending {
        final String[] permissions;
        final PermissionAction action;

        Pending(String[] permissions, PermissionAction action) {
            this.permissions = permissions;
            this.action = action;
        }
    }

    /**
     * Made lazily on the first call; the class lock keeps two threads from making two instances.
     */
    public static synchronized PermissionManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionManager();
        }
        return sInstance;
    }

    /**
     * Checks against the app's own process id and uid; a null context or a null permission counts
     * as not held.
     */
    public boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null or empty array counts as all held; otherwise the loop stops at the first permission
     * that is not held.
     */
    public boolean hasAllPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    /** Runs the action's granted method at once when all are held, else asks the user. */
    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionAction action) {
        // Only permissions not yet held are asked for, so the system does not ask again for ones
        // already granted.
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String p : permissions) {
                if (!hasPermission(activity, p)) {
                    missing.add(p);
                }
            }
        }
        // Example: with CAMERA already held, asking for [CAMERA] runs onGranted here, and nothing
        // is queued or requested.
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        // A null action still triggers the system request, but nothing waits for its answer.
        if (action != null) {
            pending.add(new Pending(permissions, action));
        }
        // Below Android M no runtime request is made, so the queued entry waits for a later answer
        // that names its permissions.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void request(Activity activity, String[] permissions, PermissionAction action) {
        requestPermissions(activity, permissions, action);
    }

    /** The activity's answer; each waiting action whose permissions are now settled is told. */
    public void notifyPermissionsChange(Activity activity, String[] permissions, int[] grantResults, boolean explainRefusal) {
        // Settled entries are collected under the lock, and their actions run after the lock is
        // released, so the pending list is not held while actions run.
        List<Pending> done = new ArrayList<>();
        synchronized (this) {
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                Pending p = it.next();
                if (answers(p.permissions, permissions)) {
                    it.remove();
                    done.add(p);
                }
            }
        }
        for (Pending p : done) {
            String refused = null;
            // Example: an entry for [CAMERA, RECORD_AUDIO] is answered with [CAMERA] granted.
            // RECORD_AUDIO is missing from the answer, so the check falls back to hasPermission,
            // and if it is not held, onDenied(RECORD_AUDIO) is called. Only the first refused
            // permission is reported.
            for (String perm : p.permissions) {
                if (!granted(perm, permissions, grantResults) && !hasPermission(activity, perm)) {
                    refused = perm;
                    break;
                }
            }
            if (refused == null) {
                p.action.onGranted();
            } else {
                p.action.onDenied(refused);
            }
        }
    }

    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean explainRefusal) {
        notifyPermissionsChange(activity, permissions, grantResults, explainRefusal);
    }

    public void handleRequestResult(Activity activity, String[] permissions, int[] grantResults, boolean explainRefusal) {
        notifyPermissionsChange(activity, permissions, grantResults, explainRefusal);
    }

    public void handleResult(Activity activity, String[] permissions, int[] grantResults, boolean explainRefusal) {
        notifyPermissionsChange(activity, permissions, grantResults, explainRefusal);
    }

    /**
     * True when any wanted permission appears in the answer, so one answer can settle several
     * pending entries; a null answer settles none.
     */
    private static boolean answers(String[] wanted, String[] answered) {
        if (answered == null) {
            return false;
        }
        for (String w : wanted) {
            for (String a : answered) {
                if (w.equals(a)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the result at the same index as the permission, bounded by the shorter array. A
     * permission absent from the answer counts as not granted here, which leaves the caller to
     * check whether it is held.
     */
    private static boolean granted(String permission, String[] permissions, int[] results) {
        if (permissions == null || results == null) {
            return false;
        }
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            if (permission.equals(permissions[i])) {
                return results[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}

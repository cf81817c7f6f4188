/*
 * Handles the OK button of the block confirmation dialog. It first asks
 * ProfileMoreActions.setBlocking to apply the requested state, then logs a "confirm_blacklist"
 * event, so the request is made even when logging is skipped for lack of profile JSON. setBlocking
 * re-checks login and starts login instead when the user is signed out.
 */
package com.ss.android.article.base.feature.user.detail.action;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class BlockConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Activity activity;
    final long userId;
    /**
     * The state to apply; the only creator, showBlockConfirm, is reached only when blocking is
     * requested, so it is true there.
     */
    final boolean blocking;
    final JSONObject extra;

    BlockConfirmListener(Activity activity,long userId,boolean blocking, JSONObject extra){
        this.activity = activity;
        this.userId = userId;
        this.blocking = blocking;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14574, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14574, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ProfileMoreActions.setBlocking(activity, userId, blocking);
        String label = "confirm_blacklist";
        ProfileMoreActions.sendBlockEvent(activity, userId, label, extra);
    }
}

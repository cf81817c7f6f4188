/*
 * Handles the Cancel button of the block confirmation dialog. It only logs a "quit_blacklist"
 * event through ProfileMoreActions.sendBlockEvent and leaves the block state untouched. When the
 * profile JSON is null or has no "moment" object, sendBlockEvent returns without logging, so a
 * cancel then has no visible effect.
 */
package com.ss.android.article.base.feature.user.detail.action;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class BlockCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Activity activity;
    final long userId;
    /**
     * The profile JSON that sendBlockEvent reads the group id and moment item type from.
     */
    final JSONObject extra;

    BlockCancelListener(Activity activity, long userId, JSONObject extra) {
        this.activity = activity;
        this.userId = userId;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14575, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14575, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        String label = "quit_blacklist";
        ProfileMoreActions.sendBlockEvent(activity, userId, label, extra);
    }
}

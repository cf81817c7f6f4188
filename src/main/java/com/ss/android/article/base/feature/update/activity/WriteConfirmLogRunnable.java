/*
 * Logs one comment write-confirm event when run. It reads the host context and group id from its
 * UpdateCommentDialog at run time, not when the runnable is created.
 */
package com.ss.android.article.base.feature.update.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class WriteConfirmLogRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateCommentDialog activity;
    final JSONObject logData;

    WriteConfirmLogRunnable(UpdateCommentDialog commentWriteHelper, JSONObject jSONObject) {
        this.activity = commentWriteHelper;
        this.logData = jSONObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14031, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14031, new Class[0], Void.TYPE);
        } else {
            // The numeric value argument is fixed at 0, and the JSON given by the creator is sent
            // along as extra data.
            EventLogger2.onEvent(this.activity.hostContext, "comment", "write_confirm_unlog_done", this.activity.groupId, 0L, this.logData);
        }
    }
}

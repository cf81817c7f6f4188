/*
 * Runnable that logs two "comment" category events for the write dialog,
 * "write_confirm_unlog_done" and then "write_confirm". Both carry the dialog's context and log
 * group id, a value of 0, and the extra JSON parameters given at construction.
 */
package com.ss.android.comment.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class WriteConfirmTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentWriteDialog host;
    /**
     * Extra data attached to both events. It is held by reference, so changes made to it before
     * the task runs show up in what is logged.
     */
    final JSONObject params;

    WriteConfirmTask(CommentWriteDialog host, JSONObject params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 17683, new Class[] {}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 17683, new Class[] {}, void.class);
        } else {
            // Both events share the same group id, value 0 and params, and are logged in this
            // order one after the other.
            EventLogger.onEvent(host.context, "comment", "write_confirm_unlog_done", host.logGroupId, 0L, params);
            EventLogger.onEvent(host.context, "comment", "write_confirm", host.logGroupId, 0L, params);
        }
    }
}

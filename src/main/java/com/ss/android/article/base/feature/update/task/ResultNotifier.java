/*
 * Broadcasts a finished UpdateActionThread's notice on the EventBus under
 * BaseAppData.updateAction. Whether to post depends on the notice type and on the result code,
 * either 1005 or 1006, that run produced.
 */
package com.ss.android.article.base.feature.update.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;

public class ResultNotifier implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateActionThread owner;
    final int resultCode;

    ResultNotifier(UpdateActionThread updateActionThread, int i) {
        this.owner = updateActionThread;
        this.resultCode = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13996, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13996, new Class[0], Void.TYPE);
        } else if (this.owner.info == null) {
        } else {
            // A type 0 notice is posted whatever the result, including the failure code 1006.
            if (this.owner.info.type == 0) {
                EventBus.post(BaseAppData.updateAction, this.owner.info);
            }
            // Types 1 and 3 are posted only on success and only when their parsed comment or
            // detail exists. Because the type checks are exclusive, a notice is posted at most
            // once, and types 2, 4 and 5 are never posted.
            if (this.resultCode == 1005) {
                if (this.owner.info.type == 3 && this.owner.info.detail != null) {
                    EventBus.post(BaseAppData.updateAction, this.owner.info);
                }
                if (this.owner.info.type == 1 && this.owner.info.comment != null) {
                    EventBus.post(BaseAppData.updateAction, this.owner.info);
                }
            }
        }
    }
}

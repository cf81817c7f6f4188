/*
 * Implements UpdateStarter by creating an UpdateActionThread for the given notice and starting it.
 */
package com.ss.android.article.base.feature.update;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.base.feature.update.task.UpdateActionThread;
import com.ss.android.delegate.UpdateStarter;

public class UpdateDetailDependImpl implements UpdateStarter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.ss.android.delegate.UpdateStarter
    public void startUpdateActionThread(Context context, UpdateNotice updateNotice) {
        if (PatchProxy.isSupport(new Object[]{context, updateNotice}, this, changeQuickRedirect, false, 13993, new Class[]{Context.class, UpdateNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, updateNotice}, this, changeQuickRedirect, false, 13993, new Class[]{Context.class, UpdateNotice.class}, Void.TYPE);
            return;
        }
        // No Handler is passed, so no result Message is sent; the outcome is reported only by the
        // ResultNotifier that the thread posts to a main-looper Handler built from the context.
        // When the context is null, the result is not delivered at all.
        new UpdateActionThread(context, updateNotice).start();
    }
}

/*
 * Adapts a ForwardTarget to AsyncTaskRunner.Callback. doInBackground hands the three string
 * arguments (target type, target id, coterie id) to delegate.run. onPostExecute passes the
 * resulting ForwardResult to delegate.finish. The Void slot carries nothing.
 */
package com.ss.android.newmedia.favorite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.newmedia.data.ForwardResult;

public class ForwardCallback implements AsyncTaskRunner.Callback<String, String, String, Void, ForwardResult> {
    public static ChangeQuickRedirect redirect;

    final ForwardTarget delegate;

    ForwardCallback(ForwardTarget delegate) {
        this.delegate = delegate;
    }

    @Override
    public ForwardResult doInBackground(String targetType, String targetId, String coterieId) {
        if (PatchProxy.isSupport(new Object[]{targetType, targetId, coterieId}, this, redirect, false, 23808, new Class[]{String.class, String.class, String.class}, ForwardResult.class)) {
            return (ForwardResult) PatchProxy.accessDispatch(new Object[]{targetType, targetId, coterieId}, this, redirect, false, 23808, new Class[]{String.class, String.class, String.class}, ForwardResult.class);
        }
        // The delegate's result is returned unchanged, and null is possible if run returns null.
        return this.delegate.run(targetType, targetId, coterieId);
    }

    @Override
    public void onPostExecute(String oldTargetType, String oldTargetId, String oldCoterieId, Void nil, ForwardResult r) {
        if (PatchProxy.isSupport(new Object[]{oldTargetType, oldTargetId, oldCoterieId, nil, r}, this, redirect, false, 23809, new Class[]{String.class, String.class, String.class, Void.class, ForwardResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldTargetType, oldTargetId, oldCoterieId, nil, r}, this, redirect, false, 23809, new Class[]{String.class, String.class, String.class, Void.class, ForwardResult.class}, Void.TYPE);
            return;
        }
        // finish takes the type, then the result, then the id, which is a different order from the
        // parameters. The coterie id and the Void argument are not passed on.
        this.delegate.finish(oldTargetType, r, oldTargetId);
    }
}

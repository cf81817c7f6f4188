/*
 * Finishes the AbsActivity it was built for when the exit-app local broadcast arrives; AbsActivity
 * creates one per instance in onCreate and unregisters it in onDestroy.
 */
package com.bytedance.article.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExitReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each receiver is tied to one activity, so a single broadcast finishes every registered
     * instance separately.
     */
    final AbsActivity activity;


    ExitReceiver(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 19, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 19, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}

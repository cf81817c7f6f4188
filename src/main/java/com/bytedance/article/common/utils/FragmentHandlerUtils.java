/*
 * Posts a runnable after a delay, but only when every argument is present, the delay is not
 * negative, and the fragment is not detached. Any earlier posting of the same runnable on that
 * handler is removed first, so repeated calls leave a single pending run.
 */
package com.bytedance.article.common.utils;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentHandlerUtils {
    /**
     * When PatchProxy reports a replacement through this field, the method forwards its arguments
     * there and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static void postDelayedIfAttached(Fragment fragment, Handler handler, Runnable r, int delay) {
        if (PatchProxy.isSupport(new Object[]{fragment, handler, r, new Integer(delay)}, null, quickRedirect, true, 1001, new Class[]{Fragment.class, Handler.class, Runnable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, handler, r, new Integer(delay)}, null, quickRedirect, true, 1001, new Class[]{Fragment.class, Handler.class, Runnable.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (fragment != null && handler != null && r != null && delay >= 0 && !fragment.isDetached()) {
            handler.removeCallbacks(r);
            handler.postDelayed(r, delay);
        }
    }
}

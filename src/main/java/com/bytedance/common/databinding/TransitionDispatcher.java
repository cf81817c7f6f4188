/*
 * Turns an integer action code into the matching lifecycle call on a ViewTransition for a given
 * DataBinder; the Void argument is not used here.
 */
package com.bytedance.common.databinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TransitionDispatcher extends WeatherFragmentCallback.Action2<ViewTransition, DataBinder, Void> {
    public static ChangeQuickRedirect changeQuickRedirect;

    TransitionDispatcher() {
    }

    @Override
    public void dispatch(ViewTransition transition, DataBinder binder, int action, Void aVoid) {
        // When a Robust patch is present for this method, the patch handles the call and the
        // switch is skipped.
        if (PatchProxy.isSupport(new Object[]{transition, binder, new Integer(action), aVoid}, this, changeQuickRedirect, false, 1439, new Class[]{ViewTransition.class, DataBinder.class, Integer.TYPE, Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{transition, binder, new Integer(action), aVoid}, this, changeQuickRedirect, false, 1439, new Class[]{ViewTransition.class, DataBinder.class, Integer.TYPE, Void.class}, Void.TYPE);
            return;
        }
        // Code 1 prepares, 2 cancels and 3 completes; any other code is ignored.
        switch (action) {
            case 1:
                // The transition may refuse to proceed; the binder is then marked as halted.
                if (!transition.onPrepare(binder)) {
                    binder.halted = true;
                    break;
                }
                // A true result from onPrepare leaves halted unchanged; it is never reset to false
                // here.
                break;
            case 2:
                transition.onCancel(binder);
                break;
            case 3:
                transition.onComplete(binder);
                break;
        }
    }
}

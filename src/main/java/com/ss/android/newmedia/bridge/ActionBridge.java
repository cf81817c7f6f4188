/*
 * Registers one eager ActionBridge instance as the ActionListener of ActionManager2. Nothing
 * happens until register() is called, and each call hands over the same object.
 */
package com.ss.android.newmedia.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.ActionListener;
import com.ss.android.action.ActionManager2;

/**
 * Declares no methods of its own. register() only hands the single eager instance to
 * ActionManager2.
 */
public class ActionBridge implements ActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static ActionBridge instance = new ActionBridge();

    public static void register() {
        // When PatchProxy reports a replacement for this static method (true flag, null receiver),
        // that replacement runs and the setListener call is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23503, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23503, new Class[0], Void.TYPE);
            return;
        }
        ActionManager2.getInstance().setListener(instance);
    }
}

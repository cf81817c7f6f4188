/*
 * Base class that lets subclasses subscribe themselves to MessageBus with register and leave it
 * with unregister. Each method first asks PatchProxy whether a hot patch held in the shared static
 * quickRedirect replaces it, and the instance is passed to MessageBus only when none does.
 */
package com.ss.android.article.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;

public abstract class BusRegistrationBase {
    public static ChangeQuickRedirect quickRedirect;

    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15828, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15828, new Class[0], Void.TYPE);
            return;
        }
        MessageBus.register(this);
    }

    public void unregister() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15829, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15829, new Class[0], Void.TYPE);
            return;
        }
        MessageBus.unregister(this);
    }
}

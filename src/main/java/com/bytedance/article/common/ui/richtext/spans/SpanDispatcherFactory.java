/*
 * Singleton subclass that supplies the shared SpanDispatcher. createInstance overrides Singleton's
 * factory method and returns create(), which builds a new dispatcher unless a patch redirects the
 * call.
 */
package com.bytedance.article.common.ui.richtext.spans;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class SpanDispatcherFactory extends Singleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private; the only instance in this code is the one SpanDispatcher holds.
     */
    SpanDispatcherFactory() {
    }

    @Override
    public Object createInstance() {
        return create();
    }

    public SpanDispatcher create() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 979, new Class[0], SpanDispatcher.class) ? (SpanDispatcher) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 979, new Class[0], SpanDispatcher.class) : new SpanDispatcher();
    }
}

/*
 * Singleton subclass whose create hook returns a new SocialServiceProxy; SocialServiceProxy keeps
 * one factory and obtains its shared proxy through get.
 */
package com.ss.android.article.common.social;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class SocialServiceFactory extends Singleton {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only this package can build the factory.
     */
    SocialServiceFactory() {
    }

    @Override
    public Object create() {
        return createInstance();
    }

    /**
     * Builds a new proxy on each call, with no implementation loaded yet.
     */
    public SocialServiceProxy createInstance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16460, new Class[0], SocialServiceProxy.class)) {
            return (SocialServiceProxy) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16460, new Class[0], SocialServiceProxy.class);
        }
        return new SocialServiceProxy();
    }
}

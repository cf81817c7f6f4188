/*
 * SingletonHolder subclass that builds the NewLayoutProvider kept in NewLayoutProvider.factory.
 * create() forwards to createProvider, which makes a new provider unless PatchProxy reports a
 * patch, in which case the patched method supplies the object.
 */
package com.ss.android.article.common.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.SingletonHolder;

public final class NewLayoutProviderFactory extends SingletonHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.ss.android.common.util.SingletonHolder
    public Object create() {
        return createProvider();
    }

    /**
     * Package-private; in the code here only NewLayoutProvider's static field creates one.
     */
    NewLayoutProviderFactory() {
    }

    public NewLayoutProvider createProvider() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16346, new Class[0], NewLayoutProvider.class) ? (NewLayoutProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16346, new Class[0], NewLayoutProvider.class) : new NewLayoutProvider();
    }
}

/*
 * Supplies the dislike_item_textview_new layout resource as a LayoutProvider through one shared
 * instance. getInstance takes that instance from a NewLayoutProviderFactory, whose create() builds
 * it. When PatchProxy reports a patch for getInstance, the patched result is returned instead.
 */
package com.ss.android.article.common.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.SingletonHolder;

public class NewLayoutProvider implements LayoutProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SingletonHolder<NewLayoutProvider> factory = new NewLayoutProviderFactory();

    @Override // com.ss.android.article.common.article.LayoutProvider
    public int getLayoutRes() {
        return R.layout.dislike_item_textview_new;
    }

    public static LayoutProvider getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16345, new Class[0], LayoutProvider.class) ? (LayoutProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16345, new Class[0], LayoutProvider.class) : factory.get();
    }
}

/*
 * Runnable that, when run, asks its CategoryManager to fetch the category list from the network,
 * handing over the RequestState given at construction.
 */
package com.ss.android.article.base.feature.category.applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryLoadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The RequestState is passed unchanged to fetchCategoryListFromNetwork.
     */
    final CategoryManager.RequestState callback;

    final CategoryManager manager;

    CategoryLoadTask(CategoryManager manager, CategoryManager.RequestState callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8807, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8807, new Class[0], Void.TYPE);
        } else {
            manager.fetchCategoryListFromNetwork(callback);
        }
    }
}

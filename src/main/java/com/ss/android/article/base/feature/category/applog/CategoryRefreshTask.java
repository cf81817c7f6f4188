/*
 * Runnable that, when run, has its CategoryManager post its local category data; the manager is
 * fixed at construction and is the task's only field besides the patch redirect.
 */
package com.ss.android.article.base.feature.category.applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CategoryManager manager;

    CategoryRefreshTask(CategoryManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8808, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8808, new Class[0], Void.TYPE);
        } else {
            manager.postLocalCategoryData();
        }
    }
}

/*
 * Runs the activity's categoryManager.fetchCategoryUpdate when executed, on whichever thread the
 * caller runs it.
 */
package com.ss.android.article.base.feature.category.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fetches the recommended (extra) categories for the channel screen, off the main thread.
 */
public class FragmentUpdateRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;

    FragmentUpdateRunnable(CategoryExpandActivity categoryExpandActivity) {
        this.activity = categoryExpandActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8670, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8670, new Class[0], Void.TYPE);
        } else {
            // categoryManager is read at run time, not at construction, so it must be set on the
            // activity before the runnable runs.
            this.activity.categoryManager.fetchCategoryUpdate();
        }
    }
}

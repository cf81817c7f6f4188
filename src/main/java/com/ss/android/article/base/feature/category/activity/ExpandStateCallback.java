/*
 * Listens to the subscribe adapter's edit mode: leaving edit mode syncs the subscribed channels
 * with syncSubscribed(true), and entering it does nothing.
 */
package com.ss.android.article.base.feature.category.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.category.channel.SubscribeCategoryAdapter;

public class ExpandStateCallback implements SubscribeCategoryAdapter.OnEditModeListener {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;

    ExpandStateCallback(CategoryExpandActivity categoryExpandActivity) {
        this.activity = categoryExpandActivity;
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(editMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8672, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(editMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8672, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!editMode) {
            this.activity.syncSubscribed(true);
        }
    }
}

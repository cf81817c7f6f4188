/*
 * Listens to a CustomScrollView's scroll state. When the state reported is 0, it asks the owner
 * LayoutListener's activity to update ad exposure for the stored view, passing true.
 */
package com.ss.android.huangli;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HuangliScrollListener implements CustomScrollView.ScrollListener{
    /**
     * If replacement code is registered here and PatchProxy.isSupport accepts the call, it takes
     * over onScrollStateChanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final LayoutListener owner;
    final View view ;
    HuangliScrollListener(LayoutListener owner,View view){
        this.owner = owner;
        this.view = view;
    }
    @Override
    public void onScrollStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 20893, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 20893, new Class[]{int.class}, Void.TYPE);
        } else if (state == 0) {
            owner.activity.updateAdExposure(view, true);
        }
    }
}

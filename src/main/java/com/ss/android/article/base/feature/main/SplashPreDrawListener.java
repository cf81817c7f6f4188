/*
 * Pre-draw listener on the activity's decor view. The first time it fires with an activity
 * present, it unregisters itself and sends message 14 to the owner's uiHandler.
 */
package com.ss.android.article.base.feature.main;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect quickRedirect;

    final MainCategoryFragment owner;

    SplashPreDrawListener(MainCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13148, new Class[0],
            Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                13148, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (owner.activity == null) {
            // Returning true lets the frame draw. With no activity the listener stays registered
            // and tries again on the next pre-draw.
            return true;
        } else {
            android.view.ViewTreeObserver observer =
                owner.activity.getWindow().getDecorView().getViewTreeObserver();
            // Removed before the message is sent, so message 14 goes out only once per
            // registration.
            observer.removeOnPreDrawListener(this);
            //第一次绘制完成
            owner.uiHandler.sendEmptyMessage(14);
            return true;
        }
    }
}

/*
 * Forwards ViewPager page events to the owning MainCategoryFragment. A selected page goes to
 * owner.onPageChanged. Each scroll step first goes through the base OverScrollPageListener and
 * then tells the owner's video controller, if there is one, to sync its position. Both methods can
 * be redirected through PatchProxy before doing either.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.newmedia.browser.OverScrollPageListener;

public class PageChangeListener extends OverScrollPageListener {
    public static ChangeQuickRedirect quickRedirect;

    final MainCategoryFragment owner;

    PageChangeListener(MainCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
            false, 13154, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
                false, 13154, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        owner.onPageChanged(position);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(arg0), Float.valueOf(arg1),
            Integer.valueOf(arg2) }, this, quickRedirect, false, 13155, new Class[] {
            Integer.TYPE, Float.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(arg0), Float.valueOf(arg1),
                Integer.valueOf(arg2) }, this, quickRedirect, false, 13155, new Class[] {
                Integer.TYPE, Float.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        // Super runs first so the base listener sees every scroll step; syncPosition(false) is
        // then called on each step and skipped while getVideoController returns null.
        super.onPageScrolled(arg0, arg1, arg2);
        IVideoController controller = owner.getVideoController();
        if (controller != null) {
            controller.syncPosition(false);
        }
    }
}

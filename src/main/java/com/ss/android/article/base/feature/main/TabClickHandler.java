/*
 * Tab strip listener. A click on a tab asks the owner to refresh the current fragment, while a tab
 * change marks the switch as a tap and then moves the pager to that tab. The flags it sets are
 * read back by CategorySwitchHandler when the pager's primary page changes.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;

public class TabClickHandler implements CategoryTabStrip.OnTabClickListener {
    public static ChangeQuickRedirect quickRedirect;

    final MainCategoryFragment owner;

    TabClickHandler(MainCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabClick(int position) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
            false, 13152, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
                false, 13152, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        owner.refreshCurrentFragment(true);
    }

    @Override
    public void onTabChange(int position) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
            false, 13153, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
                false, 13153, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        // Must be set before setCurrentItem: switchMode 2 makes CategorySwitchHandler log
        // enter_click, and switchStyle 1 keeps it from recording the change as a flip.
        owner.switchMode = 2;
        owner.switchStyle = 1;
        owner.enterType = 1;
        owner.shouldRefresh = false;
        // Passing false jumps straight to the page without a smooth scroll.
        owner.categoryPager.setCurrentItem(position, false);
    }
}

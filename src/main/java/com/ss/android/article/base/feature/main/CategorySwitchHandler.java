/*
 * Implements the pager adapter's switch callbacks by reading and writing fields of a
 * MainCategoryFragment owner. onSwitchCategory decides whether a page change came from a tab tap
 * or a swipe, logs the enter event for the new category, and then resets owner.switchMode and
 * shouldRefresh. getCurSwitchStyle hands the pending style to the adapter once and clears it.
 * TabClickHandler.onTabChange sets switchMode 2 and switchStyle 1 before moving the pager, which
 * is how a tap is told apart from a swipe.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;

public class CategorySwitchHandler implements CategoryPagerAdapter.CategorySwitchListener {
    public static ChangeQuickRedirect quickRedirect;

    final MainCategoryFragment owner;

    CategorySwitchHandler(MainCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSwitchCategory(int position) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
            false, 13149, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
                false, 13149, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        // Unless a tap has set switchStyle to 1 or shouldRefresh is set, the change is recorded as
        // a flip by setting switchStyle and enterType to 2.
        if (!(owner.switchStyle == 1 || owner.shouldRefresh)) {
            owner.switchStyle = 2;
            owner.enterType = 2;
        }
        if (position >= 0 && position < owner.categories.size()) {
            owner.pagerAdapter.findFragment(position);
            // No enter event is logged when shouldRefresh is set.
            if (!owner.shouldRefresh) {
                CategoryTab item = owner.categories.get(position);
                // Old-style logging sends enter_click when switchMode is 2, nothing when it is 3
                // and enter_flip otherwise; new-style logging passes switchMode to
                // logEnterCategory.
                if (item.categoryId.equals("__all__")) {
                    if (owner.appData.getAbSettings().isAppLogOld()) {
                        if (owner.switchMode == 2) {
                            owner.logCategoryEvent("new_tab", "enter_click", position);
                        } else if (owner.switchMode != 3) {
                            owner.logCategoryEvent("new_tab", "enter_flip", position);
                        }
                    }
                    if (owner.appData.getAbSettings().isAppLogNew()) {
                        owner.logEnterCategory("enter_category", owner.switchMode, item,
                            null);
                    }
                } else if (item.categoryId.equals("subscription")) {
                    SubscribeManager subscribeManager = SubscribeManager.getInstance();
                    String enterName;
                    // Logged whatever the AB flags say. A "_tip" suffix is added when
                    // SubscribeManager has data; for example a swipe with data gives
                    // "enter_flip_tip".
                    if (owner.switchMode == 2) {
                        enterName =
                            subscribeManager.hasSubscribeData() ? "enter_click_tip" : "enter_click";
                    } else if (owner.switchMode == 3) {
                        enterName = "enter_panel";
                    } else {
                        enterName =
                            subscribeManager.hasSubscribeData() ? "enter_flip_tip" : "enter_flip";
                    }
                    owner.logCategoryEvent("subscription", enterName,
                        position);
                } else {
                    // The label carries the category id: a tap on "video" logs
                    // "enter_click_video".
                    if (owner.appData.getAbSettings().isAppLogOld()) {
                        if (owner.switchMode == 2) {
                            owner.logCategoryEvent("category",
                                ("enter_click_" + item.categoryId), position);
                        } else if (owner.switchMode != 3) {
                            owner.logCategoryEvent("category",
                                ("enter_flip_" + item.categoryId), position);
                        }
                    }
                    if (owner.appData.getAbSettings().isAppLogNew()) {
                        owner.logEnterCategory("enter_category", owner.switchMode, item,
                            null);
                    }
                }
            }
            // Reset after each valid change, so the next change that no tap precedes takes the
            // else branches and is logged as a flip.
            owner.switchMode = 1;
            owner.shouldRefresh = false;
        } else {
            // Out of range, only switchMode is reset and shouldRefresh keeps its value.
            owner.switchMode = 0;
        }
    }

    @Override
    public int getCurSwitchStyle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13151, new Class[0],
            Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                13151, new Class[0], Integer.TYPE)).intValue();
        } else if (owner.switchStyle == 1) {
            owner.switchStyle = 0;
            return 1;
        } else if (owner.switchStyle == 2) {
            owner.switchStyle = 0;
            return 2;
        } else {
            return 0;
        }
    }

}

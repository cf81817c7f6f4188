/*
 * On each scroll callback, decides whether the channel grid sits at its top and stores that in
 * allowUnlock. It shows the top divider only when the grid is scrolled, then recomputes the drawer
 * lock. Finally it reports every visible CategoryTab with a non-empty id as shown for the
 * channel_edit red-dot tips.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;
import android.widget.AbsListView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.common.helper.RedDotEventHelper;

public class ChannelScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;

    ChannelScrollListener(CategoryExpandActivity categoryExpandActivity) {
        this.activity = categoryExpandActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, quickRedirect, false, 8675, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, quickRedirect, false, 8675, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // An empty list counts as at the top. Otherwise the list is at the top only when item 0 is
        // first and its top is at 0.
        View firstChild = view.getChildAt(0);
        if (firstChild == null || (firstChild.getTop() == 0 && firstVisibleItem == 0)) {
            this.activity.allowUnlock = true;
            // INVISIBLE rather than GONE keeps the divider's space, so the layout does not shift
            // as the divider toggles.
            this.activity.topDivider.setVisibility(View.INVISIBLE);
        } else {
            this.activity.allowUnlock = false;
            this.activity.topDivider.setVisibility(View.VISIBLE);
        }
        // This must come after the allowUnlock update, so the lock is computed from the new value.
        this.activity.updateDrawerLock();
        if (visibleItemCount > 0) {
            // For example, firstVisibleItem 4 and visibleItemCount 3 visit positions 4, 5 and 6,
            // and items that are not a CategoryTab are skipped. The tips are reported again on
            // every callback, not once per item.
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                Object item = this.activity.dragGridView.getItemAtPosition(i);
                if (item instanceof CategoryTab) {
                    CategoryTab categoryTab = (CategoryTab) item;
                    if (!StringUtils.isEmpty(categoryTab.categoryId)) {
                        RedDotEventHelper.showCategoryTips(this.activity, "channel_edit", categoryTab.categoryId);
                    }
                }
            }
        }
    }
}

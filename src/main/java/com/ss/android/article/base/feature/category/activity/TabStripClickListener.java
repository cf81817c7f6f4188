/*
 * Handles a tap on one tab of a CategoryTabStrip, reading the tab's position and category from the
 * TabViewHolder stored as the clicked view's tag.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabStripClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CategoryTabStrip strip;

    TabStripClickListener(CategoryTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8711, new Class[]{View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8711, new Class[]{View.class}, Void.TYPE);
        }else{
            CategoryTabStrip.TabViewHolder ts = (CategoryTabStrip.TabViewHolder) v.getTag();
            int newPosition = ts.position;
            //  清除该频道的标记.
            ts.category.hasBadge = false;
            // On every tap the category id is also removed from mCustomSubscribeMap, whatever
            // happens below.
            strip.categoryManager.mCustomSubscribeMap.remove(ts.category.categoryId);

            // Tapping the tab the pager already shows calls onTabClick; any other tab sets
            // settling and calls onTabChange. settling is set even when no listener exists.
            if (strip.tabClickListener != null && strip.viewPager.getCurrentItem() == newPosition) {
                strip.tabClickListener.onTabClick(newPosition);
            } else {
                strip.settling = true;
                if (strip.tabClickListener != null) {
                    strip.tabClickListener.onTabChange(newPosition);
                }
            }
        }
    }
}

/*
 * Moves the almanac pager one day forward from the position stored when the page was bound,
 * switching pages without the slide animation.
 */
package com.ss.android.huangli;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NextDayClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HuangliPagerAdapter adapter;
    final int position;
    NextDayClickListener(HuangliPagerAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 20906, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 20906, new Class[]{View.class}, Void.TYPE);
        } else {
            // On the last page, position + 1 equals getCount(). ViewPager clamps that index, so
            // the same day stays on screen.
            adapter.viewPager.setCurrentItem(position + 1, false);
        }
    }

}

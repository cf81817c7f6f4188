/*
 * Moves the almanac pager one day back from the position stored at bind time, without the slide
 * animation.
 */
package com.ss.android.huangli;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviousDayClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final HuangliPagerAdapter adapter;
    final int position;
    PreviousDayClickListener(HuangliPagerAdapter adapter ,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 20905, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 20905, new Class[]{View.class}, Void.TYPE);
        } else {
            // On page 0 this asks for -1, which ViewPager clamps to 0, so the first day stays on
            // screen.
            adapter.viewPager.setCurrentItem(position - 1, false);
        }
    }
}

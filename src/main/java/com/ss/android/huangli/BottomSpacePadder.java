/*
 * Runs as a posted task, so it reads the pager's measured size after binding has returned. It then
 * pads the page's bottom spacer at most once, using the same formula as the class comment.
 */
package com.ss.android.huangli;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

/**
 *
 *class desc 测量wrapBox后，若viewPager高度大于wrapBox高度，
 *则用差值加最小底部间距设置view.id = bottom_space_view的顶部内边距
 */
public class BottomSpacePadder implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuangliPagerAdapter adapter ;
    final View wrapBox;
    final View itemView;
    BottomSpacePadder(HuangliPagerAdapter adapter,View wrapBox,View itemView){
        this.adapter = adapter;
        this.wrapBox = wrapBox;
        this.itemView = itemView;
    }
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20907, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20907, new Class[0], Void.TYPE);
            return;
        }
        int parentHeight = adapter.viewPager.getMeasuredHeight();
        int parentWidth = View.MeasureSpec.makeMeasureSpec(adapter.viewPager.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        // A height spec of 0 is UNSPECIFIED, so the box reports its full content height, while its
        // width is capped at the pager width.
        wrapBox.measure(parentWidth, 0);
        int min_margin_bottom = adapter.context.getResources().getDimensionPixelOffset(R.dimen.huang_li_box_min_margin_bottom);
        int measureHeight = parentHeight - wrapBox.getMeasuredHeight();
        View v = itemView.findViewById(R.id.bottom_space_view);
        // The tag marks the spacer as padded, so later runs for the same page skip it. If there is
        // no spare height, the tag stays unset and a later run may still pad it.
        if (v.getTag() == null) {
            if (measureHeight > 0) {
                v.setTag(true);
                // Example: a 1200 px pager, a 900 px box and a 40 px minimum margin give a top
                // padding of 340 px.
                v.setPadding(0, measureHeight + min_margin_bottom, 0, 0);
            }
        }
    }
}

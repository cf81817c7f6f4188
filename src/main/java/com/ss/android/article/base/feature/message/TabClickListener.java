/*
 * Click listener shared by the message tab headers. It reads the Integer tag set by
 * MessageTabIndicator.setClickListener and smoothly scrolls the activity's pager to that page.
 */
package com.ss.android.article.base.feature.message;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MessageTabActvity activity;

    TabClickListener(MessageTabActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 13215, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 13215, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Object tagObj = view.getTag();
        // A missing or non-Integer tag becomes -1 and is ignored, as is a click on the page
        // already shown.
        int position = tagObj instanceof Integer ? ((Integer) tagObj).intValue() : -1;
        if (position != -1 && position != this.activity.viewPager.getCurrentItem()) {
            this.activity.viewPager.setCurrentItem(position, true);
        }
    }
}

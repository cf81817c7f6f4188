/*
 * Turns a tap on a tab into a page change in the profile pager and logs which tab was opened,
 * using the tab's index in the activity's tabs list as the page number.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final NewProfileFriendActivity activity;
    final ViewPagerIndicator.TabItem tab;

    TabClickListener(NewProfileFriendActivity activity, ViewPagerIndicator.TabItem tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14778, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14778, new Class[]{View.class}, Void.TYPE);
        } else {
            // indexOf compares with equals, which TabItem does not override, so the tab is found
            // by identity; index 0, 1 and 2 log the followings, followers and visitors labels.
            int position = activity.tabs.indexOf(tab);
            activity.viewPager.setCurrentItem(activity.tabs.indexOf(tab));
            if (position == 0) {
                activity.reportEvent("followings_enter");
            } else if (position == 1) {
                activity.reportEvent("followers_enter");
            } else if (position == 2) {
                activity.reportEvent("enter_mine_visitor");
            }
        }
    }
}

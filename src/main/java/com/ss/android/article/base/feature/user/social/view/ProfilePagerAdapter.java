/*
 * Sizes the profile pager from the activity's state: the fragment list it was given, cut to one
 * page while the viewer's own list is shown logged out.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.support.v4.app.FragmentManager;

import com.bytedance.frameworks.base.adapter.FragmentListPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProfilePagerAdapter extends FragmentListPagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    final NewProfileFriendActivity activity;

    ProfilePagerAdapter(NewProfileFriendActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14777, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14777, new Class[0], Integer.TYPE);
        } else if (!activity.loggedIn && activity.isSelf) {
            return 1;
        }
        return super.getCount();
    }
}

/*
 * Click handler that FollowingsFragment puts on its error-view button. A click only records the
 * "enter_add_friends" event through the fragment's logEvent and opens nothing.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddFriendsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FollowingsFragment fragment;

    AddFriendsClickListener(FollowingsFragment followingsFragment) {
        this.fragment = followingsFragment;
    }

    @Override
    public void onClick(View v) {
        // If a Robust patch is installed for this method, accessDispatch runs the patched body and
        // the logging below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 14711, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 14711, new Class[]{View.class}, Void.TYPE);
            return;
        }
        fragment.logEvent("enter_add_friends");
    }
}

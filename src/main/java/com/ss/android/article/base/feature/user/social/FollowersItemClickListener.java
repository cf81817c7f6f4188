/*
 * Handles taps on follower rows. It logs the tap, turns the list position into an adapter index
 * and looks up the user. It then opens the friend action when the list belongs to the signed-in
 * account (needLogin), or else navigates through DetailNavigator with "other_fan_list" as the
 * source.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.detailevent.DetailNavigator;

public class FollowersItemClickListener implements AdapterView.OnItemClickListener {
    final FollowersFragment fragment;

    FollowersItemClickListener(FollowersFragment followersFragment) {
        fragment = followersFragment;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 14646, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 14646, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The event is logged before the item is looked up, so it is recorded even when no user is
        // found.
        fragment.logEvent("enter_followers_profile");
        // Header views take up the first list positions. Example: with one header, position 3 maps
        // to adapter index 2.
        int index = position - fragment.listView.getHeaderViewsCount();
        SpipeUser user = (SpipeUser) fragment.adapter.getItem(index);
        // When the lookup returns null, nothing happens after the log event.
        if (user != null) {
            String logSourceStr = fragment.needLogin ? "mine_followers_list" : "other_fan_list";
            if (fragment.needLogin) {
                fragment.openFriendAction(user.mUserId, user.mScreenName, user.mAvatarUrl, logSourceStr, "mine_tab");
            } else {
                // Passes the tapped user's id, the source label, an empty string and the viewed
                // profile's userId as a decimal string, in that order.
                DetailNavigator.getInstance().openArticleByGroup(fragment.context, user.mUserId, logSourceStr, "", "" + fragment.userId, null, "mine_tab");
            }
        }
    }
}

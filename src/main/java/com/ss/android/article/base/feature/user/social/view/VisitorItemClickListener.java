/*
 * Opens the profile of the visitor whose row was tapped, after logging the tap through the
 * fragment.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;

public class VisitorItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VisitorFragment visitorFragment;

    VisitorItemClickListener(VisitorFragment visitorFragment) {
        this.visitorFragment = visitorFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 14809, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 14809, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Logged before the lookup, so a tap that finds no user is still counted.
        this.visitorFragment.logEvent("enter_visitors_profile");
        // ListView positions include header rows, so the header count is subtracted. With the one
        // visitor header, position 1 maps to adapter item 0.
        SpipeUser user = (SpipeUser) this.visitorFragment.adapter.getItem(position - this.visitorFragment.listView.getHeaderViewsCount());
        if (user != null) {
            // Passes the user's id, name and avatar along with the source labels
            // "mine_visitors_list" and "mine_tab".
            this.visitorFragment.openFriendAction(user.mUserId, user.mScreenName, user.mAvatarUrl, "mine_visitors_list", "mine_tab");
        }
    }
}

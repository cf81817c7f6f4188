/*
 * Handles taps on the followings list: each tap is logged, then the row is looked up in the
 * adapter and handled by its type. A followed user opens the friend screen when the list is the
 * viewer's own (needLogin), otherwise the user's page through DetailNavigator. A concern entry
 * posts a TipsKey on the MessageBus, reports the click and opens the entry's name as a URL. Rows
 * of any other type are only logged.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.user.social.concern.ConcernUserListManager;
import com.ss.android.article.common.helper.TipsKey;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.util.UrlOpener;

public class FollowingItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FollowingsFragment fragment;

    FollowingItemClickListener(FollowingsFragment followingsFragment) {
        this.fragment = followingsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 14709, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 14709, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        fragment.logEvent("enter_followings_profile");
        // ListView positions include header views, so they are subtracted to get the adapter
        // index; with 1 header, a tap at position 3 reads item 2.
        int realPosition = position - fragment.listView.getHeaderViewsCount();
        Object item = fragment.adapter.getItem(realPosition);
        if (item instanceof ConcernUserListManager.ConcernUser) {
            ConcernUserListManager.ConcernUser user = (ConcernUserListManager.ConcernUser) item;
            // Tells the destination whether the tap came from the viewer's own list or another
            // user's list.
            String enterFrom = fragment.needLogin ? "mine_followings_list" :
                    "other_following_list";
            fragment.reportUserItemClick("item_click", user);
            if (fragment.needLogin) {
                fragment.openFriendAction(user.mUserId, user.userProfile.getUserName(),
                        user.userProfile.getAvatarUrl(), enterFrom, "mine_tab");
            } else {
                // For another user's list, the list owner's id is passed on as a string.
                DetailNavigator.getInstance().openArticleByGroup(fragment.context, user.mUserId,
                        enterFrom, "", fragment.userId + "", null, "mine_tab");
            }
        } else if (item instanceof ConcernUserListManager.ConcernEntry) {
            ConcernUserListManager.ConcernEntry entry = (ConcernUserListManager.ConcernEntry) item;
            // The TipsKey for the entry's aggregateId is posted before the click is reported and
            // the URL is opened.
            MessageBus.post(TipsKey.of(entry.aggregateId));
            fragment.reportMediaItemClick("item_click", entry);
            UrlOpener.open(fragment.getContext(), entry.name);
        }
    }
}

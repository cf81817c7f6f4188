/*
 * Item click handler for the list of users who dugg a comment. It logs "diggers_profile", looks up
 * the tapped user in the fragment's digg model, and opens that user's page if app settings allow.
 * The from-page passed along gets a "_dig" suffix.
 */
package com.ss.android.comment.view;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.detailevent.DetailNavigator;

import java.util.List;

public class DiggerItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final DiggListFragment owner;

    DiggerItemClickListener(DiggListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        if (PatchProxy.isSupport(new Object[] {parent,view,new Integer(position),new Long(itemId)}, this, changeQuickRedirect, false, 17799, new Class[] {AdapterView.class,View.class,int.class,long.class}, void.class)){
            PatchProxy.accessDispatch(new Object[] {parent,view,new Integer(position),new Long(itemId)}, this, changeQuickRedirect, false, 17799, new Class[] {AdapterView.class,View.class,int.class,long.class}, void.class);
        } else if (owner.diggModel != null) {
            owner.reportEvent("diggers_profile");
            List<FeedUser> list = owner.diggModel.getItems();
            // Positions beyond the model's items are ignored. For example, position 5 with 5 items
            // fails the check, because valid indices are 0 to 4.
            if (position < list.size()) {
                FeedUser user = list.get(position);
                if (AppData.getInstance().getAppSettings().isEnableProfile()) {
                    // The suffix marks the navigation as coming from the digg list; a fromPage of
                    // "detail" becomes "detail_dig". The group id and category name come straight
                    // from the fragment's fields.
                    DetailNavigator.getInstance().openArticleByGroup(owner.getActivity(), user.userId, owner.fromPage + "_dig", "", null, owner.groupId, owner.categoryName);
                }
            }
        }
    }
}

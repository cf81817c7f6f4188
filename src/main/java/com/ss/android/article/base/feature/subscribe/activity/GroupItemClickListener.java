/*
 * Handles a tap on a row of the group list. It takes the EntryGroup at the tapped position from
 * the list's adapter, stores it as the activity's selected group, shows that group's fragment and
 * logs a change_cat subscription event.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;

public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final EntryGroupListActivity activity;

    GroupItemClickListener(EntryGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13825, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 13825, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The item comes from the adapter bound to the list, which holds its own copy of the
        // groups, so it matches the row that was tapped.
        EntryGroup group = (EntryGroup) parent.getAdapter().getItem(position);
        // Must be set before showGroupFragment, which reads selectedGroup.
        activity.selectedGroup = group;
        activity.showGroupFragment();
        activity.sendEvent("change_cat");
    }
}

/*
 * Forwards a click on the activity's right title button to EntryGroupListActivity.startSearch,
 * which logs the event and opens the search screen.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity passed at construction; every click goes to this one instance.
     */
    final EntryGroupListActivity activity;

    SearchClickListener(EntryGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 13824, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 13824, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.startSearch();
        }
    }
}

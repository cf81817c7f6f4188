/*
 * Logs the cancel tap on the clear-history confirmation dialog that SearchFragment.onClearHistory
 * builds. It only logs, and only for the base search type 0; the dialog closes on its own, and
 * DismissListener then undoes the pinned drop-down.
 */
package com.ss.android.article.base.feature.search;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The fragment that opened the dialog; its view state and search type decide whether anything
     * is logged.
     */
    final SearchFragment outerFragment;

    ClearHistoryCancelListener(SearchFragment outer) {
        outerFragment = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When a hot patch is registered for this method, PatchProxy runs the patch instead and
        // the body is skipped; the number is the method's dispatch id.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 13568, new Class[]{DialogInterface.class, int.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 13568, new Class[]{DialogInterface.class, int.class }, void.class);
            return;
        }
        // The view check skips logging after the fragment's view is gone; other search types log
        // nothing on cancel.
        if (outerFragment.isViewValid() && outerFragment.getSearchType() == 0) {
            EventLogger2.onEvent(outerFragment.getActivity(), "search_tab", "clear_history_cancel");
        }
    }
}

/*
 * Carries out the confirm button of the clear-history dialog. It logs a type-specific event,
 * closes the suggestion drop-down, deletes the stored search words for the fragment's search type
 * through ArticleDbHelper, and then calls the fragment's onHistoryCleared hook so subclasses can
 * refresh.
 */
package com.ss.android.article.base.feature.search;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.common.event.EventLogger2;

public class ClearHistorySureListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment outerFragment;

    ClearHistorySureListener(SearchFragment outer) {
        outerFragment = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 13569, new Class[]{DialogInterface.class, int.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 13569, new Class[]{DialogInterface.class, int.class }, void.class);
            return;
        }
        // If the fragment's view is no longer valid, the history is left untouched and not even
        // the event is logged.
        if (!outerFragment.isViewValid()) {
            return;
        }
        // Type 0 and type 2 log under different categories and labels; any other type clears
        // history without logging.
        if (outerFragment.getSearchType() == 0) {
            EventLogger2.onEvent(outerFragment.getActivity(), "search_tab", "clear_history_sure");
        } else if (outerFragment.getSearchType() == 2) {
            EventLogger2.onEvent(outerFragment.getActivity(), "sub_search_tab", "clear_history_confirm");
        }
        // The drop-down is closed before the rows are deleted, so stale suggestions are not left
        // showing.
        outerFragment.searchInput.dismissDropDown();
        // Only words saved under the current search type are deleted, matching how
        // saveSearchHistory stores them by type.
        ArticleDbHelper.getInstance(outerFragment.context).clearSearchWords(outerFragment.getSearchType());
        outerFragment.onHistoryCleared();
    }

}

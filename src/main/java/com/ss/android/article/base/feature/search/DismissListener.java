/*
 * Restores the suggestion drop-down once the clear-history dialog goes away.
 * SearchFragment.onClearHistory pins the drop-down visible before showing the dialog and registers
 * this listener for dismissal. Dismissal then turns that pinning off again, whichever button
 * closed the dialog.
 */
package com.ss.android.article.base.feature.search;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.browser.DialogEventListener;

public class DismissListener implements DialogEventListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment outerFragment;

    DismissListener(SearchFragment outer) {
        outerFragment = outer;
    }

    /**
     * Nothing is needed when the dialog appears; the pinning is set before show() by the fragment.
     */
    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 13570, new Class[]{DialogInterface.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 13570, new Class[]{DialogInterface.class }, void.class);
            return;
        }
        // searchInput is only set once onCreateView has run, so the null check covers a dismissal
        // without a view.
        if (null != outerFragment.searchInput) {
            outerFragment.searchInput.setDropDownAlwaysVisiable(false);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}

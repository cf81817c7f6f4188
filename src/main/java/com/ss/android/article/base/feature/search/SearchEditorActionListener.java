/*
 * Starts a search when the soft keyboard's search action is pressed. It delegates to
 * SearchFragment.doSearch with no explicit keyword, so the trimmed text of the input box is used.
 */
package com.ss.android.article.base.feature.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment outerFragment;

    SearchEditorActionListener(SearchFragment outer) {
        outerFragment = outer;
    }

    @Override
    public boolean onEditorAction (TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 13571, new Class[]{TextView.class, int.class, KeyEvent.class }, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 13571, new Class[]{TextView.class, int.class, KeyEvent.class }, boolean.class);
        }
        // IME_ACTION_UNSPECIFIED is accepted as well as IME_ACTION_SEARCH, so an editor action
        // that reports no specific action still searches.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            // forceClose false: an empty box just returns without hiding the keyboard.
            outerFragment.doSearch(null, false);
            // Returning true marks the action handled; other actions return false and get the
            // default handling.
            return true;
        }
        return false;
    }
}

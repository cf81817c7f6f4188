/*
 * Rewrites the search box's current text back into itself when it is tapped. The cursor is put
 * back where it was, so the tap re-runs the text watcher and the auto-complete filtering without
 * moving the caret.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment outerFragment;

    SearchClickListener(SearchFragment outer) {
        outerFragment = outer;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 13572, new Class[]{View.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 13572, new Class[]{View.class }, void.class);
            return;
        }
        String keyword = outerFragment.searchInput.getText().toString();
        // The cursor position must be read before setText, which moves the selection; e.g. a
        // cursor at 2 in "weather" is put back at 2.
        int pos = outerFragment.searchInput.getSelectionStart();
        outerFragment.searchInput.setText(keyword);
        outerFragment.searchInput.setSelection(pos);
    }
}

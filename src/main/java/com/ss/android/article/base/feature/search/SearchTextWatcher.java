/*
 * Keeps the search buttons in step with the input text. After each edit of the search box it logs
 * the new text when debug logging is on, then asks the fragment to enable or disable both search
 * buttons from the trimmed text.
 */
package com.ss.android.article.base.feature.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment outerFragment;

    SearchTextWatcher(SearchFragment outer) {
        outerFragment = outer;
    }

    /**
     * Only afterTextChanged reacts; the other two callbacks do nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, 13567, new Class[]{Editable.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, 13567, new Class[]{Editable.class }, void.class);
            return;
        }
        // The text is only built into a log line when debug logging is on; null text is logged as
        // "null".
        if (Logger.debug()) {
            Logger.d("suggestion", "afterTextChanged Editable = " + (s == null ? "null" : s.toString()));
        }
        // Runs after every change, including the setText calls the fragment makes itself, e.g. in
        // clearInput and onKeywordClick.
        outerFragment.updateButtonsEnabled();
    }
}

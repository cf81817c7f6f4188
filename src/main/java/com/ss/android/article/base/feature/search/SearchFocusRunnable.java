/*
 * Runs later on the UI thread to ready the search box for typing: if the fragment is still active
 * and the input is empty, it shows the history drop-down, makes the field focusable, focuses it
 * and raises the keyboard. WebSearchFragment.onResume posts it with a 400 ms delay.
 */
package com.ss.android.article.base.feature.search;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.utils.AccountTracker;

public class SearchFocusRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final WebSearchFragment fragment;

    SearchFocusRunnable(WebSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When PatchProxy reports support for this method id, accessDispatch runs in place of the
        // body below.
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13627, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13627, new Class[0], Void.TYPE);
        } else {
            if(this.fragment.isActive() && this.fragment.searchInput != null && this.fragment.searchInput.getText() != null && this.fragment.searchInput.getText().length() == 0) {
                this.fragment.searchInput.showDropDown();
                this.fragment.searchInput.setFocusable(true);
                this.fragment.searchInput.setFocusableInTouchMode(true);
                this.fragment.searchInput.requestFocus();
                AccountTracker.showKeyboard(this.fragment.context, this.fragment.searchInput);
            }

        }
    }
}

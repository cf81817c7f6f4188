/*
 * Handles clicks for every row of SuggestionAdapter, branching on the clicked view's id and
 * reading the values the adapter stored in view tags. A word click sends an event, named by
 * whether history or suggestions are showing, and then passes the word on. A delete click starts
 * the adapter's removal animation, and a clear-history click sends an event and forwards to the
 * callback.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class SuggestionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final SuggestionAdapter adapter;

    SuggestionClickListener(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 13635, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 13635, new Class[]{View.class}, void.class);
            return;
        }
        int vid = v.getId();
        // Word clicks do nothing without a callback. The event is click_history for history rows
        // or clicksug_ followed by the word for suggestions, and it is sent before onKeywordClick.
        if (vid == R.id.suggestion_layout) {
            String wordTag = (String)v.getTag(SuggestionAdapter.wordTagKey);
            if (adapter.callback != null) {
                if (adapter.showingHistory) {
                    adapter.callback.onEvent("click_history");
                } else {
                    adapter.callback.onEvent("clicksug_" + wordTag);
                }
                adapter.callback.onKeywordClick(wordTag);
            }
        } else if (vid == R.id.delete) {
            // The adapter sets both tags when it binds a row; if either is missing, the click is
            // ignored before any event is sent.
            if (v.getTag(SuggestionAdapter.viewTagKey) == null || v.getTag(SuggestionAdapter.itemTagKey) == null) {
                return;
            }
            if (adapter.callback != null) {
                adapter.callback.onEvent("delete_history");
            }
            View realView = (View)v.getTag(SuggestionAdapter.viewTagKey);
            SuggestionAdapter.SuggestionItem item = (SuggestionAdapter.SuggestionItem)v.getTag(SuggestionAdapter.itemTagKey);
            // Unlike the other branches, deletion goes ahead even with a null callback; only the
            // event call depends on it.
            adapter.animateRemoveItem(realView, item);
        } else if (vid == R.id.clear_history_layout) {
            // Both the event and the clear request go through the callback, so without one this
            // click does nothing.
            if (adapter.callback != null) {
                adapter.callback.onEvent("clear_history");
                adapter.callback.onClearHistory();
            }
        }
    }
}

/*
 * Sets up the search screen's first appearance on a later pass of the UI thread. When opened from
 * "detail" it slides the input bar in. When no keyword is present it either re-shows the saved
 * history or reveals the tip panel. WebSearchFragment.onActivityCreated posts it only after
 * reading hideTips and fromSource2, which this code depends on.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchTipsRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final WebSearchFragment fragment;

    SearchTipsRunnable(WebSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13626, new Class[0], Void.TYPE);
        } else {
            if("detail".equals(this.fragment.fromSource2)) {
                // Entrance animation: the bar starts 50 dp to the right and transparent, then
                // moves to rest over 200 ms after a 100 ms delay. hideWithAnimation plays the
                // reverse.
                this.fragment.inputLayout.setTranslationX(ViewUtils.dip2Px(this.fragment.context, 50.0F));
                this.fragment.inputLayout.setAlpha(0.0F);
                this.fragment.inputLayout.animate().translationX(0.0F).alpha(1.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator()).setStartDelay(100L).start();
            }

            // Skipped when either currentKeyword or keyword holds text, so neither history nor
            // tips are shown over a pending search.
            if(StringUtils.isEmpty(this.fragment.currentKeyword) && StringUtils.isEmpty(this.fragment.keyword)) {
                boolean hasHistory = !this.fragment.hasNoHistoryItems();
                if(this.fragment.searchInput != null && hasHistory) {
                    // Re-set the text so the history drop-down is shown again.
                    String text = this.fragment.searchInput.getText().toString();
                    // The cursor position is saved before setText, which would otherwise move it,
                    // and is put back afterwards.
                    int selectionStart = this.fragment.searchInput.getSelectionStart();
                    this.fragment.searchInput.setText(text);
                    this.fragment.searchInput.setSelection(selectionStart);
                } else if(this.fragment.searchInput != null && !hasHistory && !this.fragment.hideTips) {
                    this.fragment.tipLayout.setVisibility(View.VISIBLE);
                    if("detail".equals(this.fragment.fromSource2)) {
                        this.fragment.tipLayout.setTranslationY(ViewUtils.dip2Px(this.fragment.context, 50.0F));
                        this.fragment.tipLayout.setAlpha(0.0F);
                        this.fragment.tipLayout.animate().translationY(0.0F).alpha(1.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator()).setStartDelay(100L).start();
                    }
                }
            }

        }
    }
}

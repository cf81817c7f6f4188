/*
 * Handles a tap on the favorite control. It marks a favor as pending on the fragment's detail
 * helper, then runs the fragment's action helper when one exists.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FavorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final VideoDetailFragment fragment;

    FavorClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 11074, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 11074, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The pending flag is set before performAction runs. It stays set even when actionHelper
        // is null and no action follows.
        this.fragment.detailHelper.setPendingFavor(true);
        if (fragment.actionHelper != null) {
            fragment.actionHelper.performAction("", 0L, true, false);
        }
    }
}

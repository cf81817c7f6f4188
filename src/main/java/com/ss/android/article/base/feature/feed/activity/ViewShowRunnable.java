/*
 * Defers a call to the fragment's onViewShow. The position, view and bundle are captured when the
 * runnable is built and passed unchanged when it runs, so the code that runs it decides when the
 * view-show handling happens.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewShowRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleRecentFragment fragment;
    final int position;
    final View view;
    /**
     * Only the reference is kept, so changes made to the bundle before run() are seen by
     * onViewShow.
     */
    final Bundle bundle;
    ViewShowRunnable(ArticleRecentFragment fragment, int position, View view, Bundle bundle) {
        this.fragment = fragment;
        this.position = position;
        this.view = view;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11988, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11988, new Class[0], Void.TYPE);
        } else {
            this.fragment.onViewShow(this.position, this.view, this.bundle);
        }
    }
}

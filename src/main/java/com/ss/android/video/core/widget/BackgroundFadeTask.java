/*
 * Runnable that gives a view a fixed background colour and then fades the view in.
 * VideoCompleteCover.scheduleFlip posts it with a 2000 ms delay on the view it is given.
 */
package com.ss.android.video.core.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class BackgroundFadeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoCompleteCover owner;
    final View view;

    BackgroundFadeTask(VideoCompleteCover videoCompleteCover, View view) {
        this.owner = videoCompleteCover;
        this.view = view;
    }

    @Override
    public void run() {
        // When changeQuickRedirect has a redirect registered, PatchProxy handles the call and the
        // background change and fade are skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29037, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29037, new Class[0], Void.TYPE);
            return;
        }
        this.view.setBackgroundResource(R.color.bg_recommend_goods_buy);
        // Alpha goes from 0 (transparent) to 1 over 500 ms, so the new background appears
        // gradually rather than at once.
        ObjectAnimator.ofFloat(this.view, "alpha", new float[]{0.0f, 1.0f}).setDuration(500).start();
    }
}

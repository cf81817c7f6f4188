package com.ss.android.account.v2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the other login options as the expand animation starts, so their fade-in is seen.
 */
class PanelExpandListener extends AnimatorListenerAdapter {
    final RedPacketLoginActivity activity;

    PanelExpandListener(RedPacketLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.activity.moreLoginWayLayout.setVisibility(View.VISIBLE);
    }
}

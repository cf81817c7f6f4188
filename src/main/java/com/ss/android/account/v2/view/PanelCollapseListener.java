package com.ss.android.account.v2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the other login options once the collapse animation has faded them out.
 */
class PanelCollapseListener extends AnimatorListenerAdapter {
    final RedPacketLoginActivity activity;

    PanelCollapseListener(RedPacketLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.moreLoginWayLayout.setVisibility(View.GONE);
    }
}

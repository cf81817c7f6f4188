/*
 * End listener on the last rotate stage that keeps the swing looping: each time that stage ends,
 * the manager's delayed swing task is posted to its handler.
 */
package com.ss.android.article.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * After once shaking end, schedule another shaking
 */
public class ShakeEndListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final RedPacketManager manager;

    ShakeEndListener(RedPacketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 17203, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 17203, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // The 800 ms delay is the pause between swings; RedPacketShakeTask, not this listener,
            // decides whether another swing actually runs.
            this.manager.handler.postDelayed(this.manager.delayedSwing, 800);
        }
    }
}

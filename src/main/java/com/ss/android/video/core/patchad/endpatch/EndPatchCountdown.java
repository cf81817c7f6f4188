/*
 * Runs a once-per-second countdown for an EndPatchView. Each run advances the shared elapsed
 * counter in host.state, reposts itself on rootView while time remains, and hides the countdown
 * label once time runs out.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EndPatchCountdown implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final EndPatchView host;

    EndPatchCountdown(EndPatchView owner) {
        this.host = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28161, new Class[0], Void.TYPE);
            return;
        }
        // the remaining time is checked against the count before this tick
        int elapsed = host.state.elapsed++;
        // With total 5, the task reposts after reading elapsed values 0 through 4. The run that
        // reads 5 stops and hides the label, leaving elapsed at 6.
        if (host.state.total - elapsed > 0) {
            host.rootView.postDelayed(this, 1000L);
        } else if (host.countdownLabel != null) {
            host.countdownLabel.setVisibility(View.GONE);
        }
    }
}

/*
 * Drives a once-per-second countdown on an EndPatchAdView. Each run shows the remaining seconds in
 * its countDownView and reschedules itself on the view's handler while time remains. On reaching
 * zero it tells the view's info listener that the patch starts.
 */
package com.ss.android.video.core.patchad.endpatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CountdownRunnable implements Runnable
{

    public static ChangeQuickRedirect patchRedirect;
    final EndPatchAdView controller;

    CountdownRunnable(EndPatchAdView adView)
    {
        controller = adView;
    }

    @Override
    public void run()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28126, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28126, new Class[0], Void.TYPE);
        } else
        {
            EndPatchAdView adView = controller;
            // i is read before the increment. With displayDuration 5 and position 0, the runs show
            // 5, 4, 3, 2, 1, 0, and the sixth run stops rescheduling.
            int i = adView.position;
            adView.position = i + 1;
            controller.countDownView.setText(controller.formatTwoDigits(controller.displayDuration - i));
            // Tick once per second until the display duration is used up
            if (controller.displayDuration - i > 0)
            {
                controller.handler.postDelayed(this, 1000L);
                return;
            }
            if (controller.infoListener != null)
            {
                controller.infoListener.onPatchStart();
                return;
            }
        }
    }
}

package com.ss.android.video.core.patchad.endpatch;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideRunnable implements Runnable
{

    public static ChangeQuickRedirect patchRedirect;
    final EndPatchAdView controller;

    HideRunnable(EndPatchAdView adView)
    {
        controller = adView;
    }

    @Override
    public void run()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28127, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28127, new Class[0], Void.TYPE);
        } else
        {
            EndPatchAdView adView = controller;
            // progressStep is a separate counter from the countdown's position, so both runnables
            // can tick at the same time. With displayDuration 3 and progressStep 0, the runs at 0,
            // 1 and 2 repost, and the fourth run hides the title.
            int i = adView.progressStep;
            adView.progressStep = i + 1;
            if (controller.displayDuration - i > 0)
            {
                controller.handler.postDelayed(this, 1000L);
                return;
            }
            if (controller.adTitleView != null)
            {
                controller.adTitleView.setVisibility(View.GONE);
                return;
            }
        }
    }
}

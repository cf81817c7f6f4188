package com.ss.android.video.core.patchad.endpatch;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class EndPatchClickListener implements View.OnClickListener
{

    // Robust hot-patch redirect; when a patch is installed the call is dispatched to it instead.
    public static ChangeQuickRedirect patchRedirect;
    final EndPatchAdView controller;

    EndPatchClickListener(EndPatchAdView adView)
    {
        controller = adView;
    }

    @Override
    public void onClick(View view)
    {
        // When a Robust patch takes the call, the click goes to it with the same view argument,
        // and none of the routing below runs.
        if (PatchProxy.isSupport(new Object[] {
        view
    }, this, patchRedirect, false, 28125, new Class[] {
        View.class
    }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
            view
        }, this, patchRedirect, false, 28125, new Class[] {
            View.class
        }, Void.TYPE);
        } else
        {
            // The close_target id calls onDetailClick, not onCloseClick. onCloseClick is reached
            // only through patch_back.
            if (view.getId() == R.id.close_target)
            {
                if (controller.infoListener != null)
                {
                    controller.infoListener.onDetailClick(view);
                    // Only the close_target branch also reports to the player host, passing the
                    // ad's image mode and the countdown position. It does so only when the
                    // listener, host and ad are all non-null.
                    if (controller.playerHost != null && controller.feedAd != null)
                    {
                        controller.playerHost.reportRange(controller.feedAd.getImageMode(), controller.position);
                        return;
                    }
                }
            } else
            {
                if (view.getId() == R.id.see_detail_target)
                {
                    if (controller.infoListener != null)
                    {
                        controller.infoListener.onTitleClick(view);
                        return;
                    }
                } else
                if (view.getId() == R.id.fullscreen_layout_target)
                {
                    if (controller.infoListener != null)
                    {
                        controller.infoListener.onFullscreenClick(view);
                        return;
                    }
                } else
                if (view.getId() == R.id.patch_back && controller.infoListener != null)
                {
                    controller.infoListener.onCloseClick(view);
                    return;
                }
            }
        }
    }
}

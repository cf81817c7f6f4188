/*
 * Reacts to the end of a guide flow by asking the activity's guide presenter to hide the guide,
 * using the activity's guide params.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.ui.GuideFlowLayout;

public class GuideFlowListener implements GuideFlowLayout.GuideListener {
    public static ChangeQuickRedirect patchRedirect;
    final TikTokDetailActivity activity;

    GuideFlowListener(TikTokDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuideEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26764, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26764, new Class[0], Void.TYPE);
            return;
        }
        // Both activity fields are read at the moment the guide ends, and with no guidePresenter
        // the end is ignored.
        if (this.activity.guidePresenter != null) {
            this.activity.guidePresenter.hideGuide(this.activity.guideParams);
        }
    }


}

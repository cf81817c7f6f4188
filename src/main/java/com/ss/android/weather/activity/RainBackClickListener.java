/*
 * Forwards back-button clicks to the rain detail screen's own back handling, unless a loaded
 * Robust patch handles the click.
 */
package com.ss.android.weather.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RainBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target screen; its onBackBtnClick decides how the screen is left.
     */
    final RainDetailActivity activity;

    RainBackClickListener(RainDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A patch redirect replaces the whole body, so the forward below runs only when no patch
        // applies.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29532,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29532,
                    new Class[]{View.class}, void.class);
            return;
        }
        activity.onBackBtnClick();
    }
}

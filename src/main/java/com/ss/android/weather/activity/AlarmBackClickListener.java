/*
 * Closes the alarm detail screen when the bound view is clicked, unless a loaded Robust patch
 * takes over the click first.
 */
package com.ss.android.weather.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlarmBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Screen whose finish() ends the click; it is set once in the constructor.
     */
    final AlarmDetailActivity activity;

    AlarmBackClickListener(AlarmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When a patch redirect exists, the patched body runs instead and the original finish call
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29504,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29504,
                    new Class[]{View.class}, void.class);
            return;
        }
        activity.finish();
    }
}

/*
 * Reloads the alarm list on the alarm detail screen when the bound view is clicked, unless a
 * loaded Robust patch handles the click.
 */
package com.ss.android.weather.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlarmRefreshClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AlarmDetailActivity activity;

    AlarmRefreshClickListener(AlarmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both PatchProxy calls pass the same arguments, so the dispatch reaches the redirect the
        // check found, and the reload is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29505,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29505,
                    new Class[]{View.class}, void.class);
            return;
        }
        // The activity does the reload itself; this listener keeps no state of its own.
        activity.loadAlarms();
    }
}

/*
 * Redirects a tap to another view by calling its performClick. A null target turns the tap into a
 * no-op.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public final class PerformClickListener implements View.OnClickListener {
    final View view;

    PerformClickListener(final View view) {
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        if (view != null) {
            view.performClick();
        }
    }
}

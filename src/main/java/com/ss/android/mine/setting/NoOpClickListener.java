/*
 * A click listener that holds a SelectDialog but ignores every click.
 */
package com.ss.android.mine.setting;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    final SelectDialog dialog;

    NoOpClickListener(final SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        // no op
    }
}

/*
 * Click listener for the rain detail screen whose onClick does nothing, so clicks on the bound
 * view have no effect.
 */
package com.ss.android.weather.activity;

import android.view.View;

public class RainEmptyClickListener implements View.OnClickListener {

    final RainDetailActivity activity;

    RainEmptyClickListener(RainDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}

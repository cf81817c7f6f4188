/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * handling never runs.
 */
package com.ss.android.weather.feed.main;

import android.view.MotionEvent;
import android.view.View;

public class FooterTouchBlocker implements View.OnTouchListener {
    final WeatherPageView card;

    FooterTouchBlocker(WeatherPageView card) {
        super();
        this.card = card;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

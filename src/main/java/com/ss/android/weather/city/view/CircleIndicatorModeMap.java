/*
 * Builds a lookup table from CircleIndicator.Mode ordinals to the numbers 1, 2 and 3 for INSIDE,
 * OUTSIDE and SOLO, so code can branch on a mode by a plain int.
 */
package com.ss.android.weather.city.view;

/**
 * Maps {@link CircleIndicator.Mode} ordinals to switch case indexes.
 *
 */
public class CircleIndicatorModeMap
{
    static final int[] $SwitchMap$com$ss$android$weather$city$view$CircleIndicator$Mode = new int[CircleIndicator.Mode.values().length];

    static {
        // If a constant is missing at run time, the NoSuchFieldError is caught and its slot just
        // stays at 0.
        try {
            $SwitchMap$com$ss$android$weather$city$view$CircleIndicator$Mode[CircleIndicator.Mode.INSIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$weather$city$view$CircleIndicator$Mode[CircleIndicator.Mode.OUTSIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$weather$city$view$CircleIndicator$Mode[CircleIndicator.Mode.SOLO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Pins the wind-grade lookup at its edges: a negative speed, a value on a boundary, one just above
 * it, and NaN.
 */
package com.ss.android.weather.api.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WeatherModelHelperTest {
    @Test
    public void windGradeUsesInclusiveUpperBounds() {
        assertEquals(0, WeatherModelHelper.getWindSeepGrade(-3));
        // 11.0 still gives grade 2 while 11.16 gives 3, so the bound itself belongs to the lower
        // grade.
        assertEquals(2, WeatherModelHelper.getWindSeepGrade(11.0));
        assertEquals(3, WeatherModelHelper.getWindSeepGrade(11.16));
        assertEquals(18, WeatherModelHelper.getWindSeepGrade(Double.NaN));
    }
}

/*
 * Orders alarm content entries by their pubdate field, for sorting the list on the alarm detail
 * screen.
 */
package com.ss.android.weather.activity;

import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;

import java.util.Comparator;

public class AlarmPubdateComparator implements Comparator {

    final AlarmDetailActivity activity;

    AlarmPubdateComparator(AlarmDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * This is a raw Comparator, so both arguments are cast; any other element type throws
     * ClassCastException, and a null element fails when its field is read.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPubdate((SelfWeatherAlarmModel.SelfWeatherAlarmContent) lhs,
                (SelfWeatherAlarmModel.SelfWeatherAlarmContent) rhs);
    }

    // Newest alarms first
    public int compareByPubdate(SelfWeatherAlarmModel.SelfWeatherAlarmContent left,
            SelfWeatherAlarmModel.SelfWeatherAlarmContent right) {
        // Example: left.pubdate 100 and right.pubdate 200 give 1, so the older left entry sorts
        // after the newer one.
        if (left.pubdate < right.pubdate) {
            return 1;
        } else if (left.pubdate == right.pubdate) {
            return 0;
        } else {
            return -1;
        }
    }
}

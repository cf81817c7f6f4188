/*
 * Builds lunar dates from fixed Gregorian days and checks the lunar month and day, festival, year
 * and month names and the day's sexagenary name. That name is then passed to the weather fragment
 * callback's static lookups for the almanac entries. Dates are made at half past nine in the
 * default time zone, away from midnight. Most lookups take only the two-character name, while the
 * mansion lookup also takes the week text, so the tests show which entries follow the sixty-day
 * cycle and which follow the week.
 */
package com.ss.android.huangli;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The almanac page's day: lunar date, festival, sexagenary names and the entries derived from them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class AlmanacTest {

    private static LunarDate day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops every field of the current time, seconds and milliseconds included, so
        // only the fields set next count.
        calendar.clear();
        // Calendar months start at zero, hence month - 1: day(2024, 2, 10) becomes February 10.
        calendar.set(year, month - 1, dayOfMonth, 9, 30);
        return new LunarDate(calendar.getTimeInMillis());
    }

    @Test
    public void springFestivalIsTheFirstDayOfTheFirstLunarMonth() {
        LunarDate newYear = day(2024, 2, 10);
        assertEquals("正", newYear.getLunarMonth());
        assertEquals("初一", newYear.getLunarDay());
        assertEquals("正月", newYear.getLunarText());
        assertEquals("春节", newYear.getDisplayText());
        assertEquals("甲辰", newYear.getYearText());
        assertEquals("龙", newYear.getYearLabel());
        assertEquals("丙寅", newYear.getMonthText());
        // the day before still belongs to the old year's last month
        LunarDate eve = day(2024, 2, 9);
        assertEquals("腊", eve.getLunarMonth());
        assertEquals("三十", eve.getLunarDay());
        // A day without a festival gives an empty display text, not null.
        assertEquals("", eve.getDisplayText());
    }

    @Test
    public void almanacEntriesFollowTheDaysSexagenaryName() {
        LunarDate date = day(2000, 1, 1);
        String ganzhi = date.getHeavenlyAndEarthly();
        assertEquals("戊午", ganzhi);
        // sixty days later (2000 is a leap year) the cycle starts again
        assertEquals("戊午", day(2000, 3, 1).getDayText());
        assertEquals("天上火", WeatherFragmentCallback.getWuXing(ganzhi));
        assertEquals("冲鼠(子)煞北", WeatherFragmentCallback.getChongSha(ganzhi));
        assertEquals("戊不受田田主不祥", WeatherFragmentCallback.getPengZuFirst(ganzhi));
        assertEquals("午不苫盖屋主更张", WeatherFragmentCallback.getPengZuSecond(ganzhi));
        String[] hours = WeatherFragmentCallback.getShiChen(ganzhi);
        // One name for each of the twelve double hours, from 壬子 first to 癸亥 last.
        assertEquals(12, hours.length);
        assertEquals("壬子", hours[0]);
        assertEquals("癸亥", hours[11]);
    }

    @Test
    public void theMansionOfTheDayKeepsStepWithTheWeekNotWithTheSixtyDayCycle() {
        // both are 戊午 days, sixty days apart: a Saturday and a Wednesday, as the page passes them
        LunarDate first = day(2000, 1, 1);
        LunarDate sixtyDaysOn = day(2000, 3, 1);
        // January 1, 2000 was a Saturday and March 1 a Wednesday, so the same 戊午 name gives
        // different mansions and the week text decides.
        assertEquals("胃宿", WeatherFragmentCallback.getXingXiu(first.getHeavenlyAndEarthly(), first.getWeekText()));
        assertEquals("参宿", WeatherFragmentCallback.getXingXiu(sixtyDaysOn.getHeavenlyAndEarthly(), sixtyDaysOn.getWeekText()));
    }

    @Test
    public void aNameOutsideTheSixtyDayCycleGivesNoEntries() {
        // 甲 is a yang stem and 丑 a yin branch, a pair that never occurs in the cycle, so nothing
        // is found; null and empty input also give an empty string.
        assertEquals("", WeatherFragmentCallback.getWuXing("甲丑"));
        assertEquals("", WeatherFragmentCallback.getChongSha(null));
        assertEquals("", WeatherFragmentCallback.getZhuShenFangWei(""));
    }
}

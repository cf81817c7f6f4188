package com.ss.android.huangli;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * One day in both calendars: the Gregorian date and week day, the Chinese lunar year, month and day
 * (from ICU's ChineseCalendar), the sexagenary names of year, month and day, the zodiac animal, and
 * the festival of the day if any.
 */
public class LunarDate {
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar solar = Calendar.getInstance();
    private int cycleYear;
    private int lunarMonth;
    private boolean leapMonth;
    private int lunarDay;

    public LunarDate() {
        this(System.currentTimeMillis());
    }

    public LunarDate(long timeInMillis) {
        setTimeInMillis(timeInMillis);
    }

    public static LunarDate getInstance() {
        return new LunarDate();
    }

    public void setTimeInMillis(long timeInMillis) {
        solar.setTimeInMillis(timeInMillis);
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.clear();
        // Fixed to the local civil date, so the lunar day does not depend on the hour.
        Calendar noon = Calendar.getInstance();
        noon.clear();
        noon.set(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH), solar.get(Calendar.DAY_OF_MONTH), 12, 0);
        chinese.setTimeInMillis(noon.getTimeInMillis());
        cycleYear = chinese.get(ChineseCalendar.YEAR);
        lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
    }

    /** Gregorian month, 1 to 12. */
    public int getMonth() {
        return solar.get(Calendar.MONTH) + 1;
    }

    /** Gregorian day of month. */
    public int getDay() {
        return solar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfMonth() {
        return getDay();
    }

    public String getWeekDay() {
        return WEEK[solar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public String getWeekText() {
        return getWeekDay();
    }

    public boolean isToday() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == solar.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == solar.get(Calendar.DAY_OF_YEAR);
    }

    /** The year's sexagenary name, e.g. "甲辰". */
    public String getLunarYear() {
        int index = cycleYear - 1;
        return STEMS[index % 10] + BRANCHES[index % 12];
    }

    public String getYearText() {
        return getLunarYear();
    }

    /** The year's animal, e.g. "龙". */
    public String getYearLabel() {
        return ANIMALS[(cycleYear - 1) % 12];
    }

    /** The lunar month's name without "月", e.g. "正" or "闰四". */
    public String getLunarMonth() {
        return (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1];
    }

    public String getLunarMonthText() {
        return getLunarMonth();
    }

    /** The lunar day's name, e.g. "初一", "十五", "廿三". */
    public String getLunarDay() {
        if (lunarDay == 10) {
            return "初十";
        } else if (lunarDay == 20) {
            return "二十";
        } else if (lunarDay == 30) {
            return "三十";
        }
        return DAY_TENS[lunarDay / 10] + DIGITS[lunarDay % 10];
    }

    public String getLunarDayText() {
        return getLunarDay();
    }

    /** The lunar day, or the month's name ("正月") on its first day. */
    public String getLunarText() {
        return lunarDay == 1 ? getLunarMonth() + "月" : getLunarDay();
    }

    /** The traditional festival of the day, or "" when there is none. */
    public String getDisplayText() {
        if (!leapMonth) {
            if (lunarMonth == 1 && lunarDay == 1) {
                return "春节";
            } else if (lunarMonth == 1 && lunarDay == 15) {
                return "元宵节";
            } else if (lunarMonth == 5 && lunarDay == 5) {
                return "端午节";
            } else if (lunarMonth == 7 && lunarDay == 7) {
                return "七夕";
            } else if (lunarMonth == 8 && lunarDay == 15) {
                return "中秋节";
            } else if (lunarMonth == 9 && lunarDay == 9) {
                return "重阳节";
            } else if (lunarMonth == 12 && lunarDay == 8) {
                return "腊八节";
            }
        }
        return "";
    }

    /** The month's sexagenary name by lunar month (the first month is a 寅 month). */
    public String getMonthText() {
        int yearStem = (cycleYear - 1) % 10;
        int stem = ((yearStem % 5) * 2 + 2 + lunarMonth - 1) % 10;
        int branch = (lunarMonth + 1) % 12;
        return STEMS[stem] + BRANCHES[branch];
    }

    /** The day's sexagenary name, e.g. "戊午". */
    public String getDayText() {
        int index = getDayCycleIndex();
        return STEMS[index % 10] + BRANCHES[index % 12];
    }

    public String getHeavenlyAndEarthly() {
        return getDayText();
    }

    /** Position of the day in the sixty-day cycle, 0 being 甲子; 2000-01-01 is 54 (戊午). */
    int getDayCycleIndex() {
        int y = solar.get(Calendar.YEAR);
        int m = solar.get(Calendar.MONTH) + 1;
        int d = solar.get(Calendar.DAY_OF_MONTH);
        int a = (14 - m) / 12;
        long yy = y + 4800 - a;
        long mm = m + 12 * a - 3;
        long julianDay = d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
        return (int) ((julianDay + 49) % 60);
    }
}

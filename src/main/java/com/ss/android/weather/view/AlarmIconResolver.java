/*
 * Maps weather data to drawables, colours and labels. Icons and backgrounds come from
 * LocalPushManager's code tables; the fixed code "99" gives the default icon, and "0" is used when
 * a day has no code_day. Alarm backgrounds are handed to AlarmItemView, while every alarm gets the
 * same icon. Day labels parse the string with the given pattern and compare it with local
 * midnight. The rain thresholds switch scale on whether the source is caiyun.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ss.android.article.weather.R;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.localpush.LocalPushManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks the pictures and labels of weather data: icons and backgrounds by weather code, alarm
 * icons and backgrounds by level, air quality backgrounds, title colours, day and week labels, and
 * the precipitation bands that tell rain levels apart (caiyun reports radar intensity, the other
 * sources millimetres per hour).
 */
public class AlarmIconResolver {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. Calendar numbers Sunday as 1, so the array starts
     * at Sunday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static Drawable getWeatherIcon(Context context, String code) {
        return LocalPushManager.getIconDrawable(context, code);
    }

    public static Drawable getIconDrawable(Context context, String code) {
        return LocalPushManager.getIconDrawable(context, code);
    }

    /** The icon resource of a weather code; codes without one get the sunny icon. */
    public static int getWeatherIcon(String code) {
        // The code is trimmed before the lookup, so " 4" and "4" find the same entry. A null or
        // unknown code falls through to the sunny icon on the next line.
        Integer res = code != null ? LocalPushManager.icons.get(code.trim()) : null;
        return res != null ? res : R.drawable.ic_local_push_remind_sun;
    }

    public static Drawable getDefaultIcon(Context context) {
        return LocalPushManager.getIconDrawable(context, "99");
    }

    public static Drawable getDefaultWeatherIcon(Context context) {
        return LocalPushManager.getIconDrawable(context, "99");
    }

    public static Drawable getWeatherBackground(Context context, SelfWeatherDailyModel.SelfDaily daily) {
        // A null day, or a day without code_day, asks for the background of code "0".
        return LocalPushManager.getBackgroundDrawable(context, daily != null && daily.code_day != null ? daily.code_day : "0");
    }

    public static Drawable getAirQualityBackground(Context context, String quality) {
        int res = R.drawable.bg_aqi_good;
        // The checks run in order and stop at the first match, so a label containing both 优 and 轻度
        // gets the excellent background. A null or unmatched label keeps the good background.
        if (quality != null) {
            if (quality.contains("优")) {
                res = R.drawable.bg_aqi_excellent;
            } else if (quality.contains("轻度")) {
                res = R.drawable.bg_aqi_light;
            } else if (quality.contains("中度")) {
                res = R.drawable.bg_aqi_moderate;
            } else if (quality.contains("重度") || quality.contains("严重")) {
                res = R.drawable.bg_aqi_heavy;
            }
        }
        return context.getResources().getDrawable(res);
    }

    public static int getIconRes(SelfWeatherAlarmModel.SelfWeatherAlarmContent alarmContent) {
        // The alarm content is not read, so every alarm shares this one icon.
        return R.drawable.ic_weather_alarm;
    }

    public static int getIconBackgroundRes(SelfWeatherAlarmModel.SelfWeatherAlarmContent alarmContent) {
        return AlarmItemView.getRoundBackgroundRes(alarmContent);
    }

    public static int getBackgroundRes(SelfWeatherAlarmModel.SelfWeatherAlarmContent alarmContent) {
        return AlarmItemView.getLevelBackgroundRes(alarmContent);
    }

    /** The title colour follows the current weather: sunny, cloudy, rainy or snowy. */
    public static int getTitleColorRes(SelfWeatherNowModel model) {
        if (model == null || model.data == null || model.data.now == null) {
            return R.color.bg_weather_title_color;
        }
        int code = model.data.now.code;
        // Ranges are tested from low to high, so each branch needs only an upper bound. Code 7
        // fails the first test and stops at cloudy. Negative codes and 38 count as sunny, and 26
        // to 37 or anything above 38 get the default colour.
        if (code <= 3 || code == 38) {
            return R.color.weather_title_sun_color;
        } else if (code <= 9) {
            return R.color.weather_title_cloudy_color;
        } else if (code <= 19) {
            return R.color.weather_title_rain_color;
        } else if (code <= 25) {
            return R.color.weather_title_snow_color;
        }
        return R.color.bg_weather_title_color;
    }

    /** "周一" .. "周日" for the date, or "" when it does not parse. */
    public static String getWeekText(String date, String pattern) {
        Calendar calendar = parse(date, pattern);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index from
        // 0 to 6.
        return calendar == null ? "" : WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "昨天", "今天" or "明天" for those days, else the week day; "" when the date does not parse. */
    public static String getDayLabel(String date, String pattern) {
        Calendar calendar = parse(date, pattern);
        if (calendar == null) {
            return "";
        }
        // The parsed date is compared against today truncated to local midnight, so "today" starts
        // at 00:00 whatever the current time.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The gap is divided by one day in milliseconds and rounded rather than truncated, so a 23
        // or 25 hour gap across a clock change still counts as one day. Tomorrow at 00:00 gives
        // 86,400,000 / 86,400,000 = 1, so 明天. If the pattern carries a time, today at 13:00 gives
        // 0.54, which rounds to 1.
        long days = Math.round((calendar.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000.0));
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == -1) {
            return "昨天";
        }
        // Dates two or more days away in either direction fall back to the week day, so a date a
        // week ahead reads the same as one a week back.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String formatRelativeDay(String date, String pattern) {
        return getDayLabel(date, pattern);
    }

    private static Calendar parse(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // Creating a formatter per call keeps calls from sharing a SimpleDateFormat, which is
            // not thread-safe. A parse failure, a malformed pattern or a null pattern all land in
            // the catch and give null.
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isCaiyun(String originSource) {
        // The match ignores case, and a null source gives false, so a missing source uses the
        // millimetre bands.
        return "caiyun".equalsIgnoreCase(originSource);
    }

    /** A reading above this counts as rain. */
    public static double getRainThreshold(String originSource) {
        // Same value as the light threshold: 0.03 for caiyun, 0.1 otherwise.
        return getLightThreshold(originSource);
    }

    public static double getLightThreshold(String originSource) {
        return isCaiyun(originSource) ? 0.03 : 0.1;
    }

    public static double getModerateThreshold(String originSource) {
        // Bands for light, moderate, heavy and storm are 0.03/0.25/0.35/0.48 for caiyun and
        // 0.1/2.5/8.0/16.0 for the others. A caiyun reading of 0.3 is past moderate but under
        // heavy.
        return isCaiyun(originSource) ? 0.25 : 2.5;
    }

    public static double getHeavyThreshold(String originSource) {
        return isCaiyun(originSource) ? 0.35 : 8.0;
    }

    public static double getStormThreshold(String originSource) {
        return isCaiyun(originSource) ? 0.48 : 16.0;
    }
}
